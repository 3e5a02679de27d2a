// Stand-in for Minecraft's MineshaftStructure: its start lays one plain plank corridor.
package net.minecraft.world.gen.feature.structure;

import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.template.TemplateManager;

public class MineshaftStructure
{
    public enum Type { NORMAL, MESA }

    public static class Start extends StructureStart<MineshaftConfig>
    {
        public Start(Structure<MineshaftConfig> structure, int chunkX, int chunkZ, MutableBoundingBox bounds, int references, long seed) { super(structure, chunkX, chunkZ, bounds, references, seed); }

        @Override
        public void func_230364_a_(DynamicRegistries registries, ChunkGenerator generator, TemplateManager templates, int chunkX, int chunkZ, Biome biome, MineshaftConfig config)
        {
            // A single straight 32-block corridor floor at y 40; the config is ignored, unlike
            // Minecraft's random branching tunnels.
            field_75075_a.add(StructurePiece.at(new BlockPos(chunkX * 16, 40, chunkZ * 16 + 7), 32, 3, Blocks.field_196662_n.func_176223_P()));
            func_202500_a();
        }
    }
}
