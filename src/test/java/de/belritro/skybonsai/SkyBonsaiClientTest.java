/*
 * Runs one client launch that all tests share, and checks what a player sees. Soil items get two
 * extra tooltip lines, which also follow the chosen language. Plain mulch is left out of JEI,
 * mulch stays in colour order in JEI's ingredient list, and each tree crop gets one soil entry
 * listing its soils. Several tests change JEI's ingredients at runtime and rely on launch ticks to
 * bring the mod's views back in line, so where the tick calls fall matters.
 */
package de.belritro.skybonsai;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.gui.ingredients.IIngredientListElement;
import mezz.jei.ingredients.IngredientFilter;
import mezz.jei.runtime.JeiRuntime;

import net.darkhax.botanypots.addons.jei.CropWrapper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Launch;

class SkyBonsaiClientTest
{
    @TempDir
    static Path dir;
    static Launch launch;
    static JeiRuntime jei;

    @BeforeAll
    static void start()
    {
        // JUnit injects the static @TempDir field before this @BeforeAll runs, so dir is already
        // set when Launch.start needs it.
        launch = Launch.start("client", dir, "Dev", null);
        jei = JeiRuntime.current();
    }

    static ItemStack stack(String id) { return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id))); }

    static List<String> tooltip(ItemStack stack)
    {
        return stack.func_82840_a(Minecraft.func_71410_x().field_71439_g, ITooltipFlag.TooltipFlags.NORMAL).stream().map(ITextComponent::getString).toList();
    }

    @Test
    void soilTooltipsGetTheirTwoLinesInEnglishOrGerman()
    {
        List<ITextComponent> lines = stack("inspirations:blue_mulch").func_82840_a(null, ITooltipFlag.TooltipFlags.NORMAL);
        assertEquals(List.of("Improves Botany Pots growth and loot drops", "Growth Rate: 1000% | Drop Chance: 350%"), lines.subList(1, 3).stream().map(ITextComponent::getString).toList());
        assertEquals(List.of(TextFormatting.YELLOW), ((TextComponent) lines.get(2)).formats());
        assertEquals(List.of("Base soil for Botany Pots", "Growth Rate: 100% | Drop Chance: 100%"), tooltip(new ItemStack(Items.field_221583_k)).subList(1, 3));
        // Item field_221585_m gets no added line, so its tooltip has just one entry.
        assertEquals(1, tooltip(new ItemStack(Items.field_221585_m)).size());
        // Switching the language code to de_de makes the same lines come back in German. The
        // finally block restores en_us so the other tests sharing this launch still see English.
        Minecraft.func_71410_x().field_71474_y.field_74363_ab = "de_de";
        try
        {
            assertEquals(List.of("Verbessert Wachstum und Beute in Botany Pots", "Wachstumsrate: 1000% | Dropchance: 350%"), tooltip(stack("inspirations:blue_mulch")).subList(1, 3));
        }
        finally
        {
            Minecraft.func_71410_x().field_71474_y.field_74363_ab = "en_us";
        }
    }

    static List<String> ids(List<ItemStack> stacks) { return stacks.stream().map(s -> s.func_77973_b().getRegistryName().func_110623_a()).toList(); }

    @Test
    void plainMulchIsHiddenFromJei()
    {
        List<String> listed = ids(new ArrayList<>(jei.getAllIngredients(VanillaTypes.ITEM)));
        assertFalse(listed.contains("plain_mulch"));
        assertTrue(listed.contains("brown_mulch") && listed.contains("dirt"));
    }

    /**
     * Reads JEI's private ingredientFilter by reflection, because the displayed order of the full
     * list is only reachable there. An empty filter string returns every element, and only the
     * item paths ending in _mulch are kept.
     */
    static List<String> mulchInList() throws Exception
    {
        var field = JeiRuntime.class.getDeclaredField("ingredientFilter");
        field.setAccessible(true);
        List<String> out = new ArrayList<>();
        for (IIngredientListElement<?> e : ((IngredientFilter) field.get(jei)).getIngredientList(""))
            if (e.getIngredient() instanceof ItemStack s && s.func_77973_b().getRegistryName().func_110623_a().endsWith("_mulch"))
                out.add(s.func_77973_b().getRegistryName().func_110623_a());
        return out;
    }

    @Test
    void mulchKeepsItsColourOrderInJeisListAfterTheListChanges() throws Exception
    {
        List<String> order = List.of("brown_mulch", "yellow_mulch", "amber_mulch", "ruby_mulch", "red_mulch", "black_mulch", "blue_mulch");
        assertEquals(order, mulchInList());
        // Removing an item makes JEI rebuild its list in registry order. The colour order is
        // broken until the next tick restores it.
        jei.removeIngredientsAtRuntime(VanillaTypes.ITEM, List.of(new ItemStack(Items.field_221650_am)));
        assertNotEquals(order, mulchInList(), "JEI's new list is in registry order");
        launch.tick();
        assertEquals(order, mulchInList());
    }

    static List<List<String>> soilEntries()
    {
        IRecipeCategory<CropWrapper> category = jei.getRecipeCategory(new ResourceLocation("botanypots", "soil"));
        return jei.getRecipes(category).stream().map(w -> ids(w.getSoilItems())).toList();
    }

    @Test
    void eachTreeCropGetsOneJeiEntryCyclingItsVisibleSoilsInOrder()
    {
        // Twenty ticks give the mod time to rebuild the soil entries before they are read.
        for (int i = 0; i < 20; i++)
            launch.tick();
        List<String> soils = List.of("dirt", "fertile_soil", "brown_mulch", "yellow_mulch", "amber_mulch", "ruby_mulch", "red_mulch", "black_mulch", "blue_mulch", "sand", "soul_sand");
        assertEquals(29, soilEntries().size());
        assertTrue(soilEntries().stream().allMatch(soils::equals), soilEntries().toString());
        // Hiding blue mulch must take it out of every crop's soil cycle while keeping all 29
        // entries. It is added back at the end so later tests on this launch still find it.
        jei.removeIngredientsAtRuntime(VanillaTypes.ITEM, List.of(stack("inspirations:blue_mulch")));
        for (int i = 0; i < 20; i++)
            launch.tick();
        assertEquals(29, soilEntries().size());
        List<String> left = new ArrayList<>(soils);
        left.remove("blue_mulch");
        assertTrue(soilEntries().stream().allMatch(left::equals), soilEntries().toString());
        jei.addIngredientsAtRuntime(VanillaTypes.ITEM, List.of(stack("inspirations:blue_mulch")));
    }
}
