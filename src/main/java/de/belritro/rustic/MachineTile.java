/*
 * One tile entity class runs several machine kinds (apiary, brewing barrel, evaporating basin,
 * condensers, liquid barrel, cabinet and plain storage) and picks the behaviour from the block's
 * registry path on each call. All state sits in one 54-slot item handler and three fluid tanks.
 * Each of these reports edits through changed(), which marks the tile and now and then resends
 * block state to clients. Server ticks dispatch to bees, brew, evaporate or condense, and those
 * look up recipes through recipe(); client ticks only animate the lid. Outside access goes through
 * ExternalItems and Tanks, which narrow slots and insertion per kind, and one NBT read/write pair
 * serves both saving and client sync.
 */
package de.belritro.rustic;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.IGrowable;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.fluid.Fluids;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidActionResult;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.RangedWrapper;

public final class MachineTile extends TileEntity implements ITickableTileEntity, INamedContainerProvider {
    /**
     * Shared by every kind; inventorySize decides how many of the 54 slots are exposed and
     * dropped, and the rest stay unused.
     */
    public final ItemStackHandler items = new ItemStackHandler(54) {
        @Override protected void onContentsChanged(int slot) { changed(); }
    };
    public final FluidTank input = new FluidTank(16000) {
        // Tanks delegates its validity check here, so this rule governs pipe fills as well as hand
        // fills. With no world yet, everything is accepted. Condensers take a single fluid. The
        // liquid barrel refuses gaseous fluids and anything hotter than 573. The basin takes only
        // fluids that some evaporating recipe consumes, and other kinds accept anything.
        @Override public boolean isFluidValid(FluidStack fluid) {
            if (field_145850_b == null) return true;
            if (kind().startsWith("condenser")) return fluid.getFluid() == Fluids.field_204546_a;
            if (kind().equals("liquid_barrel")) {
                return !fluid.getFluid().getAttributes().isGaseous() && fluid.getFluid().getAttributes().getTemperature(fluid) <= 573;
            }
            if (kind().equals("evaporating_basin")) {
                return field_145850_b.func_199532_z().func_241447_a_(MachineRecipes.TYPES.get("evaporating")).stream()
                        .anyMatch(r -> r.fluidIn.getFluid() == fluid.getFluid());
            }
            return true;
        }
        @Override protected void onContentsChanged() { changed(); }
    };
    /**
     * Used only by the brewing barrel, which fills it with brewed fluid.
     */
    public final FluidTank output = new FluidTank(8000) {
        @Override protected void onContentsChanged() { changed(); }
    };
    /**
     * Brewing barrel only: its fluid's Quality tag seeds the quality of a new brew.
     */
    public final FluidTank starter = new FluidTank(1000) {
        @Override protected void onContentsChanged() { changed(); }
    };

    /**
     * The apiary's sided views: RangedWrapper ends are exclusive, so this exposes slot 0 only and
     * combCap exposes slot 1 only.
     */
    private LazyOptional<IItemHandler> beeCap = LazyOptional.of(() -> new RangedWrapper(new ExternalItems(), 0, 1));
    private LazyOptional<IItemHandler> combCap = LazyOptional.of(() -> new RangedWrapper(new ExternalItems(), 1, 2));
    private LazyOptional<IItemHandler> itemCap = LazyOptional.of(ExternalItems::new);
    private LazyOptional<IFluidHandler> fluidCap = LazyOptional.of(Tanks::new);

    /**
     * Saved and loaded under "Material"; nothing else in this class reads it.
     */
    public ItemStack material = ItemStack.field_190927_a;
    public boolean opened;
    public float lid;
    public float prevLid;
    private int viewers;
    /**
     * The viewer count is clamped at zero so an unmatched close cannot drive it negative, and
     * opened stays true while anyone still has the menu. On the server a block update makes
     * clients start the lid animation, and the matching open or close sound plays at volume 0.3.
     */
    public void open(boolean opening) {
        viewers = Math.max(0, viewers + (opening ? 1 : -1));
        opened = viewers > 0;
        if (field_145850_b instanceof ServerWorld) {
            field_145850_b.func_184138_a(field_174879_c, func_195044_w(), func_195044_w(), 3);
            field_145850_b.func_184133_a(null, field_174879_c, opening ? SoundEvents.field_187657_V : SoundEvents.field_187651_T,
                    SoundCategory.BLOCKS, 0.3F, 1F);
        }
    }
    /**
     * Progress ticks of the current brewing or condensing recipe; reset to zero whenever recipeId
     * changes.
     */
    public int time;
    /**
     * Remaining ticks of the condenser's current fuel item.
     */
    public int burn;
    public int beeTimer;
    public int combTimer;
    /**
     * Millilitres the basin has drained toward its next output, and the fractional carry of the
     * drain rate.
     */
    public int evaporated;
    public int remainder;
    private String recipeId = "";

    public MachineTile() { super(FullContent.MACHINE.get()); }

    /**
     * Cabinets are two stacked blocks. A bottom half looks up and a top half looks down. The
     * neighbour counts as the partner only if it is the same block, has the opposite "top" value,
     * and has the same mirror and facing values; otherwise the result is null. For example, a
     * bottom half facing north pairs only with a top half facing north with matching mirror.
     */
    public MachineTile partner() {
        if (!kind().equals("cabinet") || field_145850_b == null) return null;
        ContentBlock block = (ContentBlock) func_195044_w().func_177230_c();
        boolean top = block.value(func_195044_w(), "top").equals("true");
        TileEntity other = field_145850_b.func_175625_s(field_174879_c.func_177972_a(top ? Direction.DOWN : Direction.UP));
        if (!(other instanceof MachineTile) || (other.func_195044_w().func_177230_c() != block)) return null;
        BlockState state = other.func_195044_w();
        return block.value(state, "top").equals(String.valueOf(top))
                || !block.value(state, "mirror").equals(block.value(func_195044_w(), "mirror"))
                || !block.value(state, "facing").equals(block.value(func_195044_w(), "facing")) ? null : (MachineTile) other;
    }

    /**
     * Every behaviour switch keys on this path string, e.g. "condenser_advanced".
     */
    public String kind() {
        return func_195044_w().func_177230_c().getRegistryName().func_110623_a();
    }

    public int inventorySize() {
        String k = kind();
        // The liquid barrel exposes 0 slots and any kind not listed gets 27.
        return k.equals("apiary") ? 2 : k.equals("brewing_barrel") ? 6 : k.equals("condenser_advanced") ? 7 :
                k.equals("condenser") ? 5 : k.equals("evaporating_basin") ? 1 : k.equals("vase") ? 9 :
                        k.equals("liquid_barrel") ? 0 : 27;
    }

    /**
     * The block update is sent only on game ticks divisible by 5, so bursts of edits sync at most
     * once per five ticks. Edits on other ticks rely on a later change or on the periodic sync in
     * the tick method.
     */
    private void changed() {
        func_70296_d();
        if (field_145850_b instanceof ServerWorld && field_145850_b.func_82737_E() % 5 == 0) {
            field_145850_b.func_184138_a(field_174879_c, func_195044_w(), func_195044_w(), 3);
        }
    }

    public ITextComponent func_145748_c_() {
        return new TranslationTextComponent("block.rustic." + kind());
    }

    public Container createMenu(int id, PlayerInventory inv, PlayerEntity player) {
        return new MachineMenu(id, inv, this);
    }

    /**
     * Returns true when the click was handled. Only the liquid barrel, condensers and basin react.
     */
    public boolean interact(PlayerEntity player, Hand hand) {
        ItemStack held = player.func_184586_b(hand);
        if (kind().equals("liquid_barrel") || kind().startsWith("condenser")
                || kind().equals("evaporating_basin")) {
            // Bottle items go through PortItems, and other fluid containers interact with the
            // input tank, whose isFluidValid still filters what enters.
            if (held.func_77973_b() == Items.field_151069_bo) {
                return PortItems.transferBottle(player, hand, input);
            } else if (FluidUtil.getFluidHandler(held).isPresent()) {
                FluidStack fluid = FluidUtil.getFluidContained(held).orElse(FluidStack.EMPTY);
                // A hot or gaseous fluid offered to the liquid barrel returns true, so the click
                // is used up without moving any fluid.
                if (kind().equals("liquid_barrel") && !fluid.isEmpty()
                        && (fluid.getFluid().getAttributes().isGaseous() || fluid.getFluid().getAttributes().getTemperature(fluid) > 573)) {
                    return true;
                }
                return FluidUtil.interactWithFluidHandler(player, hand, input);
            } else if (kind().equals("evaporating_basin") && held.func_190926_b()) {
                ItemStack result = items.extractItem(0, 64, false);
                if (!player.field_71071_by.func_70441_a(result)) player.func_71019_a(result, false);
                return true;
            }
        }
        return false;
    }

    /**
     * The server clears viewers because no menu can be open right after loading. Capacity is set
     * here and not in the field initialiser because kind() needs the block state.
     */
    @Override public void onLoad() {
        super.onLoad();
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            opened = false;
            viewers = 0;
        }
        input.setCapacity(kind().equals("liquid_barrel") ? 16000 : (kind().equals("evaporating_basin") ? 6000 : 8000));
    }

    /**
     * Client side: the lid moves 0.1 per tick within [0, 1], so a full open takes 10 ticks, and
     * prevLid is kept for interpolation. Server side: the tile is marked every tick and synced
     * every 10 ticks while time or burn is nonzero, so progress stays visible.
     */
    @Override public void func_73660_a() {
        if (field_145850_b != null && field_145850_b.field_72995_K) {
            prevLid = lid;
            lid = Math.max(0, Math.min(1, lid + (opened ? 0.1F : -0.1F)));
            return;
        }
        if (!(field_145850_b instanceof ServerWorld)) return;
        func_70296_d();
        if (field_145850_b.func_82737_E() % 10 == 0 && (time > 0 || burn > 0)) field_145850_b.func_184138_a(field_174879_c, func_195044_w(), func_195044_w(), 3);
        String kind = kind();
        // Every 20 ticks, if both world checks on the block above pass, the liquid barrel gains 10
        // mB of one fixed fluid.
        if (kind.equals("liquid_barrel") && field_145850_b.func_82737_E() % 20 == 0
                && field_145850_b.func_175727_C(field_174879_c.func_177984_a()) && field_145850_b.func_226660_f_(field_174879_c.func_177984_a())) {
            input.fill(new FluidStack(Fluids.field_204546_a, 10), IFluidHandler.FluidAction.EXECUTE);
        }
        if (kind.equals("apiary")) {
            bees();
        } else if (kind.equals("brewing_barrel")) {
            // Brewing barrel slot layout: slots 0, 1 and 2 take containers for the input, output
            // and starter tanks, and slots 3, 4 and 5 receive the results. The input and starter
            // try emptying containers first, while the output only fills them.
            containers(input, 0, 3, true);
            containers(output, 1, 4, false);
            containers(starter, 2, 5, true);
            brew();
        } else if (kind.equals("evaporating_basin")) {
            evaporate();
        } else if (kind.startsWith("condenser")) {
            condense();
        }
    }

    /**
     * Runs only while slot 0 holds the bee item; the stack size drives both timers through
     * MachineRules and the config values.
     */
    private void bees() {
        ItemStack bees = items.getStackInSlot(0);
        ItemStack comb = items.getStackInSlot(1);
        if (bees.func_77973_b() != FullContent.item("bee") || bees.func_190926_b()) return;
        int count = bees.func_190916_E();
        beeTimer++;
        if (beeTimer >= MachineRules.beeReproduction(count, PortConfig.REPRODUCTION.get())) {
            beeTimer = 0;
            // Stacks are capped at 64. At the cap the timer still resets, so that cycle yields
            // nothing.
            if (count < 64) bees.func_190917_f(1);
        }
        combTimer++;
        if (combTimer >= MachineRules.honeycombProduction(count, PortConfig.PRODUCTION.get())) {
            combTimer = 0;
            if (comb.func_190926_b()) items.setStackInSlot(1, new ItemStack(FullContent.item("honeycomb")));
            else if (comb.func_190916_E() < 64) comb.func_190917_f(1);
        }
        // Each tick has a 1-in-ceil(2048 / (count × growth)) chance, never below 1-in-1. For
        // example, 16 bees with growth 2 give 2048/32 = 64, so 1 in 64 ticks. The spot is chosen
        // randomly within 4 blocks on x and z, starting one block up and scanning down three
        // heights; the first growable block found gets one growth call.
        if (PortConfig.GROWTH.get() > 0 && field_145850_b.field_73012_v.nextInt(
                Math.max(1, (int) Math.ceil(2048D / (count * PortConfig.GROWTH.get())))) == 0) {
            BlockPos p = field_174879_c.func_177982_a(field_145850_b.field_73012_v.nextInt(9) - 4, 1, field_145850_b.field_73012_v.nextInt(9) - 4);
            for (int y = 0; y < 3; y++) {
                BlockPos at = p.func_177979_c(y);
                BlockState s = field_145850_b.func_180495_p(at);
                if (s.func_177230_c() instanceof IGrowable) {
                    s.func_177230_c().func_225542_b_(s, (ServerWorld) field_145850_b, at, field_145850_b.field_73012_v);
                    break;
                }
            }
        }
        changed();
    }

    /**
     * The first recipe that fits wins, so recipe manager order settles ties. Evaporating only
     * needs the right fluid because the basin drains gradually; other types need the full fluidIn
     * amount in the tank.
     */
    private MachineRecipes recipe(String type) {
        for (MachineRecipes r : field_145850_b.func_199532_z().func_241447_a_(MachineRecipes.TYPES.get(type))) {
            if (!type.equals("evaporating") && input.getFluidAmount() < r.fluidIn.getAmount()) continue;
            if (input.isEmpty() || (input.getFluid().getFluid() != r.fluidIn.getFluid())) continue;
            if (type.equals("condenser")) {
                // Ingredient slots are 3–4 on the basic condenser and 4–6 on the advanced one,
                // where slot 3 holds the modifier. A recipe without a modifier demands an empty
                // modifier slot. Slot 1 must hold a bottle, and slot 2 must be able to take the
                // whole output, checked by simulation.
                if (r.advanced && !kind().equals("condenser_advanced")) continue;
                int begin = kind().equals("condenser_advanced") ? 4 : 3;
                int n = kind().equals("condenser_advanced") ? 3 : 2;
                List<ItemStack> ingredients = new ArrayList<>();
                for (int i = 0; i < n; i++) ingredients.add(items.getStackInSlot(begin + i));
                ItemStack modifier = kind().equals("condenser_advanced") ? items.getStackInSlot(3) : ItemStack.field_190927_a;
                if ((r.modifier == Ingredient.field_193370_a && !modifier.func_190926_b())
                        || (r.modifier != Ingredient.field_193370_a && !r.modifier.test(modifier))
                        || !r.matchInputs(ingredients)
                        || items.getStackInSlot(1).func_77973_b() != Items.field_151069_bo
                        || !items.insertItem(2, r.output.func_77946_l(), true).func_190926_b()) continue;
            }
            // The output tank must be empty, or else hold this recipe's fluid and not be full. A
            // non-empty starter must hold the recipe's output fluid.
            if (type.equals("brewing") && ((!output.isEmpty()
                    && (output.getFluid().getFluid() != r.fluidOut.getFluid() || output.getFluidAmount() >= output.getCapacity()))
                    || (!starter.isEmpty() && starter.getFluid().getFluid() != r.fluidOut.getFluid()))) continue;
            return r;
        }
        return null;
    }

    /**
     * Progress counts up to BREW_TIME and restarts whenever the matched recipe changes.
     */
    private void brew() {
        MachineRecipes r = recipe("brewing");
        if (r == null) { time = 0; return; }
        if (!recipeId.equals(r.id.toString())) { recipeId = r.id.toString(); time = 0; }
        time++;
        if (time < PortConfig.BREW_TIME.get()) return;
        time = 0;
        // Both tank levels and a cap of 8000 decide how much is brewed; a result below 1 skips the
        // batch, and time has already been reset.
        int amount = MachineRules.brewAmount(input.getFluidAmount(), output.getFluidAmount(), 8000);
        if (amount < 1) return;
        FluidStack result = r.fluidOut.copy();
        result.setAmount(amount);
        // Copying the existing tag keeps the new fluid identical to the tank contents so the fill
        // can merge. A fresh brew instead rolls Quality, seeded by the starter's Quality when
        // present.
        if (!output.isEmpty()) {
            result.setTag(output.getFluid().getTag());
        } else {
            CompoundNBT tag = new CompoundNBT();
            Float quality = !starter.isEmpty() && starter.getFluid().hasTag()
                    ? starter.getFluid().getTag().func_74760_g("Quality") : null;
            tag.func_74776_a("Quality", MachineRules.quality(field_145850_b.field_73012_v, quality,
                    result.getFluid().getRegistryName().func_110623_a().equals("ambrosia"),
                    PortConfig.MIN_QUALITY.get(), PortConfig.MAX_QUALITY.get()));
            result.setTag(tag);
        }
        // The input is drained only when the output accepts the full amount in simulation, so no
        // fluid is lost to a partial fill.
        if (output.fill(result, IFluidHandler.FluidAction.SIMULATE) == amount) {
            output.fill(result, IFluidHandler.FluidAction.EXECUTE);
            input.drain(amount, IFluidHandler.FluidAction.EXECUTE);
            changed();
        }
    }

    // A working condenser needs matching retorts on both sides and its upper half above.
    private boolean retorts() {
        // A state whose "bottom" value is "false" is the upper half, and only the lower half
        // condenses.
        BlockState state = func_195044_w();
        if (state.func_177230_c() instanceof ContentBlock
                && ((ContentBlock) state.func_177230_c()).value(state, "bottom").equals("false")) {
            return false;
        }
        // Falls back to north when the facing value is missing or cannot be parsed.
        Direction front = Direction.NORTH;
        if (state.func_177230_c() instanceof ContentBlock) {
            Direction d = Direction.func_176739_a(((ContentBlock) state.func_177230_c()).value(state, "facing"));
            if (d != null) front = d;
        }
        // The two blocks beside the front, on its left and right, must both be retorts of the
        // matching tier.
        for (Direction side : new Direction[] { front.func_176746_e(), front.func_176735_f() }) {
            String name = field_145850_b.func_180495_p(field_174879_c.func_177972_a(side)).func_177230_c().getRegistryName().toString();
            if (!name.equals(kind().equals("condenser_advanced") ? "rustic:retort_advanced" : "rustic:retort")) return false;
        }
        return field_145850_b.func_180495_p(field_174879_c.func_177984_a()).func_177230_c() == state.func_177230_c();
    }

    /**
     * Burn counts down every tick even when idle. Without retorts or a recipe, progress decays by
     * 2 per tick instead of resetting.
     */
    private void condense() {
        if (burn > 0) burn--;
        MachineRecipes r = retorts() ? recipe("condenser") : null;
        if (r == null) {
            time = Math.max(0, time - 2);
            return;
        }
        if (!recipeId.equals(r.id.toString())) { recipeId = r.id.toString(); time = 0; }
        // New fuel is burned only when a recipe is ready, and a fuel without burn time makes
        // progress decay. When the stack runs out, its container item takes the slot.
        if (burn == 0) {
            ItemStack fuel = items.getStackInSlot(0);
            int duration = ForgeHooks.getBurnTime(fuel);
            if (duration <= 0) {
                time = Math.max(0, time - 2);
                return;
            }
            ItemStack container = fuel.getContainerItem();
            fuel.func_190918_g(1);
            if (fuel.func_190926_b()) items.setStackInSlot(0, container);
            burn = duration;
        }
        time++;
        if (time < r.ticks) return;
        // On completion the output goes to slot 2, where recipe() has already confirmed space. One
        // bottle is used, one item leaves each non-empty ingredient slot, the modifier is used
        // only if the recipe names one, and fluidIn is drained.
        time = 0;
        items.insertItem(2, r.output.func_77946_l(), false);
        items.extractItem(1, 1, false);
        int begin = kind().equals("condenser_advanced") ? 4 : 3;
        for (int i = 0; i < (kind().equals("condenser_advanced") ? 3 : 2); i++) {
            if (!items.getStackInSlot(begin + i).func_190926_b()) items.extractItem(begin + i, 1, false);
        }
        if (kind().equals("condenser_advanced") && r.modifier != Ingredient.field_193370_a) {
            items.extractItem(3, 1, false);
        }
        input.drain(r.fluidIn.getAmount(), IFluidHandler.FluidAction.EXECUTE);
        changed();
    }

    /**
     * Works once every 20 ticks.
     */
    private void evaporate() {
        if (field_145850_b.func_82737_E() % 20 != 0) return;
        MachineRecipes r = recipe("evaporating");
        // If nothing matches but progress exists, for example because the tank has run dry, the
        // saved recipe is reloaded by id so the current batch can still finish.
        if (r == null && evaporated > 0) {
            IRecipe<?> saved = field_145850_b.func_199532_z().func_215367_a(new ResourceLocation(recipeId)).orElse(null);
            if (saved instanceof MachineRecipes) r = (MachineRecipes) saved;
        }
        if (r == null) return;
        if (!recipeId.equals(r.id.toString())) {
            recipeId = r.id.toString();
            evaporated = 0;
            remainder = 0;
        }
        int drain = MachineRules.evaporationDrain(r.fluidIn.getAmount(), r.ticks, remainder);
        // The carry keeps the rate exact over time. For example, fluidIn 1000 and ticks 300 give
        // 20000 per step: from carry 0 the new carry is 200, then (20000 + 200) % 300 = 100.
        remainder = (20 * r.fluidIn.getAmount() + remainder) % r.ticks;
        evaporated += input.drain(drain, IFluidHandler.FluidAction.EXECUTE).getAmount();
        // Outputs one result once a full recipe's worth has evaporated and slot 0 can take it; any
        // excess stays in evaporated.
        if (evaporated >= r.fluidIn.getAmount()
                && items.insertItem(0, r.output.func_77946_l(), true).func_190926_b()) {
            items.insertItem(0, r.output.func_77946_l(), false);
            evaporated -= r.fluidIn.getAmount();
        }
        changed();
    }

    /**
     * Moves one container from inSlot to outSlot through the tank. The slot edits reach changed()
     * through the item handler, and time = 0 restarts brewing after tank contents change.
     */
    private void containers(FluidTank tank, int inSlot, int outSlot, boolean fill) {
        ItemStack stack = items.getStackInSlot(inSlot);
        if (stack.func_190926_b()) return;
        // A bottle is handled apart from other containers and needs 1000 mB in the tank. It
        // returns early either way, so it never reaches the generic container path.
        if (stack.func_77973_b() == Items.field_151069_bo && tank.getFluidAmount() >= 1000) {
            ItemStack filled = PortItems.bottle(new FluidStack(tank.getFluid(), 1000));
            if (items.insertItem(outSlot, filled, true).func_190926_b()) {
                tank.drain(1000, IFluidHandler.FluidAction.EXECUTE);
                items.extractItem(inSlot, 1, false);
                items.insertItem(outSlot, filled, false);
                time = 0;
            }
            return;
        }
        // Only a single copy is probed. With fill set, emptying into the tank is tried first and
        // filling from it is the fallback. Both the transfer and the insertion into outSlot are
        // simulated before anything is executed.
        ItemStack one = stack.func_77946_l();
        one.func_190920_e(1);
        boolean empty = fill;
        FluidActionResult probe = empty
                ? FluidUtil.tryEmptyContainer(one, tank, 1000, null, false)
                : FluidUtil.tryFillContainer(one, tank, 1000, null, false);
        if (empty && !probe.isSuccess()) {
            empty = false;
            probe = FluidUtil.tryFillContainer(one, tank, 1000, null, false);
        }
        if (probe.isSuccess() && items.insertItem(outSlot, probe.getResult(), true).func_190926_b()) {
            FluidActionResult result = empty
                    ? FluidUtil.tryEmptyContainer(one, tank, 1000, null, true)
                    : FluidUtil.tryFillContainer(one, tank, 1000, null, true);
            if (result.isSuccess()) {
                items.extractItem(inSlot, 1, false);
                items.insertItem(outSlot, result.getResult(), false);
                time = 0;
                changed();
            }
        }
    }

    /**
     * Applies the same per-kind slot rules that outside handlers see.
     */
    public boolean canInsert(int slot, ItemStack stack) {
        return new ExternalItems().isItemValid(slot, stack);
    }

    /**
     * Only the exposed slots are dropped.
     */
    public void dropAll() {
        for (int i = 0; i < inventorySize(); i++) Block.func_180635_a(field_145850_b, field_174879_c, items.getStackInSlot(i));
    }

    /**
     * Used both for loading and for client packets. Missing counter keys read as 0 and a missing
     * recipe reads as an empty string; items, tanks and material keep their current values when
     * their key is absent.
     */
    @Override public void func_230337_a_(BlockState state, CompoundNBT nbt) {
        super.func_230337_a_(state, nbt);
        opened = nbt.func_74767_n("Opened");
        if (nbt.func_74764_b("Items")) items.deserializeNBT(nbt.func_74775_l("Items"));
        if (nbt.func_74764_b("Input")) input.readFromNBT(nbt.func_74775_l("Input"));
        if (nbt.func_74764_b("Output")) output.readFromNBT(nbt.func_74775_l("Output"));
        if (nbt.func_74764_b("Starter")) starter.readFromNBT(nbt.func_74775_l("Starter"));
        if (nbt.func_74764_b("Material")) material = ItemStack.func_199557_a(nbt.func_74775_l("Material"));
        time = nbt.func_74762_e("Time");
        burn = nbt.func_74762_e("Burn");
        beeTimer = nbt.func_74762_e("BeeTimer");
        combTimer = nbt.func_74762_e("CombTimer");
        evaporated = nbt.func_74762_e("Evaporated");
        remainder = nbt.func_74762_e("Remainder");
        recipeId = nbt.func_74779_i("Recipe");
    }

    @Override public CompoundNBT func_189515_b(CompoundNBT nbt) {
        super.func_189515_b(nbt);
        nbt.func_74757_a("Opened", opened);
        nbt.func_218657_a("Material", material.func_77955_b(new CompoundNBT()));
        nbt.func_218657_a("Items", items.serializeNBT());
        nbt.func_218657_a("Input", input.writeToNBT(new CompoundNBT()));
        nbt.func_218657_a("Output", output.writeToNBT(new CompoundNBT()));
        nbt.func_218657_a("Starter", starter.writeToNBT(new CompoundNBT()));
        nbt.func_74768_a("Time", time);
        nbt.func_74768_a("Burn", burn);
        nbt.func_74768_a("BeeTimer", beeTimer);
        nbt.func_74768_a("CombTimer", combTimer);
        nbt.func_74768_a("Evaporated", evaporated);
        nbt.func_74768_a("Remainder", remainder);
        nbt.func_74778_a("Recipe", recipeId);
        return nbt;
    }

    /**
     * Clients receive the full save data, so the menu and renderer see tanks and timers.
     */
    @Override public CompoundNBT func_189517_E_() { return func_189515_b(new CompoundNBT()); }

    @Override public SUpdateTileEntityPacket func_189518_D_() {
        return new SUpdateTileEntityPacket(field_174879_c, 0, func_189517_E_());
    }

    /**
     * The client applies packets with the same reader that loads saved data.
     */
    @Override public void onDataPacket(NetworkManager network, SUpdateTileEntityPacket packet) {
        func_230337_a_(func_195044_w(), packet.func_148857_g());
    }

    /**
     * On an apiary, the bottom side sees only the comb slot and the other sides only the bee slot,
     * while a null side sees the full handler. The brewing barrel exposes no fluid handler, so its
     * tanks are reached only through its item slots.
     */
    @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            if (kind().equals("apiary") && side != null) {
                return (side == Direction.DOWN ? combCap : beeCap).cast();
            }
            return itemCap.cast();
        }
        if (cap == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY && !kind().equals("brewing_barrel")) {
            return fluidCap.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override public void invalidateCaps() {
        super.invalidateCaps();
        itemCap.invalidate();
        fluidCap.invalidate();
        beeCap.invalidate();
        combCap.invalidate();
    }

    /**
     * Rebuilt after invalidateCaps so the capabilities work again once revived.
     */
    @Override public void reviveCaps() {
        super.reviveCaps();
        itemCap = LazyOptional.of(ExternalItems::new);
        fluidCap = LazyOptional.of(Tanks::new);
        beeCap = LazyOptional.of(() -> new RangedWrapper(new ExternalItems(), 0, 1));
        combCap = LazyOptional.of(() -> new RangedWrapper(new ExternalItems(), 1, 2));
    }

    /**
     * Wraps the shared handler with per-kind rules. setStackInSlot skips the checks, while
     * insertItem and extractItem apply them.
     */
    private final class ExternalItems implements IItemHandlerModifiable {
        @Override public void setStackInSlot(int slot, ItemStack stack) { items.setStackInSlot(slot, stack); }
        @Override public int getSlots() { return inventorySize(); }
        @Override public ItemStack getStackInSlot(int slot) { return items.getStackInSlot(slot); }
        @Override public int getSlotLimit(int slot) { return 64; }
        /**
         * Apiary: only bees, and only into slot 0. Basin: nothing. Condensers: fuel into slot 0,
         * bottles into slot 1, nothing into slot 2, and anything into the ingredient slots.
         * Brewing barrel: slots 0–2 only.
         */
        @Override public boolean isItemValid(int slot, ItemStack stack) {
            String k = kind();
            if (k.equals("apiary")) return slot == 0 && stack.func_77973_b() == FullContent.item("bee");
            if (k.equals("evaporating_basin")) return false;
            if (k.startsWith("condenser")) return slot == 0 ? ForgeHooks.getBurnTime(stack) > 0
                    : slot == 1 ? stack.func_77973_b() == Items.field_151069_bo : slot != 2;
            return !k.equals("brewing_barrel") || slot < 3;
        }
        @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            return isItemValid(slot, stack) ? items.insertItem(slot, stack, simulate) : stack;
        }
        /**
         * Condensers give up only slot 2, and the brewing barrel only slots 3 and above; all other
         * kinds allow extraction from any slot.
         */
        @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
            String k = kind();
            return (k.startsWith("condenser") && slot != 2)
                    || (k.equals("brewing_barrel") && slot < 3) ? ItemStack.field_190927_a : items.extractItem(slot, amount, simulate);
        }
    }

    /**
     * Index 1 maps to output, 2 to starter and any other index to input. Whatever the index, fill,
     * drain and the validity check all act on the input tank.
     */
    private final class Tanks implements IFluidHandler {
        @Override public int getTanks() { return kind().equals("brewing_barrel") ? 3 : 1; }
        private FluidTank tank(int tankIndex) {
            return tankIndex == 1 ? output : tankIndex == 2 ? starter : input;
        }
        @Override public FluidStack getFluidInTank(int tankIndex) { return tank(tankIndex).getFluid(); }
        @Override public int getTankCapacity(int tankIndex) { return tank(tankIndex).getCapacity(); }
        @Override public boolean isFluidValid(int tankIndex, FluidStack stack) { return input.isFluidValid(stack); }
        @Override public int fill(FluidStack stack, IFluidHandler.FluidAction action) {
            return isFluidValid(0, stack) ? input.fill(stack, action) : 0;
        }
        @Override public FluidStack drain(FluidStack stack, IFluidHandler.FluidAction action) {
            return input.drain(stack, action);
        }
        @Override public FluidStack drain(int amount, IFluidHandler.FluidAction action) {
            return input.drain(amount, action);
        }
    }
}
