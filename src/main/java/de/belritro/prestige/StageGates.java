/*
 * Gates items behind Prestige rewards in two ways: it wraps matching crafting recipes in
 * RecipeStages stage wrappers, and it cancels server-side player interactions when the held or
 * targeted item is not allowed. load reads and upgrades the gate config and validates it against
 * the reward catalog, and its result is what the shared static rules is meant to hold. apply and
 * allowed both read rules. reload installs a listener that stores the recipe manager and gates it
 * after each data reload, so reapply can redo the wrapping later. clear drops the manager and
 * resets rules to empty.
 */
package de.belritro.prestige;

import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.CraftingInventory;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.ICraftingRecipe;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.resources.IResourceManagerReloadListener;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.crafting.IShapedRecipe;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "prestige")
public final class StageGates {
  /**
   * Starts with an empty rule list, and clear restores exactly this state.
   */
  public static GateRules rules = new GateRules(Collections.emptyList());
  /**
   * Holds the recipe manager stored by the most recent reload listener run. It is null before the
   * first reload and after clear, and reapply does nothing while it is null.
   */
  private static RecipeManager manager;

  private StageGates() {}

  /**
   * If the config file is missing, it is first written with the default rules. The parsed rules
   * are then upgraded and extended with every registered item id, and the file is rewritten only
   * when the serialized JSON actually changed. It throws if any rule names a reward the catalog
   * lacks, or if a gated item is installed while GameStages or RecipeStages is not loaded.
   */
  public static GateRules load(RewardCatalog catalog) throws Exception {
    Path file = FMLPaths.CONFIGDIR.get().resolve("indlvarnprestige/item-gates.json");
    if (!Files.exists(file))
      FilesStore.write(file, GateRules.defaults().json());
    GateRules old = GateRules.parse(FilesStore.read(file));
    // Every item registry key as a string, such as "minecraft:stone", is handed to
    // withRegistryItems.
    List<String> registered = new ArrayList<>();
    for (ResourceLocation key : ForgeRegistries.ITEMS.getKeys())
      registered.add(key.toString());
    GateRules next = old.upgradeBuiltins().withRegistryItems(registered);
    if (!old.json().equals(next.json()))
      FilesStore.write(file, next.json());
    for (GateRules.Rule rule : next.all())
      if (catalog.get(rule.reward) == null)
        throw new IllegalArgumentException("Item gate refers to missing reward: " + rule.reward);
    // The dependency check runs only when at least one configured id exists in the item registry,
    // so rules naming only items from absent mods need neither staging mod.
    boolean hasItems = next.items().stream()
        .anyMatch(id -> ForgeRegistries.ITEMS.containsKey(new ResourceLocation(id)));
    if (hasItems && (!ModList.get().isLoaded("gamestages") || !ModList.get().isLoaded("recipestages")))
      throw new IllegalStateException(
          "Prestige item crafting gates require GameStages and RecipeStages when the configured items are installed.");
    return next;
  }

  /**
   * The recipe manager is taken from the data pack registries when the listener is added, but it
   * is stored and gated only when the listener runs during the reload itself.
   */
  @SubscribeEvent(priority = EventPriority.LOWEST)
  public static void reload(AddReloadListenerEvent event) {
    RecipeManager recipes = event.getDataPackRegistries().func_240967_e_();
    event.addListener((IResourceManagerReloadListener) resources -> {
      manager = recipes;
      apply(recipes);
    });
  }

  public static void clear() {
    manager = null;
    FeatureAccess.clear();
    rules = new GateRules(Collections.emptyList());
  }

  public static void reapply() {
    if (manager != null)
      apply(manager);
  }

  /**
   * Matches only RecipeStages wrappers, compared by class name, whose stage string starts with
   * "belritro_prestige_". Wrappers with any other stage are left in place and gated like plain
   * recipes. Any reflection failure aborts with an IllegalStateException.
   */
  private static boolean ours(IRecipe<?> recipe) {
    if (!recipe.getClass().getName().equals("com.blamejared.recipestages.recipes.RecipeStage"))
      return false;
    try {
      return ((String) recipe.getClass().getMethod("getStage").invoke(recipe))
          .startsWith("belritro_prestige_");
    } catch (Exception e) {
      throw new IllegalStateException("Cannot inspect RecipeStages wrapper", e);
    }
  }

  /**
   * Rebuilds the whole recipe list from func_199510_b and hands it back through func_223389_a. For
   * each recipe, an existing wrapper is removed and the inner recipe's output is checked. Then one
   * wrapper is added for every rule listing that output id, so an output named in two rules ends
   * up wrapped twice, with the later rule's wrapper outermost.
   */
  public static void apply(RecipeManager recipes) {
    List<IRecipe<?>> next = new ArrayList<>();
    for (IRecipe<?> incoming : recipes.func_199510_b()) {
      IRecipe<?> recipe = incoming;
      try {
        // Strip stage wrappers added by an earlier pass before gating again.
        while (ours(recipe))
          recipe = (IRecipe<?>) recipe.getClass().getMethod("getRecipe").invoke(recipe);
        // A null registry name skips gating, and the recipe is kept unchanged.
        ResourceLocation output = recipe.func_77571_b().func_77973_b().getRegistryName();
        if (output != null) {
          for (GateRules.Rule rule : rules.all()) {
            if (!rule.items.contains(output.toString()))
              continue;
            // Only crafting recipes can be wrapped. Non-crafting recipes are skipped for the
            // tconstruct smeltery controller under the "smeltery" reward and for rules with a
            // namespace set. Any other non-crafting recipe aborts the entire pass.
            if (!(recipe instanceof ICraftingRecipe)) {
              if (rule.reward.equals("smeltery")
                  && output.toString().equals("tconstruct:smeltery_controller")) continue;
              if (rule.namespace != null) continue;
              throw new IllegalStateException(
                  "Unsupported non-crafting recipe for gated output: " + recipe.func_199560_c());
            }
            Class<?> type = Class.forName("com.blamejared.recipestages.recipes.RecipeStage");
            Constructor<?> constructor = type.getConstructor(
                ResourceLocation.class, String.class, IRecipe.class, boolean.class);
            // The wrapper keeps the inner recipe's id. The boolean argument is true for every
            // recipe that is not an IShapedRecipe.
            recipe = (IRecipe<?>) constructor.newInstance(recipe.func_199560_c(), rule.stage(),
                recipe, !(recipe instanceof IShapedRecipe));
          }
        }
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(
            "Cannot apply Prestige RecipeStages gate to " + recipe.func_199560_c(), e);
      }
      next.add(recipe);
    }
    recipes.func_223389_a(next);
  }

  /**
   * Stacks whose item has no registry name are always allowed. Otherwise the decision is delegated
   * to rules, together with the global enabled flag and the unlocked set of the account found
   * through func_110124_au.
   */
  public static boolean allowed(PlayerEntity player, ItemStack stack) {
    ResourceLocation id = stack.func_77973_b().getRegistryName();
    return id == null || rules.allowed(id.toString(), PrestigeMod.enabled(),
        PrestigeMod.account(player.func_110124_au()).unlocked);
  }

  @SubscribeEvent(priority = EventPriority.HIGH)
  public static void useEntity(PlayerInteractEvent.EntityInteract event) {
    if (event.getPlayer() instanceof ServerPlayerEntity
        && !allowed(event.getPlayer(), event.getItemStack())) {
      event.setCanceled(true);
      denied(event.getPlayer());
    }
  }

  /**
   * Checked on every tick of an ongoing item use. It calls func_184602_cy before cancelling and,
   * unlike the other handlers, sends no denial message.
   */
  @SubscribeEvent(priority = EventPriority.HIGH)
  public static void ongoingUse(LivingEntityUseItemEvent.Tick event) {
    if (event.getEntityLiving() instanceof ServerPlayerEntity
        && !allowed((PlayerEntity) event.getEntityLiving(), event.getItem())) {
      event.getEntityLiving().func_184602_cy();
      event.setCanceled(true);
    }
  }

  /**
   * Sends the red German message that the item or block must first be unlocked in Prestige. The
   * boolean argument is true.
   */
  private static void denied(PlayerEntity player) {
    player.func_146105_b(
        new StringTextComponent("Diesen Gegenstand oder Block musst du zuerst in Prestige freischalten.")
            .func_240699_a_(TextFormatting.RED),
        true);
  }

  /**
   * Cancels if either the held stack or the clicked block fails the check. The block is tested
   * through the item form of the block state at the clicked position.
   */
  @SubscribeEvent(priority = EventPriority.HIGH)
  public static void use(PlayerInteractEvent.RightClickBlock event) {
    if (event.getWorld().field_72995_K || !(event.getPlayer() instanceof ServerPlayerEntity))
      return;
    if (!allowed(event.getPlayer(), event.getItemStack()) || !allowed(event.getPlayer(),
        new ItemStack(event.getWorld().func_180495_p(event.getPos()).func_177230_c()))) {
      event.setCanceled(true);
      denied(event.getPlayer());
    }
  }

  /**
   * Only server players are checked, using the placed block's item form rather than the held
   * stack.
   */
  @SubscribeEvent(priority = EventPriority.HIGH)
  public static void place(BlockEvent.EntityPlaceEvent event) {
    if (!(event.getEntity() instanceof ServerPlayerEntity))
      return;
    PlayerEntity player = (PlayerEntity) event.getEntity();
    if (!allowed(player, new ItemStack(event.getPlacedBlock().func_177230_c()))) {
      event.setCanceled(true);
      denied(player);
    }
  }

  @SubscribeEvent(priority = EventPriority.HIGH)
  public static void useItem(PlayerInteractEvent.RightClickItem event) {
    if (event.getWorld().field_72995_K || !(event.getPlayer() instanceof ServerPlayerEntity))
      return;
    if (!allowed(event.getPlayer(), event.getItemStack())) {
      event.setCanceled(true);
      denied(event.getPlayer());
    }
  }

  @SubscribeEvent(priority = EventPriority.HIGH)
  public static void leftClick(PlayerInteractEvent.LeftClickBlock event) {
    if (event.getPlayer() instanceof ServerPlayerEntity
        && !allowed(event.getPlayer(), event.getItemStack())) {
      event.setCanceled(true);
      denied(event.getPlayer());
    }
  }

  /**
   * The tested stack comes from the player's func_184614_ca, not from the event.
   */
  @SubscribeEvent(priority = EventPriority.HIGH)
  public static void attack(AttackEntityEvent event) {
    if (event.getPlayer() instanceof ServerPlayerEntity
        && !allowed(event.getPlayer(), event.getPlayer().func_184614_ca())) {
      event.setCanceled(true);
      denied(event.getPlayer());
    }
  }

  /**
   * Collects the distinct CraftingInventory grids behind the open container's slots. The set
   * ensures each grid is passed once to func_75130_a even when many slots share it, and
   * func_75142_b runs once after all grids.
   */
  public static void refreshCrafting(ServerPlayerEntity player) {
    Set<CraftingInventory> grids = new HashSet<>();
    for (Slot slot : player.field_71070_bA.field_75151_b)
      if (slot.field_75224_c instanceof CraftingInventory)
        grids.add((CraftingInventory) slot.field_75224_c);
    for (CraftingInventory grid : grids)
      player.field_71070_bA.func_75130_a(grid);
    player.field_71070_bA.func_75142_b();
  }
}
