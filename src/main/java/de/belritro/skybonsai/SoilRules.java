/*
 * Per-soil grow-time and drop-chance factors, keyed by item registry id, plus helpers that turn
 * them into clamped chances, tick counts and display percentages.
 */
package de.belritro.skybonsai;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SoilRules {
    public static final float GROW_TIME_MULTIPLIER = 0.85f;
    public static final float DROP_CHANCE_MULTIPLIER = 1.25f;
    /**
     * Insertion order is kept and the map cannot be modified. A growTime below 1 means faster
     * growth, and dropChance multiplies each base drop chance.
     */
    public static final Map<String, Bonus> BONUSES = Collections.unmodifiableMap(new LinkedHashMap<String, Bonus>() {{
        put("minecraft:dirt", new Bonus(1, 1));
        put("minecraft:sand", new Bonus(1, 1));
        put("snad:snad", new Bonus(.5, 1));
        put("snad:red_snad", new Bonus(.5, 1));
        put("minecraft:soul_sand", new Bonus(1, 1));
        put("snad:soul_snad", new Bonus(.5, 1));
        put("rustic:fertile_soil", new Bonus(.85, 1.25));
        put("inspirations:brown_mulch", new Bonus(.7, 1.4));
        put("inspirations:yellow_mulch", new Bonus(.6, 1.5));
        put("inspirations:amber_mulch", new Bonus(.5, 1.7));
        put("inspirations:ruby_mulch", new Bonus(.4, 2));
        put("inspirations:red_mulch", new Bonus(.3, 2.4));
        put("inspirations:black_mulch", new Bonus(.2, 2.9));
        put("inspirations:blue_mulch", new Bonus(.1, 3.5));
        put("tconstruct:earth_slime_dirt", new Bonus(1, 1));
        put("tconstruct:sky_slime_dirt", new Bonus(.5, 1.5));
        put("tconstruct:ender_slime_dirt", new Bonus(.25, 2));
        put("tconstruct:ichor_slime_dirt", new Bonus(.125, 3));
    }});

    public static final class Bonus {
        public final double growTime;
        public final double dropChance;
        private Bonus(double growTime, double dropChance) {
            this.growTime = growTime;
            this.dropChance = dropChance;
        }
    }
    private SoilRules() {}
    /**
     * Without a soil the fertile soil factor of 1.25 applies.
     */
    public static float boostedChance(float base) {
        return boostedChance(base, "rustic:fertile_soil");
    }
    public static float boostedChance(float base, String soil) {
        Bonus bonus = BONUSES.get(soil);
        // An unknown soil uses factor 1, and the result is clamped to 0..1, e.g. 0.5 on red mulch
        // gives 1.2, returned as 1.
        return (float) Math.max(0, Math.min(1, base * (bonus == null ? 1 : bonus.dropChance)));
    }
    public static int growthTicks(int base) {
        // Example: 1000 ticks times 0.85 floors to 850.
        return (int) Math.floor(base * GROW_TIME_MULTIPLIER);
    }
    public static int growthPercent() {
        return growthPercent("rustic:fertile_soil");
    }
    public static int growthPercent(String soil) {
        // Example: growTime 0.125 gives 800; an unknown soil makes get return null and throws
        // NullPointerException.
        return (int) Math.floor(100.0 / BONUSES.get(soil).growTime);
    }
    public static int dropPercent(String soil) {
        // Example: dropChance 1.25 rounds to 125, and an unknown soil throws as in growthPercent.
        return (int) Math.round(100.0 * BONUSES.get(soil).dropChance);
    }
}
