/*
 * Ranks inspirations mulch item ids by colour and regroups them inside a list in place.
 */
package de.belritro.skybonsai;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

public final class MulchDisplayOrder {
    private static final List<String> ORDER = Arrays.asList("brown", "yellow", "amber", "ruby", "red", "black", "blue");

    private MulchDisplayOrder() {}

    /**
     * Strips the namespace and suffix and looks the colour up, so "inspirations:amber_mulch" gives
     * 2. Null, other namespaces or unlisted colours such as plain give -1.
     */
    public static int rank(String id) {
        if (id == null || !id.startsWith("inspirations:") || !id.endsWith("_mulch")) return -1;
        return ORDER.indexOf(id.substring("inspirations:".length(), id.length() - "_mulch".length()));
    }

    // Groups all mulch entries in colour order at the position of the first mulch entry
    public static <T> boolean reorder(List<T> entries, Function<T, String> itemId) {
        List<T> mulch = new ArrayList<>();
        List<T> others = new ArrayList<>();
        int insertion = -1;
        for (T entry : entries) {
            if (rank(itemId.apply(entry)) >= 0) {
                if (insertion < 0) insertion = others.size();
                mulch.add(entry);
            } else {
                others.add(entry);
            }
        }
        if (insertion < 0) return false;
        mulch.sort(Comparator.comparingInt(entry -> rank(itemId.apply(entry))));
        // For example, [A, red, B, brown] gives others [A, B] and insertion 1, for a result of [A,
        // brown, red, B].
        others.addAll(insertion, mulch);
        boolean changed = false;
        // Written back element by element, so the caller's list object stays the same; returns
        // true only if some slot changed.
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) != others.get(i)) {
                entries.set(i, others.get(i));
                changed = true;
            }
        }
        return changed;
    }
}
