// Stand-in for Minecraft's WorldEntitySpawner: the animals a new chunk starts with.
package net.minecraft.world.spawner;

import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.MobSpawnInfo;

public final class WorldEntitySpawner
{
    /** performWorldGenSpawning: one group of the biome's creatures, each on the top block of a random column of the chunk */
    public static void func_77191_a(IServerWorld world, Biome biome, int chunkX, int chunkZ, Random random)
    {
        List<MobSpawnInfo.Spawners> creatures = biome.func_242433_b().func_242559_a(EntityClassification.CREATURE);
        if (creatures.isEmpty())
            return;
        // Picks a group uniformly, ignoring the weights Minecraft draws by.
        MobSpawnInfo.Spawners group = creatures.get(random.nextInt(creatures.size()));
        int count = group.field_242589_d + random.nextInt(1 + group.field_242590_e - group.field_242589_d);
        for (int i = 0; i < count; i++)
        {
            int x = chunkX * 16 + random.nextInt(16), z = chunkZ * 16 + random.nextInt(16), y = 255;
            // No spawn placement or entity spawn-rule checks are made here, unlike Minecraft.
            while (y > 0 && world.func_175623_d(new BlockPos(x, y - 1, z)))
                y--;
            Entity e = group.field_242588_c.func_200721_a(world.func_201672_e());
            if (y > 0 && e != null)
            {
                e.func_70012_b(x + 0.5D, y, z + 0.5D, random.nextFloat() * 360.0F, 0.0F);
                world.func_217376_c(e);
            }
        }
    }
}
