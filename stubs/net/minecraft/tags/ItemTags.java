// Stand-in for Minecraft's ItemTags: named item tags read from data/<namespace>/tags/items.
package net.minecraft.tags;

import net.minecraft.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import standin.TagData;

public final class ItemTags
{
    /** PLANKS, WOODEN_TRAPDOORS */
    public static final ITag.INamedTag<Item> field_199905_b = func_199901_a("planks");
    public static final ITag.INamedTag<Item> field_212188_k = func_199901_a("wooden_trapdoors");

    /** makeWrapperTag */
    public static ITag.INamedTag<Item> func_199901_a(String name) { return TagData.named("items", name, ForgeRegistries.ITEMS); }
}
