// Stand-in for Minecraft's PotionItem: a type that holds a potion in its tag, and drinking it.
package net.minecraft.item;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.world.World;

/**
 * This stub inherits the NONE use action, while Minecraft's PotionItem gives DRINK.
 */
public class PotionItem extends Item
{
    public PotionItem(Item.Properties properties) { super(properties); }

    /** onItemRightClick: drinking starts */
    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand)
    {
        player.func_184598_c(hand);
        return ActionResult.func_226249_b_(player.func_184586_b(hand));
    }

    /** getUseDuration */
    @Override
    public int func_77626_a(ItemStack stack) { return 32; }

    /** onItemUseFinish: the potion's effects, and the glass bottle back */
    @Override
    public ItemStack func_77654_b(ItemStack stack, World world, LivingEntity entity)
    {
        for (EffectInstance e : PotionUtils.func_185189_a(stack))
            entity.func_195064_c(new EffectInstance(e.func_188419_a(), e.func_76459_b(), e.func_76458_c()));
        // This stub replaces the whole stack with one bottle, while Minecraft shrinks the stack
        // and keeps it unchanged for creative players.
        return new ItemStack(Items.field_151069_bo);
    }
}
