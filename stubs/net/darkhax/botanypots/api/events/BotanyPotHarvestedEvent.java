// Stand-in for Botany Pots' harvest event, posted on the Forge bus.
package net.darkhax.botanypots.api.events;

import java.util.List;

import net.darkhax.botanypots.block.tileentity.TileEntityBotanyPot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class BotanyPotHarvestedEvent extends Event
{
    private final TileEntityBotanyPot pot;

    public BotanyPotHarvestedEvent(TileEntityBotanyPot pot) { this.pot = pot; }

    public TileEntityBotanyPot getBotanyPot() { return pot; }

    /** Posted once a grown crop's drops are rolled; the pot drops what the list holds after the listeners. */
    public static class LootGenerated extends BotanyPotHarvestedEvent
    {
        private final List<ItemStack> drops;

        public LootGenerated(TileEntityBotanyPot pot, List<ItemStack> drops)
        {
            super(pot);
            this.drops = drops;
        }

        public List<ItemStack> getDrops() { return drops; }
    }
}
