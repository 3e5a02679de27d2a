/*
 * Holds three slime dirt rewards and upgrades rewards that still carry their older title or text.
 * Each entry stores the reward identifier, item id, old and new titles, German name and the growth
 * and drop percentages. The English and German texts, current and legacy, are all generated from
 * those percentages. `upgrade` matches a reward by identifier and replaces only values that
 * exactly equal the generated legacy ones, so edited text is left alone.
 */
package de.belritro.prestige;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SlimeDirtRewards {
  /**
   * Unmodifiable and in insertion order, keyed by reward identifier.
   */
  public static final Map<String, Entry> ENTRIES;

  public static final class Entry {
    public final String reward, item, oldTitle, title, germanName;
    public final int growthPercent, dropPercent;
    Entry(String reward, String type, String oldTitle, String title, String german, int growth, int drops) {
      // The item id is built from the type. For example, "sky" gives "tconstruct:sky_slime_dirt".
      this.reward = reward; item = "tconstruct:" + type + "_slime_dirt"; this.oldTitle = oldTitle; this.title = title;
      germanName = german; growthPercent = growth; dropPercent = drops;
    }
    public String english() {
      // For "blueslimedirt" this reads "...Growth rate: 200%. Drop chance: 150%."
      return "Unlocks " + title + " for crafting, placement and use in Botany Pots. Growth rate: "
          + growthPercent + "%. Drop chance: " + dropPercent + "%.";
    }
    public String german() {
      return "Schaltet " + germanName + " zum Herstellen, Platzieren und für Botany Pots frei. Wachstumsrate: "
          + growthPercent + " %. Dropchance: " + dropPercent + " %.";
    }
    String legacyEnglish() {
      return "Upgrades Slime Sapling Bonsai Growth and Loot Drops Growth Rate: "
          + growthPercent + "% Drop Chance: " + dropPercent + "%";
    }
    String legacyGerman() {
      return "Verbessert Wachstum und Erträge von Schleimsetzlingen. Wachstumsrate: "
          + growthPercent + " %. Dropchance: " + dropPercent + " %.";
    }
  }

  static {
    Map<String, Entry> entries = new LinkedHashMap<>();
    add(entries, new Entry("blueslimedirt", "sky", "Blue Slime Dirt", "Skyslime Dirt", "Himmelsschleimerde", 200, 150));
    add(entries, new Entry("purpleslimedirt", "ender", "Purple Slime Dirt", "Enderslime Dirt", "Enderschleimerde", 400, 200));
    add(entries, new Entry("magmaslimedirt", "ichor", "Magma Slime Dirt", "Ichor Dirt", "Sekretschleimerde", 800, 300));
    ENTRIES = Collections.unmodifiableMap(entries);
  }
  private static void add(Map<String, Entry> entries, Entry entry) { entries.put(entry.reward, entry); }
  private SlimeDirtRewards() {}

  public static void upgrade(RewardCatalog.Reward r) {
    if (r == null) return;
    Entry entry = ENTRIES.get(r.identifier);
    if (entry == null) return;
    // Like `RewardCatalog`, this only replaces the barrier placeholder and re-enables the reward.
    if ("minecraft:barrier".equals(r.icon)) { r.icon = entry.item; r.enabled = true; }
    if (entry.oldTitle.equals(r.title)) r.title = entry.title;
    // Exact equality is required. For example, "blueslimedirt" is rewritten only if its
    // description is "Upgrades Slime Sapling Bonsai Growth and Loot Drops Growth Rate: 200% Drop
    // Chance: 150%".
    if (entry.legacyEnglish().equals(r.description)) r.description = entry.english();
    if (entry.legacyGerman().equals(r.descriptionDe)) r.descriptionDe = entry.german();
  }
}
