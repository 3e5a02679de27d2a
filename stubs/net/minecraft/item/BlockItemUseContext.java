// Stand-in for Minecraft's BlockItemUseContext: where a block item would place its block.
package net.minecraft.item;

import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;

/**
 * The nearest looking direction here is the player's horizontal facing, or north with no player,
 * whereas Minecraft's can be up or down.
 */
public class BlockItemUseContext extends ItemUseContext
{
    private BlockPos placePos;
    private final boolean replaceClicked;

    /** Whether the clicked block is replaced is asked with the position beside the clicked face. */
    public BlockItemUseContext(ItemUseContext context)
    {
        super(context.func_195991_k(), context.func_195999_j(), context.func_221531_n(), context.func_195996_i(), context.hit());
        BlockPos clicked = context.func_195995_a();
        placePos = clicked.func_177972_a(context.func_196000_l());
        replaceClicked = context.func_195991_k().func_180495_p(clicked).func_196953_a(this);
        if (replaceClicked)
            placePos = clicked;
    }

    @Override public BlockPos func_195995_a() { return placePos; }

    /** canPlace */
    public boolean func_196011_b() { return replaceClicked || func_195991_k().func_180495_p(placePos).func_196953_a(this); }

    /** replacingClickedOnBlock */
    public boolean func_196012_c() { return replaceClicked; }

    /** getNearestLookingDirection */
    public Direction func_196010_d() { return func_195999_j() == null ? Direction.NORTH : func_195999_j().func_174811_aO(); }
}
