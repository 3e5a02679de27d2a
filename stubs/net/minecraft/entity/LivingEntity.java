// Stand-in for Minecraft's LivingEntity: health, held items and eating.
package net.minecraft.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.world.World;

public abstract class LivingEntity extends Entity
{
    private float health = 20.0F;
    protected final Map<EquipmentSlotType, ItemStack> equipment = new EnumMap<>(EquipmentSlotType.class);
    private Hand activeHand;
    private int useRemaining;
    private final Map<net.minecraft.potion.Effect, net.minecraft.potion.EffectInstance> effects = new java.util.LinkedHashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, World world) { super(type, world); }

    /** getHealth */
    public float func_110143_aJ() { return health; }

    /** setHealth */
    public void func_70606_j(float value) { health = Math.max(0.0F, Math.min(value, func_110138_aP())); }

    /** getMaxHealth */
    public float func_110138_aP() { return (float) func_110148_a(net.minecraft.entity.ai.attributes.Attributes.field_233818_a_).func_111126_e(); }

    /** heal */
    public void func_70691_i(float amount) { func_70606_j(health + amount); }

    /** getItemStackFromSlot */
    public ItemStack func_184582_a(EquipmentSlotType slot) { return equipment.getOrDefault(slot, ItemStack.field_190927_a); }

    /** setItemStackToSlot */
    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) { equipment.put(slot, stack); }

    /** getHeldItem */
    public ItemStack func_184586_b(Hand hand) { return func_184582_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND); }

    /** setHeldItem */
    public void func_184611_a(Hand hand, ItemStack stack) { func_184201_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND, stack); }

    /** getHeldItemMainhand */
    public ItemStack func_184614_ca() { return func_184586_b(Hand.MAIN_HAND); }

    /** setActiveHand */
    public void func_184598_c(Hand hand)
    {
        activeHand = hand;
        useRemaining = func_184586_b(hand).func_77973_b().func_77626_a(func_184586_b(hand));
    }

    /** getActiveHand */
    public Hand func_184600_cs() { return activeHand; }

    /** onFoodEaten */
    public ItemStack func_213357_a(World world, ItemStack stack)
    {
        stack.func_190918_g(1);
        return stack;
    }

    private final Map<net.minecraft.entity.ai.attributes.Attribute, net.minecraft.entity.ai.attributes.ModifiableAttributeInstance> attributes = new java.util.HashMap<>();

    /** getAttribute: every attribute, at its default until modified */
    public net.minecraft.entity.ai.attributes.ModifiableAttributeInstance func_110148_a(net.minecraft.entity.ai.attributes.Attribute attribute)
    {
        return attributes.computeIfAbsent(attribute, net.minecraft.entity.ai.attributes.ModifiableAttributeInstance::new);
    }

    @Override protected void func_70088_a() {}

    @Override protected void func_70037_a(net.minecraft.nbt.CompoundNBT nbt) {}

    @Override protected void func_213281_b(net.minecraft.nbt.CompoundNBT nbt) {}

    /** stopUsingItem */
    public void func_184602_cy()
    {
        activeHand = null;
        useRemaining = 0;
    }

    /** getEffect */
    public net.minecraft.potion.EffectInstance func_70660_b(net.minecraft.potion.Effect effect) { return effects.get(effect); }

    /** addEffect: a new effect, or the one it has updated */
    public boolean func_195064_c(net.minecraft.potion.EffectInstance effect)
    {
        net.minecraft.potion.EffectInstance current = effects.putIfAbsent(effect.func_188419_a(), effect);
        if (current != null)
            current.func_199308_a(effect);
        return true;
    }

    /** tick: Forge's LivingUpdateEvent first, cancelled, the entity does not tick; effects run down, and an item in
     *  use ticks (LivingEntityUseItemEvent.Tick) until it is used up */
    @Override
    public void func_70071_h_()
    {
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingEvent.LivingUpdateEvent(this)))
            return;
        super.func_70071_h_();
        effects.values().removeIf(e -> !e.tick());
        if (activeHand == null)
            return;
        ItemStack stack = func_184586_b(activeHand);
        var tick = new net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Tick(this, stack, useRemaining);
        useRemaining = net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(tick) ? -1 : tick.getDuration();
        if (activeHand != null && --useRemaining == 0)
        {
            func_184611_a(activeHand, stack.func_77973_b().func_77654_b(stack, field_70170_p, this));
            func_184602_cy();
        }
    }
}
