/*
 * Defines a tub block whose collision shape is a thin floor ringed by four walls, and which owns a
 * TubTile. A living entity falling onto it calls crush() on that tile. Using it passes the player
 * and hand to the tile's use(). Replacing it with a different block drops a copy of the tile's
 * slot 0. Flammability and fire spread come from RusticPort, keyed by the state.
 */
package de.belritro.rustic;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

public final class CrushingTub extends Block {
    /**
     * Numbers run on a 0 to 16 grid: a one-unit floor spanning 1 to 15 plus four 9-unit walls one
     * unit thick. The north and south walls cover the full 0 to 16 width, while the side walls
     * fill only 1 to 15 between them, so corners are not doubled.
     */
    private static final VoxelShape SHAPE = VoxelShapes.func_216384_a(
        func_208617_a(1, 0, 1, 15, 1, 15),
        new VoxelShape[]{
            func_208617_a(0, 0, 0, 16, 9, 1),
            func_208617_a(0, 0, 15, 16, 9, 16),
            func_208617_a(0, 0, 1, 1, 9, 15),
            func_208617_a(15, 0, 1, 16, 9, 15)});

    public CrushingTub() {
        super(AbstractBlock.Properties.func_200950_a(Blocks.field_196662_n).func_200943_b(1.5F).func_226896_b_());
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext ctx) {
        return SHAPE;
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        // Pairs with createTileEntity below; the methods that read the tile still check instanceof
        // before casting.
        return true;
    }

    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new TubTile();
    }

    @Override
    public void func_180658_a(World world, BlockPos pos, Entity entity, float distance) {
        // Crushes only when the world flag is false, the entity is a LivingEntity and the tile at
        // pos is a TubTile; the tile is fetched again for the call.
        if (!world.field_72995_K && (entity instanceof LivingEntity) && world.func_175625_s(pos) instanceof TubTile) {
            ((TubTile) world.func_175625_s(pos)).crush();
        }
        // The base handling runs in every case, whether or not crush() was reached.
        super.func_180658_a(world, pos, entity, distance);
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player,
                                           Hand hand, BlockRayTraceResult hit) {
        // When the flag is set, SUCCESS is returned before the tile is read, so use() runs only
        // when the flag is false.
        if (world.field_72995_K)
            return ActionResultType.SUCCESS;
        TileEntity tile = world.func_175625_s(pos);
        // CONSUME only if use() reports true; a missing or foreign tile, or a false result, yields
        // PASS.
        return (tile instanceof TubTile && ((TubTile) tile).use(player, hand)) ? ActionResultType.CONSUME
                : ActionResultType.PASS;
    }

    @Override
    public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState replacement, boolean moving) {
        // A state change within the same block keeps the contents; only a switch to another block
        // drops them.
        if (state.func_177230_c() != replacement.func_177230_c()) {
            TileEntity tile = world.func_175625_s(pos);
            if (!world.field_72995_K && tile instanceof TubTile) {
                // Reads the tile before the super call and drops a copy of slot 0 at pos.
                func_180635_a(world, pos, ((TubTile) tile).items.getStackInSlot(0).func_77946_l());
            }
        }
        super.func_196243_a(state, world, pos, replacement, moving);
    }

    @Override
    public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
        return RusticPort.flammability(state);
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
        return RusticPort.fireSpread(state);
    }
}
