// Stand-in for Minecraft's SaplingBlock: stage 0 to 1, then the tree; vanilla tree features are not stood in.
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.trees.Tree;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class SaplingBlock extends BushBlock implements IGrowable
{
    /** STAGE */
    public static final IntegerProperty field_176479_b = BlockStateProperties.field_208137_al;
    private final Tree tree;

    public SaplingBlock(Tree tree, AbstractBlock.Properties properties)
    {
        super(properties);
        this.tree = tree;
        func_180632_j(func_176223_P().func_206870_a(field_176479_b, 0));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_176479_b); }

    @Override
    public boolean func_149653_t(BlockState state) { return true; }

    @Override
    public void func_225542_b_(BlockState state, ServerWorld world, BlockPos pos, Random random)
    {
        // There is no light check here, while vanilla also needs a light level of at least 9 above
        // the sapling.
        if (random.nextInt(7) == 0)
            func_226942_a_(world, pos, state, random);
    }

    /** placeTree: stage 0 becomes 1, stage 1 grows the tree */
    public void func_226942_a_(ServerWorld world, BlockPos pos, BlockState state, Random random)
    {
        // A sapling already at stage 1 is left as it is here, while vanilla asks its Tree to place
        // the tree.
        if (state.func_177229_b(field_176479_b) == 0)
            world.func_180501_a(pos, state.func_235896_a_(field_176479_b), 4);
    }

    @Override
    public boolean func_176473_a(IBlockReader world, BlockPos pos, BlockState state, boolean isClient) { return true; }

    @Override
    public boolean func_180670_a(World world, Random random, BlockPos pos, BlockState state) { return world.field_73012_v.nextFloat() < 0.45D; }

    @Override
    public void func_225535_a_(ServerWorld world, Random random, BlockPos pos, BlockState state) { func_226942_a_(world, pos, state, random); }
}
