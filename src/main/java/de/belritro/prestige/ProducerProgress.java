/*
 * Moves a producer toward its next payout by turning consumed energy into progress ticks at the
 * current rate. step counts at most once per server tick and stalls while the owner is offline or
 * has no stored energy; advance is the one-energy-per-tick case.
 */
package de.belritro.prestige;

/** Simulation state for finite-power producers. */
public final class ProducerProgress {
    public long ticks;
    public long energyRemainder;
    public int energyRate;
    /**
     * Transient, so it is left out of serialization and starts at Long.MIN_VALUE again; it blocks
     * a second step within one server tick.
     */
    private transient long lastTick = Long.MIN_VALUE;

    public static final class Step {
        public final int consumed;
        public final boolean payout;

        Step(int consumed, boolean payout) {
            this.consumed = consumed;
            this.payout = payout;
        }
    }

    public Step step(long serverTick, boolean ownerOnline, int stored, int rate, long interval) {
        if (interval < 1 || rate < 0 || stored < 0) {
            throw new IllegalArgumentException("Invalid producer settings");
        }
        if (!ownerOnline || lastTick == serverTick || (rate > 0 && stored == 0)) {
            return new Step(0, false);
        }
        lastTick = serverTick;
        // On a rate change the partial energy is rescaled: 256 of 512 becomes 512 of 1024. If
        // either rate is 0, the remainder resets to 0.
        if (energyRate != rate) {
            energyRemainder = (long)energyRate * rate > 0
                ? energyRemainder * rate / energyRate : 0;
            energyRate = rate;
        }
        // Since consumed is at most the rate, one call adds at most one tick; for example, 300 per
        // call at rate 512 adds a tick on every second call or so.
        int consumed = Math.min(stored, rate);
        if (rate == 0) {
            ticks++;
        } else {
            energyRemainder += consumed;
            ticks += energyRemainder / rate;
            energyRemainder %= rate;
        }
        boolean payout = ticks >= interval;
        // Subtracting the interval, rather than resetting to zero, keeps any extra ticks toward
        // the next payout.
        if (payout) ticks -= interval;
        return new Step(consumed, payout);
    }

    /** Advance exactly once per server tick; true means the interval item may be produced. */
    public boolean advance(long serverTick, boolean ownerOnline, boolean powered, long interval) {
        return powered && step(serverTick, ownerOnline, 1, 1, interval).payout;
    }
}
