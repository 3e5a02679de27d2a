// Stand-in for Minecraft's PlayerAdvancements: a player's progress of each advancement.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;

public class PlayerAdvancements
{
    /**
     * Granting only records the criterion; Minecraft's also gives the rewards on completion.
     */
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    /** getProgress */
    public AdvancementProgress func_192747_a(Advancement advancement) { return progress.computeIfAbsent(advancement, AdvancementProgress::new); }

    /** grantCriterion */
    public boolean func_192750_a(Advancement advancement, String criterion) { return func_192747_a(advancement).func_192109_a(criterion); }
}
