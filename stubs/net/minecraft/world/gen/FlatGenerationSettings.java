// Stand-in for Minecraft's FlatGenerationSettings: the layers and biome of a flat world.
package net.minecraft.world.gen;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;

public class FlatGenerationSettings
{
    final BlockState[] layers;
    final Biome biome;

    private FlatGenerationSettings(BlockState[] layers, Biome biome)
    {
        this.layers = layers;
        this.biome = biome;
    }

    /** getDefaultFlatGenerator: bedrock, two dirt, grass; plains */
    public static FlatGenerationSettings func_242869_a(Registry<Biome> biomes)
    {
        // Vanilla's default also configures a village structure; only the layers and plains are
        // kept here.
        BlockState dirt = Blocks.field_150346_d.func_176223_P();
        return new FlatGenerationSettings(new BlockState[] { Blocks.field_150357_h.func_176223_P(), dirt, dirt, Blocks.field_196658_i.func_176223_P() },
            biomes.func_82594_a(new ResourceLocation("plains")));
    }
}
