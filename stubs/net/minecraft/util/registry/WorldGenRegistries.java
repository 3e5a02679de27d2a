// Stand-in for Minecraft's WorldGenRegistries: the built-in biomes and noise settings that the project names.
package net.minecraft.util.registry;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.DimensionSettings;

/**
 * Only the biomes and noise settings registered below exist, each biome with just a temperature
 * and two surface blocks, where the game registers every vanilla one in full.
 */
public final class WorldGenRegistries
{
    /** BIOME */
    public static final Registry<Biome> field_243657_i = new Registry<>();
    /** NOISE_SETTINGS */
    public static final Registry<DimensionSettings> field_243658_j = new Registry<>();

    static
    {
        BlockState grass = Blocks.field_196658_i.func_176223_P(), dirt = Blocks.field_150346_d.func_176223_P(), stone = Blocks.field_150348_b.func_176223_P();
        biome("plains", 0.8F, grass, dirt).func_242433_b().func_242559_a(net.minecraft.entity.EntityClassification.CREATURE).add(new net.minecraft.world.biome.MobSpawnInfo.Spawners(net.minecraft.entity.EntityType.field_200737_ac, 12, 4, 4));
        biome("the_void", 0.5F, stone, stone);
        BlockState netherrack = Blocks.field_150424_aL.func_176223_P();
        biome("nether_wastes", 2.0F, netherrack, netherrack);
        biome("the_end", 0.5F, stone, stone);
        biome("snowy_taiga", -0.5F, grass, dirt);
        biome("badlands", 2.0F, Blocks.field_196611_F.func_176223_P(), Blocks.field_180395_cM.func_176223_P());
        biome("swamp", 0.8F, grass, dirt);
        biome("mushroom_fields", 0.9F, grass, dirt);
        biome("snowy_tundra", 0.0F, grass, dirt);
        biome("dark_forest", 0.7F, grass, dirt);
        biome("giant_tree_taiga", 0.3F, grass, dirt);
        biome("desert", 2.0F, Blocks.field_150354_m.func_176223_P(), Blocks.field_150354_m.func_176223_P());
        for (String s : new String[] { "overworld:63", "amplified:127", "nether:32", "end:0" })
            Registry.func_218322_a(field_243658_j, new ResourceLocation(s.split(":")[0]), new DimensionSettings(Integer.parseInt(s.split(":")[1]), s.startsWith("nether") ? netherrack : stone));
    }

    private static Biome biome(String name, float temperature, BlockState top, BlockState under)
    {
        Biome b = new Biome(temperature, top, under);
        b.setRegistryName("minecraft", name);
        return Registry.func_218322_a(field_243657_i, b.getRegistryName(), b);
    }
}
