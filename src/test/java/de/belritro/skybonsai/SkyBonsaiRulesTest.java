/*
 * Unit tests of three pure helpers that need no launch. RecipePolicy.keep decides which recipes
 * survive, SoilRules scales drop chances and gives the tooltip percentages, and
 * MulchDisplayOrder.reorder sorts mulch in place within a list.
 */
package de.belritro.skybonsai;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class SkyBonsaiRulesTest
{
    @Test
    void policyKeepsOtherRecipesAndPotRecipesOfAllowedNamespacesOrIds()
    {
        RecipePolicy policy = new RecipePolicy();
        // keep takes the recipe id first and the type id second. Recipes that are not pot types
        // are kept regardless, and a fresh policy already allows the kubejs namespace.
        assertTrue(policy.keep("botanypots:crops/wheat", "minecraft:crafting_shaped"));
        assertTrue(policy.keep("kubejs:soils/x", "botanypots:soil"));
        assertFalse(policy.keep("botanypots:crops/wheat", "botanypots:crop"));
        assertFalse(policy.keep("crops/wheat", "botanypots:crop"));
        policy.allowedRecipes.add("botanypots:crops/wheat");
        policy.allowedNamespaces.add("minecraft");
        assertTrue(policy.keep("botanypots:crops/wheat", "botanypots:crop"));
        // Once minecraft is allowed, an id without a namespace counts as minecraft's and is kept.
        assertTrue(policy.keep("crops/wheat", "botanypots:crop"), "an id without a namespace is minecraft's");
    }

    @Test
    void soilBonusesScaleAndClampChancesAndGiveTheShownPercentages()
    {
        // Blue mulch multiplies a chance by 3.5, so 0.1 becomes 0.35. For 0.6 the result would be
        // 2.1 and is clamped to 1, and a negative chance is clamped to 0 even on dirt.
        assertEquals(0.35f, SoilRules.boostedChance(0.1f, "inspirations:blue_mulch"), 1e-6);
        assertEquals(1f, SoilRules.boostedChance(0.6f, "inspirations:blue_mulch"));
        assertEquals(0.3f, SoilRules.boostedChance(0.3f, "minecraft:stone"), 1e-6);
        assertEquals(0f, SoilRules.boostedChance(-0.5f, "minecraft:dirt"));
        assertEquals(1000, SoilRules.growthPercent("inspirations:blue_mulch"));
        assertEquals(117, SoilRules.growthPercent("rustic:fertile_soil"));
        assertEquals(800, SoilRules.growthPercent("tconstruct:ichor_slime_dirt"));
        assertEquals(350, SoilRules.dropPercent("inspirations:blue_mulch"));
        assertEquals(125, SoilRules.dropPercent("rustic:fertile_soil"));
        // Stone has no entry for the percentage lookups, so they throw instead of returning a
        // default.
        assertThrows(NullPointerException.class, () -> SoilRules.growthPercent("minecraft:stone"));
    }

    static List<String> reordered(String... ids)
    {
        List<String> list = new ArrayList<>(List.of(ids));
        MulchDisplayOrder.reorder(list, Function.identity());
        return list;
    }

    @Test
    void mulchIsGroupedInColourOrderWhereTheFirstMulchStood()
    {
        List<String> list = new ArrayList<>(List.of("minecraft:stone", "inspirations:blue_mulch", "minecraft:dirt", "inspirations:brown_mulch", "inspirations:ruby_mulch"));
        assertTrue(MulchDisplayOrder.reorder(list, Function.identity()));
        // Mulch is gathered at the index where the first mulch stood (blue, at 1), in the order
        // brown, ruby, blue. The other entries keep their order after the group. reorder returns
        // false when nothing moves.
        assertEquals(List.of("minecraft:stone", "inspirations:brown_mulch", "inspirations:ruby_mulch", "inspirations:blue_mulch", "minecraft:dirt"), list);
        assertFalse(MulchDisplayOrder.reorder(list, Function.identity()), "an ordered list is left alone");
        // Plain mulch, and mulch from another namespace, are left where they are.
        assertEquals(List.of("a:b", "inspirations:plain_mulch", "other:red_mulch"), reordered("a:b", "inspirations:plain_mulch", "other:red_mulch"));
        assertEquals(List.of("inspirations:yellow_mulch", "inspirations:black_mulch", "x:y"), reordered("inspirations:black_mulch", "x:y", "inspirations:yellow_mulch"));
    }
}
