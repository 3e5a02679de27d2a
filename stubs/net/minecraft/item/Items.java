// Stand-in for Minecraft's Items: the vanilla items the project names, registered when first loaded.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items
{
    public static final Item field_190931_a = register(Blocks.field_150350_a, new BlockItem(Blocks.field_150350_a, new Item.Properties()));
    public static final Item field_221585_m = register(Blocks.field_150348_b);
    public static final Item field_221582_j = register(Blocks.field_196658_i);
    public static final Item field_221583_k = register(Blocks.field_150346_d);
    public static final Item field_221548_A = register(Blocks.field_150354_m);
    public static final Item field_221554_G = register(Blocks.field_196617_K);
    public static final Item field_221646_aM = register(Blocks.field_196642_W);
    public static final Item field_221650_am = register(Blocks.field_150359_w);
    public static final Item field_151097_aZ = register("shears", new Item(new Item.Properties().func_200918_c(238).func_200916_a(ItemGroup.field_78040_i)));
    public static final Item field_151056_x = register("diamond_axe", new Item(new Item.Properties().func_200918_c(1561).func_200916_a(ItemGroup.field_78040_i)));
    /** BARRIER, POTION */
    public static final Item field_221803_eL = register("barrier", new Item(new Item.Properties()));
    public static final Item field_151068_bn = register("potion", new Item(new Item.Properties().func_200917_a(1)));

    static
    {
        // Items the project names by id only.
        register(Blocks.field_150425_aM);
    }

    private static Item register(Block block)
    {
        return register(block, new BlockItem(block, new Item.Properties().func_200916_a(ItemGroup.field_78030_b)));
    }

    private static Item register(Block block, Item item)
    {
        return register(block.getRegistryName().func_110623_a(), item);
    }

    private static Item register(String name, Item item)
    {
        item.setRegistryName("minecraft", name);
        ForgeRegistries.ITEMS.register(item);
        return item;
    }

    /** The block items of the vanilla blocks that the project's data names */
    public static final Item field_221574_b = register(Blocks.field_196654_e);
    public static final Item field_221576_c = register(Blocks.field_150486_ae);
}
