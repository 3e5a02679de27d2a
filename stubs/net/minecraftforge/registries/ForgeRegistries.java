// Stand-in for Forge's registries; vanilla entries go in when Blocks and Items are first loaded.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.fluid.Fluid;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.potion.Effect;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.world.gen.feature.Feature;
import net.minecraftforge.common.loot.GlobalLootModifierSerializer;

public final class ForgeRegistries
{
    /** Every registry in the order the start posts their RegistryEvent.Register (blocks before items). */
    public static final List<ForgeRegistry<?>> ALL = new ArrayList<>();

    public static final IForgeRegistry<Block> BLOCKS = make("minecraft:block", Block.class, "minecraft:air", null);
    public static final IForgeRegistry<Item> ITEMS = make("minecraft:item", Item.class, "minecraft:air",
        item -> { if (item instanceof BlockItem b) b.func_195946_a(Item.field_179220_a, item); });
    public static final IForgeRegistry<TileEntityType<?>> TILE_ENTITIES = ForgeRegistries.<TileEntityType<?>>make("minecraft:block_entity_type", cast(TileEntityType.class), null, null);
    public static final IForgeRegistry<IRecipeSerializer<?>> RECIPE_SERIALIZERS = ForgeRegistries.<IRecipeSerializer<?>>make("minecraft:recipe_serializer", cast(IRecipeSerializer.class), null, null);
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = make("minecraft:enchantment", Enchantment.class, null, null);
    public static final IForgeRegistry<EntityType<?>> ENTITIES = ForgeRegistries.<EntityType<?>>make("minecraft:entity_type", cast(EntityType.class), null, null);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = make("minecraft:attribute", Attribute.class, null, null);
    public static final IForgeRegistry<Fluid> FLUIDS = make("minecraft:fluid", Fluid.class, "minecraft:empty", null);
    public static final IForgeRegistry<Effect> POTIONS = make("minecraft:mob_effect", Effect.class, null, null);
    public static final IForgeRegistry<ContainerType<?>> CONTAINERS = ForgeRegistries.<ContainerType<?>>make("minecraft:menu", cast(ContainerType.class), null, null);
    public static final IForgeRegistry<Feature<?>> FEATURES = ForgeRegistries.<Feature<?>>make("minecraft:worldgen/feature", cast(Feature.class), null, null);
    public static final IForgeRegistry<GlobalLootModifierSerializer<?>> LOOT_MODIFIER_SERIALIZERS = ForgeRegistries.<GlobalLootModifierSerializer<?>>make("forge:loot_modifier_serializers", cast(GlobalLootModifierSerializer.class), null, null);

    @SuppressWarnings("unchecked")
    static <T> Class<T> cast(Class<?> c) { return (Class<T>) c; }

    /**
     * Forge builds its registries through its own registry manager, but this stub creates each one
     * directly and adds it to ALL as the static fields initialize, so ALL follows field order. ALL
     * has no counterpart in Forge.
     */
    static <V extends IForgeRegistryEntry<V>> IForgeRegistry<V> make(String name, Class<V> type, String defaultKey, java.util.function.Consumer<V> onAdd)
    {
        ForgeRegistry<V> r = new ForgeRegistry<>(name, type, defaultKey, onAdd);
        ALL.add(r);
        return r;
    }
}
