// Stand-in for Forge's CapabilityFluidHandler: the fluid handler capability of blocks and items.
package net.minecraftforge.fluids.capability;

import net.minecraftforge.common.capabilities.Capability;

public class CapabilityFluidHandler
{
    /**
     * Made at once here; Forge fills this field by capability injection.
     */
    public static final Capability<IFluidHandler> FLUID_HANDLER_CAPABILITY = new Capability<>();
}
