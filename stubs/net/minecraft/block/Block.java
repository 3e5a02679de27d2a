// Stand-in for Minecraft's Block with Forge's block hooks: states, placement, drops and plant support.
package net.minecraft.block;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.PlantType;
import net.minecraftforge.common.ToolType;

public class Block extends AbstractBlock implements IItemProvider
{
    /** Flammability and fire spread of vanilla blocks, as the fire block's table gives them. */
    static final Map<Block, int[]> FIRE_INFO = new IdentityHashMap<>();

    protected final StateContainer<Block, BlockState> field_176227_L;
    private BlockState defaultState;

    public Block(AbstractBlock.Properties properties)
    {
        super(properties);
        StateContainer.Builder<Block, BlockState> builder = new StateContainer.Builder<>(this);
        func_206840_a(builder);
        field_176227_L = builder.func_235882_a_(Block::func_176223_P, BlockState::new);
        func_180632_j(field_176227_L.func_177621_b());
    }

    /** fillStateContainer */
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {}

    /** getStateContainer */
    public StateContainer<Block, BlockState> func_176194_O() { return field_176227_L; }

    /** setDefaultState */
    protected final void func_180632_j(BlockState state) { defaultState = state; }

    /** getDefaultState */
    public final BlockState func_176223_P() { return defaultState; }

    /** getStateForPlacement */
    public BlockState func_196258_a(BlockItemUseContext context) { return func_176223_P(); }

    /** onBlockPlacedBy */
    public void func_180633_a(World world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}

    /** onFallenUpon */
    public void func_180658_a(World world, BlockPos pos, Entity entity, float fallDistance) {}

    @Override
    public Item func_199767_j() { return Item.field_179220_a.getOrDefault(this, Items.field_190931_a); }

    /** getTranslationKey */
    public String func_149739_a() { return "block." + getRegistryName().func_110624_b() + "." + getRegistryName().func_110623_a().replace('/', '.'); }

    /** getBlockFromItem */
    public static Block func_149634_a(Item item) { return item instanceof BlockItem b ? b.func_179223_d() : Blocks.field_150350_a; }

    /** makeCuboidShape: pixel coordinates 0..16 */
    public static VoxelShape func_208617_a(double x1, double y1, double z1, double x2, double y2, double z2)
    {
        return VoxelShapes.func_197873_a(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
    }

    /** spawnDrops */
    public static void func_220075_c(BlockState state, World world, BlockPos pos) { func_220055_a(state, world, pos, null, null, ItemStack.field_190927_a); }

    /** spawnDrops with the tile entity */
    public static void func_220059_a(BlockState state, World world, BlockPos pos, TileEntity tile) { func_220055_a(state, world, pos, tile, null, ItemStack.field_190927_a); }

    /** spawnDrops with the breaker and tool */
    public static void func_220055_a(BlockState state, World world, BlockPos pos, TileEntity tile, Entity entity, ItemStack tool)
    {
        if (world instanceof ServerWorld server)
            for (ItemStack drop : func_220077_a(state, server, pos, tile, entity, tool))
                func_180635_a(world, pos, drop);
    }

    /** getDrops through a loot context at the position */
    public static java.util.List<ItemStack> func_220077_a(BlockState state, ServerWorld world, BlockPos pos, TileEntity tile, Entity entity, ItemStack tool)
    {
        LootContext.Builder builder = new LootContext.Builder(world).func_216023_a(world.field_73012_v)
            .func_216015_a(LootParameters.field_237457_g_, Vector3d.func_237489_a_(pos))
            .func_216015_a(LootParameters.field_216289_i, tool)
            .func_216021_b(LootParameters.field_216281_a, entity)
            .func_216021_b(LootParameters.field_216288_h, tile);
        return state.func_215693_a(builder);
    }

    /** spawnAsEntity */
    public static void func_180635_a(World world, BlockPos pos, ItemStack stack)
    {
        // Always spawns at the block's centre and skips the doTileDrops rule; Minecraft's picks a
        // random spot inside the block, checks that rule and sets a pickup delay.
        if (!world.field_72995_K && !stack.func_190926_b())
            world.func_217376_c(new ItemEntity(world, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, stack));
    }

    // Forge's block hooks.

    public boolean hasTileEntity(BlockState state) { return false; }

    public TileEntity createTileEntity(BlockState state, IBlockReader world) { return null; }

    public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face)
    {
        int[] info = FIRE_INFO.get(this);
        return info == null ? 0 : info[1];
    }

    public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face)
    {
        int[] info = FIRE_INFO.get(this);
        return info == null ? 0 : info[0];
    }

    public boolean isFlammable(BlockState state, IBlockReader world, BlockPos pos, Direction face)
    {
        return getFlammability(state, world, pos, face) > 0;
    }

    /**
     * Always false here; Forge's default is true for blocks in the climbable tag.
     */
    public boolean isLadder(BlockState state, IWorldReader world, BlockPos pos, LivingEntity entity) { return false; }

    /**
     * Always false here; Forge's default is true for farmland whose moisture is above zero.
     */
    public boolean isFertile(BlockState state, IBlockReader world, BlockPos pos) { return false; }

    public ToolType getHarvestTool(BlockState state) { return field_235684_aB_.harvestTool; }

    public int getHarvestLevel(BlockState state) { return field_235684_aB_.harvestLevel; }

    /** Forge's canSustainPlant: the ground each plant type grows on. */
    public boolean canSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing, IPlantable plantable)
    {
        // Nether, water and beach plants always get false here, and desert plants only sand;
        // Forge's default handles those types too and first accepts a bush's own valid-ground
        // check.
        PlantType type = plantable.getPlantType(world, pos.func_177972_a(facing));
        if (type == PlantType.CROP)
            return this == Blocks.field_150458_ak;
        if (type == PlantType.PLAINS)
            return this == Blocks.field_196658_i || this == Blocks.field_150346_d || this == Blocks.field_150458_ak;
        if (type == PlantType.DESERT)
            return this == Blocks.field_150354_m;
        if (type == PlantType.CAVE)
            return state.func_185904_a().func_76220_a();
        return false;
    }

    /** Forge's onPlantGrow: grass and farmland under a growing tree become dirt */
    public void onPlantGrow(BlockState state, IWorld world, BlockPos pos, BlockPos source)
    {
        if (this == Blocks.field_196658_i || this == Blocks.field_150458_ak)
            world.func_180501_a(pos, Blocks.field_150346_d.func_176223_P(), 2);
    }

    @Override public String toString() { return "Block{" + getRegistryName() + "}"; }
}
