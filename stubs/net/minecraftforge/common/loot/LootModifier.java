// Stand-in for Forge's LootModifier: changes a roll's loot when all its conditions hold.
package net.minecraftforge.common.loot;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.conditions.ILootCondition;

public abstract class LootModifier
{
    protected final ILootCondition[] conditions;

    protected LootModifier(ILootCondition[] conditions) { this.conditions = conditions; }

    public final List<ItemStack> apply(List<ItemStack> loot, LootContext context)
    {
        for (ILootCondition c : conditions)
            if (!c.test(context))
                return loot;
        return doApply(loot, context);
    }

    protected abstract List<ItemStack> doApply(List<ItemStack> loot, LootContext context);
}
