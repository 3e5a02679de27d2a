// Stand-in for Minecraft's Advancement: an id and the names of its criteria.
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.util.ResourceLocation;

public class Advancement
{
    private final ResourceLocation id;
    private final Set<String> criteria;

    public Advancement(ResourceLocation id, Set<String> criteria)
    {
        this.id = id;
        this.criteria = criteria;
    }

    /** getId, getCriteria */
    public ResourceLocation func_192067_g() { return id; }

    public Set<String> criteria() { return criteria; }
}
