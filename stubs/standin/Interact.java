// The stand-in's player interaction: what the server does with a player's clicks, Forge's events first, as the game's
// interaction manager does. Tests and the start drive a player's hands through these.
package standin;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.util.ActionResult;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;

/**
 * The Result fields of the events, such as useBlock and useItem, are never read here, unlike the
 * game's interaction manager, which skips the block's or item's use when a handler sets DENY.
 */
public final class Interact
{
    /** A right click on a block face: RightClickBlock, the block's use (skipped when sneaking with an item), then the
     *  held item's use on it; a block it places posts EntityPlaceEvent, and is taken back if that is cancelled. */
    public static ActionResultType useItemOn(ServerPlayerEntity player, Hand hand, BlockPos pos, Direction face)
    {
        World world = player.field_70170_p;
        // A cancelled click returns FAIL here, where Forge returns the event's cancellation
        // result, PASS unless a handler set another.
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, face)))
            return ActionResultType.FAIL;
        BlockRayTraceResult hit = new BlockRayTraceResult(new Vector3d(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D), face, pos, false);
        ItemStack stack = player.func_184586_b(hand);
        if (!player.func_226563_dT_() || stack.func_190926_b())
        {
            ActionResultType used = world.func_180495_p(pos).func_227031_a_(world, player, hand, hit);
            if (used.func_226246_a_() || stack.func_190926_b())
                return used;
        }
        ItemUseContext use = new ItemUseContext(player, hand, hit);
        BlockPos at = new BlockItemUseContext(use).func_195995_a();
        BlockState old = world.func_180495_p(at);
        Item item = stack.func_77973_b();
        int count = stack.func_190916_E();
        ActionResultType result = item.func_195939_a(use);
        BlockState placed = world.func_180495_p(at);
        if (item instanceof BlockItem && placed != old && MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(world, at, placed, player)))
        {
            world.func_175656_a(at, old);
            stack.func_190920_e(count);
            return ActionResultType.FAIL;
        }
        return result;
    }

    /** A right click with the item in a hand: RightClickItem, then the item's use; its result goes to the hand. */
    public static ActionResultType useItem(ServerPlayerEntity player, Hand hand)
    {
        // FAIL on cancel, unlike Forge's cancellation result, which is PASS by default.
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand)))
            return ActionResultType.FAIL;
        ActionResult<ItemStack> result = player.func_184586_b(hand).func_77973_b().func_77659_a(player.field_70170_p, player, hand);
        player.func_184611_a(hand, result.func_188398_b());
        return result.func_188397_a();
    }

    /** A left click that breaks a block: LeftClickBlock, then BreakEvent, then the block is destroyed, with the drops
     *  of the held tool unless in creative. */
    public static boolean leftClick(ServerPlayerEntity player, BlockPos pos, Direction face)
    {
        World world = player.field_70170_p;
        BlockState state = world.func_180495_p(pos);
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, face)) || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, state, player)))
            return false;
        // Drops come whether or not the held tool can harvest the block, and the tool takes no
        // damage, unlike the game's survival breaking.
        if (!player.func_184812_l_())
            Block.func_220055_a(state, world, pos, world.func_175625_s(pos), player, player.func_184614_ca());
        return world.func_225521_a_(pos, false, player);
    }

    /** An attack on an entity: AttackEntityEvent; damage is not modelled. False if it was cancelled. */
    public static boolean attack(ServerPlayerEntity player, Entity target)
    {
        return !MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target));
    }

    /** A right click on an entity: EntityInteract; entities here have no interaction of their own. False if it was cancelled. */
    public static boolean interact(ServerPlayerEntity player, Entity target, Hand hand)
    {
        return !MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, hand, target));
    }
}
