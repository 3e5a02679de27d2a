// Stand-in for Minecraft's ITag: a set of registry entries from the data pack's tags.
package net.minecraft.tags;

import java.util.List;

import net.minecraft.util.ResourceLocation;

public interface ITag<T>
{
    /** contains */
    boolean func_230235_a_(T element);

    /** getAllElements */
    List<T> func_230236_b_();

    interface INamedTag<T> extends ITag<T>
    {
        /** getName */
        ResourceLocation func_230234_a_();
    }
}
