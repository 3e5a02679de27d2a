// Stand-in for Minecraft's PlayerContainer: the player's own menu, here only its 2x2 crafting grid.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.CraftingInventory;

/**
 * The inventory, local-world flag and owner passed in are ignored.
 */
public class PlayerContainer extends Container
{
    /** LOCATION_BLOCKS_TEXTURE: the block atlas */
    public static final net.minecraft.util.ResourceLocation field_226615_c_ = new net.minecraft.util.ResourceLocation("textures/atlas/blocks.png");

    public PlayerContainer(PlayerInventory inventory, boolean localWorld, PlayerEntity owner)
    {
        super(null, 0);
        CraftingInventory grid = new CraftingInventory(this, 2, 2);
        for (int i = 0; i < 4; i++)
            func_75146_a(new Slot(grid, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
    }

    @Override public boolean func_75145_c(PlayerEntity player) { return true; }
}
