// Stand-in for Minecraft's NBTUtil: block states as Name and Properties tags.
package net.minecraft.nbt;

import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.state.Property;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class NBTUtil
{
    /** readBlockState: air for an unknown name; unknown properties are passed over */
    public static BlockState func_190008_d(CompoundNBT tag)
    {
        ResourceLocation name = new ResourceLocation(tag.func_74779_i("Name"));
        Block block = ForgeRegistries.BLOCKS.containsKey(name) ? ForgeRegistries.BLOCKS.getValue(name) : Blocks.field_150350_a;
        BlockState state = block.func_176223_P();
        CompoundNBT props = tag.func_74775_l("Properties");
        for (String key : props.func_150296_c())
        {
            Property<?> p = block.func_176194_O().func_185920_a(key);
            if (p != null)
                state = with(state, p, props.func_74779_i(key));
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> p, String value)
    {
        // Minecraft logs a warning when a saved property value does not parse, and then keeps the
        // state unchanged. This stub keeps the state without any warning.
        return p.func_185929_b(value).map(v -> state.func_206870_a(p, v)).orElse(state);
    }

    /** writeBlockState */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static CompoundNBT func_190009_a(BlockState state)
    {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74778_a("Name", state.func_177230_c().getRegistryName().toString());
        if (!state.func_206871_b().isEmpty())
        {
            CompoundNBT props = new CompoundNBT();
            for (Map.Entry<Property<?>, Comparable<?>> e : state.func_206871_b().entrySet())
                props.func_74778_a(e.getKey().func_177701_a(), ((Property) e.getKey()).func_177702_a(e.getValue()));
            tag.func_218657_a("Properties", props);
        }
        return tag;
    }
}
