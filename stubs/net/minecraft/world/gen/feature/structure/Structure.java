// Stand-in for Minecraft's Structure: the three structures the project starts, with Forge's spawn lists.
package net.minecraft.world.gen.feature.structure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.world.biome.MobSpawnInfo;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Structure<C> extends ForgeRegistryEntry<Structure<?>>
{
    /** FORTRESS, END_CITY, MINESHAFT */
    public static final Structure<NoFeatureConfig> field_236378_n_ = new Structure<>(EntityType.field_233592_ba_);
    public static final Structure<NoFeatureConfig> field_236379_o_ = new Structure<>();
    public static final Structure<MineshaftConfig> field_236367_c_ = new Structure<>();

    private final List<MobSpawnInfo.Spawners> monsters = new ArrayList<>();

    private Structure(EntityType<?>... monsters)
    {
        // Every monster gets the same weight 10 and group size 2 to 4, where Minecraft gives each
        // its own values.
        for (EntityType<?> m : monsters)
            this.monsters.add(new MobSpawnInfo.Spawners(m, 10, 2, 4));
    }

    /** Forge's getSpawnList: the monsters that spawn inside it */
    public List<MobSpawnInfo.Spawners> getSpawnList(EntityClassification kind) { return kind == EntityClassification.MONSTER ? monsters : List.of(); }
}
