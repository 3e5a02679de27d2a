// Stand-in for Minecraft's EntityRayTraceResult: an entity that was hit.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;

public class EntityRayTraceResult extends RayTraceResult
{
    private final Entity entity;

    public EntityRayTraceResult(Entity entity)
    {
        super(entity.func_213303_ch());
        this.entity = entity;
    }

    /** getEntity */
    public Entity func_216348_a() { return entity; }

    @Override public Type func_216346_c() { return Type.ENTITY; }
}
