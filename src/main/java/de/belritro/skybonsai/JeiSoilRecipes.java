/*
 * Replaces Botany Pots' JEI soil entries for tree crops with one entry per crop, whose soil slot
 * cycles through every valid and visible soil item. bind resets all cached state. tick then
 * samples every 20th client tick and collects the crop and soil recipes from the client world's
 * RecipeManager. It calls rebuild when the manager object, the sorted recipe instances or the
 * relevant visible items differ from last time. rebuild hides the old entries, both Botany Pots'
 * own tree entries and this class's previous ones, before adding new ones and recording them in
 * views.
 */
package de.belritro.skybonsai;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;

@Mod.EventBusSubscriber(modid = "indlvarnskybonsai", value = Dist.CLIENT)
public final class JeiSoilRecipes {
    private static final ResourceLocation CATEGORY = new ResourceLocation("botanypots", "soil");
    private static IJeiRuntime runtime;
    private static RecipeManager lastManager;
    /**
     * Crop and soil recipes from the last rebuild, sorted by id.
     */
    private static List<IRecipe<?>> previous = Collections.emptyList();
    /**
     * Entries this class added to JEI, which are hidden again on the next rebuild.
     */
    private static final List<Object> views = new ArrayList<>();
    /**
     * Seed and soil items that were visible in JEI at the last rebuild.
     */
    private static Set<Item> previousVisible = Collections.emptySet();
    private static int ticks;
    private static Method crops;
    private static Method soils;
    private static Method valid;
    private static Method getSeed;
    private static Method getInput;
    private static Method getSoilItems;
    private static Method getSeedItems;
    private static Constructor<?> wrapper;

    /**
     * With lastManager null, the first qualifying tick after a rebind rebuilds unconditionally.
     */
    public static void bind(IJeiRuntime next) { runtime = next; lastManager = null; previous = Collections.emptyList(); views.clear(); previousVisible = Collections.emptySet(); ticks = 0; }

    private static Set<Item> items(Collection<ItemStack> stacks) {
        Set<Item> out = new HashSet<>();
        // Empty stacks are skipped, so they never count as visible items.
        for (ItemStack stack : stacks) if (!stack.func_190926_b()) out.add(stack.func_77973_b());
        return out;
    }

    /**
     * Compares element identity rather than equals, so a reload that produces new recipe instances
     * with the same ids counts as a change. Both lists must share one order.
     */
    private static boolean same(List<IRecipe<?>> a, List<IRecipe<?>> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) if (a.get(i) != b.get(i)) return false;
        return true;
    }

    private static void init() throws ReflectiveOperationException {
        if (wrapper != null) return;
        Class<?> helper = Class.forName("net.darkhax.botanypots.BotanyPotHelper");
        Class<?> crop = Class.forName("net.darkhax.botanypots.crop.CropInfo");
        Class<?> soil = Class.forName("net.darkhax.botanypots.soil.SoilInfo");
        Class<?> view = Class.forName("net.darkhax.botanypots.addons.jei.CropWrapper");
        crops = helper.getMethod("getCropData", RecipeManager.class);
        soils = helper.getMethod("getSoilData", RecipeManager.class);
        valid = helper.getMethod("isSoilValidForCrop", soil, crop);
        getSeed = crop.getMethod("getSeed");
        getInput = soil.getMethod("getIngredient");
        wrapper = view.getConstructor(crop);
        getSoilItems = view.getMethod("getSoilItems");
        getSeedItems = view.getMethod("getSeedItems");
    }

    // Checks once a second whether recipes or visible items changed and rebuilds the JEI entries if so
    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // ticks counts only END phases, so work happens at counts 20, 40, 60 and so on.
        if (event.phase != TickEvent.Phase.END || runtime == null || ++ticks % 20 != 0) return;
        // Leaving a world clears lastManager, so the next world triggers a rebuild.
        if (Minecraft.func_71410_x().field_71441_e == null) { lastManager = null; return; }
        try {
            init();
            RecipeManager manager = Minecraft.func_71410_x().field_71441_e.func_199532_z();
            Map<?, ?> cropMap = (Map<?, ?>) crops.invoke(null, manager);
            Map<?, ?> soilMap = (Map<?, ?>) soils.invoke(null, manager);
            List<IRecipe<?>> state = new ArrayList<>();
            for (Object r : cropMap.values()) state.add((IRecipe<?>) r);
            for (Object r : soilMap.values()) state.add((IRecipe<?>) r);
            // Sorting by id gives same() an order that does not depend on map iteration.
            state.sort(Comparator.comparing(recipe -> recipe.func_199560_c().toString()));
            Set<Item> visible = items(runtime.getIngredientManager().getAllIngredients(VanillaTypes.ITEM));
            Set<Item> relevantVisible = new HashSet<>();
            // Only visible soil inputs and seeds are tracked, so visibility changes of unrelated
            // items do not cause a rebuild.
            for (Object soil : soilMap.values()) for (ItemStack stack : ((Ingredient) getInput.invoke(soil)).func_193365_a()) if (visible.contains(stack.func_77973_b())) relevantVisible.add(stack.func_77973_b());
            for (Object crop : cropMap.values()) for (ItemStack stack : ((Ingredient) getSeed.invoke(crop)).func_193365_a()) if (visible.contains(stack.func_77973_b())) relevantVisible.add(stack.func_77973_b());
            if (manager != lastManager || !same(previous, state) || !previousVisible.equals(relevantVisible)) {
                rebuild(cropMap, soilMap, relevantVisible);
                previous = state;
                lastManager = manager;
                previousVisible = relevantVisible;
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures are not caught further in this class and propagate out of the
            // tick handler.
            throw new IllegalStateException("Cannot build Sky Bonsai JEI soil recipes", e);
        }
    }

    // Hides Botany Pots' own tree entries and adds one entry per tree crop listing all valid visible soils
    private static void rebuild(Map<?, ?> cropMap, Map<?, ?> soilMap, Set<Item> visible) throws ReflectiveOperationException {
        IRecipeManager recipes = runtime.getRecipeManager();
        IRecipeCategory<Object> category = recipes.getRecipeCategory(CATEGORY);
        // Without the Botany Pots soil category, nothing is hidden or added, and views keeps the
        // previous entries.
        if (category == null) return;
        // Iterating a copy keeps hiding from touching the collection being looped over.
        for (Object old : new ArrayList<>(recipes.getRecipes(category))) {
            // Only Botany Pots' CropWrapper entries are inspected, and one is hidden if any of its
            // seeds is listed in TreeRecipeSeeds.
            if (!wrapper.getDeclaringClass().isInstance(old)) continue;
            @SuppressWarnings("unchecked") List<ItemStack> seeds = (List<ItemStack>) getSeedItems.invoke(old);
            if (seeds.stream().anyMatch(stack -> TreeRecipeSeeds.contains(String.valueOf(stack.func_77973_b().getRegistryName())))) recipes.hideRecipe(old, CATEGORY);
        }
        for (Object old : views) recipes.hideRecipe(old, CATEGORY);
        views.clear();
        List<Object> sortedSoils = new ArrayList<>(soilMap.values());
        // List.sort is stable, so soils not named by soilOrder keep their map order after the
        // named ones.
        sortedSoils.sort(Comparator.comparingInt(entry -> soilOrder((IRecipe<?>) entry)));
        for (Object crop : cropMap.values()) {
            Ingredient seed = (Ingredient) getSeed.invoke(crop);
            List<ItemStack> seeds = Arrays.asList(seed.func_193365_a());
            // Crops without a tree seed, or with no seed item visible in JEI, get no entry.
            if (seeds.stream().noneMatch(stack -> TreeRecipeSeeds.contains(String.valueOf(stack.func_77973_b().getRegistryName()))) || Collections.disjoint(items(seeds), visible)) continue;
            List<ItemStack> soilStacks = new ArrayList<>();
            for (Object soil : sortedSoils) {
                if (!(Boolean) valid.invoke(null, soil, crop)) continue;
                Ingredient input = (Ingredient) getInput.invoke(soil);
                for (ItemStack stack : input.func_193365_a()) if (visible.contains(stack.func_77973_b())) soilStacks.add(stack);
            }
            // A crop with no valid visible soil gets no entry.
            if (soilStacks.isEmpty()) continue;
            Object view = wrapper.newInstance(crop);
            @SuppressWarnings("unchecked") List<ItemStack> slots = (List<ItemStack>) getSoilItems.invoke(view);
            // The wrapper's own soil list is filled in place with the collected stacks, replacing
            // what its constructor put there.
            slots.clear();
            slots.addAll(soilStacks);
            recipes.addRecipe(view, CATEGORY);
            views.add(view);
        }
        LogManager.getLogger().info("Sky Bonsai indexed {} crop recipes with cycling soils in JEI from {} synchronized soil recipes", views.size(), soilMap.size());
    }

    /**
     * Ranks a soil recipe by its id path, so "soils/sand" gives 9. Any unlisted path gives
     * names.length, which is 18, and sorts after all listed soils.
     */
    private static int soilOrder(IRecipe<?> recipe) {
        String path = recipe.func_199560_c().func_110623_a();
        String[] names = {"dirt", "fertile_soil", "brown_mulch", "yellow_mulch", "amber_mulch", "ruby_mulch", "red_mulch", "black_mulch", "blue_mulch", "sand", "snad", "red_snad", "soul_sand", "soul_snad", "earth_slime_dirt", "sky_slime_dirt", "ender_slime_dirt", "ichor_slime_dirt"};
        for (int i = 0; i < names.length; i++) if (path.equals("soils/" + names[i])) return i;
        return names.length;
    }
}
