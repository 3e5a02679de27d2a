/*
 * Registers the mod's items from the bundled JSON spec list and implements their behaviour.
 * register() reads each Spec and lazily creates either a VariantItem, which places a content block
 * with preset state properties, or a SpecialItem, which branches on its spec id for block
 * placement, throwing, eating and drinking. Fluid bottles keep their contents as a FluidStack
 * under the stack's "Fluid" tag. bottle() writes that tag, and drink(), the display name and the
 * tooltip read it back. Elixirs keep their effects in an "ElixirEffects" list that elixirEffects()
 * decodes.
 */
package de.belritro.rustic;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.BlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.Fluid;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Food;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.item.Items;
import net.minecraft.item.UseAction;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ActionResult;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidHandlerItemStack;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;

public final class PortItems {
    /**
     * Spec id mapped to its registry handle, in registration order; only specs registered by
     * register() are added here.
     */
    public static final Map<String, RegistryObject<Item>> ITEMS = new LinkedHashMap<>();

    /**
     * Gson fills this from one JSON object. Fields the JSON omits keep the defaults shown, so a
     * spec with no saturation gets 0.4 and a spec with food 0 gets no food properties.
     */
    public static final class Spec {
        public String id;
        public String block;
        public String kind = "item";
        public Map<String, String> state = new LinkedHashMap<>();
        public int food;
        public float saturation = 0.4F;
    }

    private PortItems() {
    }

    public static void register() {
        // Registers every item spec from the bundled JSON that is not already registered.
        try (Reader reader = new InputStreamReader(PortItems.class.getResourceAsStream("/rustic-items.json"), StandardCharsets.UTF_8)) {
            for (Spec spec : new Gson().fromJson(reader, Spec[].class)) {
                // Skips any spec whose id already matches an entry on RusticPort.ITEMS. Because
                // this loop registers into the same register, a later duplicate id in the JSON is
                // skipped as well, and ITEMS keeps the first one.
                if (RusticPort.ITEMS.getEntries().stream().anyMatch(x -> x.getId().func_110623_a().equals(spec.id))) continue;
                // The supplier runs later, at registry time. A spec that names a block becomes a
                // VariantItem; every other spec becomes a SpecialItem.
                ITEMS.put(spec.id, RusticPort.ITEMS.register(spec.id, () -> spec.block != null ? new VariantItem(spec) : new SpecialItem(spec)));
            }
        } catch (IOException exception) {
            // Wraps the read failure so that registration stops instead of carrying on with a
            // partial item set.
            throw new IllegalStateException(exception);
        }
        // These are the same fluid ids that drink() branches on; the last seven are the ones it
        // routes to Booze.
        String[] fluids = {"oliveoil","ironberryjuice","wildberryjuice","grapejuice","applejuice",
                "alewort","honey","goldenapplejuice","vantaoil","ale","cider","ironwine",
                "mead","wildberrywine","wine","ambrosia"};
        for (String f : fluids) RusticPort.fluid(f, -1);
    }

    /**
     * Every item goes into RusticPort.TAB. Food is built only when spec.food is positive, using
     * spec.saturation, and only fluid_bottle and elixir get func_200917_a(16).
     */
    private static Item.Properties props(Spec spec) {
        Item.Properties properties = new Item.Properties().func_200916_a(RusticPort.TAB);
        if (spec.food > 0) properties.func_221540_a(new Food.Builder().func_221456_a(spec.food).func_221454_a(spec.saturation).func_221455_b().func_221453_d());
        if (spec.id.equals("fluid_bottle") || spec.id.equals("elixir")) properties.func_200917_a(16);
        return properties;
    }

    /**
     * Block item for FullContent.block(spec.block). After the normal placement state is computed,
     * each entry of spec.state is applied through ContentBlock.set, so one block can back several
     * items with different presets.
     */
    private static final class VariantItem extends net.minecraft.item.BlockItem {
        final Spec spec;
        VariantItem(Spec spec) { super(FullContent.block(spec.block), props(spec)); this.spec = spec; }
        @Override protected BlockState func_195945_b(BlockItemUseContext context) {
            BlockState state = super.func_195945_b(context);
            // A null state is returned unchanged. Blocks that are not ContentBlock also ignore
            // spec.state.
            if (state != null && state.func_177230_c() instanceof ContentBlock) for (Map.Entry<String,String> e : spec.state.entrySet()) state = ((ContentBlock)state.func_177230_c()).set(state, e.getKey(), e.getValue());
            return state;
        }

        /**
         * Builds the returned key from the spec id. For example, "vase_2" gives
         * "block.rustic.vase", "olive_bark" gives "block.rustic.olive" and "foo_item" gives
         * "block.rustic.foo".
         */
        @Override public String func_77658_a() {
            return "block.rustic." + (spec.id.startsWith("vase_") ? "vase" : spec.id.replace("_bark", "").replace("_item", ""));
        }
    }

    /**
     * Item whose behaviour is chosen by comparing spec.id with fixed strings in each override. Ids
     * that match no branch fall through to the Item defaults.
     */
    public static final class SpecialItem extends Item {
        final Spec spec;
        SpecialItem(Spec spec) { super(props(spec)); this.spec = spec; }

        @Override public ActionResultType func_195939_a(ItemUseContext context) {
            // Olive and ironwood seeds place the "sapling" block. Ids that are keys of
            // FullContent.SPECS place the block of the same id. Anything else uses the default
            // handling.
            String block = spec.id.equals("oliveseed") || spec.id.equals("ironwoodseed") ? "sapling" : FullContent.SPECS.containsKey(spec.id) ? spec.id : null;
            if (block == null) return super.func_195939_a(context);
            // Takes a copy of the held stack's tag, or null, before the seeds write a temporary
            // BlockStateTag, so the stack can be restored after placing.
            ItemStack keep = context.func_195996_i(); CompoundNBT old = keep.func_77978_p() == null ? null : keep.func_77978_p().func_74737_b();
            if (spec.id.equals("oliveseed") || spec.id.equals("ironwoodseed")) keep.func_190925_c("BlockStateTag").func_74778_a("variant", spec.id.equals("ironwoodseed") ? "ironwood" : "olive");
            // A throwaway BlockItem does the placement with the held stack, so that stack's tags
            // and count are what placement sees.
            ActionResultType result = new net.minecraft.item.BlockItem(FullContent.block(block), new Properties()).func_195942_a(new BlockItemUseContext(context));
            // The old tag is put back only if the stack still holds something after placement.
            if (!keep.func_190926_b()) keep.func_77982_d(old);
            return result;
        }

        @Override public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
            ItemStack stack = player.func_184586_b(hand);
            // The almanac screen opens only on the client side. Both sides report success, so the
            // hand action completes.
            if (spec.id.equals("book")) { if (world.field_72995_K) DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> PortScreens::openAlmanac); return ActionResult.func_226248_a_(stack); }
            // Starts a timed use, which finishes in func_77654_b after the duration from
            // func_77626_a.
            if (spec.id.equals("fluid_bottle") || spec.id.equals("elixir")) { player.func_184598_c(hand); return ActionResult.func_226249_b_(stack); }
            if (spec.id.equals("tomato") && player.func_225608_bj_()) {
                // Only the server spawns the tomato. It is positioned just below the player's eye
                // height, aimed along the player's rotation with speed 1.5, and owned by the
                // player.
                if (!world.field_72995_K) { TomatoEntity tomato = new TomatoEntity(PortWorld.TOMATO.get(), world); tomato.func_212361_a(player); tomato.func_70107_b(player.func_226277_ct_(), player.func_226280_cw_() - .1D, player.func_226281_cx_()); tomato.func_234612_a_(player, player.field_70125_A, player.field_70177_z, 0, 1.5F, 1); world.func_217376_c(tomato); }
                // Runs on both sides. The count drops by one unless func_184812_l_ is true, and
                // the returned result depends on which side handled it.
                if (!player.func_184812_l_()) stack.func_190918_g(1); player.func_184185_a(net.minecraft.util.SoundEvents.field_187797_fA, .5F, 1); return ActionResult.func_233538_a_(stack, world.field_72995_K);
            }
            return super.func_77659_a(world, player, hand);
        }

        /**
         * Only bottles and elixirs use the drinking animation. Other items keep the default
         * action.
         */
        @Override public UseAction func_77661_b(ItemStack stack) { return spec.id.equals("fluid_bottle") || spec.id.equals("elixir") ? UseAction.DRINK : super.func_77661_b(stack); }
        /**
         * Use duration in ticks: 16 for ironberries, wildberries and grapes, 24 for olives, and 32
         * for everything else.
         */
        @Override public int func_77626_a(ItemStack stack) { return spec.id.equals("ironberries") || spec.id.equals("wildberries") || spec.id.equals("grapes") ? 16 : spec.id.equals("olives") ? 24 : 32; }
        @Override public ItemStack func_77654_b(ItemStack stack, World world, LivingEntity living) {
            // Effects are applied only on the server and only to players. Stack and bottle
            // handling below runs on both sides.
            if (!world.field_72995_K && living instanceof PlayerEntity) {
                PlayerEntity player = (PlayerEntity) living;
                if (spec.id.equals("elixir")) for (EffectInstance effect : elixirEffects(stack)) {
                    // Instant effects (healing/harming) are applied directly instead of being added.
                    if (effect.func_188419_a().func_76403_b()) effect.func_188419_a().func_180793_a(player, player, player, effect.func_76458_c(), 1D);
                    else player.func_195064_c(effect);
                } else if (spec.id.equals("fluid_bottle")) drink(player, FluidStack.loadFluidStackFromNBT(stack.func_196082_o().func_74775_l("Fluid")));
                else if (spec.id.equals("ironberries")) { EffectInstance old = player.func_70660_b(PortEffects.effect("fullmetal")); player.func_195064_c(new EffectInstance(PortEffects.effect("fullmetal"), 300 + (old == null ? 0 : old.func_76459_b()))); }
                else if (spec.id.equals("olives") && world.field_73012_v.nextFloat() < .95F) player.func_195064_c(new EffectInstance(Effects.field_76431_k, 200, 1));
                else if (spec.id.equals("chili_pepper")) { player.func_195064_c(new EffectInstance(Effects.field_76424_c, 400)); if (world.field_73012_v.nextInt(24) == 0) player.func_70097_a(DamageSource.field_76370_b, 1); }
                else if (spec.id.equals("ghost_pepper")) { player.func_70097_a(DamageSource.field_76370_b, 2); player.func_195064_c(new EffectInstance(PortEffects.effect("fire_power"), 1200)); }
                else if (spec.id.equals("cloudsbluff")) player.func_195064_c(new EffectInstance(Effects.field_188424_y, 400));
                else if (spec.id.equals("deathstalk_mushroom")) player.func_195064_c(new EffectInstance(Effects.field_82731_v, 200));
                else if (spec.id.equals("mooncap_mushroom")) player.func_195064_c(new EffectInstance(Effects.field_76439_r, 600));
            }
            // Drinkables turn into the item in Items.field_151069_bo. If func_184812_l_ is true,
            // the stack is returned untouched. Otherwise one is consumed; a now-empty stack is
            // replaced by that item, and a remaining stack keeps it in the inventory or drops it.
            if (spec.id.equals("elixir") || spec.id.equals("fluid_bottle")) {
                if (living instanceof PlayerEntity && ((PlayerEntity)living).func_184812_l_()) return stack;
                stack.func_190918_g(1); ItemStack bottle = new ItemStack(Items.field_151069_bo);
                if (stack.func_190926_b()) return bottle;
                if (living instanceof PlayerEntity && !((PlayerEntity)living).field_71071_by.func_70441_a(bottle)) ((PlayerEntity)living).func_71019_a(bottle, false);
                return stack;
            }
            return super.func_77654_b(stack, world, living);
        }

        @Override public void func_150895_a(ItemGroup group, NonNullList<ItemStack> items) {
            if (!func_194125_a(group)) return;
            // Lists one full 1000 mB bottle for each fluid in RusticPort.SOURCES, except sap, mud
            // and apple_juice, and adds no plain entry.
            if (spec.id.equals("fluid_bottle")) { for (RegistryObject<Fluid> fluid : RusticPort.SOURCES.values()) if (!Arrays.asList("sap","mud","apple_juice").contains(fluid.getId().func_110623_a())) items.add(bottle(new FluidStack(fluid.get(), 1000))); return; }
            super.func_150895_a(group, items);
        }

        @Override public ICapabilityProvider initCapabilities(ItemStack stack, CompoundNBT nbt) {
            if (!spec.id.equals("fluid_bottle")) return super.initCapabilities(stack, nbt);
            // Only fluid bottles get a fluid handler. It has 1000 mB capacity and accepts only
            // fluids in the "rustic" namespace. Once the bottle is emptied, its container becomes
            // the item in Items.field_151069_bo.
            return new FluidHandlerItemStack(stack, 1000) { @Override public ItemStack getContainer() { return getFluid().isEmpty() ? new ItemStack(Items.field_151069_bo) : super.getContainer(); } @Override public boolean canFillFluidType(FluidStack fluid) { return fluid.getFluid().getRegistryName().func_110624_b().equals("rustic"); } };
        }

        @Override public ITextComponent func_200295_i(ItemStack stack) {
            // Bottles are named after their fluid, falling back to the default name when empty.
            if (spec.id.equals("fluid_bottle")) { FluidStack fluid = FluidStack.loadFluidStackFromNBT(stack.func_196082_o().func_74775_l("Fluid")); if (!fluid.isEmpty()) return fluid.getDisplayName(); }
            // Elixirs are named from their first stored effect only.
            if (spec.id.equals("elixir")) { List<EffectInstance> effects = elixirEffects(stack); if (!effects.isEmpty()) return new TranslationTextComponent("item.rustic.elixir_effect", effects.get(0).func_188419_a().func_199286_c()); }
            return super.func_200295_i(stack);
        }

        @Override public void func_77624_a(ItemStack stack, World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
            // Shows the amplifier as a level starting at 1 and the duration in whole seconds. For
            // example, amplifier 1 with 610 ticks shows "Name 2 (30s)".
            if (spec.id.equals("elixir")) for (EffectInstance e : elixirEffects(stack)) tooltip.add(new StringTextComponent(e.func_188419_a().func_199286_c().getString() + " " + (e.func_76458_c()+1) + " (" + e.func_76459_b()/20 + "s)"));
            // Quality is stored as a fraction, so 0.756 shows "Quality: 76%". Bottles without a
            // Quality value show no line.
            if (spec.id.equals("fluid_bottle")) { FluidStack fluid = FluidStack.loadFluidStackFromNBT(stack.func_196082_o().func_74775_l("Fluid")); if (fluid.hasTag() && fluid.getTag().func_74764_b("Quality")) tooltip.add(new StringTextComponent("Quality: " + Math.round(fluid.getTag().func_74760_g("Quality") * 100) + "%")); }
        }
    }

    /**
     * Decodes the "ElixirEffects" list, reading only compound entries (type 10). Entries whose
     * effect id is not registered are dropped, so the result may be shorter than the list.
     */
    public static List<EffectInstance> elixirEffects(ItemStack stack) {
        List<EffectInstance> out = new ArrayList<>();
        ListNBT list = stack.func_196082_o().func_150295_c("ElixirEffects", 10);
        for (int i = 0; i < list.size(); i++) { CompoundNBT tag = list.func_150305_b(i); Effect effect = ForgeRegistries.POTIONS.getValue(new ResourceLocation(tag.func_74779_i("Effect"))); if (effect != null) out.add(new EffectInstance(effect, tag.func_74762_e("Duration"), tag.func_74762_e("Amplifier"))); }
        return out;
    }

    /**
     * Fills a bottle from the tank only when the hand holds the item in Items.field_151069_bo and
     * the tank has at least 1000 mB. It returns false without changing anything otherwise.
     */
    public static boolean transferBottle(PlayerEntity player, Hand hand, FluidTank tank) {
        ItemStack stack = player.func_184586_b(hand);
        if (stack.func_77973_b() != Items.field_151069_bo || tank.getFluidAmount() < 1000) return false;
        // Drains exactly 1000 mB for real, so the tank loses that amount even if the filled bottle
        // later has to be dropped.
        FluidStack drained = tank.drain(1000, IFluidHandler.FluidAction.EXECUTE); ItemStack filled = bottle(drained);
        if (!player.func_184812_l_()) stack.func_190918_g(1);
        // If the last bottle was used up, the filled bottle takes its place in the hand. Otherwise
        // it goes to the inventory, or is dropped when that fails.
        if (stack.func_190926_b()) player.func_184611_a(hand, filled);
        else if (!player.field_71071_by.func_70441_a(filled)) player.func_71019_a(filled, false);
        return true;
    }
    /**
     * Writes the fluid under the "Fluid" tag that the bottle's name, tooltip and drink logic read
     * back.
     */
    public static ItemStack bottle(FluidStack fluid) { ItemStack bottle = new ItemStack(FullContent.item("fluid_bottle")); bottle.func_196082_o().func_218657_a("Fluid", fluid.writeToNBT(new CompoundNBT())); return bottle; }

    /**
     * Applies the effects of drinking one bottle. Empty fluids do nothing.
     */
    public static void drink(PlayerEntity player, FluidStack fluid) {
        if (fluid.isEmpty()) return;
        // Quality is clamped to the range 0 to 1, so 1.4 becomes 1. A fluid with no tag counts as
        // quality 0.
        String id = fluid.getFluid().getRegistryName().func_110623_a(); float quality = Math.max(0, Math.min(1, fluid.hasTag() ? fluid.getTag().func_74760_g("Quality") : 0));
        // Alcoholic fluids are handled entirely by Booze and get no hunger restoration here.
        if (Arrays.asList("ale","cider","ironwine","mead","wildberrywine","wine","ambrosia").contains(id)) { Booze.drink(player, id, quality); return; }
        // Non-alcoholic fluids restore hunger and may apply effects.
        if (id.equals("oliveoil")) { player.func_71024_bL().func_75122_a(1, .4F); player.func_195064_c(new EffectInstance(Effects.field_76431_k, 600, 1)); }
        else if (id.equals("ironberryjuice")) { player.func_71024_bL().func_75122_a(1, .8F); EffectInstance old = player.func_70660_b(PortEffects.effect("fullmetal")); player.func_195064_c(new EffectInstance(PortEffects.effect("fullmetal"), 600 + (old==null?0:old.func_76459_b()))); }
        else if (id.equals("wildberryjuice")) { player.func_71024_bL().func_75122_a(1, 1); if (player.func_70681_au().nextFloat() < .2D) player.func_195064_c(new EffectInstance(Effects.field_76428_l, 75)); if (player.func_70681_au().nextFloat() < .1D) player.func_195064_c(new EffectInstance(Effects.field_76436_u, 200)); }
        else if (id.equals("honey")) { player.func_71024_bL().func_75122_a(3, .4F); if (player.func_70681_au().nextFloat() < .6D) player.func_195064_c(new EffectInstance(Effects.field_76428_l, 75)); }
        else if (id.equals("goldenapplejuice")) { player.func_71024_bL().func_75122_a(3, 1.8F); player.func_195064_c(new EffectInstance(Effects.field_76428_l, 400, 1)); player.func_195064_c(new EffectInstance(Effects.field_76429_m, 6000)); player.func_195064_c(new EffectInstance(Effects.field_76426_n, 6000)); player.func_195064_c(new EffectInstance(Effects.field_76444_x, 2400, 3)); }
        else if (id.equals("vantaoil")) { player.func_71024_bL().func_75122_a(1, .4F); player.func_195064_c(new EffectInstance(Effects.field_76440_q, 600)); }
        else { player.func_71024_bL().func_75122_a(1, id.equals("grapejuice") ? .9F : id.equals("alewort") ? 2F : 1.2F); if (id.equals("alewort")) player.func_195064_c(new EffectInstance(Effects.field_76431_k, 400, 1)); }
    }
}
