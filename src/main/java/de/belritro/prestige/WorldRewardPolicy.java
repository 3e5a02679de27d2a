/*
 * Decides how the "projecte_world" reward behaves. It is available only to the local owner of a
 * non-dedicated server. unlocked parses and validates a local account JSON and checks for the
 * reward, returning false for null input. view returns a copy made by a JSON round trip, in which,
 * outside singleplayer, the reward is unplaced and disabled, so the original catalog is never
 * altered.
 */
package de.belritro.prestige;

public final class WorldRewardPolicy {
  public static final String REWARD = "projecte_world";
  public static final String PRESET = "sf4_13_project_tree";

  private WorldRewardPolicy() {}

  public static boolean available(boolean dedicated, boolean localOwner) {
    return !dedicated && localOwner;
  }

  public static boolean unlocked(String localAccountJson) {
    if (localAccountJson == null) return false;
    Account account = RewardCatalog.GSON.fromJson(localAccountJson, Account.class);
    if (account == null) return false;
    account.validate();
    return account.unlocked.contains(REWARD);
  }

  public static RewardCatalog view(RewardCatalog catalog, boolean singleplayer) {
    RewardCatalog copy = RewardCatalog.parse(catalog.json());
    RewardCatalog.Reward world = copy.get(REWARD);
    if (world != null && !singleplayer) {
      world.placed = false;
      world.enabled = false;
    }
    return copy;
  }
}
