/*
 * Picks the English or German description text shown for a reward in a given language. Built-in
 * texts are loaded once from the bundled `default-rewards.json` resource and kept by identifier.
 * `description` first applies the `MulchRewards` and `SlimeDirtRewards` upgrades to the passed
 * reward, which changes it in place. When the reward still carries the built-in English text or
 * one of several known older wordings, the built-in texts are substituted. Customized texts are
 * returned unchanged.
 */
package de.belritro.prestige;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class RewardDescriptions {
  /**
   * Older English wording for "fertilesoil"; a reward still carrying it counts as unchanged from
   * the built-in.
   */
  private static final String OLD_FERTILE =
      "Upgrades Bonsai Growth and Loot Drops Growth Rate: 117% Drop Chance: 125%";
  private static final String OLD_BONSAI =
      "Unlocks the Hopper Bonsai to further automate resource collection";
  /**
   * Loaded during class initialization, so a missing or unreadable resource fails the first use of
   * this class.
   */
  private static final Map<String, RewardCatalog.Reward> DEFAULTS = load();

  private RewardDescriptions() {}

  private static Map<String, RewardCatalog.Reward> load() {
    try (Reader reader = new InputStreamReader(Objects.requireNonNull(
        RewardDescriptions.class.getResourceAsStream("/default-rewards.json")),
        StandardCharsets.UTF_8)) {
      Map<String, RewardCatalog.Reward> result = new HashMap<>();
      // Keys are identifiers; if the resource repeats one, the later entry wins.
      for (RewardCatalog.Reward r : RewardCatalog.GSON.fromJson(reader, RewardCatalog.Reward[].class))
        result.put(r.identifier, r);
      return result;
    } catch (IOException e) {
      throw new IllegalStateException("Cannot load reward descriptions", e);
    }
  }

  public static boolean german(String language) {
    // Matches "de" or any "de_" prefix, ignoring case. For example, "de_DE" and "DE_at" are
    // German, while "de-DE" and "deu" are not.
    return language != null && (language.equalsIgnoreCase("de")
        || language.toLowerCase(Locale.ROOT).startsWith("de_"));
  }

  public static String choose(String language, String german, String english) {
    return german(language) ? german : english;
  }

  public static String description(RewardCatalog.Reward reward, String language) {
    MulchRewards.upgrade(reward);
    SlimeDirtRewards.upgrade(reward);
    String english = reward.description;
    String germanText = reward.descriptionDe;
    RewardCatalog.Reward builtin = DEFAULTS.get(reward.identifier);
    // The reward counts as not customized when its English text equals the built-in one or a known
    // older wording for that identifier. Only then are the built-in texts used.
    if (builtin != null && (Objects.equals(english, builtin.description)
        || ("fertilesoil".equals(reward.identifier) && OLD_FERTILE.equals(english))
        || ("parabox_two".equals(reward.identifier) && (
          "Unlocks the upgraded Parabox. This Parabox will allow 3 Points to be generated at a cost of inserting higher tier items such as Singularities".equals(english)))
        || ("bonsai".equals(reward.identifier) && OLD_BONSAI.equals(english))
        || ("projecte_world".equals(reward.identifier) && "Unlocks a new world type in the world creation screen allowing a start with the Project E mod".equals(english))
        || ("smeltery".equals(reward.identifier) && "Unlocks the blocks needed to build a Tinkers' Construct Smeltery".equals(english))
        || ("ore_excavation".equals(reward.identifier) && "Enables the Ore Excavation mod".equals(english)))) {
      // A few known older German wordings are also swapped for the built-in German text. Any other
      // German text set on the reward is kept.
      if ("ore_excavation".equals(reward.identifier) && "Schaltet die Mod Ore Excavation frei.".equals(germanText))
        germanText = builtin.descriptionDe;
      if ("smeltery".equals(reward.identifier) && "Schaltet die Blöcke zum Bau einer Schmelze aus Tinkers' Construct frei.".equals(germanText))
        germanText = builtin.descriptionDe;
      if ("projecte_world".equals(reward.identifier) && "Schaltet bei der Welterstellung eine neue Weltart für einen Start mit ProjectE frei.".equals(germanText))
        germanText = builtin.descriptionDe;
      if ("parabox_two".equals(reward.identifier) && "Schaltet die verbesserte Parabox frei. Im ursprünglichen System erzeugt sie drei Punkte gegen höherwertige Gegenstände wie Singularitäten.".equals(germanText))
        germanText = builtin.descriptionDe;
      if ("fertilesoil".equals(reward.identifier) && "Verbessert Wachstum und Erträge der Ressourcenbäume. Wachstumsrate: 117 %. Dropchance: 125 %.".equals(germanText))
        germanText = builtin.descriptionDe;
      english = builtin.description;
      // An empty German text falls back to the built-in one, which may itself be null.
      if (germanText == null || germanText.isEmpty()) germanText = builtin.descriptionDe;
    }
    // German is returned only for a German language and a non-empty text; otherwise the English
    // text is used.
    return german(language) && germanText != null && !germanText.isEmpty() ? germanText : english;
  }
}
