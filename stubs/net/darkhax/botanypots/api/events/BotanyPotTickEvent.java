// Stand-in for Botany Pots' tick event, posted on the Forge bus.
package net.darkhax.botanypots.api.events;

import net.darkhax.botanypots.block.tileentity.TileEntityBotanyPot;
import net.minecraftforge.eventbus.api.Event;

public class BotanyPotTickEvent extends Event
{
    private final TileEntityBotanyPot pot;

    public BotanyPotTickEvent(TileEntityBotanyPot pot) { this.pot = pot; }

    public TileEntityBotanyPot getBotanyPot() { return pot; }

    /** Posted each server tick of a pot, before its crop grows. */
    public static class Pre extends BotanyPotTickEvent
    {
        public Pre(TileEntityBotanyPot pot) { super(pot); }
    }
}
