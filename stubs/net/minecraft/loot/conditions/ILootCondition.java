// Stand-in for Minecraft's ILootCondition: a test on a loot roll.
package net.minecraft.loot.conditions;

import java.util.function.Predicate;

import net.minecraft.loot.LootContext;

public interface ILootCondition extends Predicate<LootContext> {}
