// Stand-in for Minecraft's Fluid with Forge's attributes: a registry entry with its bucket and block.
package net.minecraft.fluid;

import net.minecraft.block.BlockState;
import net.minecraft.item.Item;
import net.minecraftforge.fluids.FluidAttributes;
import net.minecraftforge.registries.ForgeRegistryEntry;

/**
 * getDefaultState builds a new FluidState on every call, unlike Minecraft's shared state, so
 * compare states by their fluid.
 */
public abstract class Fluid extends ForgeRegistryEntry<Fluid>
{
    private FluidAttributes attributes;

    /** getFilledBucket */
    public abstract Item func_204524_b();

    /** getBlockState of a fluid state */
    protected abstract BlockState func_204527_a(FluidState state);

    /** isSource */
    public abstract boolean func_207193_c(FluidState state);

    /** getDefaultState */
    public FluidState func_207188_f() { return new FluidState(this); }

    protected abstract FluidAttributes createAttributes();

    public final FluidAttributes getAttributes()
    {
        if (attributes == null)
            attributes = createAttributes();
        return attributes;
    }
}
