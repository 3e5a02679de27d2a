// Stand-in for Minecraft's FallingBlock: two ticks after it is placed or a neighbour changes, it drops onto the
// first block below that it cannot fall through (at once: the falling entity is not stood in).
package net.minecraft.block;

import java.util.Random;

import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class FallingBlock extends Block
{
    public FallingBlock(AbstractBlock.Properties properties) { super(properties); }

    @Override
    public void func_220082_b(BlockState state, World world, BlockPos pos, BlockState oldState, boolean isMoving)
    {
        // The delay is fixed at 2 ticks here, while vanilla reads it from an overridable
        // fall-delay method that returns 2 by default.
        world.func_205220_G_().func_205360_a(pos, this, 2);
    }

    @Override
    public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world, BlockPos pos, BlockPos facingPos)
    {
        world.func_205220_G_().func_205360_a(pos, this, 2);
        return state;
    }

    @Override
    public void func_225534_a_(BlockState state, ServerWorld world, BlockPos pos, Random random)
    {
        BlockPos to = pos;
        while (to.func_177956_o() > 0 && func_185759_i(world.func_180495_p(to.func_177977_b())))
            to = to.func_177977_b();
        if (to != pos)
        {
            world.func_217377_a(pos, false);
            world.func_175656_a(to, state);
        }
    }

    /** canFallThrough: air or a replaceable block */
    public static boolean func_185759_i(BlockState state)
    {
        return state.func_196958_f() || state.func_185904_a().func_76222_j();
    }
}
