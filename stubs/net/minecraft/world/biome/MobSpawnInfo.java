// Stand-in for Minecraft's MobSpawnInfo: what spawns in a biome, by classification.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;

public class MobSpawnInfo
{
    private final Map<EntityClassification, List<Spawners>> spawners = new EnumMap<>(EntityClassification.class);

    /** getSpawners */
    public List<Spawners> func_242559_a(EntityClassification kind) { return spawners.computeIfAbsent(kind, k -> new ArrayList<>()); }

    public static class Spawners
    {
        /** type, weight, minCount, maxCount */
        public final EntityType<?> field_242588_c;
        public final int field_242589_d, field_242590_e;

        /**
         * The weight is dropped here, while vanilla's Spawners keeps it as its random-pick weight.
         */
        public Spawners(EntityType<?> type, int weight, int min, int max)
        {
            field_242588_c = type;
            field_242589_d = min;
            field_242590_e = max;
        }
    }
}
