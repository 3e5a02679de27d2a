/*
 * Turns a cooldown end time in milliseconds into whole seconds left, rounded up, and a button
 * label. For example, 1001 ms left gives 2 seconds, and 60000 ms gives "Respec (01:00)".
 */
package de.belritro.prestige;

import java.util.Locale;

public final class RespecTimer {
    private RespecTimer() {
    }

    public static long secondsRemaining(long until, long now) {
        if (until <= now) return 0;
        long millis = until - now;
        return millis / 1000 + (millis % 1000 == 0 ? 0 : 1);
    }

    public static String label(long until, long now) {
        long seconds = secondsRemaining(until, now);
        return seconds == 0 ? "Respec"
                : String.format(Locale.ROOT, "Respec (%02d:%02d)", seconds / 60, seconds % 60);
    }
}
