// Stand-in for Minecraft's EntityType: a registry entry that makes its entity.
package net.minecraft.entity;

import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>>
{
    /** PLAYER */
    public static final EntityType<?> field_200729_aH = new EntityType<>(null);
    /** ITEM */
    public static final EntityType<?> field_200765_E = new EntityType<>(null);

    public interface IFactory<T extends Entity> { T create(EntityType<T> type, World world); }

    private final IFactory<T> factory;

    public EntityType(IFactory<T> factory) { this.factory = factory; }

    /** create */
    public T func_200721_a(World world) { return factory == null ? null : factory.create(this, world); }
}
