// Stand-in for Minecraft's BlockState: a canonical state of a block; behaviour goes to the block.
package net.minecraft.block;

import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.fluid.FluidState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.state.Property;
import net.minecraft.state.StateContainer;
import net.minecraft.state.StateHolder;
import net.minecraft.tags.ITag;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.IPlantable;

public class BlockState extends StateHolder<Block, BlockState>
{
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { super(block, values); }

    @Override protected StateContainer<Block, BlockState> container() { return field_235892_c_.func_176194_O(); }

    /** getBlock */
    public Block func_177230_c() { return field_235892_c_; }

    /** getMaterial */
    public Material func_185904_a() { return field_235892_c_.field_149764_J; }

    /** isAir */
    public boolean func_196958_f() { return field_235892_c_ instanceof AirBlock; }

    /** isIn(tag) */
    public boolean func_235714_a_(ITag<Block> tag) { return tag.func_230235_a_(field_235892_c_); }

    /** isIn(block) */
    public boolean func_203425_a(Block block) { return field_235892_c_ == block; }

    /** ticksRandomly */
    public boolean func_204519_t() { return field_235892_c_.func_149653_t(this); }

    /** randomTick */
    public void func_227034_b_(ServerWorld world, BlockPos pos, Random random) { field_235892_c_.func_225542_b_(this, world, pos, random); }

    /** tick */
    public void func_227033_a_(ServerWorld world, BlockPos pos, Random random) { field_235892_c_.func_225534_a_(this, world, pos, random); }

    /** updatePostPlacement */
    public BlockState func_196956_a(Direction facing, BlockState facingState, IWorld world, BlockPos pos, BlockPos facingPos)
    {
        return field_235892_c_.func_196271_a(this, facing, facingState, world, pos, facingPos);
    }

    /** neighborChanged */
    public void func_215697_a(World world, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving)
    {
        field_235892_c_.func_220069_a(this, world, pos, block, fromPos, isMoving);
    }

    /** onBlockAdded */
    public void func_215705_a(World world, BlockPos pos, BlockState oldState, boolean isMoving)
    {
        field_235892_c_.func_220082_b(this, world, pos, oldState, isMoving);
    }

    /** onReplaced */
    public void func_196947_b(World world, BlockPos pos, BlockState newState, boolean isMoving)
    {
        field_235892_c_.func_196243_a(this, world, pos, newState, isMoving);
    }

    /** isValidPosition */
    public boolean func_196955_c(IWorldReader world, BlockPos pos) { return field_235892_c_.func_196260_a(this, world, pos); }

    /** isReplaceable */
    public boolean func_196953_a(BlockItemUseContext context) { return field_235892_c_.func_196253_a(this, context); }

    /** onBlockActivated */
    public ActionResultType func_227031_a_(World world, PlayerEntity player, Hand hand, BlockRayTraceResult hit)
    {
        return field_235892_c_.func_225533_a_(this, world, hit.func_216350_a(), player, hand, hit);
    }

    /** onEntityCollision */
    public void func_196950_a(World world, BlockPos pos, Entity entity) { field_235892_c_.func_196262_a(this, world, pos, entity); }

    /** getShape */
    public VoxelShape func_196954_c(IBlockReader world, BlockPos pos) { return func_215700_a(world, pos, ISelectionContext.func_216377_a()); }

    /** getShape with a context */
    public VoxelShape func_215700_a(IBlockReader world, BlockPos pos, ISelectionContext context)
    {
        return field_235892_c_.func_220053_a(this, world, pos, context);
    }

    /** getDrops: the block's, changed by the global loot modifiers */
    public List<ItemStack> func_215693_a(LootContext.Builder builder)
    {
        List<ItemStack> drops = new java.util.ArrayList<>(field_235892_c_.func_220076_a(this, builder));
        // The global loot modifiers run here, after the block's own drops are listed; in Forge
        // they run inside the loot table's generation, not in this state method.
        return net.minecraftforge.common.ForgeHooks.modifyLoot(drops, builder.func_216015_a(net.minecraft.loot.LootParameters.field_216287_g, this).func_216022_a(null));
    }

    /** rotate */
    public BlockState func_235907_a_(Rotation rotation) { return field_235892_c_.func_185499_a(this, rotation); }

    /** mirror */
    public BlockState func_185902_a(Mirror mirror) { return field_235892_c_.func_185471_a(this, mirror); }

    /** getFluidState */
    public FluidState func_204520_s() { return field_235892_c_.func_204507_t(this); }

    /** isOpaqueCube: a solid block that is not set not solid */
    public boolean func_200015_d(IBlockReader world, BlockPos pos) { return func_185904_a().func_76220_a() && !field_235892_c_.field_235684_aB_.notSolid; }

    /** isSolidSide: as isOpaqueCube */
    public boolean func_224755_d(IBlockReader world, BlockPos pos, Direction side) { return func_200015_d(world, pos); }

    // Forge's state hooks.

    public boolean hasTileEntity() { return field_235892_c_.hasTileEntity(this); }

    public TileEntity createTileEntity(IBlockReader world) { return field_235892_c_.createTileEntity(this, world); }

    public boolean canSustainPlant(IBlockReader world, BlockPos pos, Direction facing, IPlantable plantable)
    {
        return field_235892_c_.canSustainPlant(this, world, pos, facing, plantable);
    }

    public int getFlammability(IBlockReader world, BlockPos pos, Direction face) { return field_235892_c_.getFlammability(this, world, pos, face); }

    public boolean isFlammable(IBlockReader world, BlockPos pos, Direction face) { return field_235892_c_.isFlammable(this, world, pos, face); }
}
