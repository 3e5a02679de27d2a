/*
 * Block entity for a crushing tub that holds one item slot and one fluid tank, and turns the
 * stored item into fluid by crushing recipes. Player interaction in use() and recipe work in
 * crush() both change the slot or tank. Every change to either one goes through changed(), which
 * marks the tile and, on the server, sends a block update. The update tag and data packet reuse
 * the same NBT writer, so the client's copy is rebuilt from the full saved state.
 */
package de.belritro.rustic;

import java.util.Optional;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public final class TubTile extends TileEntity {
    public final ItemStackHandler items = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            changed();
        }
    };

    /**
     * Returning false from isFluidValid makes FluidTank reject fill() from outside, so pipes and
     * held containers can only drain; crush() adds fluid with setFluid, which skips that check.
     */
    public final FluidTank tank = new FluidTank(TubRules.CAPACITY) {
        @Override
        public boolean isFluidValid(FluidStack stack) {
            return false;
        }

        @Override
        protected void onContentsChanged() {
            changed();
        }
    };

    private LazyOptional<IItemHandler> itemCap = LazyOptional.of(() -> items);
    private LazyOptional<IFluidHandler> fluidCap = LazyOptional.of(() -> tank);

    public TubTile() {
        super(RusticPort.TUB_TILE.get());
    }

    private void changed() {
        func_70296_d();

        // Only the server sends the block update, and that update is what carries the new NBT to
        // clients.
        if (field_145850_b instanceof ServerWorld) {
            field_145850_b.func_184138_a(field_174879_c, func_195044_w(), func_195044_w(), 3);
        }
    }

    public boolean use(PlayerEntity player, Hand hand) {
        ItemStack held = player.func_184586_b(hand);

        // Order matters: the glass bottle is checked before the general fluid-container test, so
        // bottles use PortItems.transferBottle instead of FluidUtil.
        if (held.func_77973_b() == Items.field_151069_bo) {
            return PortItems.transferBottle(player, hand, tank);
        }

        if (!held.func_190926_b() && FluidUtil.getFluidHandler(held).isPresent()) {
            return FluidUtil.interactWithFluidHandler(player, hand, tank);
        }

        if (held.func_190926_b()) {
            // Sneaking with an empty hand drains up to CAPACITY and discards it, emptying the tank
            // without giving the fluid to the player.
            if (player.func_225608_bj_() && !tank.isEmpty()) {
                tank.drain(TubRules.CAPACITY, IFluidHandler.FluidAction.EXECUTE);
                return true;
            }

            ItemStack extracted = items.extractItem(0, 64, false);
            if (extracted.func_190926_b()) {
                return false;
            }

            // Items that don't fit in the player's inventory are dropped instead of lost.
            if (!player.field_71071_by.func_70441_a(extracted)) {
                player.func_71019_a(extracted, false);
            }
            return true;
        }

        // A copy is inserted, so the held stack changes only through the count check below; if
        // nothing was accepted, the counts match and the click is not consumed.
        ItemStack remaining = items.insertItem(0, held.func_77946_l(), false);
        if (remaining.func_190916_E() != held.func_190916_E()) {
            // When this player check fails, the hand keeps its full stack even though the slot
            // took items.
            if (!player.func_184812_l_()) {
                player.func_184611_a(hand, remaining);
            }
            return true;
        }
        return false;
    }

    public void crush() {
        if (field_145850_b == null || field_145850_b.field_72995_K || items.getStackInSlot(0).func_190926_b()) {
            return;
        }

        Inventory inv = new Inventory(items.getStackInSlot(0));
        Optional<CrushingRecipe> recipe = field_145850_b.func_199532_z().func_215371_a(RusticPort.CRUSHING_TYPE, inv, field_145850_b);
        if (!recipe.isPresent()) {
            return;
        }

        CrushingRecipe r = recipe.get();
        // An empty tank is passed to TubRules as an empty name, so the rules decide whether any
        // recipe fluid may start an empty tank.
        String stored = tank.isEmpty() ? "" : tank.getFluid().getFluid().getRegistryName().toString();
        if (!TubRules.canProcess(stored, tank.getFluidAmount(), r.fluid.getFluid().getRegistryName().toString(), r.fluid.getAmount())) {
            return;
        }

        // The new stack takes the recipe's fluid type and adds the amounts, e.g. 250 stored plus a
        // 250 recipe gives 500. Exactly one input item is used per crush.
        FluidStack next = r.fluid.copy();
        next.setAmount(tank.getFluidAmount() + r.fluid.getAmount());
        tank.setFluid(next);
        items.extractItem(0, 1, false);

        if (!r.byproduct.func_190926_b()) {
            Block.func_180635_a(field_145850_b, field_174879_c.func_177984_a(), r.byproduct.func_77946_l());
        }

        // Pitch falls between 0.9 and 1.0, giving each crush a slight random variation.
        field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187876_fn, SoundCategory.BLOCKS, 0.5F, 0.9F + field_145850_b.field_73012_v.nextFloat() * 0.1F);
        changed();
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT nbt) {
        super.func_230337_a_(state, nbt);
        items.deserializeNBT(nbt.func_74775_l("items"));
        tank.readFromNBT(nbt.func_74775_l("tank"));
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT nbt) {
        super.func_189515_b(nbt);
        nbt.func_218657_a("items", items.serializeNBT());
        nbt.func_218657_a("tank", tank.writeToNBT(new CompoundNBT()));
        return nbt;
    }

    @Override
    public CompoundNBT func_189517_E_() {
        // The sync tag is the full save tag, so clients get both the slot and the tank.
        return func_189515_b(new CompoundNBT());
    }

    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        return new SUpdateTileEntityPacket(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager manager, SUpdateTileEntityPacket packet) {
        // The client reads the packet's tag with the same reader as loading from disk.
        func_230337_a_(func_195044_w(), packet.func_148857_g());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // The side is ignored: every face exposes the same slot and tank.
        if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            return itemCap.cast();
        }
        if (cap == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
            return fluidCap.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        itemCap.invalidate();
        fluidCap.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        // New LazyOptionals are built because the invalidated ones cannot be made valid again.
        itemCap = LazyOptional.of(() -> items);
        fluidCap = LazyOptional.of(() -> tank);
    }
}
