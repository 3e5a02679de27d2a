/*
 * Merges Botany Pots tier rewards from the bundled /default-rewards.json into an existing catalog.
 * Only bundled entries whose identifier starts with "botany_" and is not already present are
 * appended, so existing rewards keep their settings. Each botany_ reward's id is then added to the
 * children of every parent found in the list, skipping ids already there, so repeated upgrades add
 * nothing twice. The result is a new catalog.
 */
package de.belritro.prestige;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TierRewards {
  private TierRewards() {}

  public static RewardCatalog upgrade(RewardCatalog existing) {
    List<RewardCatalog.Reward> all = new ArrayList<>(existing.all());
    Set<String> ids = new HashSet<>();
    for (RewardCatalog.Reward reward : all)
      ids.add(reward.identifier);
    try (Reader reader = new InputStreamReader(
        TierRewards.class.getResourceAsStream("/default-rewards.json"), StandardCharsets.UTF_8)) {
      for (RewardCatalog.Reward reward :
          RewardCatalog.GSON.fromJson(reader, RewardCatalog.Reward[].class))
        if (reward.identifier.startsWith("botany_") && !ids.contains(reward.identifier))
          all.add(reward);
    } catch (IOException e) {
      throw new IllegalStateException("Cannot load Botany Pots tier rewards", e);
    }
    for (RewardCatalog.Reward child : all) {
      if (!child.identifier.startsWith("botany_")) continue;
      for (String parent : child.parents)
        for (RewardCatalog.Reward candidate : all)
          if (candidate.identifier.equals(parent) && !candidate.children.contains(child.identifier))
            candidate.children.add(child.identifier);
    }
    return new RewardCatalog(all);
  }
}
