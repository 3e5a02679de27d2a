// Stand-in for Minecraft's GameRules: rule values by name, as the gamerule command sets them.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

/**
 * Only spawnRadius exists; the game has every vanilla rule.
 */
public class GameRules
{
    private final Map<String, String> values = new HashMap<>(Map.of("spawnRadius", "10"));

    /** The value of a rule, null for an unknown one. */
    public String get(String rule) { return values.get(rule); }

    /** Sets a known rule. */
    public boolean set(String rule, String value) { return values.computeIfPresent(rule, (k, v) -> value) != null; }
}
