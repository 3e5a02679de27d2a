/*
 * Holds a fixed, ordered table of seven mulch colors with growth and drop percentages, and derives
 * each one's reward id, item id and English and German descriptions. upgrade looks up a catalog
 * reward by its identifier and rewrites it in place. A barrier icon becomes the mulch item and
 * turns the reward on. Descriptions still equal to the old generated wording are swapped for the
 * current wording.
 */
package de.belritro.prestige;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Inspirations mulch rewards with their growth and drop values. */
public final class MulchRewards {
    /**
     * One mulch tier whose derived fields are fixed at construction, e.g. color "ruby" gives
     * reward "rubymulch" and item "inspirations:ruby_mulch".
     */
    public static final class Entry {
        public final String color;
        public final String reward;
        public final String item;
        public final String germanName;
        public final int growthPercent;
        public final int dropPercent;
        /**
         * Drop percentage quoted by the older description text; it equals dropPercent for every
         * color except brown (125 versus 140).
         */
        public final int legacyDropPercent;
        Entry(String color, String germanName, int growthPercent, int dropPercent, int legacyDropPercent) {
            this.color = color;
            this.reward = color + "mulch";
            this.item = "inspirations:" + color + "_mulch";
            this.germanName = germanName;
            this.growthPercent = growthPercent;
            this.dropPercent = dropPercent;
            this.legacyDropPercent = legacyDropPercent;
        }
        public String english() {
            return "Unlocks " + color + " mulch for crafting, placement and use in Botany Pots. Growth rate: "
                    + growthPercent + "%. Drop chance: " + dropPercent + "%.";
        }
        public String german() {
            return "Schaltet " + germanName + " zum Herstellen, Platzieren und für Botany Pots frei. Wachstumsrate: "
                    + growthPercent + " %. Dropchance: " + dropPercent + " %.";
        }
        /**
         * Must reproduce the old generated text character for character, or upgrade will no longer
         * recognize and replace it.
         */
        String legacyEnglish() {
            return "Upgrades Bonsai Growth and Loot Drops Growth Rate: " + growthPercent + "% Drop Chance: " + legacyDropPercent + "%";
        }
        String legacyGerman() {
            return "Verbessert Wachstum und Erträge der Ressourcenbäume. Wachstumsrate: "
                    + growthPercent + " %. Dropchance: " + legacyDropPercent + " %.";
        }
    }

    public static final Map<String, Entry> ENTRIES;
    /**
     * Keyed by the derived reward id, which is what upgrade compares against
     * RewardCatalog.Reward.identifier.
     */
    private static void add(Map<String, Entry> values, Entry entry) { values.put(entry.reward, entry); }
    static {
        // LinkedHashMap keeps the listed order, brown through blue, for anyone iterating ENTRIES.
        Map<String, Entry> values = new LinkedHashMap<>();
        add(values, new Entry("brown", "braunen Mulch", 142, 140, 125));
        add(values, new Entry("yellow", "gelben Mulch", 166, 150, 150));
        add(values, new Entry("amber", "Bernsteinmulch", 200, 170, 170));
        add(values, new Entry("ruby", "Rubinmulch", 250, 200, 200));
        add(values, new Entry("red", "roten Mulch", 333, 240, 240));
        add(values, new Entry("black", "schwarzen Mulch", 500, 290, 290));
        add(values, new Entry("blue", "blauen Mulch", 1000, 350, 350));
        // Wrapped read-only so the shared table cannot be changed after class initialization.
        ENTRIES = Collections.unmodifiableMap(values);
    }

    private MulchRewards() {}

    /** Replaces a barrier placeholder icon with the mulch item and legacy descriptions with the current ones. */
    public static void upgrade(RewardCatalog.Reward reward) {
        // A null reward, or an identifier that is not a mulch reward id, leaves the reward
        // untouched.
        if (reward == null) return;
        Entry entry = ENTRIES.get(reward.identifier);
        if (entry == null) return;
        if ("minecraft:barrier".equals(reward.icon)) {
            reward.icon = entry.item;
            reward.enabled = true;
        }
        // Exact match only: brown's "...Growth Rate: 142% Drop Chance: 125%" becomes "...Growth
        // rate: 142%. Drop chance: 140%.", while a hand-edited description stays as it is; each
        // language is checked separately.
        if (entry.legacyEnglish().equals(reward.description)) reward.description = entry.english();
        if (entry.legacyGerman().equals(reward.descriptionDe)) reward.descriptionDe = entry.german();
    }
}
