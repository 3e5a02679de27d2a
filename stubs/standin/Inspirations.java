// Stand-in for the inspirations mod: only its mulch items, which the project names by id (a Launch.STAND_IN_HOOKS class).
package standin;

import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Plain items only; Inspirations' mulch places a block, these place nothing.
 */
public final class Inspirations
{
    static
    {
        for (String colour : new String[] { "plain", "brown", "red", "black", "blue" })
            ForgeRegistries.ITEMS.register(new Item(new Item.Properties().func_200916_a(ItemGroup.field_78031_c)).setRegistryName("inspirations", colour + "_mulch"));
    }
}
