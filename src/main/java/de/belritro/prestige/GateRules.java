/*
 * Holds the validated list of rules that gate item ids behind prestige rewards and answers whether
 * an item may be used. Every change produces a new GateRules through the constructor, so each
 * instance passes the same checks. defaults builds the built-in rules; upgradeBuiltins appends
 * defaults whose reward is absent; withRegistryItems fills namespace rules with matching registry
 * ids. json and parse round-trip the rules through the shared GSON instance.
 */
package de.belritro.prestige;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GateRules {
    private final List<Rule> rules;

    public static final class Rule {
        public String reward;
        public String namespace;
        /**
         * Optional namespace; when set, withRegistryItems adds every registered id in it, so a
         * rule may start with no items.
         */
        public List<String> items = new ArrayList<>();

        public String stage() {
            // Characters outside [a-z0-9_] become underscores, so rewards "a.b" and "a_b" share
            // the stage belritro_prestige_a_b. The constructor rejects such pairs.
            return "belritro_prestige_" + reward.replaceAll("[^a-z0-9_]", "_");
        }
    }

    public GateRules(List<Rule> rules) {
        // A null list or more than 512 rules is rejected; an empty list is accepted.
        if (rules == null || rules.size() > 512) throw new IllegalArgumentException("Invalid item gates");
        Map<String, String> stages = new HashMap<>();
        for (Rule rule : rules) {
            if (rule == null || rule.reward == null || !rule.reward.matches("[a-z0-9_./-]+") || rule.items == null) {
                throw new IllegalArgumentException("Invalid item gate");
            }
            // Several rules may share one reward, but two different rewards must not map to the
            // same stage name.
            String prior = stages.putIfAbsent(rule.stage(), rule.reward);
            if (prior != null && !prior.equals(rule.reward)) throw new IllegalArgumentException("Conflicting gate stages");
            for (String item : rule.items) {
                // Items must look like namespace:path in lowercase, e.g. "a:b/c"; a null item is
                // also rejected.
                if (item == null || !item.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) {
                    throw new IllegalArgumentException("Invalid gated item: " + item);
                }
            }
        }
        // Copies the list, so later changes to the caller's list do not affect these rules.
        this.rules = new ArrayList<>(rules);
    }

    public List<Rule> all() { return Collections.unmodifiableList(rules); }

    public boolean allowed(String item, boolean enabled, Set<String> unlocked) {
        if (!enabled) return true;
        for (Rule rule : rules) {
            // An item listed under several rules needs every one of their rewards; e.g. with rules
            // a:{x} and b:{x}, unlocked {a} still blocks x.
            if (rule.items.contains(item) && !unlocked.contains(rule.reward)) return false;
        }
        return true;
    }

    public Set<String> items() {
        Set<String> items = new LinkedHashSet<>();
        // Union of all rule items in first-seen order, with duplicates removed.
        for (Rule rule : rules) items.addAll(rule.items);
        return items;
    }

    public GateRules upgradeBuiltins() {
        List<Rule> next = new ArrayList<>(rules);
        Set<String> present = new HashSet<>();
        for (Rule r : rules) present.add(r.reward);
        for (Rule r : defaults().all()) {
            // bonsai is never re-added, so removing it from the configuration stays in effect; a
            // default is skipped when any rule already uses its reward, whatever its items.
            if (!r.reward.equals("bonsai") && !present.contains(r.reward)) next.add(r);
        }
        return new GateRules(next);
    }

    public GateRules withRegistryItems(Collection<String> registered) {
        // Round-trips through JSON to get fresh Rule objects, so adding items never mutates this
        // instance's rules.
        GateRules next = parse(json());
        for (Rule rule : next.rules) {
            if (rule.namespace == null) continue;
            // The namespace format is checked here, not in the constructor.
            if (!rule.namespace.matches("[a-z0-9_.-]+")) throw new IllegalArgumentException("Invalid gate namespace");
            for (String id : registered) {
                // Matching on namespace plus colon keeps "projecte" from matching ids in
                // "projectex".
                if (id.startsWith(rule.namespace + ":") && !rule.items.contains(id)) rule.items.add(id);
            }
        }
        return next;
    }

    public String json() { return RewardCatalog.GSON.toJson(rules); }

    public static GateRules parse(String json) {
        Rule[] rules = RewardCatalog.GSON.fromJson(json, Rule[].class);
        // JSON that parses to null reaches the constructor as null and is rejected.
        return new GateRules(rules == null ? null : Arrays.asList(rules));
    }

    public static GateRules defaults() {
        Rule rule = new Rule();
        rule.reward = "bonsai";
        rule.items.add("botanypots:hopper_botany_pot");
        // Base pot plus sixteen colours gives the bonsai rule 17 items.
        for (String color : new String[]{"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray", "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"}) {
            rule.items.add("botanypots:hopper_" + color + "_botany_pot");
        }
        Rule smeltery = new Rule();
        smeltery.reward = "smeltery";
        smeltery.items.add("tconstruct:smeltery_controller");
        Rule flux = new Rule();
        flux.reward = "flux_networks";
        for (String item : new String[]{"flux_dust", "flux_core", "flux_block", "flux_configurator", "admin_configurator", "flux_plug", "flux_point", "flux_controller", "basic_flux_storage", "herculean_flux_storage", "gargantuan_flux_storage"}) flux.items.add("fluxnetworks:" + item);
        Rule projecte = new Rule();
        projecte.reward = "projecte";
        projecte.namespace = "projecte";
        projecte.items.add("projecte:dark_matter");
        List<Rule> defaults = new ArrayList<>(Arrays.asList(rule, smeltery, flux, projecte));
        // These rules start with no items and depend on withRegistryItems to fill them from their
        // namespace.
        for (String namespace : new String[]{"mysticalagriculture", "mysticalagradditions", "ironjetpacks", "mob_grinding_utils"}) {
            Rule mod = new Rule();
            mod.reward = namespace;
            mod.namespace = namespace;
            defaults.add(mod);
        }
        Rule fertile = new Rule();
        fertile.reward = "fertilesoil";
        fertile.items.add("rustic:fertile_soil");
        defaults.add(fertile);
        Rule torch = new Rule();
        torch.reward = "mega_torch";
        torch.items.add("torchmaster:megatorch");
        defaults.add(torch);
        Rule parabox = new Rule();
        parabox.reward = "parabox_two";
        parabox.items.add("prestige:parabox_v2");
        defaults.add(parabox);
        // Three tiers times plain and hopper give six rules, each with a base pot and sixteen
        // coloured pots.
        for (String tier : new String[]{"elite", "ultra", "creative"}) for (boolean hopper : new boolean[]{false, true}) {
            Rule pot = new Rule();
            pot.reward = "botany_" + tier + (hopper ? "_hopper" : "");
            String prefix = "botanypotstiers:" + tier + (hopper ? "_hopper" : "");
            pot.items.add(prefix + "_botany_pot");
            for (String color : new String[]{"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray", "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"}) pot.items.add(prefix + "_" + color + "_botany_pot");
            defaults.add(pot);
        }
        // Appends one single-item rule per mulch and slime dirt entry, using each entry's reward
        // and item.
        for (MulchRewards.Entry entry : MulchRewards.ENTRIES.values()) { Rule mulch = new Rule(); mulch.reward = entry.reward; mulch.items.add(entry.item); defaults.add(mulch); }
        for (SlimeDirtRewards.Entry entry : SlimeDirtRewards.ENTRIES.values()) { Rule soil = new Rule(); soil.reward = entry.reward; soil.items.add(entry.item); defaults.add(soil); }
        return new GateRules(defaults);
    }
}
