// Stand-in for Minecraft's Biome: a temperature, surface blocks and spawn lists.
package net.minecraft.world.biome;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Biome extends ForgeRegistryEntry<Biome>
{
    /**
     * Above y 64 this loses 0.00166667 a block, while vanilla also subtracts a temperature noise
     * sampled from x and z.
     */
    private final float temperature;
    private final BiomeGenerationSettings generation;
    private final MobSpawnInfo spawns = new MobSpawnInfo();

    public Biome(float temperature, BlockState top, BlockState under)
    {
        this.temperature = temperature;
        this.generation = new BiomeGenerationSettings(top, under);
    }

    /** getGenerationSettings */
    public BiomeGenerationSettings func_242440_e() { return generation; }

    /** getMobSpawnInfo */
    public MobSpawnInfo func_242433_b() { return spawns; }

    /** getTemperature at a position: colder above y 64 */
    public float func_225486_c(BlockPos pos) { return temperature - Math.max(0, pos.func_177956_o() - 64) * 0.00166667F; }
}
