// Stand-in for Minecraft's VineBlock: a side for each face it hangs on.
package net.minecraft.block;

import net.minecraft.state.BooleanProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

public class VineBlock extends Block
{
    private static final BooleanProperty UP = BooleanProperty.func_177716_a("up"), NORTH = BooleanProperty.func_177716_a("north"),
        EAST = BooleanProperty.func_177716_a("east"), SOUTH = BooleanProperty.func_177716_a("south"), WEST = BooleanProperty.func_177716_a("west");

    public VineBlock(AbstractBlock.Properties properties) { super(properties); }

    @Override protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(UP, NORTH, EAST, SOUTH, WEST); }

    /** canAttachTo: a solid block on that side */
    public static boolean func_196542_b(IBlockReader world, BlockPos pos, Direction side) { return world.func_180495_p(pos).func_185904_a().func_76220_a(); }

    /** getPropertyFor */
    public static BooleanProperty func_176267_a(Direction side)
    {
        // DOWN throws here; in Minecraft the vine's side map has no DOWN entry, so getPropertyFor
        // gives null for it.
        return switch (side) { case UP -> UP; case NORTH -> NORTH; case EAST -> EAST; case SOUTH -> SOUTH; case WEST -> WEST; default -> throw new IllegalArgumentException(side + " cannot be a vine's side"); };
    }
}
