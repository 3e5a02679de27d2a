// Stand-in for Minecraft's ItemGroup (a creative tab): its label and icon.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.NonNullList;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class ItemGroup
{
    public static final List<ItemGroup> GROUPS = new ArrayList<>();
    /** SEARCH */
    public static final ItemGroup field_78027_g = plain("search");
    public static final ItemGroup field_78030_b = plain("buildingBlocks");
    public static final ItemGroup field_78031_c = plain("decorations");
    public static final ItemGroup field_78028_d = plain("redstone");
    public static final ItemGroup field_78026_f = plain("misc");
    public static final ItemGroup field_78039_h = plain("food");
    public static final ItemGroup field_78040_i = plain("tools");
    public static final ItemGroup field_78037_j = plain("combat");
    public static final ItemGroup field_78038_k = plain("brewing");
    public static final ItemGroup field_78035_l = plain("materials");

    private final String label;
    private ItemStack icon = ItemStack.field_190927_a;

    public ItemGroup(String label)
    {
        this.label = label;
        GROUPS.add(this);
    }

    private static ItemGroup plain(String label)
    {
        return new ItemGroup(label)
        {
            // Every group made here has an empty icon, so getIcon calls createIcon again on every
            // use; Minecraft's built-in groups show an item as their icon.
            @Override public ItemStack func_78016_d() { return ItemStack.field_190927_a; }
        };
    }

    /** getPath: the label */
    public String func_200300_c() { return label; }

    /** createIcon */
    public abstract ItemStack func_78016_d();

    /** getIcon, made once */
    public ItemStack func_151244_d()
    {
        if (icon.func_190926_b())
            icon = func_78016_d();
        return icon;
    }

    /** fill: every registered item of this group */
    public void func_78018_a(NonNullList<ItemStack> items)
    {
        for (Item item : ForgeRegistries.ITEMS)
            item.func_150895_a(this, items);
    }
}
