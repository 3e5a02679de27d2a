package de.belritro.prestige;

public final class EffectRefresh {
    private EffectRefresh() {}

    /** Applies the effect when the current amplifier is weaker, extends it when equal, and leaves stronger effects alone. */
    public static void refresh(int currentAmplifier, int requiredAmplifier, Runnable apply, Runnable extend) {
        // With a higher current amplifier neither callback runs, so stronger effects keep their
        // duration.
        if (currentAmplifier < requiredAmplifier) apply.run();
        else if (currentAmplifier == requiredAmplifier) extend.run();
    }
}
