// Stand-in for Forge's PlayerInteractEvent: a player's hand used on a block, an item or an entity; posted by standin.Interact.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent
{
    private final Hand hand;
    private final BlockPos pos;
    private final Direction face;

    protected PlayerInteractEvent(PlayerEntity player, Hand hand, BlockPos pos, Direction face)
    {
        super(player);
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    public Hand getHand() { return hand; }

    public ItemStack getItemStack() { return getPlayer().func_184586_b(hand); }

    public BlockPos getPos() { return pos; }

    public Direction getFace() { return face; }

    public World getWorld() { return getPlayer().field_70170_p; }

    private ActionResultType cancellationResult = ActionResultType.PASS;

    public ActionResultType getCancellationResult() { return cancellationResult; }

    public void setCancellationResult(ActionResultType result) { cancellationResult = result; }

    @Cancelable
    public static class EntityInteract extends PlayerInteractEvent
    {
        private final Entity target;

        public EntityInteract(PlayerEntity player, Hand hand, Entity target)
        {
            super(player, hand, target.func_233580_cy_(), null);
            this.target = target;
        }

        public Entity getTarget() { return target; }
    }

    @Cancelable
    public static class RightClickBlock extends PlayerInteractEvent
    {
        /**
         * No useBlock or useItem results are kept here; Forge's RightClickBlock has both, each
         * DEFAULT until set.
         */
        public RightClickBlock(PlayerEntity player, Hand hand, BlockPos pos, Direction face) { super(player, hand, pos, face); }
    }

    @Cancelable
    public static class RightClickItem extends PlayerInteractEvent
    {
        public RightClickItem(PlayerEntity player, Hand hand) { super(player, hand, player.func_233580_cy_(), null); }
    }

    @Cancelable
    public static class LeftClickBlock extends PlayerInteractEvent
    {
        /**
         * Forge's LeftClickBlock also carries useBlock and useItem results, which this stub lacks.
         */
        public LeftClickBlock(PlayerEntity player, BlockPos pos, Direction face) { super(player, Hand.MAIN_HAND, pos, face); }
    }

    /** A left click on nothing, which only the client sees. */
    public static class LeftClickEmpty extends PlayerInteractEvent
    {
        public LeftClickEmpty(PlayerEntity player) { super(player, Hand.MAIN_HAND, player.func_233580_cy_(), null); }
    }
}
