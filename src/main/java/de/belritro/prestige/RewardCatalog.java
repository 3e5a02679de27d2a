/*
 * Builds and validates an in-memory catalog of rewards, either from a collection or from a JSON
 * array through `parse`, and serializes it back with `json`. The constructor first runs the
 * `MulchRewards` and `SlimeDirtRewards` upgrades and a set of icon rewrites on each reward. It
 * then checks every field and registers the reward by identifier. After all rewards are in, it
 * checks the parent links and rejects dependency cycles. A constructed catalog therefore has
 * unique, well-formed identifiers and an acyclic parent graph, which `requirements` relies on when
 * deciding whether a reward's parents are unlocked.
 */
package de.belritro.prestige;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RewardCatalog {
  /**
   * Shared with `RewardDescriptions`, which parses its bundled defaults with the same settings.
   */
  public static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
  public static final class Effect { public String id; public int amplifier; }
  public static final class Reward {
    /**
     * Field initializers act as defaults for keys missing from JSON, because Gson builds this
     * class through its no-argument constructor.
     */
    public String identifier, title; public String description = "", icon = "minecraft:barrier", descriptionDe; public int x, y, cost, sellPrice;
    public boolean placed = true, partialParents = false, enabled = true;
    public List<String> parents = new ArrayList<>(), children = new ArrayList<>(), stages = new ArrayList<>();
    public List<String> purchaseCommands = new ArrayList<>(), sellCommands = new ArrayList<>();
    public List<Effect> effects = new ArrayList<>();
  }
  /**
   * A linked map keeps rewards in input order, so `all` and `json` return them in the order they
   * were given.
   */
  private final Map<String, Reward> entries = new LinkedHashMap<>();
  public RewardCatalog(Collection<Reward> rewards) {
    if (rewards == null || rewards.size() > 512) throw new IllegalArgumentException("At most 512 rewards are supported");
    for (Reward r : rewards) {
      MulchRewards.upgrade(r);
      SlimeDirtRewards.upgrade(r);
      // Only rewards still showing the barrier placeholder are rewritten, so an icon set in the
      // data is never replaced here; a matched reward is also re-enabled.
      if (r != null && "minecraft:barrier".equals(r.icon)) switch (r.identifier == null ? "" : r.identifier) {
        case "mysticalagriculture": r.icon = "mysticalagriculture:inferium_essence"; r.enabled = true; break;
        case "mysticalagradditions": r.icon = "mysticalagradditions:creative_essence"; r.enabled = true; break;
        case "ironjetpacks": r.icon = "ironjetpacks:creative_jetpack"; r.enabled = true; break;
        case "fertilesoil": r.icon = "rustic:fertile_soil"; r.enabled = true; break;
        case "mega_torch": r.icon = "torchmaster:megatorch"; r.enabled = true; break;
        case "mob_grinding_utils": r.icon = "mob_grinding_utils:saw_upgrade_smite"; r.enabled = true; break;
      }
      if (r != null && "parabox_two".equals(r.identifier) && "prestige:parabox".equals(r.icon)) r.icon = "prestige:parabox_v2";
      if (r != null && "projecte_world".equals(r.identifier) && "minecraft:grass_block".equals(r.icon)) r.icon = "projecte:dark_matter";
      if (r != null && "bonsai".equals(r.identifier) && "minecraft:hopper".equals(r.icon)) r.icon = "botanypots:hopper_botany_pot";
      // `putIfAbsent` registers the reward and detects a duplicate in one step. For example, a
      // second reward "bonsai" finds the first one already present and is rejected.
      if (r == null || r.identifier == null || !r.identifier.matches("[a-z0-9_./-]+") || entries.putIfAbsent(r.identifier, r) != null)
        throw new IllegalArgumentException("Missing, invalid or duplicate reward ID");
      // Sell price must lie between 0 and cost. For example, cost 10 with sellPrice 12 is
      // rejected.
      if (r.title == null || r.description == null || r.parents == null || r.children == null || r.stages == null
          || r.purchaseCommands == null || r.sellCommands == null || r.effects == null || r.cost < 0 || r.sellPrice < 0
          || r.sellPrice > r.cost) throw new IllegalArgumentException("Invalid reward: " + r.identifier);
      for (String stage : r.stages) if (stage == null || !stage.matches("[a-z0-9_.:/-]+"))
        throw new IllegalArgumentException("Invalid stage in " + r.identifier);
      for (Effect effect : r.effects) if (effect == null || effect.id == null || !effect.id.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")
          || effect.amplifier < 0 || effect.amplifier > 255) throw new IllegalArgumentException("Invalid effect in " + r.identifier);
      for (List<String> commands : Arrays.asList(r.purchaseCommands, r.sellCommands)) for (String command : commands)
        if (command == null || command.length() > 4096) throw new IllegalArgumentException("Invalid command in " + r.identifier);
      // Coordinates are widened to long before `Math.abs`, because `Math.abs(Integer.MIN_VALUE)`
      // stays negative as an int and would pass the limit.
      if ((r.descriptionDe != null && r.descriptionDe.length() > 8192) || r.title.length() > 256 || r.description.length() > 8192
          || Math.abs((long) r.x) > 100000L || Math.abs((long) r.y) > 100000L)
        throw new IllegalArgumentException("Reward too large: " + r.identifier);
    }
    // Runs only after every reward is registered, so a parent may appear later in the input than
    // its child.
    for (Reward r : entries.values()) for (String p : r.parents) if (!entries.containsKey(p) || p.equals(r.identifier))
      throw new IllegalArgumentException("Unknown or self parent: " + r.identifier + " -> " + p);
    // Each start gets fresh sets, so the `done` marks from one walk are not reused by the next.
    for (String id : entries.keySet()) visit(id, new HashSet<>(), new HashSet<>());
  }
  /**
   * Depth-first walk over parents. `visiting` holds the current path, so reaching an id already on
   * it means a cycle; for example, a→b→a throws at a. `done` ends the walk early for ids already
   * fully checked.
   */
  private void visit(String id, Set<String> visiting, Set<String> done) { if (done.contains(id)) return; if (!visiting.add(id)) throw new IllegalArgumentException("Reward dependency cycle: " + id); for (String p : get(id).parents) visit(p, visiting, done); visiting.remove(id); done.add(id); }
  public Reward get(String id) { return entries.get(id); }
  public Collection<Reward> all() { return Collections.unmodifiableCollection(entries.values()); }
  public String json() { return GSON.toJson(entries.values()); }
  /**
   * A null result from Gson is handed on as null, which the constructor rejects.
   */
  public static RewardCatalog parse(String json) { Reward[] r = GSON.fromJson(json, Reward[].class); return new RewardCatalog(r == null ? null : Arrays.asList(r)); }
  /**
   * With no parents the result is true. Otherwise, with parents [a, b] and unlocked {a}, it is
   * true when `partialParents` is set (any parent suffices) and false otherwise (all are needed).
   */
  public boolean requirements(Reward r, Set<String> unlocked) { return r.parents.isEmpty() || (r.partialParents ? r.parents.stream().anyMatch(unlocked::contains) : unlocked.containsAll(r.parents)); }
}
