// Stand-in for Minecraft's FortressStructure: its start lays one plain nether-brick piece.
package net.minecraft.world.gen.feature.structure;

import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraft.world.gen.feature.template.TemplateManager;

public class FortressStructure
{
    public static class Start extends StructureStart<NoFeatureConfig>
    {
        public Start(Structure<NoFeatureConfig> structure, int chunkX, int chunkZ, MutableBoundingBox bounds, int references, long seed) { super(structure, chunkX, chunkZ, bounds, references, seed); }

        @Override
        public void func_230364_a_(DynamicRegistries registries, ChunkGenerator generator, TemplateManager templates, int chunkX, int chunkZ, Biome biome, NoFeatureConfig config)
        {
            // One flat 24x24 floor at y 64, where Minecraft grows a random fortress of many
            // pieces.
            field_75075_a.add(StructurePiece.at(new BlockPos(chunkX * 16 + 2, 64, chunkZ * 16 + 2), 24, 24, Blocks.field_196653_dH.func_176223_P()));
            func_202500_a();
        }
    }
}
