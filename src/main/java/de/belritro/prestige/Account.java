/*
 * Holds one player's prestige balance, the unlocked rewards with the price paid for each, and the
 * grant sources already redeemed, and applies every balance change against a RewardCatalog. sell
 * and respec check everything that can fail before writing any field, so a rejected call leaves
 * the account unchanged. migrateRefunds is a one-time upgrade for accounts with refundRulesVersion
 * 0.
 */
package de.belritro.prestige;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Account {
    public long points;
    public long respecAfter;
    public int refundRulesVersion;
    /**
     * Cost paid per unlocked reward id, so respec refunds what was actually paid even if catalog
     * prices change later.
     */
    public Map<String, Integer> purchaseCosts = new LinkedHashMap<>();
    public Set<String> unlocked = new LinkedHashSet<>();
    public Set<String> sources = new LinkedHashSet<>();

    public boolean migrateRefunds(RewardCatalog c) {
        if (refundRulesVersion >= 1) return false;
        validate();
        for (String id : unlocked) {
            RewardCatalog.Reward reward = c.get(id);
            // Backfills only unlocked ids that the catalog knows and that lack a recorded cost;
            // e.g. unlocked {a, b}, costs {a=5}, catalog cost of b 20 gives {a=5, b=20}.
            if (reward != null && !purchaseCosts.containsKey(id)) purchaseCosts.put(id, reward.cost);
        }
        respecAfter = 0L;
        refundRulesVersion = 1;
        return true;
    }

    public Account copy() { return RewardCatalog.GSON.fromJson(RewardCatalog.GSON.toJson(this), Account.class); }

    public void validate() {
        if (purchaseCosts == null) purchaseCosts = new LinkedHashMap<>();
        for (Integer cost : purchaseCosts.values()) if (cost == null || cost < 0) throw new IllegalArgumentException("Invalid purchase cost");
        if (points < 0 || unlocked == null || sources == null) {
            throw new IllegalArgumentException("Invalid prestige account");
        }
    }

    public void add(long amount) {
        if (amount < 0) throw new IllegalArgumentException("Negative grant");
        points = Math.addExact(points, amount);
    }

    public boolean grantOnce(String source, long amount) {
        if (source == null || source.isEmpty()) throw new IllegalArgumentException("Missing source");
        if (sources.contains(source)) return false;
        // Points are added before the source is recorded, so an overflowing grant does not consume
        // the source.
        add(amount);
        sources.add(source);
        return true;
    }

    public void buy(RewardCatalog c, String id) {
        RewardCatalog.Reward r = c.get(id);
        if (r == null || !r.enabled || unlocked.contains(id) || points < r.cost || !c.requirements(r, unlocked)) {
            throw new IllegalArgumentException("Nicht kaufbar: " + id);
        }
        points -= r.cost;
        unlocked.add(id);
        // Records the price at purchase time; e.g. 100 points and cost 40 leave 60 points and
        // purchaseCosts[id]=40.
        purchaseCosts.put(id, r.cost);
    }

    public void sell(RewardCatalog c, String id) {
        RewardCatalog.Reward r = c.get(id);
        if (r == null || !unlocked.contains(id)) throw new IllegalArgumentException("Nicht freigeschaltet: " + id);
        // Simulates the sale: every other unlocked reward the catalog knows must still meet its
        // requirements without id, otherwise the first dependent found is named and nothing
        // changes.
        Set<String> remaining = new HashSet<>(unlocked);
        remaining.remove(id);
        for (String other : remaining) {
            RewardCatalog.Reward child = c.get(other);
            if (child != null && !c.requirements(child, remaining)) {
                throw new IllegalArgumentException("Zuerst abhängige Freischaltung verkaufen: " + other);
            }
        }
        // Credits sellPrice rather than the recorded cost, before the removals, so an overflow
        // leaves the reward unlocked.
        add(r.sellPrice);
        unlocked.remove(id);
        purchaseCosts.remove(id);
    }

    public void respec(RewardCatalog c, long now, long cooldown) {
        if (now < respecAfter) throw new IllegalArgumentException("Zurücksetzen hat noch Abklingzeit");
        long refund = 0L;
        for (String id : unlocked) {
            RewardCatalog.Reward reward = c.get(id);
            Integer paid = purchaseCosts.get(id);
            // Recorded cost first, catalog cost second, 0 if neither; e.g. 10 points, paid {a=30},
            // b unlocked with catalog cost 20 and no record ends at 60 points.
            if (paid != null) refund = Math.addExact(refund, paid);
            else if (reward != null) refund = Math.addExact(refund, reward.cost);
        }
        long total = Math.addExact(points, refund);
        long nextRespec = Math.addExact(now, cooldown);
        points = total;
        unlocked.clear();
        purchaseCosts.clear();
        respecAfter = nextRespec;
    }
}
