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

    /**
     * A null factory makes create return null, as ITEM's does here; Minecraft's ITEM creates an
     * ItemEntity.
     */
    public EntityType(IFactory<T> factory) { this.factory = factory; }

    /** create */
    public T func_200721_a(World world) { return factory == null ? null : factory.create(this, world); }

    /** ENDER_DRAGON, ZOMBIFIED_PIGLIN, SHEEP: registered when first loaded */
    public static final EntityType<net.minecraft.entity.boss.dragon.EnderDragonEntity> field_200802_p = register("ender_dragon", net.minecraft.entity.boss.dragon.EnderDragonEntity::new);
    /**
     * Makes a MonsterEntity, where Minecraft's makes a ZombifiedPiglinEntity.
     */
    public static final EntityType<net.minecraft.entity.monster.MonsterEntity> field_233592_ba_ = register("zombified_piglin", net.minecraft.entity.monster.MonsterEntity::new);
    /**
     * Makes an anonymous LivingEntity, where Minecraft's sheep makes a SheepEntity.
     */
    public static final EntityType<LivingEntity> field_200737_ac = register("sheep", (t, w) -> new LivingEntity(t, w) {});

    private static <T extends Entity> EntityType<T> register(String name, IFactory<T> factory)
    {
        EntityType<T> type = new EntityType<>(factory);
        type.setRegistryName("minecraft", name);
        net.minecraftforge.registries.ForgeRegistries.ENTITIES.register(type);
        return type;
    }

    public static class Builder<T extends Entity>
    {
        private final IFactory<T> factory;

        private Builder(IFactory<T> factory) { this.factory = factory; }

        /** create */
        public static <T extends Entity> Builder<T> func_220322_a(IFactory<T> factory, EntityClassification classification) { return new Builder<>(factory); }

        /** size, trackingRange, updateInterval: the stand-in tracks every entity */
        public Builder<T> func_220321_a(float width, float height) { return this; }

        public Builder<T> func_233606_a_(int range) { return this; }

        public Builder<T> func_233608_b_(int interval) { return this; }

        /** build */
        public EntityType<T> func_206830_a(String id) { return new EntityType<>(factory); }
    }
}
