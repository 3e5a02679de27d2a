/*
 * Defines eleven status effects keyed by string id, registering each lazily through
 * RusticPort.EFFECTS and keeping the handles in EFFECTS so effect(id) can fetch them. Most
 * behaviour branches on the id string: make() adds attribute modifiers for two ids, the nested
 * RusticEffect picks type and colour and runs per-tick logic, and static event handlers for modid
 * "rustic" change damage, deaths, jumps, mounting and drinking. fire() is shared by the attack and
 * left-click handlers. effect(id) needs register() to have run and the registry entry to be
 * resolved.
 */
package de.belritro.rustic;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Blocks;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.AbstractFireballEntity;
import net.minecraft.entity.projectile.FireballEntity;
import net.minecraft.entity.projectile.SmallFireballEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.EffectType;
import net.minecraft.potion.Effects;
import net.minecraft.potion.PotionUtils;
import net.minecraft.potion.Potions;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rustic")
public final class PortEffects {

    /**
     * Filled only by register(); an id missing here makes effect(id) throw a NullPointerException
     * from EFFECTS.get(id).get().
     */
    public static final Map<String, RegistryObject<Effect>> EFFECTS = new LinkedHashMap<>();

    public static void register() {
        // Each id here must also appear in the names array of color(), otherwise indexOf returns
        // -1 and the colour lookup throws.
        for (String id : new String[]{"ironskin", "feather", "blazing_trail", "shame", "fullmetal", "fire_power", "full", "magic_resistance", "wither_ward", "undying", "tipsy"}) {
            // Each loop iteration has its own id variable, so every supplier builds its own
            // effect, and make runs only when the registry calls the supplier.
            EFFECTS.put(id, RusticPort.EFFECTS.register(id, () -> make(id)));
        }
    }

    public static Effect effect(String id) {
        return EFFECTS.get(id).get();
    }

    /**
     * Builds a RusticEffect and attaches attribute modifiers only for "ironskin" and "fullmetal";
     * every other id gets a bare effect.
     */
    private static Effect make(String id) {
        final Effect effect = new RusticEffect(id);
        if (id.equals("ironskin")) {
            // Fixed UUID strings give each modifier a stable identity; ironskin adds 3 and 2 to
            // its two attributes.
            effect.func_220304_a(Attributes.field_233826_i_, "D666C8fD-8AC4-451D-9A06-777947832156", 3D, AttributeModifier.Operation.ADDITION);
            effect.func_220304_a(Attributes.field_233827_j_, "D774E354-E3AB-42C4-9716-d2280CD7D988", 2D, AttributeModifier.Operation.ADDITION);
        }
        if (id.equals("fullmetal")) {
            // MULTIPLY_TOTAL multiplies a value by 1 plus the amount, so -1 gives a factor of 0
            // and -0.5 halves it, e.g. 0.1 becomes 0.
            effect.func_220304_a(Attributes.field_233821_d_, "A9672096-8A81-4B4A-830C-471DD71F06B8", -1D, AttributeModifier.Operation.MULTIPLY_TOTAL);
            effect.func_220304_a(Attributes.field_233822_e_, "1D42C4B3-57CA-4DB5-99E9-F873E2C84A47", -1D, AttributeModifier.Operation.MULTIPLY_TOTAL);
            effect.func_220304_a(Attributes.field_233825_h_, "1809F109-92FE-410A-B78C-3BB9D0C4CC9E", -0.5D, AttributeModifier.Operation.MULTIPLY_TOTAL);
            effect.func_220304_a(Attributes.field_233820_c_, "639E0E9E-0B0D-474C-86FA-626901789BAC", 9001D, AttributeModifier.Operation.ADDITION);
        }
        return effect;
    }

    /**
     * names and colors are parallel arrays: "tipsy" sits at index 10, so it gets 0x788C82.
     */
    private static int color(String id) {
        final String[] names = new String[]{"ironskin", "feather", "blazing_trail", "shame", "fullmetal", "fire_power", "full", "magic_resistance", "wither_ward", "undying", "tipsy"};
        final int[] colors = new int[]{0xFFFFBC, 0xDCDCDC, 0xFF6A00, 0xFA6432, 0x7D6F69, 0xFFCE6D, 0x642800, 0xA064C8, 0xB4B4C8, 0xEADB84, 0x788C82};
        return colors[Arrays.asList(names).indexOf(id)];
    }

    private static final class RusticEffect extends Effect {

        final String id;

        RusticEffect(String id) {
            // Only "tipsy" and "shame" are HARMFUL; every other id is BENEFICIAL.
            super(id.equals("tipsy") || id.equals("shame") ? EffectType.HARMFUL : EffectType.BENEFICIAL, color(id));
            this.id = id;
        }

        @Override
        public boolean func_76397_a(int duration, int amp) {
            // True on every call for feather and fullmetal, when duration is a multiple of 10 for
            // blazing_trail and of 5 for shame, and for tipsy only with amp above 1 and duration a
            // multiple of 100, e.g. amp 2 at 400 but not at 399.
            return id.equals("feather") || id.equals("fullmetal") || (id.equals("blazing_trail") && duration % 10 == 0) || (id.equals("shame") && duration % 5 == 0) || (id.equals("tipsy") && amp > 1 && duration % 100 == 0);
        }

        @Override
        public void func_76394_a(LivingEntity entity, int amp) {
            // Read once; the feather and fullmetal branches build on this vector, not on any value
            // set earlier in the call.
            final Vector3d motion = entity.func_213322_ci();
            if (id.equals("feather")) {
                // When func_233570_aj_ is false and the second component is below -0.4, 0.1 is
                // added to it, e.g. -0.6 becomes -0.5, and field_70143_R is reset to 0.
                if (!entity.func_233570_aj_() && motion.field_72448_b < -0.4d) {
                    entity.func_213317_d(motion.func_72441_c(0d, 0.1d, 0d));
                    entity.field_70143_R = 0F;
                }
            }
            if (id.equals("fullmetal")) {
                entity.func_70031_b(false);
                if (entity instanceof PlayerEntity) {
                    ((PlayerEntity) entity).field_71075_bZ.field_75100_b = false;
                }
                if (!entity.func_233570_aj_()) {
                    if (!entity.func_189652_ae()) {
                        // extra downward pull while airborne; weaker in water or lava, stronger while gliding
                        entity.func_213317_d(motion.func_72441_c(0D, (entity.func_70090_H() || entity.func_180799_ab()) ? -0.0675D : entity.func_184613_cA() ? -0.08D : -0.07D, 0D));
                    }
                }
                // Calls func_184210_p only when func_184187_bx returns a LivingEntity, matching
                // mount(), which cancels mounting a living entity.
                if (entity.func_184187_bx() instanceof LivingEntity) {
                    entity.func_184210_p();
                }
            }
            // Fire is placed only where field_72995_K is false, func_233570_aj_ is true, the
            // entity's position passes func_175623_d and the block below passes func_200015_d;
            // flag 3 is passed to func_180501_a.
            if (id.equals("blazing_trail") && !entity.field_70170_p.field_72995_K && entity.func_233570_aj_() && entity.field_70170_p.func_175623_d(entity.func_233580_cy_()) && entity.field_70170_p.func_180495_p(entity.func_233580_cy_().func_177977_b()).func_200015_d(entity.field_70170_p, entity.func_233580_cy_().func_177977_b())) {
                entity.field_70170_p.func_180501_a(entity.func_233580_cy_(), Blocks.field_150480_ab.func_176223_P(), 3);
            }
            // Particles are sent only in a ServerWorld: 6 at the entity's coordinates with spreads
            // 0.3, 0.5, 0.3 and speed 0.02.
            if (id.equals("shame") && entity.field_70170_p instanceof ServerWorld) {
                ((ServerWorld) entity.field_70170_p).func_195598_a(ParticleTypes.field_197601_L, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), 6, 0.3D, 0.5D, 0.3D, 0.02D);
            }
            // Amp 2 gives two 400-tick effects at amplifier 0; amp 3 or more raises both to
            // amplifier 1 and adds a third at amplifier 0.
            if (id.equals("tipsy") && !entity.field_70170_p.field_72995_K && amp > 1) {
                entity.func_195064_c(new EffectInstance(Effects.field_76431_k, 400, amp > 2 ? 1 : 0, false, false));
                entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 400, amp > 2 ? 1 : 0, false, false));
                if (amp > 2) {
                    entity.func_195064_c(new EffectInstance(Effects.field_76440_q, 400, 0, false, false));
                }
            }
        }

        @Override
        public List<ItemStack> getCurativeItems() {
            // An empty list for tipsy gives it no curative items, so in this file only water()
            // shortens it early.
            return id.equals("tipsy") ? Collections.emptyList() : super.getCurativeItems();
        }

    }

    /**
     * HIGHEST priority so this runs before normal-priority listeners. Under fullmetal any source
     * whose func_76357_e is false is set to 0 and the method returns, skipping the later
     * reductions.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void damage(LivingHurtEvent event) {
        final LivingEntity e = event.getEntityLiving();
        final DamageSource source = event.getSource();
        if (e.func_70644_a(effect("fullmetal"))) {
            if (!source.func_76357_e()) {
                event.setAmount(0F);
                return;
            }
        }
        if (source == DamageSource.field_76366_f && e.func_70644_a(effect("full"))) {
            // Subtracts amplifier plus one and floors at 0: amount 3 at amplifier 0 becomes 2; at
            // amplifier 4 it becomes max(0, -2) = 0.
            event.setAmount(Math.max(0F, event.getAmount() - e.func_70660_b(effect("full")).func_76458_c() - 1F));
        }
        if (source == DamageSource.field_76376_m && e.func_70644_a(effect("magic_resistance"))) {
            // Divides by 2 times (amplifier + 1): amplifier 0 halves the amount, amplifier 1
            // quarters it; wither_ward below uses the same formula.
            event.setAmount(event.getAmount() / (2F * (e.func_70660_b(effect("magic_resistance")).func_76458_c() + 1)));
        }
        if (source == DamageSource.field_82727_n && e.func_70644_a(effect("wither_ward"))) {
            event.setAmount(event.getAmount() / (2F * (e.func_70660_b(effect("wither_ward")).func_76458_c() + 1)));
        }

    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void death(LivingDeathEvent event) {
        final LivingEntity e = event.getEntityLiving();
        // Cancels the death for any source except DamageSource.field_76380_i while undying is
        // present.
        if (e.func_70644_a(effect("undying")) && event.getSource() != DamageSource.field_76380_i) {
            event.setCanceled(true);
            // Captured before func_195061_cb so its duration, amplifier and flags can still be
            // read afterwards.
            final EffectInstance previous = e.func_70660_b(effect("undying"));
            e.func_195061_cb();
            e.func_70606_j(1F);
            // A new undying instance is added one amplifier lower: amplifier 2 allows further
            // saves at 1 and 0, after which no instance is added here.
            if (previous.func_76458_c() > 0) {
                e.func_195064_c(new EffectInstance(effect("undying"), previous.func_76459_b(), previous.func_76458_c() - 1, previous.func_82720_e(), previous.func_188418_e()));
            }
            // Fixed follow-up effects of 900 ticks and 100 ticks, both at amplifier 1, then byte
            // 35 is passed to func_72960_a.
            e.func_195064_c(new EffectInstance(Effects.field_76428_l, 900, 1));
            e.func_195064_c(new EffectInstance(Effects.field_76444_x, 100, 1));
            e.field_70170_p.func_72960_a(e, (byte) 35);
        }
    }

    @SubscribeEvent
    public static void jump(LivingEvent.LivingJumpEvent event) {
        final LivingEntity e = event.getEntityLiving();
        if (e.func_70644_a(effect("fullmetal"))) {
            // Multiplying by (1, 0, 1) zeroes the second component and keeps the other two.
            e.func_213317_d(e.func_213322_ci().func_216372_d(1.0D, 0.0D, 1.0D));
        }
    }

    @SubscribeEvent
    public static void mount(EntityMountEvent event) {
        // Cancels only mounting, not dismounting, and only when the rider has fullmetal and the
        // target is a LivingEntity.
        if (event.isMounting() && event.getEntityMounting() instanceof LivingEntity && ((LivingEntity) event.getEntityMounting()).func_70644_a(effect("fullmetal"))) {
            if (event.getEntityBeingMounted() instanceof LivingEntity) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void water(LivingEntityUseItemEvent.Finish event) {
        final LivingEntity e = event.getEntityLiving();
        // Acts only where field_72995_K is false and the entity already has tipsy, since old below
        // is read from it.
        if (e.field_70170_p.field_72995_K || !e.func_70644_a(effect("tipsy"))) {
            return;
        }
        // Requires both item field_151068_bn and potion type field_185230_b.
        if (event.getItem().func_77973_b() == Items.field_151068_bn && PotionUtils.func_185191_c(event.getItem()) == Potions.field_185230_b) {
            final EffectInstance old = e.func_70660_b(effect("tipsy"));
            int amp = old.func_76458_c();
            int duration = old.func_76459_b();
            // With 10% chance the amplifier drops by one at unchanged duration; otherwise duration
            // drops by 200 to 999, since nextInt(800) yields 0 to 799.
            if (e.func_70681_au().nextFloat() < 0.1F) {
                amp--;
            } else {
                duration -= 200 + e.func_70681_au().nextInt(800);
            }
            // The old instance is removed first, then re-added only if amp is still 0 or more and
            // duration is positive: amplifier 0 at 1000 ticks minus 500 gives 500, while the 10%
            // branch gives -1 and it stays removed.
            e.func_195063_d(effect("tipsy"));
            if (amp >= 0 && duration > 0) {
                e.func_195064_c(new EffectInstance(effect("tipsy"), duration, amp));
            }
        }
    }

    public static void fire(PlayerEntity player) {
        // Returns early where field_72995_K is true, when func_70090_H or func_225608_bj_ is true,
        // or without fire_power.
        if (player.field_70170_p.field_72995_K || player.func_70090_H() || !player.func_70644_a(effect("fire_power")) || player.func_225608_bj_()) {
            return;
        }
        // A five-tick cooldown in persistent data: last shot at 100 blocks a call at 104, since
        // 105 > 104, and allows one at 105; a missing key reads as 0.
        if (player.getPersistentData().func_74763_f("RusticLastFire") + 5L > player.field_70170_p.func_82737_E()) {
            return;
        }
        // Stored before the fireball is created, so a second trigger in the same tick is blocked.
        player.getPersistentData().func_74772_a("RusticLastFire", player.field_70170_p.func_82737_E());
        final Vector3d look = player.func_70040_Z();
        final int amp = player.func_70660_b(effect("fire_power")).func_76458_c();
        final AbstractFireballEntity fireball;
        // Amplifier above 0 spawns a FireballEntity, amplifier 0 a SmallFireballEntity; both get
        // the look vector times 40.
        if (amp > 0) {
            fireball = new FireballEntity(player.field_70170_p, player, look.field_72450_a * 40, look.field_72448_b * 40, look.field_72449_c * 40);
        } else {
            fireball = new SmallFireballEntity(player.field_70170_p, player, look.field_72450_a * 40, look.field_72448_b * 40, look.field_72449_c * 40);
        }
        // Spawned one look-vector step ahead of the player's coordinates, using func_226280_cw_
        // for the height.
        fireball.func_70107_b(player.func_226277_ct_() + look.field_72450_a, player.func_226280_cw_() + look.field_72448_b, player.func_226281_cx_() + look.field_72449_c);
        player.field_70170_p.func_217376_c(fireball);
        player.func_184185_a(SoundEvents.field_187616_bj, 1F, 1F);
    }

    /**
     * Attacking an entity and left-clicking a block both call fire(), so the cooldown is shared
     * between them.
     */
    @SubscribeEvent
    public static void attack(AttackEntityEvent event) {
        fire(event.getPlayer());
    }

    @SubscribeEvent
    public static void left(PlayerInteractEvent.LeftClickBlock event) {
        fire(event.getPlayer());
    }

}
