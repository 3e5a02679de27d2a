/*
 * Groups three block types behind an uninstantiable holder. Light is a fixed-brightness light with
 * a facing taken from the placement context. Chair is a horizontal block that spawns a SeatEntity
 * at its centre and links the player to it. Mooncap is a bush with a 0 to 3 stage property that
 * grows by random ticks or the growable hooks and gives light 7 only at stage 3.
 */
package de.belritro.rustic;

import java.util.Random;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.BushBlock;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.block.IGrowable;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public final class Decor {
    /**
     * Holder only; the nested classes are used directly.
     */
    private Decor() {
    }

    public static final class Light extends Block {
        /**
         * Selects the smaller shape and stops placement from storing a DOWN facing.
         */
        private final boolean candle;

        public Light(boolean candle) {
            // The state function ignores the state and returns 14 for every state.
            super(AbstractBlock.Properties.func_200950_a(Blocks.field_222432_lU).func_226896_b_()
                    .func_235838_a_(s -> 14));
            this.candle = candle;
            // Default facing is UP.
            func_180632_j(field_176227_L.func_177621_b().func_206870_a(BlockStateProperties.field_208155_H, Direction.UP));
        }

        @Override
        protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
            builder.func_206894_a(BlockStateProperties.field_208155_H);
        }

        @Override
        public BlockState func_196258_a(BlockItemUseContext ctx) {
            final Direction face = ctx.func_196000_l();
            // If the context face is DOWN, a candle stores UP instead; a non-candle light keeps
            // DOWN, and any other face is kept as given.
            return func_176223_P().func_206870_a(BlockStateProperties.field_208155_H,
                    candle && face == Direction.DOWN ? Direction.UP : face);
        }

        @Override
        public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext ctx) {
            // Candle: a 6 by 10 by 6 box centred on the block; otherwise an 8 by 12 by 8 centred
            // box.
            return candle ? func_208617_a(5, 0, 5, 11, 10, 11) : func_208617_a(4, 0, 4, 12, 12, 12);
        }
    }

    public static final class Chair extends HorizontalBlock {
        @Override
        public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            return RusticPort.flammability(state);
        }

        @Override
        public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            return RusticPort.fireSpread(state);
        }

        public Chair() {
            super(AbstractBlock.Properties.func_200950_a(Blocks.field_196672_s).func_226896_b_().func_200943_b(1.0F));
            // Default facing is NORTH until placement overrides it.
            func_180632_j(field_176227_L.func_177621_b().func_206870_a(field_185512_D, Direction.NORTH));
        }

        @Override
        protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
            builder.func_206894_a(field_185512_D);
        }

        @Override
        public BlockState func_196258_a(BlockItemUseContext ctx) {
            return func_176223_P().func_206870_a(field_185512_D, ctx.func_195992_f().func_176734_d());
        }

        @Override
        public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext ctx) {
            // The top at 18 exceeds the 16-unit block, so the shape reaches 2 units into the space
            // above.
            return func_208617_a(2, 0, 2, 14, 18, 14);
        }

        @Override
        public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player,
                                               Hand hand, BlockRayTraceResult hit) {
            // A seat is spawned only when the world flag is false, both player checks are false
            // and no SeatEntity already lies inside this block's box, so an occupied chair gets no
            // second seat.
            if (!world.field_72995_K && !player.func_184218_aH() && !player.func_225608_bj_()
                    && world.func_217357_a(SeatEntity.class, new AxisAlignedBB(pos)).isEmpty()) {
                final SeatEntity seat = FullContent.SEAT.get().func_200721_a(world);
                // Centres the seat on x and z and raises it 0.375, i.e. 6 of 16 units.
                seat.func_70107_b(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.375, pos.func_177952_p() + 0.5);
                world.func_217376_c(seat);
                player.func_184220_m(seat);
            }
            // The result depends only on the world flag, whether or not a seat was made.
            return ActionResultType.func_233537_a_(world.field_72995_K);
        }
    }

    public static final class Mooncap extends BushBlock implements IGrowable {
        public Mooncap() {
            // Light is 7 at stage 3 and 0 at stages 0 to 2.
            super(AbstractBlock.Properties.func_200950_a(Blocks.field_150338_P).func_200944_c()
                    .func_235838_a_(state -> state.func_177229_b(BlockStateProperties.field_208168_U) == 3 ? 7 : 0));
            // New mooncaps start at stage 0.
            func_180632_j(field_176227_L.func_177621_b().func_206870_a(BlockStateProperties.field_208168_U, 0));
        }

        @Override
        protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
            builder.func_206894_a(BlockStateProperties.field_208168_U);
        }

        @Override
        protected boolean func_200014_a_(BlockState state, IBlockReader world, BlockPos pos) {
            // Support is decided by the state below through func_200015_d, not by the bush
            // default.
            return state.func_200015_d(world, pos);
        }

        @Override
        public void func_225542_b_(BlockState state, ServerWorld world, BlockPos pos, Random random) {
            // Below stage 3, each random tick has a 1 in 8 chance to grow one stage, using the
            // same step as the growable path.
            if (state.func_177229_b(BlockStateProperties.field_208168_U) < 3 && random.nextInt(8) == 0) {
                func_225535_a_(world, random, pos, state);
            }
        }

        @Override
        public boolean func_176473_a(IBlockReader world, BlockPos pos, BlockState state, boolean client) {
            // Reports growable only while the stage is below 3, so a mature mooncap rejects
            // further attempts.
            return state.func_177229_b(BlockStateProperties.field_208168_U) < 3;
        }

        @Override
        public boolean func_180670_a(World world, Random random, BlockPos pos, BlockState state) {
            // Returns true unconditionally, so every accepted attempt reaches the growth step.
            return true;
        }

        @Override
        public void func_225535_a_(ServerWorld world, Random random, BlockPos pos, BlockState state) {
            // Math.min caps the stage: 2 becomes 3, and 3 stays at 3.
            world.func_180501_a(pos,
                    state.func_206870_a(BlockStateProperties.field_208168_U,
                            Math.min(3, state.func_177229_b(BlockStateProperties.field_208168_U) + 1)),
                    3);
        }
    }
}
