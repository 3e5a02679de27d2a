// Stand-in for Forge's EntityTravelToDimensionEvent: posted before an entity changes dimension; cancel to stop it.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class EntityTravelToDimensionEvent extends EntityEvent
{
    private final RegistryKey<World> dimension;

    public EntityTravelToDimensionEvent(Entity entity, RegistryKey<World> dimension)
    {
        super(entity);
        this.dimension = dimension;
    }

    public RegistryKey<World> getDimension() { return dimension; }
}
