// Stand-in for Minecraft's FlowingFluidBlock: the block of a fluid; level 0 is its source. Fluids do not spread here.
package net.minecraft.block;

import java.util.function.Supplier;

import net.minecraft.fluid.FlowingFluid;
import net.minecraft.fluid.FluidState;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;

public class FlowingFluidBlock extends Block
{
    /** LEVEL */
    public static final IntegerProperty field_176367_b = BlockStateProperties.field_208132_ag;
    private final Supplier<? extends FlowingFluid> fluid;

    public FlowingFluidBlock(Supplier<? extends FlowingFluid> fluid, AbstractBlock.Properties properties)
    {
        super(properties);
        this.fluid = fluid;
    }

    @Override protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_176367_b); }

    public FlowingFluid getFluid() { return fluid.get(); }

    @Override
    public FluidState func_204507_t(BlockState state)
    {
        // Every non-zero level gives the same default flowing state here, while vanilla maps each
        // level to its own flowing or falling fluid state.
        return state.func_177229_b(field_176367_b) == 0 ? getFluid().func_207188_f() : getFluid().func_210197_e().func_207188_f();
    }
}
