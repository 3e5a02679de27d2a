/*
 * Builds the container for a MachineTile: machine slots, then the player's 27 inventory slots and
 * 9 hotbar slots. Single machines use fixed slot positions for the apiary, brewing barrel and both
 * condensers, and a 9-wide grid for other kinds. When the tile has a partner, both tiles' first 27
 * slots are merged into one 54-slot view, lower tile first, and insertion checks are dropped. The
 * tile is told it is open on construction and closed in func_75134_a, both only when the world
 * flag field_72995_K is false. Shift-click transfer uses count as the boundary between machine and
 * player slots.
 */
package de.belritro.rustic;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;
import net.minecraftforge.items.wrapper.CombinedInvWrapper;
import net.minecraftforge.items.wrapper.RangedWrapper;

public final class MachineMenu extends Container {
    public final MachineTile tile;
    /**
     * Number of machine slots, which are the first count entries of the slot list; everything from
     * count on belongs to the player.
     */
    public final int count;
    /**
     * The client-side constructor reads a block position from the packet and casts whatever tile
     * entity it finds there to MachineTile.
     */
    public MachineMenu(int id, PlayerInventory inventory, PacketBuffer data) { this(id, inventory, (MachineTile) inventory.field_70458_d.field_70170_p.func_175625_s(data.func_179259_c())); }

    public MachineMenu(int id, PlayerInventory inventory, MachineTile tile) {
        super(FullContent.MENU.get(), id);
        this.tile = tile;
        if (!tile.func_145831_w().field_72995_K) tile.open(true);
        int size = tile.inventorySize();
        IItemHandler items = tile.items;
        MachineTile partner = tile.partner();
        if (partner != null) {
            // The tile with the smaller y value becomes slots 0-26 and the other becomes slots
            // 27-53, whichever of the two was opened.
            MachineTile lower = partner.func_174877_v().func_177956_o() < tile.func_174877_v().func_177956_o() ? partner : tile;
            MachineTile upper = lower == tile ? partner : tile;
            items = new CombinedInvWrapper(new RangedWrapper(lower.items, 0, 27), new RangedWrapper(upper.items, 0, 27));
            size = 54;
        }
        count = size;
        for (int i = 0; i < size; i++) {
            final int index = i;
            // The fixed layouts hold 2, 6, 5 and 7 positions, listed in slot order. Any other kind
            // gets null and falls back to the grid.
            int[][] positions = tile.kind().equals("apiary") ? new int[][] {{80, 26}, {80, 44}} : tile.kind().equals("brewing_barrel") ? new int[][] {{62, 7}, {116, 7}, {26, 15}, {62, 63}, {116, 63}, {26, 55}} : tile.kind().equals("condenser") ? new int[][] {{66, 62}, {105, 7}, {105, 35}, {27, 23}, {27, 47}} : tile.kind().equals("condenser_advanced") ? new int[][] {{66, 62}, {105, 7}, {105, 35}, {66, 7}, {27, 11}, {27, 35}, {27, 59}} : null;
            // The grid places slot i at column i%9 and row i/9, so slot 10 lands at (26,36).
            int sx = positions == null ? 8 + i % 9 * 18 : positions[i][0], sy = positions == null ? 18 + i / 9 * 18 : positions[i][1];
            // In the merged 54-slot view any stack is accepted. Otherwise MachineTile.canInsert
            // decides for the slot's own index.
            func_75146_a(new SlotItemHandler(items, i, sx, sy) { public boolean func_75214_a(ItemStack stack) { return count > 27 || tile.canInsert(index, stack); } });
        }
        // The player inventory moves down 18 pixels for each machine row beyond three: 54 slots
        // give (62/9)=6 rows, so y=138, while 27 or fewer give y=84.
        int y = 84 + Math.max(0, (size + 8) / 9 - 3) * 18;
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) func_75146_a(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, y + row * 18));
        // The hotbar sits 58 pixels below the top of the inventory, leaving a gap after its three
        // 18-pixel rows.
        for (int col = 0; col < 9; col++) func_75146_a(new Slot(inventory, col, 8 + col * 18, y + 58));
    }

    @Override public void func_75134_a(PlayerEntity player) { super.func_75134_a(player); if (!player.field_70170_p.field_72995_K) tile.open(false); }
    /**
     * The menu stays valid only while the world still has this same tile at its position and the
     * player's distance value to the block centre (+.5 on each axis) is at most 64.
     */
    @Override public boolean func_75145_c(PlayerEntity player) { return tile.func_145831_w().func_175625_s(tile.func_174877_v()) == tile && player.func_70092_e(tile.func_174877_v().func_177958_n() + .5, tile.func_174877_v().func_177956_o() + .5, tile.func_174877_v().func_177952_p() + .5) <= 64; }

    @Override public ItemStack func_82846_b(PlayerEntity player, int index) {
        Slot slot = field_75151_b.get(index);
        if (!slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c(), copy = stack.func_77946_l();
        // Stacks from machine slots go to the player range [count, end) with the final argument
        // true; player stacks go to [0, count). If the move fails, nothing changes and an empty
        // stack is returned.
        if (index < count) { if (!func_75135_a(stack, count, field_75151_b.size(), true)) return ItemStack.field_190927_a; }
        else if (!func_75135_a(stack, 0, count, false)) return ItemStack.field_190927_a;
        // A slot drained by the move is cleared; otherwise func_75218_e is called on it. The copy
        // taken before the move is what gets returned.
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a); else slot.func_75218_e();
        return copy;
    }
}
