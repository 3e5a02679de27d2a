// Stand-in for Minecraft's Item with Forge's item hooks.
package net.minecraft.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ActionResult;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> implements IItemProvider
{
    /** BLOCK_TO_ITEM */
    public static final Map<Block, Item> field_179220_a = new HashMap<>();

    protected final ItemGroup field_77701_a;
    private final int maxStackSize;
    private final int maxDamage;
    private final Item containerItem;
    private final Food food;

    public Item(Item.Properties properties)
    {
        this.field_77701_a = properties.group;
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.containerItem = properties.containerItem;
        this.food = properties.food;
    }

    @Override public Item func_199767_j() { return this; }

    /** getItemFromBlock */
    public static Item func_150898_a(Block block) { return block.func_199767_j(); }

    /** getMaxStackSize */
    public int func_77639_j() { return maxStackSize; }

    /** getMaxDamage */
    public int func_77612_l() { return maxDamage; }

    /** isDamageable */
    public boolean func_77645_m() { return maxDamage > 0; }

    /** getGroup */
    public ItemGroup func_77640_w() { return field_77701_a; }

    /** isFood */
    public boolean func_219971_r() { return food != null; }

    /** getFood */
    public Food func_219967_s() { return food; }

    /** onItemRightClick: eating for foods */
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand)
    {
        ItemStack stack = player.func_184586_b(hand);
        if (func_219971_r() && player.func_71043_e(food.func_221468_d()))
        {
            player.func_184598_c(hand);
            return ActionResult.func_226249_b_(stack);
        }
        // Minecraft gives a fail result when the item is food but the player cannot eat now, but
        // this stub gives a pass result in that case as well as for items that are not food.
        return ActionResult.func_226250_c_(stack);
    }

    /** onItemUse */
    public ActionResultType func_195939_a(ItemUseContext context) { return ActionResultType.PASS; }

    /** onItemUseFinish: food is eaten */
    public ItemStack func_77654_b(ItemStack stack, World world, LivingEntity entity)
    {
        return func_219971_r() ? entity.func_213357_a(world, stack) : stack;
    }

    /** getUseAction */
    public UseAction func_77661_b(ItemStack stack) { return func_219971_r() ? UseAction.EAT : UseAction.NONE; }

    /** getUseDuration */
    public int func_77626_a(ItemStack stack) { return func_219971_r() ? (food.func_221465_e() ? 16 : 32) : 0; }

    /** addInformation */
    public void func_77624_a(ItemStack stack, World world, List<ITextComponent> tooltip, ITooltipFlag flag) {}

    /** fillItemGroup */
    public void func_150895_a(ItemGroup group, NonNullList<ItemStack> items)
    {
        if (group == ItemGroup.field_78027_g || group == field_77701_a)
            items.add(new ItemStack(this));
    }

    /** getTranslationKey */
    public String func_77658_a() { return "item." + getRegistryName().func_110624_b() + "." + getRegistryName().func_110623_a().replace('/', '.'); }

    /** getTranslationKey(stack) */
    public String func_77667_c(ItemStack stack) { return func_77658_a(); }

    /** getDisplayName */
    public ITextComponent func_200295_i(ItemStack stack) { return new TranslationTextComponent(func_77667_c(stack)); }

    // Forge's item hooks.

    public int getBurnTime(ItemStack stack) { return -1; }

    public boolean hasContainerItem(ItemStack stack) { return containerItem != null; }

    public ItemStack getContainerItem(ItemStack stack) { return containerItem == null ? ItemStack.field_190927_a : new ItemStack(containerItem); }

    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundNBT nbt) { return null; }

    /** isInGroup */
    protected boolean func_194125_a(ItemGroup group) { return group == ItemGroup.field_78027_g || group == field_77701_a; }

    /**
     * Minecraft's Item gives only the registry path here, such as "apple", but this stub gives the
     * whole registry name with its namespace.
     */
    @Override public String toString() { return String.valueOf(getRegistryName()); }

    public static class Properties
    {
        int maxStackSize = 64;
        int maxDamage;
        Item containerItem;
        ItemGroup group;
        Food food;

        /** food */
        public Properties func_221540_a(Food food)
        {
            this.food = food;
            return this;
        }

        /** maxStackSize */
        public Properties func_200917_a(int size)
        {
            if (maxDamage > 0)
                throw new RuntimeException("Unable to have damage AND stack.");
            maxStackSize = size;
            return this;
        }

        /** maxDamage */
        public Properties func_200918_c(int damage)
        {
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }

        /** containerItem */
        public Properties func_200919_a(Item item)
        {
            containerItem = item;
            return this;
        }

        /** group */
        public Properties func_200916_a(ItemGroup group)
        {
            this.group = group;
            return this;
        }
    }
}
