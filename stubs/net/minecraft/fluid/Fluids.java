// Stand-in for Minecraft's Fluids: empty, water and lava, registered when first loaded.
package net.minecraft.fluid;

import java.util.function.Supplier;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.FluidAttributes;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers each fluid with Forge when the class loads.
 */
public final class Fluids
{
    /** EMPTY, WATER, LAVA */
    public static final Fluid field_204541_a = register("empty", null, () -> Items.field_190931_a, () -> Blocks.field_150350_a.func_176223_P(), 0);
    public static final FlowingFluid field_204546_a = register("water", "water", () -> Items.field_151131_as, () -> Blocks.field_150355_j.func_176223_P(), 300);
    public static final FlowingFluid field_204547_b = register("lava", "lava", () -> Items.field_151129_at, () -> Blocks.field_150353_l.func_176223_P(), 1300);

    private static FlowingFluid register(String name, String texture, Supplier<Item> bucket, Supplier<BlockState> block, int temperature)
    {
        FlowingFluid f = new FlowingFluid()
        {
            @Override public Item func_204524_b() { return bucket.get(); }

            @Override protected BlockState func_204527_a(FluidState state) { return block.get(); }

            // Water and lava count as sources in every state and are their own flowing form,
            // unlike Minecraft's separate flowing fluids.
            @Override public boolean func_207193_c(FluidState state) { return texture != null; }

            @Override public Fluid func_210197_e() { return this; }

            @Override
            protected FluidAttributes createAttributes()
            {
                ResourceLocation t = new ResourceLocation("block/" + texture + "_still");
                return FluidAttributes.builder(t, t).temperature(temperature).build(this);
            }
        };
        f.setRegistryName("minecraft", name);
        ForgeRegistries.FLUIDS.register(f);
        return f;
    }
}
