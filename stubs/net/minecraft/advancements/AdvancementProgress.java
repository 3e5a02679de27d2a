// Stand-in for Minecraft's AdvancementProgress: the criteria a player has of an advancement.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress
{
    private final Advancement advancement;
    /**
     * With no criteria, isDone gives true; Minecraft's gives false.
     */
    private final Set<String> done = new HashSet<>();

    public AdvancementProgress(Advancement advancement) { this.advancement = advancement; }

    /** isDone: every criterion granted */
    public boolean func_192105_a() { return done.containsAll(advancement.criteria()); }

    /** grantCriterion */
    public boolean func_192109_a(String criterion) { return advancement.criteria().contains(criterion) && done.add(criterion); }
}
