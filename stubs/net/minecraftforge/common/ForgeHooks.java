// Stand-in for Forge's ForgeHooks: fuel burn times and the global loot modifiers.
package net.minecraftforge.common;

import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.loot.LootContext;
import net.minecraftforge.common.loot.LootModifier;

public class ForgeHooks
{
    /** getBurnTime: the item's own, else the furnace's for coal and a lava bucket */
    public static int getBurnTime(ItemStack stack)
    {
        if (stack.func_190926_b())
            return 0;
        Item item = stack.func_77973_b();
        int own = item.getBurnTime(stack);
        return own >= 0 ? own : item == Items.field_151044_h ? 1600 : item == Items.field_151129_at ? 20000 : 0;
    }

    /** modifyLoot: each loaded global loot modifier in turn */
    public static List<ItemStack> modifyLoot(List<ItemStack> loot, LootContext context)
    {
        for (LootModifier m : standin.DataPack.LOOT_MODIFIERS)
            loot = m.apply(loot, context);
        return loot;
    }
}
