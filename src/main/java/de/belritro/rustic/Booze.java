/*
 * Applies the effects of drinking a named booze at a given quality, where 0.5 or more counts as
 * good. Shared durations are computed first. Next, a chance roll may add or stack the tipsy
 * effect, and good drinks restore food. Finally, a branch per drink id applies its good or bad
 * outcome, and ids without their own branch adjust the player's current non-harmful effects.
 */
package de.belritro.rustic;

import java.util.ArrayList;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.EffectType;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;

/** Booze drinking effects. */
public final class Booze {
    public static void drink(PlayerEntity player, String id, float quality) {
        boolean good = quality >= 0.5F;
        // Bad-outcome duration is 6000 ticks scaled by how far quality is below 1, and never under
        // 1500; quality 0.2 gives 4800.
        int bad = (int) (6000F * Math.max(1F - quality, 0.25F));
        // Good-effect duration grows with distance from 0.5: quality 1 gives 1200 + 10800 = 12000,
        // and quality 0.5 gives 1200.
        int duration = 1200 + (int) (10800F * Math.abs((quality - 0.5F) * 2F));
        int tipsyDuration = (int) (12000F * (good ? Math.max(1F - Math.abs(quality - .75F), 0.5F)
                : Math.max(1F - quality * 0.5F, 0.5F)));
        // Ambrosia always makes the player tipsy. Other drinks scale a base of 0.85 or 0.5 by
        // closeness to quality 0.75; cider at 0.25 gets 0.5 × 0.665 ≈ 0.33.
        float chance = (id.equals("ambrosia") ? 1F : id.equals("wildberrywine") ? 0.85F : 0.5F)
                * (id.equals("ambrosia") ? 1F : Math.max(0F, Math.min(1F, 1F - Math.abs(0.67F * (quality - 0.75F)))));
        if (player.func_70681_au().nextFloat() < chance) {
            EffectInstance old = player.func_70660_b(PortEffects.effect("tipsy"));
            // A fresh tipsy effect starts at amplifier 0, or 1 for ambrosia above 0.99. An
            // existing one rises by 1 (or 2 for that ambrosia) up to 3 and keeps the longer of the
            // two durations.
            int amp = old == null ? id.equals("ambrosia") && quality > 0.99F ? 1 : 0
                    : Math.min(3, old.func_76458_c() + (id.equals("ambrosia") && quality > 0.99F ? 2 : 1));
            player.func_195064_c(new EffectInstance(PortEffects.effect("tipsy"),
                    Math.max(tipsyDuration, old == null ? 0 : old.func_76459_b()), amp, false, false));
        }
        if (good)
            player.func_71024_bL().func_75122_a(id.equals("ale") || id.equals("ambrosia") ? 2 : 1,
                    (id.equals("ale") ? 4 : 2) * quality);
        if (id.equals("ale")) {
            if (good)
                effect(player, "full", duration);
            else {
                player.func_195064_c(new EffectInstance(Effects.field_76438_s, bad));
                player.func_195064_c(new EffectInstance(Effects.field_76431_k, bad));
            }
        } else if (id.equals("cider")) {
            if (good)
                effect(player, "magic_resistance", duration);
            else {
                player.func_195064_c(new EffectInstance(Effects.field_76436_u, (int) (1200F * Math.max(1F - quality, 0.25F))));
                player.func_195064_c(new EffectInstance(Effects.field_76431_k, bad));
            }
        } else if (id.equals("ironwine")) {
            if (good)
                player.func_110149_m(Math.max(player.func_110139_bj(),
                        Math.min(20F, player.func_110139_bj() + 10F * Math.max((quality - 0.5F) * 2F, 0F))));
            else {
                player.func_70097_a(DamageSource.field_76376_m, 10F * Math.max(Math.abs(quality - .5F) + .1F, .25F));
                player.func_195064_c(new EffectInstance(Effects.field_76431_k, bad));
            }
        } else if (id.equals("mead")) {
            if (good)
                effect(player, "wither_ward", 1200 + (int) (6000F * Math.abs((quality - 0.5F) * 2F)));
            else {
                player.func_195064_c(new EffectInstance(Effects.field_82731_v, (int) (800F * Math.max(1F - quality, .25F))));
                player.func_195064_c(new EffectInstance(Effects.field_76431_k, bad));
            }
        } else if (id.equals("ambrosia")) {
            if (good) {
                if (quality > 0.99F) player.func_195063_d(PortEffects.effect("undying"));
                player.func_195064_c(new EffectInstance(PortEffects.effect("undying"),
                        quality > 0.99F ? 999999 : 6000 + (int) (18000F * Math.abs((quality - 0.5F) * 2F)), 0, false, false));
            } else {
                player.func_70097_a(new DamageSource("bad_ambrosia").func_76359_i().func_76348_h(), Float.MAX_VALUE);
            }
        } else {
            // Iterates over a copy because effects are removed and re-added inside the loop.
            for (EffectInstance instance : new ArrayList<>(player.func_70651_bq()))
                if (instance.func_188419_a().func_220303_e() != EffectType.HARMFUL) {
                    int amp = instance.func_76458_c();
                    int ticks = instance.func_76459_b();
                    if (id.equals("wildberrywine")) {
                        if (good) {
                            // Good wildberry wine raises amplifiers below 2 by one. Bad wine
                            // lowers them, and one pushed below 0 is removed and not re-added.
                            if (amp >= 2) continue;
                            else amp++;
                        } else amp--;
                    } else {
                        // Good drinks add 600 plus up to 2400 ticks, capped at 12000 without ever
                        // shortening an effect. Bad ones cut 2400 × |quality − 0.6| ticks, so
                        // quality 0.1 removes 1200.
                        ticks = good
                                ? Math.max(ticks, Math.min(12000, ticks + 600 + (int) (2400F * (quality - .5F) * 2F)))
                                : ticks - (int) (2400F * Math.abs(quality - .6F));
                    }
                    if (!good) player.func_195063_d(instance.func_188419_a());
                    if (ticks > 0 && amp >= 0)
                        player.func_195064_c(new EffectInstance(instance.func_188419_a(), ticks, amp, instance.func_82720_e(), instance.func_188418_e()));
                }
            if (!good) player.func_195064_c(new EffectInstance(Effects.field_76431_k, bad));
        }
    }

    private static void effect(PlayerEntity player, String id, int ticks) {
        player.func_195064_c(new EffectInstance(PortEffects.effect(id), ticks));
    }
}
