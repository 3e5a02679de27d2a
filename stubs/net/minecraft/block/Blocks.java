// Stand-in for Minecraft's Blocks: the vanilla blocks the project names, registered when first loaded.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks
{
    public static final Block field_150350_a = register("air", new AirBlock(AbstractBlock.Properties.func_200945_a(Material.field_151579_a).func_200942_a().func_222380_e()));
    public static final Block field_150348_b = register("stone", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200948_a(1.5F, 6.0F)));
    public static final Block field_196658_i = register("grass_block", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151577_b).func_200943_b(0.6F)));
    public static final Block field_150346_d = register("dirt", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151578_c).func_200943_b(0.5F)));
    public static final Block field_150354_m = register("sand", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151595_p).func_200943_b(0.5F)));
    public static final Block field_150458_ak = register("farmland", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151578_c).func_200943_b(0.6F)));
    public static final Block field_196617_K = register("oak_log", new RotatedPillarBlock(AbstractBlock.Properties.func_200945_a(Material.field_151575_d).func_200943_b(2.0F)));
    public static final Block field_196642_W = register("oak_leaves", new LeavesBlock(AbstractBlock.Properties.func_200945_a(Material.field_151584_j).func_200943_b(0.2F).func_200944_c().func_226896_b_()));
    public static final Block field_150359_w = register("glass", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151592_s).func_200943_b(0.3F).func_226896_b_()));
    public static final Block field_150425_aM = register("soul_sand", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151595_p).func_200943_b(0.5F)));
    public static final Block field_150357_h = register("bedrock", rock());
    public static final Block field_150351_n = register("gravel", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151595_p).func_200943_b(0.6F)));
    public static final Block field_150432_aD = register("ice", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151592_s).func_200943_b(0.5F)));
    public static final Block field_150355_j = register("water", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151586_h).func_200942_a())
    {
        private final net.minecraft.fluid.FluidState water = new net.minecraft.fluid.FluidState(new net.minecraft.fluid.Fluid());

        @Override public net.minecraft.fluid.FluidState func_204507_t(BlockState state) { return water; }
    });
    public static final Block field_196611_F = register("red_sand", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151595_p).func_200943_b(0.5F)));
    public static final Block field_150322_A = register("sandstone", rock());
    public static final Block field_180395_cM = register("red_sandstone", rock());
    public static final Block field_150395_bd = register("vine", new VineBlock(AbstractBlock.Properties.func_200945_a(Material.field_151582_l).func_200942_a()));
    public static final Block field_196650_c = register("granite", rock());
    public static final Block field_196652_d = register("polished_granite", rock());
    public static final Block field_196654_e = register("diorite", rock());
    public static final Block field_196655_f = register("polished_diorite", rock());
    public static final Block field_196656_g = register("andesite", rock());
    public static final Block field_196657_h = register("polished_andesite", rock());
    public static final Block field_150347_e = register("cobblestone", rock());
    public static final Block field_180397_cI = register("prismarine", rock());
    public static final Block field_196779_gQ = register("prismarine_bricks", rock());
    public static final Block field_196781_gR = register("dark_prismarine", rock());
    public static final Block field_196653_dH = register("nether_bricks", rock());
    public static final Block field_185767_cT = register("purpur_block", rock());
    public static final Block field_196662_n = register("oak_planks", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151575_d).func_200943_b(2.0F)));
    public static final Block field_150474_ac = register("spawner", tile(() -> new net.minecraft.tileentity.MobSpawnerTileEntity(net.minecraft.tileentity.TileEntityType.field_200985_p)));
    public static final Block field_150486_ae = register("chest", tile(() -> new net.minecraft.tileentity.LockableLootTileEntity(net.minecraft.tileentity.TileEntityType.field_200989_b, 27)));
    public static final Block field_150339_S = register("iron_block", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151573_f).func_200948_a(5.0F, 6.0F)));

    static
    {
        fire(field_196617_K, 5, 5);
        fire(field_196642_W, 30, 60);
    }

    private static Block register(String name, Block block)
    {
        block.setRegistryName("minecraft", name);
        ForgeRegistries.BLOCKS.register(block);
        return block;
    }

    private static Block rock() { return new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200948_a(1.5F, 6.0F)); }

    /** A block with a tile entity. */
    private static Block tile(java.util.function.Supplier<net.minecraft.tileentity.TileEntity> tile)
    {
        return new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200943_b(5.0F))
        {
            @Override public boolean hasTileEntity(BlockState state) { return true; }

            @Override public net.minecraft.tileentity.TileEntity createTileEntity(BlockState state, net.minecraft.world.IBlockReader world) { return tile.get(); }
        };
    }

    private static void fire(Block block, int encouragement, int flammability)
    {
        Block.FIRE_INFO.put(block, new int[] { encouragement, flammability });
    }
}
