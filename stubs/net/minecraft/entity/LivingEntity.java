// Stand-in for Minecraft's LivingEntity: health, damage, effects, held items and using them.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity
{
    private float health = 20.0F;
    protected final Map<EquipmentSlotType, ItemStack> equipment = new EnumMap<>(EquipmentSlotType.class);
    private Hand activeHand;
    private int useRemaining;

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

    /** setActiveHand: the held item is used for its use duration, ticked by the entity */
    public void func_184598_c(Hand hand)
    {
        activeHand = hand;
        // No LivingEntityUseItemEvent.Start is posted and an empty or already used stack is not
        // refused, unlike Minecraft, whose setActiveHand posts Start and starts nothing when the
        // stack is empty or already in use.
        useRemaining = func_184586_b(hand).func_77973_b().func_77626_a(func_184586_b(hand));
    }

    /** getActiveHand */
    public Hand func_184600_cs() { return activeHand; }

    private final Map<Effect, EffectInstance> effects = new LinkedHashMap<>();
    private float absorption;

    /** isPotionActive, getActivePotionEffect, getActivePotionEffects */
    public boolean func_70644_a(Effect effect) { return effects.containsKey(effect); }

    public EffectInstance func_70660_b(Effect effect) { return effects.get(effect); }

    public Collection<EffectInstance> func_70651_bq() { return effects.values(); }

    /** addPotionEffect: combined with the effect already there */
    public boolean func_195064_c(EffectInstance effect)
    {
        // Every effect is taken without asking whether it applies to this entity, unlike
        // Minecraft, which first checks isPotionApplicable (the undead refuse regeneration and
        // poison, for instance).
        EffectInstance old = effects.get(effect.func_188419_a());
        if (old == null)
            effects.put(effect.func_188419_a(), old = effect);
        else if (!old.func_199308_a(effect))
            return false;
        modifiers(old, true);
        return true;
    }

    /** removePotionEffect */
    public boolean func_195063_d(Effect effect)
    {
        EffectInstance e = effects.remove(effect);
        if (e != null)
            modifiers(e, false);
        return e != null;
    }

    /** clearActivePotions */
    public boolean func_195061_cb()
    {
        boolean any = !effects.isEmpty();
        new ArrayList<>(effects.keySet()).forEach(this::func_195063_d);
        return any;
    }

    /** getAttributeValue */
    public double func_233637_b_(Attribute attribute) { return func_110148_a(attribute).func_111126_e(); }

    /** The effect's attribute modifiers, scaled by its level, put on or taken off, as a new, changed or ended effect does. */
    private void modifiers(EffectInstance e, boolean on)
    {
        e.func_188419_a().func_111186_k().forEach((a, m) -> {
            func_110148_a(a).func_188479_b(m.func_111167_a());
            if (on)
                func_110148_a(a).func_233769_c_(new AttributeModifier(m.func_111167_a(), String.valueOf(e.func_188419_a()), m.func_111164_d() * (e.func_76458_c() + 1), m.func_220375_c()));
        });
    }

    /** getAbsorptionAmount, setAbsorptionAmount */
    public float func_110139_bj() { return absorption; }

    public void func_110149_m(float value) { absorption = Math.max(0.0F, value); }

    /** getRNG */
    public Random func_70681_au() { return field_70170_p.field_73012_v; }

    /** isElytraFlying */
    public boolean func_184613_cA() { return false; }

    @Override public boolean func_70089_S() { return super.func_70089_S() && health > 0.0F; }

    /** attackEntityFrom: LivingHurtEvent sets the amount, absorption takes its part, and at no health LivingDeathEvent may save the entity */
    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        if (field_70170_p.field_72995_K || !func_70089_S())
            return false;
        // Only LivingHurtEvent is posted, and armour, resistance and the hurt cooldown after a hit
        // are skipped, so every hit lands in full; Minecraft posts LivingAttackEvent and
        // LivingDamageEvent as well and lowers damage by armour and effects.
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt))
            return false;
        amount = hurt.getAmount();
        float rest = Math.max(amount - absorption, 0.0F);
        func_110149_m(absorption - (amount - rest));
        func_70606_j(health - rest);
        // The entity is removed at once, while Minecraft plays a death animation for about a
        // second before removing it.
        if (health <= 0.0F && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)) && !(this instanceof net.minecraft.entity.player.PlayerEntity))
            func_70106_y();
        return true;
    }

    /** jump */
    public void func_70664_aZ()
    {
        // Vertical speed is always 0.42, with no jump boost and no sprinting push, which Minecraft
        // adds.
        func_213317_d(new Vector3d(func_213322_ci().field_72450_a, 0.42D, func_213322_ci().field_72449_c));
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    /** tick: Forge's LivingUpdateEvent first, cancelled, the entity does not tick; effects act and run down, and an item
     *  in use ticks (LivingEntityUseItemEvent.Tick) until it is used up (LivingEntityUseItemEvent.Finish) */
    @Override
    public void func_70071_h_()
    {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this)))
            return;
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K)
            for (EffectInstance e : new ArrayList<>(effects.values()))
                if (!e.func_76455_a(this))
                    func_195063_d(e.func_188419_a());
        if (activeHand == null)
            return;
        LivingEntityUseItemEvent.Tick tick = new LivingEntityUseItemEvent.Tick(this, func_184586_b(activeHand), useRemaining);
        useRemaining = MinecraftForge.EVENT_BUS.post(tick) ? -1 : tick.getDuration();
        if (activeHand != null && --useRemaining == 0)
            func_71036_o();
    }

    /** onItemUseFinish: the item's result, as LivingEntityUseItemEvent.Finish leaves it */
    protected void func_71036_o()
    {
        Hand hand = activeHand;
        func_184602_cy();
        ItemStack stack = func_184586_b(hand);
        ItemStack before = stack.func_77946_l();
        ItemStack result = stack.func_77973_b().func_77654_b(stack, field_70170_p, this);
        LivingEntityUseItemEvent.Finish finish = new LivingEntityUseItemEvent.Finish(this, before, 0, result);
        MinecraftForge.EVENT_BUS.post(finish);
        func_184611_a(hand, finish.getResultStack());
    }

    /** onFoodEaten */
    public ItemStack func_213357_a(World world, ItemStack stack)
    {
        // Only one item is taken; Minecraft also plays the eating sound and applies the food's
        // effects.
        stack.func_190918_g(1);
        return stack;
    }

    private final Map<net.minecraft.entity.ai.attributes.Attribute, net.minecraft.entity.ai.attributes.ModifiableAttributeInstance> attributes = new java.util.HashMap<>();

    /** getAttribute: every attribute, at its default until modified */
    public net.minecraft.entity.ai.attributes.ModifiableAttributeInstance func_110148_a(net.minecraft.entity.ai.attributes.Attribute attribute)
    {
        // Any attribute is made on demand here, while Minecraft gives null for attributes the
        // entity type has not registered.
        return attributes.computeIfAbsent(attribute, net.minecraft.entity.ai.attributes.ModifiableAttributeInstance::new);
    }

    @Override protected void func_70088_a() {}

    /**
     * Nothing is read or written, where Minecraft saves health, effects and attributes.
     */
    @Override protected void func_70037_a(net.minecraft.nbt.CompoundNBT nbt) {}

    @Override protected void func_213281_b(net.minecraft.nbt.CompoundNBT nbt) {}

    /** stopUsingItem */
    public void func_184602_cy()
    {
        activeHand = null;
        useRemaining = 0;
    }
}
