package de.belritro.rustic;

import java.util.Random;

/** Small numeric rules used by the machines. */
public final class MachineRules {
    private MachineRules() {}

    /** Reproduction value: 1600 scaled down by bee count and scaled by the multiplier, at least 1. */
    public static int beeReproduction(int bees, double beeMultiplier) {
        // With 20 bees and multiplier 1: 1600 / (20 / 20 + 1) = 800; the cast truncates, and the
        // floor of 1 covers a zero multiplier.
        return Math.max(1, (int) (beeMultiplier * (1_600f / (bees / 20f + 1f))));
    }

    /** Same curve as reproduction with half the base value. */
    public static int honeycombProduction(int bees, double beeMultiplier) {
        return Math.max(1, (int) (beeMultiplier * (800f / (bees / 20f + 1f))));
    }

    /**
     * Without a source quality a fresh quality is rolled. Otherwise the source is taken in whole percent,
     * a random percentage in [min, max] is added and the result is clamped to 0..1. Ambrosia raises the
     * lower bound to at least 0 and the upper bound to at least 7.
     */
    public static float quality(Random random, Float source, boolean ambrosia, int minIncrease, int maxIncrease) {
        // Fresh ambrosia rolls 49..74 percent one time in four and 63..74 otherwise; other drinks
        // roll 5..75.
        if(source == null)
            return ambrosia ? (49 + (random.nextInt(4) == 0 ? random.nextInt(26) : random.nextInt(12) + 14)) / 100f :
                (5 + random.nextInt(71)) / 100f;
        int min = ambrosia ? Math.max(0, minIncrease) : minIncrease;
        int max = Math.max(min, ambrosia ? Math.max(7, maxIncrease) : maxIncrease);
        // Example: source 0.5, minIncrease -5, maxIncrease 5 gives 45..55, so 0.45 to 0.55; the source is
        // truncated, so 0.999 counts as 99.
        return Math.max(0f, Math.min(1f, ((int) (100 * source) + min + random.nextInt(max - min + 1)) / 100f));
    }

    /** Brewing never overfills the output beyond its capacity. */
    public static int brewAmount(int available, int current, int capacity) {
        // Example: 500 available, 900 held, capacity 1000 gives 100; a current above capacity
        // gives 0.
        return Math.max(0, Math.min(available, capacity - current));
    }

    /** Spreads 20 times the amount, plus a carried remainder, over the given ticks. */
    public static int evaporationDrain(int amount, int ticks, int progress) {
        if(amount < 1 || ticks < 1 || progress < 0)
            throw new IllegalArgumentException();
        // Example: amount 100 over 400 ticks with no progress gives 2000 / 400 = 5.
        return (20 * amount + progress) / ticks;
    }
}
