/*
 * One SpecialRecipe class serves six crafting recipes, chosen by a kind string. register() creates
 * one serializer per kind, each building instances bound to that kind, and func_199559_b looks the
 * serializer up again by kind. matches() is defined as assemble() producing a non-empty stack, so
 * all matching rules live in assemble(). getRemainingItems() leaves returned containers only for
 * the two oiling kinds. The three func_ overrides at the end forward to these public methods.
 */
package de.belritro.rustic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.inventory.CraftingInventory;
import net.minecraft.item.AxeItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.PotionItem;
import net.minecraft.item.SwordItem;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.SpecialRecipe;
import net.minecraft.item.crafting.SpecialRecipeSerializer;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.PotionUtils;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fml.RegistryObject;

public final class DynamicRecipes extends SpecialRecipe {
    /**
     * Selects the branch in assemble(); it must be one of the keys put into SERIALIZERS.
     */
    private final String kind;

    /**
     * Filled only by register(), which must run before func_199559_b; otherwise get(kind) returns
     * null.
     */
    public static final Map<String, RegistryObject<IRecipeSerializer<?>>> SERIALIZERS = new LinkedHashMap<>();

    public static void register() {
        for (final String kind : new String[]{"olive_oiling", "vanta_oiling", "cabinet", "ale_wort", "bottle_emptying",
                "barrel_emptying"}) {
            // Each lambda captures its own loop value, so every serializer builds recipes of its
            // own kind.
            SERIALIZERS.put(kind, RusticPort.SERIALIZERS.register(kind,
                    () -> new SpecialRecipeSerializer<>(id -> new DynamicRecipes(id, kind))));
        }
    }

    DynamicRecipes(ResourceLocation id, String kind) {
        super(id);
        this.kind = kind;
    }

    @Override
    public IRecipeSerializer<?> func_199559_b() {
        return SERIALIZERS.get(kind).get();
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        // Cabinet needs a grid of at least 3 by 3; the others need at least two slots, so 1 by 2
        // fits and 1 by 1 does not.
        return kind.equals("cabinet") ? width >= 3 && height >= 3 : width * height >= 2;
    }

    public boolean matches(CraftingInventory inv, World world) {
        return !assemble(inv).func_190926_b();
    }

    private static FluidStack fluid(ItemStack s) {
        return FluidUtil.getFluidContained(s).orElse(FluidStack.EMPTY);
    }

    public ItemStack assemble(CraftingInventory inv) {
        final List<ItemStack> stacks = new ArrayList<>();
        // Non-empty stacks in slot order; the branches use this list for counts and scans.
        for (int i = 0; i < inv.func_70302_i_(); i++)
            if (!inv.func_70301_a(i).func_190926_b())
                stacks.add(inv.func_70301_a(i));

        if (kind.equals("cabinet")) {
            // Cabinet requires an exact 3 by 3 inventory with slot 4, the centre, empty.
            if (!(inv.func_174922_i() == 3 && inv.func_174923_h() == 3 && inv.func_70301_a(4).func_190926_b()))
                return ItemStack.field_190927_a;

            // Top row 0 to 2 and bottom row 6 to 8 must all carry tag field_199905_b.
            for (final int i : new int[]{0, 1, 2, 6, 7, 8})
                if (!ItemTags.field_199905_b.func_230235_a_(inv.func_70301_a(i).func_77973_b()))
                    return ItemStack.field_190927_a;

            // Side slots 3 and 5 need one item from each tag, either way round; two items from the
            // same tag fail.
            if (!(ItemTags.field_199905_b.func_230235_a_(inv.func_70301_a(3).func_77973_b())
                    && ItemTags.field_212188_k.func_230235_a_(inv.func_70301_a(5).func_77973_b())
                    || ItemTags.field_199905_b.func_230235_a_(inv.func_70301_a(5).func_77973_b())
                    && ItemTags.field_212188_k.func_230235_a_(inv.func_70301_a(3).func_77973_b())))
                return ItemStack.field_190927_a;

            final ItemStack out = new ItemStack(FullContent.item("cabinet"));
            // The material is one copy of slot 0. If any stack from the first tag differs from it
            // per func_179545_c, the material becomes empty and the cabinet is still produced.
            ItemStack wood = inv.func_70301_a(0).func_77946_l();
            wood.func_190920_e(1);
            for (final ItemStack s : stacks)
                if (ItemTags.field_199905_b.func_230235_a_(s.func_77973_b()) && !ItemStack.func_179545_c(s, wood)) {
                    wood = ItemStack.field_190927_a;
                    break;
                }

            // Stored under BlockEntityTag/Material; in the mixed case an empty stack is written.
            out.func_190925_c("BlockEntityTag").func_218657_a("Material", wood.func_77955_b(new CompoundNBT()));
            return out;
        } else if (kind.endsWith("emptying")) {
            // Exactly one stack of the matching container is needed. A bottle yields
            // Items.field_151069_bo, and a barrel yields a new liquid_barrel stack that carries
            // none of the input's tag data.
            if (stacks.size() != 1 || stacks.get(0).func_77973_b() != FullContent
                    .item(kind.startsWith("bottle") ? "fluid_bottle" : "liquid_barrel"))
                return ItemStack.field_190927_a;
            return new ItemStack(kind.startsWith("bottle") ? Items.field_151069_bo : FullContent.item("liquid_barrel"));
        } else if (kind.equals("ale_wort")) {
            // Needs exactly three stacks, and the set must hold all three items, so they must be
            // distinct; two alike leave only two entries and fail.
            if (stacks.size() != 3)
                return ItemStack.field_190927_a;
            final Set<Item> inputs = new HashSet<>();
            for (final ItemStack s : stacks)
                inputs.add(s.func_77973_b());
            return inputs.containsAll(Arrays.asList(Items.field_151025_P, Items.field_151102_aT, Items.field_151131_as))
                    ? new ItemStack(FullContent.item("alewort_bucket"))
                    : ItemStack.field_190927_a;
        } else {
            ItemStack oil = ItemStack.field_190927_a;
            ItemStack target = ItemStack.field_190927_a;
            // Remains null until the first single-effect ingredient is seen.
            EffectInstance accumulated = null;

            for (final ItemStack s : stacks) {
                final FluidStack fluid = fluid(s);
                // Oil is identified by the fluid's registry name, "rustic:oliveoil" or
                // "rustic:vantaoil" depending on kind; a second oil stack fails the recipe.
                if (!fluid.isEmpty() && fluid.getFluid().getRegistryName().toString()
                        .equals("rustic:" + (kind.equals("olive_oiling") ? "oliveoil" : "vantaoil"))) {
                    if (!oil.func_190926_b())
                        return ItemStack.field_190927_a;
                    oil = s;
                    continue;
                }

                // olive oil -> a single enchantable item that is not oiled yet
                if (kind.equals("olive_oiling")) {
                    // Every non-oil stack must be the single target; a second one, an item failing
                    // func_222117_E, or an item whose tag has "oiled" rejects.
                    if (target.func_190926_b() && s.func_222117_E() && (s.func_77978_p() == null || !s.func_77978_p().func_74764_b("oiled")))
                        target = s;
                    else
                        return ItemStack.field_190927_a;
                    continue;
                }

                // vanta oil -> sword/axe with accumulated potion effects

                final List<EffectInstance> effects = s.func_77973_b() == FullContent.item("elixir")
                        ? PortItems.elixirEffects(s)
                        : s.func_77973_b() instanceof PotionItem ? PotionUtils.func_185189_a(s)
                        : Collections.emptyList();
                // Only items with exactly one effect count as effect ingredients; items with none
                // or several fall through to the weapon check. Example: effects of 600 and 900
                // ticks at amplifiers 1 and 0 give 1500 at amplifier 0.
                if (effects.size() == 1) {
                    final EffectInstance e = effects.get(0);
                    // Effects are compared by reference; a different effect rejects the recipe.
                    if (accumulated != null && accumulated.func_188419_a() != e.func_188419_a())
                        return ItemStack.field_190927_a;
                    // same effect: durations add up, the lower amplifier is kept
                    accumulated = accumulated == null ? e
                            : new EffectInstance(e.func_188419_a(), accumulated.func_76459_b() + e.func_76459_b(),
                            Math.min(e.func_76458_c(), accumulated.func_76458_c()));
                } else if ((s.func_77973_b() instanceof SwordItem || s.func_77973_b() instanceof AxeItem)
                        && target.func_190926_b()) {
                    // Only the first sword or axe becomes the target; a second one, or any other
                    // item, rejects.
                    target = s;
                } else
                    return ItemStack.field_190927_a;
            }

            // Both oil and a target are required.
            if (oil.func_190926_b() || target.func_190926_b())
                return ItemStack.field_190927_a;

            // The result is one copy of the target, keeping its existing tag.
            final ItemStack out = target.func_77946_l();
            out.func_190920_e(1);

            if (kind.equals("olive_oiling")) {
                // The "oiled" flag makes the olive branch reject this item next time.
                out.func_196082_o().func_74757_a("oiled", true);
            } else {
                // Vanta needs at least one effect ingredient.
                if (accumulated == null)
                    return ItemStack.field_190927_a;

                // Reads any existing coating, which is an empty compound if absent; a coating with
                // a different effect rejects.
                final CompoundNBT old = out.func_196082_o().func_74775_l("VantaOil");
                if (old.func_74764_b("Effect") && !old.func_74779_i("Effect")
                        .equals(accumulated.func_188419_a().getRegistryName().toString()))
                    return ItemStack.field_190927_a;

                final CompoundNBT tag = new CompoundNBT();
                tag.func_74778_a("Effect", accumulated.func_188419_a().getRegistryName().toString());
                // Durations accumulate: an existing 1200 plus a new 1500 stores 2700; a first
                // coating adds 0.
                tag.func_74768_a("Duration", accumulated.func_76459_b() + old.func_74762_e("Duration"));
                // an existing coating keeps the lower amplifier
                tag.func_74768_a("Amplifier",
                        old.func_74764_b("Effect") ? Math.min(old.func_74762_e("Amplifier"), accumulated.func_76458_c())
                                : accumulated.func_76458_c());
                // Replaces the old coating compound with the merged one.
                out.func_196082_o().func_218657_a("VantaOil", tag);
            }
            return out;
        }
    }

    public NonNullList<ItemStack> getRemainingItems(CraftingInventory inv) {
        // Sized to the inventory and defaulting to empty, so every other kind consumes all its
        // inputs.
        final NonNullList<ItemStack> left = NonNullList.func_191197_a(inv.func_70302_i_(), ItemStack.field_190927_a);
        if (kind.equals("olive_oiling") || kind.equals("vanta_oiling")) {
            for (int i = 0; i < inv.func_70302_i_(); i++) {
                final ItemStack s = inv.func_70301_a(i);
                // For the oiling kinds, each slot holding a fluid_bottle, elixir or potion leaves
                // Items.field_151069_bo; all other slots leave nothing.
                if (s.func_77973_b() == FullContent.item("fluid_bottle") || s.func_77973_b() == FullContent.item("elixir")
                        || s.func_77973_b() instanceof PotionItem)
                    left.set(i, new ItemStack(Items.field_151069_bo));
            }
        }
        return left;
    }

    @Override
    public NonNullList<ItemStack> func_179532_b(CraftingInventory inventory) {
        return getRemainingItems(inventory);
    }

    @Override
    public ItemStack func_77572_b(CraftingInventory inventory) {
        return assemble(inventory);
    }

    @Override
    public boolean func_77569_a(CraftingInventory inventory, World world) {
        return matches(inventory, world);
    }
}
