/*
 * A sapling block that grows a small, fixed-shape tree from the ResourceTree it was given. The
 * growth method hands stage 0 to the parent class; at the next stage it checks the trunk column,
 * then places five logs and a layered leaf canopy.
 */
package de.belritro.skyorchards;

import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.LeavesBlock;
import net.minecraft.block.SaplingBlock;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

/**
 * The sapling of one resource tree. The constructor only keeps the tree, because the tree's log and
 * leaves are still null when it runs; they are read when the sapling grows.
 */
final class ResourceSapling extends SaplingBlock
{
    private final Orchards.ResourceTree tree;

    ResourceSapling(Orchards.ResourceTree tree)
    {
        super(null, net.minecraft.block.AbstractBlock.Properties.func_200950_a(Blocks.field_196642_W).func_200942_a());
        this.tree = tree;
    }

    /**
     * Stage 0 moves to stage 1. At stage 1 the tree grows: a trunk of the tree's log, five blocks
     * high from the sapling's position, and a canopy of its leaves around the top, each leaf with its
     * distance to the trunk. A block other than air or leaves where the trunk goes keeps the
     * sapling as it is.
     */
    @Override
    public void func_226942_a_(ServerWorld world, BlockPos pos, BlockState state, Random random)
    {
        if (state.func_177229_b(field_176479_b) == 0)
        {
            super.func_226942_a_(world, pos, state, random);
            return;
        }
        // Only heights 1 to 4 are checked, because height 0 is the sapling itself, which the trunk
        // replaces.
        for (int y = 1; y < 5; y++)
            if (!world.func_175623_d(pos.func_177981_b(y)) && !(world.func_180495_p(pos.func_177981_b(y)).func_177230_c() instanceof LeavesBlock))
                return;
        for (int y = 0; y < 5; y++)
            world.func_180501_a(pos.func_177981_b(y), tree.log.func_176223_P(), 19);
        BlockState leaves = tree.leaves.func_176223_P();
        for (int y = 3; y <= 6; y++)
        {
            // Layers 3 to 5 span a 5×5 square with radius 2, and the top layer at 6 spans a 3×3
            // square with radius 1.
            int radius = y == 6 ? 1 : 2;
            for (int x = -radius; x <= radius; x++)
                for (int z = -radius; z <= radius; z++)
                {
                    BlockPos p = pos.func_177982_a(x, y, z);
                    // Positions that are already taken are skipped, including the trunk in layers
                    // 3 and 4. Edge positions are always filled, but a corner, where both |x| and
                    // |z| equal the radius, is filled only when the coin toss says so.
                    if (world.func_175623_d(p) && (Math.abs(x) < radius || Math.abs(z) < radius || random.nextBoolean()))
                        world.func_180501_a(p, leaves.func_206870_a(LeavesBlock.field_208494_a, Math.abs(x) + Math.abs(z) + Math.max(0, y - 4)), 19);
                }
        }
    }
}
