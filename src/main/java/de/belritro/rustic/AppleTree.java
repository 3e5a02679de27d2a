/*
 * Defines the blocks of an apple tree's life cycle as nested classes that share one apple-age
 * property. Seeds advance one step and then replace themselves with the sapling's default state.
 * The sapling flips its stage from 0 to 1 and then tries to grow a trunk topped by Leaves. Leaves
 * ripen an apple through ages 0 to 3 that a player can pick. Each class implements IGrowable, so
 * random ticks and bonemeal both go through the same growth methods. Growth looks up
 * RusticPort.APPLE_LEAVES and RusticPort.APPLE_SAPLING, so those entries must be available before
 * any growth runs.
 */
package de.belritro.rustic;

import java.util.Random;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.BushBlock;
import net.minecraft.block.IGrowable;
import net.minecraft.block.LeavesBlock;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/** Apple tree family: saplings, seeds, leaves and apple aging. */
public final class AppleTree {
    /**
     * Ripeness stored on Leaves, from 0 to 3; only 3 counts as ripe and can be picked, and every
     * write below keeps the value at or under 3.
     */
    public static final IntegerProperty APPLE_AGE = IntegerProperty.func_177719_a("apple_age", 0, 3);

    /**
     * Only holds the nested block classes and the shared property, so it is never instantiated.
     */
    private AppleTree() {
    }

    /**
     * Two-stage sapling: the first growth call only moves the stage value from 0 to 1, and later
     * calls attempt the whole tree.
     */
    public static final class Sapling extends BushBlock implements IGrowable {
        /**
         * Fire values come from RusticPort by block state, so flammability and spread speed are
         * configured in one place rather than per class.
         */
        public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            return RusticPort.flammability(state);
        }

        public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            return RusticPort.fireSpread(state);
        }

        public Sapling() {
            super(AbstractBlock.Properties.func_200950_a(Blocks.field_196674_t));
            // The default stage is 0, so a freshly placed sapling needs two successful growth
            // calls before it becomes a tree.
            func_180632_j(field_176227_L.func_177621_b().func_206870_a(BlockStateProperties.field_208137_al, 0));
        }

        @Override
        protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
            // The stage property must be declared here, or the constructor's default state would
            // name a property this block lacks.
            builder.func_206894_a(BlockStateProperties.field_208137_al);
        }

        @Override
        public void func_225542_b_(BlockState state, ServerWorld world, BlockPos pos, Random random) {
            // Grows only when the value read for the position above is at least 9, and then one
            // random tick in seven.
            if (world.func_201696_r(pos.func_177984_a()) >= 9 && random.nextInt(7) == 0)
                func_225535_a_(world, random, pos, state);
        }

        @Override
        public boolean func_176473_a(IBlockReader world, BlockPos pos, BlockState state, boolean client) {
            return true;
        }

        @Override
        public boolean func_180670_a(World world, Random random, BlockPos pos, BlockState state) {
            // Bonemeal is always accepted, but each application passes this roll with probability
            // 0.45.
            return random.nextFloat() < 0.45F;
        }

        @Override
        public void func_225535_a_(ServerWorld world, Random random, BlockPos pos, BlockState state) {
            // First stage only marks the sapling as ready and stops, so no space check is made and
            // no tree is placed yet.
            if (state.func_177229_b(BlockStateProperties.field_208137_al) == 0) {
                world.func_180501_a(pos, state.func_206870_a(BlockStateProperties.field_208137_al, 1), 3);
                return;
            }
            // Trunk height is 5 or 6.
            int height = 5 + random.nextInt(2);
            // Aborts below y 1, or when the tree plus one block of clearance would reach the
            // world's height limit; for height 6 at y 60, the value 67 must be below that limit.
            if (pos.func_177956_o() < 1 || pos.func_177956_o() + height + 1 >= world.func_217301_I()) return;
            for (int y = 0; y <= height + 1; y++) {
                // Clearance radius per layer: 0 at the sapling's own level, 2 on the top three
                // layers (height-1 to height+1), and 1 otherwise; for height 5 that gives radius 1
                // on layers 1 to 3 and radius 2 on layers 4 to 6.
                int radius = y == 0 ? 0 : y >= height - 1 ? 2 : 1;
                for (int x = -radius; x <= radius; x++)
                    for (int z = -radius; z <= radius; z++) {
                        BlockPos check = pos.func_177982_a(x, y, z);
                        BlockState there = world.func_180495_p(check);
                        // Any block that is not empty, not in the checked tag and not this sapling
                        // cancels growth with nothing changed. The sapling itself is let through
                        // because it sits at the origin and is overwritten by the trunk.
                        if (!there.func_196958_f() && !there.func_235714_a_(BlockTags.field_206952_E) && there.func_177230_c() != this)
                            return;
                    }
            }
            BlockState soil = world.func_180495_p(pos.func_177977_b());
            // If the block below does not accept this plant, nothing is placed and the sapling
            // stays in its second stage.
            if (!soil.canSustainPlant(world, pos.func_177977_b(), Direction.UP, this)) return;
            // The soil is notified before any leaf or trunk block is written.
            soil.func_177230_c().onPlantGrow(soil, world, pos.func_177977_b(), pos);
            // Leaves cover the four layers from height-3 to height.
            for (int y = height - 3; y <= height; y++) {
                int delta = y - height;
                // Java integer division rounds toward zero, so delta -3 and -2 give radius 1 -
                // (-1) = 2, while delta -1 and 0 give radius 1.
                int radius = 1 - delta / 2;
                for (int x = -radius; x <= radius; x++)
                    for (int z = -radius; z <= radius; z++) {
                        // Corners are left out on the top layer and randomly on the lower ones
                        if (Math.abs(x) == radius && Math.abs(z) == radius && !(random.nextBoolean() && delta != 0)) continue;
                        BlockPos at = pos.func_177982_a(x, y, z);
                        // Only empty positions receive leaves, so blocks that passed the clearance
                        // check stay untouched. The leaves are written with
                        // LeavesBlock.field_208494_a set to 1.
                        if (world.func_175623_d(at))
                            world.func_180501_a(at, RusticPort.APPLE_LEAVES.get().func_176223_P()
                                    .func_206870_a(LeavesBlock.field_208494_a, 1), 3);
                    }
            }
            // The trunk goes in last, from the sapling's position up to height-1. It replaces the
            // sapling and the centre leaves of the lower layers, leaving the layer at y = height
            // as a leafy top.
            for (int y = 0; y < height; y++) world.func_180501_a(pos.func_177981_b(y), Blocks.field_196617_K.func_176223_P(), 3);
        }
    }

    /**
     * Seeds with a two-value age: age 0 moves to 1, and age 1 is replaced by the sapling's default
     * state, so two advances yield a stage-0 sapling.
     */
    public static final class Seeds extends BushBlock implements IGrowable {
        public Seeds() {
            super(AbstractBlock.Properties.func_200950_a(Blocks.field_150464_aj));
            func_180632_j(field_176227_L.func_177621_b().func_206870_a(BlockStateProperties.field_222512_Y, 0));
        }

        @Override
        protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
            builder.func_206894_a(BlockStateProperties.field_222512_Y);
        }

        @Override
        public void func_225542_b_(BlockState state, ServerWorld world, BlockPos pos, Random random) {
            // Uses the same threshold as the sapling above, but with one chance in four per random
            // tick.
            if (world.func_201696_r(pos.func_177984_a()) >= 9 && random.nextInt(4) == 0) advance(world, pos, state);
        }

        private void advance(ServerWorld world, BlockPos pos, BlockState state) {
            world.func_180501_a(pos, state.func_177229_b(BlockStateProperties.field_222512_Y) == 0
                    ? state.func_206870_a(BlockStateProperties.field_222512_Y, 1)
                    : RusticPort.APPLE_SAPLING.get().func_176223_P(), 3);
        }

        @Override
        public boolean func_176473_a(IBlockReader world, BlockPos pos, BlockState state, boolean client) {
            return true;
        }

        @Override
        public boolean func_180670_a(World world, Random random, BlockPos pos, BlockState state) {
            // Every bonemeal application succeeds, so each one advances exactly one step.
            return true;
        }

        @Override
        public void func_225535_a_(ServerWorld world, Random random, BlockPos pos, BlockState state) {
            advance(world, pos, state);
        }
    }

    /**
     * Leaves that also grow apples; ripening needs an empty neighbour below or on a side, and the
     * block above is never checked.
     */
    public static final class Leaves extends LeavesBlock implements IGrowable {
        public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            return RusticPort.flammability(state);
        }

        public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
            return RusticPort.fireSpread(state);
        }

        public Leaves() {
            super(AbstractBlock.Properties.func_200950_a(Blocks.field_196642_W));
            func_180632_j(func_176223_P().func_206870_a(APPLE_AGE, 0));
        }

        @Override
        protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
            super.func_206840_a(builder);
            builder.func_206894_a(APPLE_AGE);
        }

        private boolean exposed(IBlockReader world, BlockPos pos) {
            // Returns true as soon as any of the five checked neighbours is empty.
            for (Direction direction : new Direction[]{Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST})
                if (world.func_180495_p(pos.func_177972_a(direction)).func_196958_f()) return true;
            return false;
        }

        @Override
        public void func_225542_b_(BlockState state, ServerWorld world, BlockPos pos, Random random) {
            // The parent tick runs first and may replace this block, so the block at pos is read
            // again before aging; the age itself still comes from the passed state.
            super.func_225542_b_(state, world, pos, random);
            // Each qualifying random tick ages the apple one step with a chance of 1 in 51,
            // stopping at 3.
            if (world.func_180495_p(pos).func_177230_c() == this && state.func_177229_b(APPLE_AGE) < 3 && exposed(world, pos)
                    && random.nextInt(51) == 0)
                world.func_180501_a(pos, state.func_206870_a(APPLE_AGE, state.func_177229_b(APPLE_AGE) + 1), 2);
        }

        @Override
        public boolean func_149653_t(BlockState state) {
            return true;
        }

        @Override
        public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand,
                                               BlockRayTraceResult hit) {
            // Unripe leaves pass the click on, so other interaction handling can still happen.
            if (state.func_177229_b(APPLE_AGE) < 3) return ActionResultType.PASS;
            // Only the server resets the age and creates the apple; the client just returns the
            // matching result.
            if (!world.field_72995_K) {
                world.func_180501_a(pos, state.func_206870_a(APPLE_AGE, 0), 3);
                ItemStack apple = new ItemStack(Items.field_151034_e);
                // If the inventory cannot take the apple, it is dropped at the leaves' position
                // instead.
                if (!player.field_71071_by.func_70441_a(apple))
                    Block.func_180635_a(world, pos, apple);
            }
            return ActionResultType.func_233537_a_(world.field_72995_K);
        }

        @Override
        public boolean func_176473_a(IBlockReader world, BlockPos pos, BlockState state, boolean client) {
            // Bonemeal is accepted under the same conditions as random aging: unripe and exposed.
            return state.func_177229_b(APPLE_AGE) < 3 && exposed(world, pos);
        }

        @Override
        public boolean func_180670_a(World world, Random random, BlockPos pos, BlockState state) {
            return func_176473_a(world, pos, state, false);
        }

        @Override
        public void func_225535_a_(ServerWorld world, Random random, BlockPos pos, BlockState state) {
            // Adds 2 to 5 age steps, capped at 3. From age 1 one application always ripens the
            // apple, while from age 0 it ripens unless the random part is 0, which leaves age 2.
            world.func_180501_a(pos, state.func_206870_a(APPLE_AGE,
                    Math.min(3, state.func_177229_b(APPLE_AGE) + 2 + random.nextInt(4))), 2);
        }
    }
}
