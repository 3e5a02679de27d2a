// Stand-in for Minecraft's Blocks: the vanilla blocks the project names, registered when first loaded.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.fluid.Fluids;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.common.PlantType;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks
{
    public static final Block field_150350_a = register("air", new AirBlock(AbstractBlock.Properties.func_200945_a(Material.field_151579_a).func_200942_a().func_222380_e()));
    public static final Block field_150348_b = register("stone", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200948_a(1.5F, 6.0F)));
    /**
     * A plain Block here, so grass neither spreads nor dies, unlike vanilla's GrassBlock.
     */
    public static final Block field_196658_i = register("grass_block", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151577_b).func_200943_b(0.6F)));
    public static final Block field_150346_d = register("dirt", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151578_c).func_200943_b(0.5F)));
    /**
     * Sand, gravel and red sand are plain Blocks here and do not fall, unlike vanilla, where they
     * are falling blocks.
     */
    public static final Block field_150354_m = register("sand", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151595_p).func_200943_b(0.5F)));
    /**
     * Farmland is a plain Block here with no moisture level, unlike vanilla's FarmlandBlock.
     */
    public static final Block field_150458_ak = register("farmland", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151578_c).func_200943_b(0.6F)));
    public static final Block field_196617_K = register("oak_log", new RotatedPillarBlock(AbstractBlock.Properties.func_200945_a(Material.field_151575_d).func_200943_b(2.0F)));
    public static final Block field_196642_W = register("oak_leaves", new LeavesBlock(AbstractBlock.Properties.func_200945_a(Material.field_151584_j).func_200943_b(0.2F).func_200944_c().func_226896_b_()));
    public static final Block field_150359_w = register("glass", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151592_s).func_200943_b(0.3F).func_226896_b_()));
    public static final Block field_150425_aM = register("soul_sand", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151595_p).func_200943_b(0.5F)));
    /**
     * Bedrock gets rock's hardness of 1.5 here and can be broken, unlike vanilla, where it is
     * unbreakable.
     */
    public static final Block field_150357_h = register("bedrock", rock());
    public static final Block field_150351_n = register("gravel", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151595_p).func_200943_b(0.6F)));
    public static final Block field_150432_aD = register("ice", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151592_s).func_200943_b(0.5F)));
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
    /**
     * Spawner and chest are plain blocks here that only supply a tile entity, while vanilla gives
     * each its own block class and gives the chest facing and double-chest states.
     */
    public static final Block field_150474_ac = register("spawner", tile(() -> new net.minecraft.tileentity.MobSpawnerTileEntity(net.minecraft.tileentity.TileEntityType.field_200985_p)));
    public static final Block field_150486_ae = register("chest", tile(() -> new net.minecraft.tileentity.LockableLootTileEntity(net.minecraft.tileentity.TileEntityType.field_200989_b, 27)));
    public static final Block field_150339_S = register("iron_block", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151573_f).func_200948_a(5.0F, 6.0F)));
    public static final Block field_196672_s = register("dark_oak_planks", new Block(AbstractBlock.Properties.func_200950_a(field_196662_n)));
    public static final Block field_196674_t = register("oak_sapling", new SaplingBlock(new net.minecraft.block.trees.Tree() {}, AbstractBlock.Properties.func_200945_a(Material.field_151585_k).func_200942_a().func_200944_c().func_200946_b()));
    /**
     * Wheat has no age here and never grows, unlike vanilla's CropsBlock.
     */
    public static final Block field_150464_aj = register("wheat", new BushBlock(AbstractBlock.Properties.func_200945_a(Material.field_151585_k).func_200942_a().func_200944_c().func_200946_b())
    {
        @Override public PlantType getPlantType(IBlockReader world, BlockPos pos) { return PlantType.CROP; }
    });
    public static final Block field_150338_P = register("brown_mushroom", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151585_k).func_200942_a().func_200944_c().func_200946_b()));
    public static final Block field_150349_c = register("grass", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151582_l).func_200942_a().func_200946_b()));
    public static final Block field_196804_gh = register("tall_grass", new Block(AbstractBlock.Properties.func_200950_a(field_150349_c)));
    public static final Block field_196554_aH = register("fern", new Block(AbstractBlock.Properties.func_200950_a(field_150349_c)));
    public static final Block field_196805_gi = register("large_fern", new Block(AbstractBlock.Properties.func_200950_a(field_150349_c)));
    /**
     * Fire is a plain Block here and neither spreads nor burns out, unlike vanilla's FireBlock.
     */
    public static final Block field_150480_ab = register("fire", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151579_a).func_200942_a().func_200946_b()));
    public static final Block field_150424_aL = register("netherrack", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200943_b(0.4F)));
    public static final Block field_150411_aY = register("iron_bars", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151573_f).func_200948_a(5.0F, 6.0F).func_226896_b_()));
    public static final Block field_222432_lU = register("lantern", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151573_f).func_200943_b(3.5F).func_235838_a_(s -> 15).func_226896_b_()));
    public static final Block field_150355_j = register("water", new FlowingFluidBlock(() -> Fluids.field_204546_a, AbstractBlock.Properties.func_200945_a(Material.field_151586_h).func_200942_a().func_200943_b(100.0F)));
    public static final Block field_150353_l = register("lava", new FlowingFluidBlock(() -> Fluids.field_204547_b, AbstractBlock.Properties.func_200945_a(Material.field_151587_i).func_200942_a().func_200943_b(100.0F)));
    public static final Block field_150367_z = register("dispenser", new DispenserBlock(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200943_b(3.5F)));
    /** REDSTONE_BLOCK: powers its neighbours */
    public static final Block field_150451_bX = register("redstone_block", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151573_f).func_200948_a(5.0F, 6.0F))
    {
        @Override public int func_180656_a(BlockState state, IBlockReader world, BlockPos pos, Direction side) { return 15; }
    });

    static
    {
        fire(field_196617_K, 5, 5);
        fire(field_196642_W, 30, 60);
        fire(field_196662_n, 5, 20);
        // The trapdoor is registered as a plain Block and kept in no field, unlike vanilla's
        // trapdoor, which has its own class.
        register("oak_trapdoor", new Block(AbstractBlock.Properties.func_200950_a(field_196662_n).func_226896_b_()));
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
