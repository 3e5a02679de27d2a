// Stand-in for Botany Pots' pot tile: a soil and a crop; each server tick the crop grows, and once grown its
// drops are rolled, handed to the harvest event and dropped above the pot.
package net.darkhax.botanypots.block.tileentity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.darkhax.botanypots.BotanyPotHelper;
import net.darkhax.botanypots.api.events.BotanyPotHarvestedEvent;
import net.darkhax.botanypots.api.events.BotanyPotTickEvent;
import net.darkhax.botanypots.crop.CropInfo;
import net.darkhax.botanypots.crop.HarvestEntry;
import net.darkhax.botanypots.soil.SoilInfo;
import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.common.MinecraftForge;

public class TileEntityBotanyPot extends TileEntity implements ITickableTileEntity
{
    private static final TileEntityType<TileEntityBotanyPot> TYPE = new TileEntityType<>(TileEntityBotanyPot::new, Set.of(), null);
    private SoilInfo soil;
    private ItemStack soilStack = ItemStack.field_190927_a;
    private CropInfo crop;
    private ItemStack cropStack = ItemStack.field_190927_a;
    /**
     * Kept in memory only here, unlike Botany Pots' pot, which saves soil, crop and growth to NBT.
     */
    private int growth;

    public TileEntityBotanyPot() { super(TYPE); }

    public SoilInfo getSoil() { return soil; }

    public ItemStack getSoilStack() { return soilStack; }

    public CropInfo getCrop() { return crop; }

    public ItemStack getCropStack() { return cropStack; }

    public void setSoil(SoilInfo soil, ItemStack stack)
    {
        this.soil = soil;
        soilStack = stack;
    }

    public void setCrop(CropInfo crop, ItemStack stack)
    {
        this.crop = crop;
        cropStack = stack;
    }

    @Override
    public void func_73660_a()
    {
        if (field_145850_b == null || field_145850_b.field_72995_K)
            return;
        MinecraftForge.EVENT_BUS.post(new BotanyPotTickEvent.Pre(this));
        if (soil == null || crop == null || !BotanyPotHelper.isSoilValidForCrop(soil, crop) || ++growth < Math.max(1, Math.round(crop.getGrowthTicks() * soil.getGrowthModifier())))
            return;
        growth = 0;
        Random random = field_145850_b.field_73012_v;
        List<ItemStack> drops = new ArrayList<>();
        for (HarvestEntry e : crop.getResults())
            for (int n = random.nextFloat() < e.getChance() ? e.getMinRolls() + random.nextInt(e.getMaxRolls() - e.getMinRolls() + 1) : 0; n > 0; n--)
                drops.add(e.getItem().func_77946_l());
        MinecraftForge.EVENT_BUS.post(new BotanyPotHarvestedEvent.LootGenerated(this, drops));
        // Drops land above the pot here; in Botany Pots a plain pot waits for a player to harvest.
        drops.forEach(d -> Block.func_180635_a(field_145850_b, field_174879_c.func_177984_a(), d));
    }
}
