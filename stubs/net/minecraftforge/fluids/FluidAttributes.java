// Stand-in for Forge's FluidAttributes: textures, colour, temperature and name of a fluid.
package net.minecraftforge.fluids;

import net.minecraft.fluid.Fluid;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class FluidAttributes
{
    private final Builder b;
    private final String key;

    private FluidAttributes(Builder b, Fluid fluid)
    {
        this.b = b;
        ResourceLocation id = fluid.getRegistryName();
        this.key = "fluid." + id.func_110624_b() + "." + id.func_110623_a();
    }

    public static Builder builder(ResourceLocation still, ResourceLocation flowing) { return new Builder(still, flowing); }

    /** No fluid here is a gas. */
    public boolean isGaseous() { return false; }

    public int getTemperature(FluidStack stack) { return b.temperature; }

    public int getColor(FluidStack stack) { return b.color; }

    public ResourceLocation getStillTexture() { return b.still; }

    public ResourceLocation getStillTexture(FluidStack stack) { return b.still; }

    public ResourceLocation getFlowingTexture() { return b.flowing; }

    public String getTranslationKey() { return key; }

    public ITextComponent getDisplayName(FluidStack stack) { return new TranslationTextComponent(key); }

    public static class Builder
    {
        private final ResourceLocation still;
        private final ResourceLocation flowing;
        private int color = 0xFFFFFFFF;
        private int temperature = 300;

        protected Builder(ResourceLocation still, ResourceLocation flowing)
        {
            this.still = still;
            this.flowing = flowing;
        }

        public Builder color(int color)
        {
            this.color = color;
            return this;
        }

        /**
         * The density is dropped in this stub; Forge stores it, 1000 by default, for getDensity.
         */
        public Builder density(int density) { return this; }

        /**
         * The viscosity is dropped in this stub; Forge stores it, 1000 by default, for
         * getViscosity.
         */
        public Builder viscosity(int viscosity) { return this; }

        public Builder temperature(int temperature)
        {
            this.temperature = temperature;
            return this;
        }

        public FluidAttributes build(Fluid fluid) { return new FluidAttributes(this, fluid); }
    }
}
