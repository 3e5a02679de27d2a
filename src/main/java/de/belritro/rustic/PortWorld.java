/*
 * Sets up the mod's world generation. register() creates the tomato entity type and the vegetation
 * feature, and biome() adds that feature to the vegetal-decoration stage of every loaded biome.
 * Each time the feature runs it may scatter slate veins, trees, herbs, berry bushes and beehives.
 * What it places depends on whether the dimension key is in the configured regular or nether
 * lists, on the biome types at a sampled surface spot, and on the PortConfig switches, chances and
 * try counts.
 */
package de.belritro.rustic;

import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.IFeatureConfig;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraft.world.gen.feature.OreFeatureConfig;
import net.minecraft.world.gen.feature.template.BlockMatchRuleTest;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "rustic")
public final class PortWorld {
    public static RegistryObject<EntityType<TomatoEntity>> TOMATO;
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(ForgeRegistries.FEATURES, "rustic");
    /**
     * Null until register() runs; biome() calls NATURAL.get(), so register() must run before any
     * biome loading event or the handler throws.
     */
    public static RegistryObject<Feature<NoFeatureConfig>> NATURAL;

    public static void register() {
        // Builds a 0.25 by 0.25 entity type with builder values 4 and 10 under the id
        // rustic:tomato, and registers it through RusticPort.ENTITIES rather than this class.
        TOMATO = RusticPort.ENTITIES.register("tomato", () -> EntityType.Builder
                .<TomatoEntity>func_220322_a(TomatoEntity::new, EntityClassification.MISC)
                .func_220321_a(0.25F, 0.25F).func_233606_a_(4).func_233608_b_(10)
                .func_206830_a("rustic:tomato"));
        NATURAL = FEATURES.register("vegetation", Vegetation::new);
    }

    @SubscribeEvent
    public static void biome(BiomeLoadingEvent event) {
        // The feature is added to every biome with no filtering; dimension and biome checks happen
        // later inside Vegetation when it generates.
        event.getGeneration().func_242513_a(
                GenerationStage.Decoration.VEGETAL_DECORATION,
                NATURAL.get().func_225566_b_(
                        IFeatureConfig.field_202429_e));
    }

    /**
     * Returns false without placing anything when the height bounds or the clearance check fail.
     * Otherwise it writes leaves, then the trunk, and returns true. The feature ignores this
     * result.
     */
    public static boolean growTree(ISeedReader world, BlockPos origin, String variant, Random rand) {
        // Ironwood gets a height of 7 to 10 and every other variant 5 to 7.
        int height = variant.equals("ironwood") ? 7 + rand.nextInt(4) : 5 + rand.nextInt(3);
        // Leaves room for two blocks above the top; for example, with height 7 at y 60 the limit
        // must exceed 69.
        if (origin.func_177956_o() < 1 || origin.func_177956_o() + height + 2 >= world.func_217301_I()) {
            return false;
        }
        for (int y = 0; y <= height + 1; ++y) {
            for (int x = -2; x <= 2; ++x) {
                for (int z = -2; z <= 2; ++z) {
                    // Below height-3 only the trunk column is checked. From there up to height+1
                    // the full 5x5 square is checked, so with height 7 that is layers 4 through 8.
                    if (y < height - 3 && (x != 0 || z != 0)) {
                        continue;
                    }
                    BlockState state = world.func_180495_p(origin.func_177982_a(x, y, z));
                    if (!state.func_196958_f()
                            && !state.func_235714_a_(BlockTags.field_206952_E)
                            && state.func_177230_c() != FullContent.block("sapling")) {
                        return false;
                    }
                }
            }
        }
        BlockState wood = FullContent.block("log").func_176223_P();
        BlockState leaves = FullContent.block("leaves").func_176223_P();
        // Variant and axis are applied only when the block is a ContentBlock; otherwise the plain
        // default states are placed.
        if (wood.func_177230_c() instanceof ContentBlock) {
            wood = ((ContentBlock) wood.func_177230_c()).set(
                    ((ContentBlock) wood.func_177230_c()).set(wood, "variant", variant),
                    "axis", "y");
        }
        if (leaves.func_177230_c() instanceof ContentBlock) {
            leaves = ((ContentBlock) leaves.func_177230_c()).set(leaves, "variant", variant);
        }
        // Canopy of four layers, radius 2 except radius 1 on the top layer. With height 7, layers
        // 4 to 6 are 5x5 and layer 7 is 3x3, sitting one block above the trunk.
        for (int y = height - 3; y <= height; ++y) {
            int r = y == height ? 1 : 2;
            for (int x = -r; x <= r; ++x) {
                for (int z = -r; z <= r; ++z) {
                    // Each corner of a layer is kept with probability one half, which rounds the
                    // canopy.
                    if (Math.abs(x) == r && Math.abs(z) == r && !rand.nextBoolean()) {
                        continue;
                    }
                    BlockPos pos = origin.func_177982_a(x, y, z);
                    // Leaves go only into air, so existing blocks survive.
                    if (world.func_180495_p(pos).func_196958_f()) {
                        world.func_180501_a(pos, leaves, 3);
                    }
                }
            }
        }
        // The trunk fills y 0 to height-1 and is written after the leaves, unconditionally, so it
        // replaces any leaves or sapling in its column.
        for (int y = 0; y < height; ++y) {
            world.func_180501_a(origin.func_177981_b(y), wood, 3);
        }
        return true;
    }

    private static final class Vegetation extends Feature<NoFeatureConfig> {
        Vegetation() {
            super(NoFeatureConfig.field_236558_a_);
        }

        @Override
        public boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random rand, BlockPos pos, NoFeatureConfig config) {
            // The dimension's registry key as a string is compared against the two configured
            // lists; a dimension in neither list gets nothing.
            String key = world.func_201672_e().func_234923_W_().func_240901_a_().toString();
            boolean regular = PortConfig.DIMENSIONS.get().contains(key);
            boolean nether = PortConfig.NETHER_DIMENSIONS.get().contains(key);
            if (!regular && !nether) {
                return false;
            }
            // NETHER_SLATE picks which kind of listed dimension gets slate: nether ones when true,
            // regular ones when false, never both.
            if (PortConfig.SLATE.get() && (PortConfig.NETHER_SLATE.get() ? nether : regular)) {
                for (int i = 0; i < PortConfig.SLATE_VEINS.get(); ++i) {
                    // Random spot inside the 16x16 column, y 8 to 119 in the nether and 4 to 83
                    // otherwise.
                    BlockPos place = new BlockPos(pos.func_177958_n() + rand.nextInt(16),
                            (nether ? 8 : 4) + rand.nextInt(nether ? 112 : 80),
                            pos.func_177952_p() + rand.nextInt(16));
                    // In the nether the vein replaces only the one block Blocks.field_150424_aL;
                    // elsewhere it uses the filler rule field_241882_a. Vein size comes from
                    // SLATE_SIZE.
                    OreFeatureConfig veins = new OreFeatureConfig(
                            nether ? new BlockMatchRuleTest(Blocks.field_150424_aL)
                                    : OreFeatureConfig.FillerBlockType.field_241882_a,
                            FullContent.block("slate").func_176223_P(), PortConfig.SLATE_SIZE.get());
                    Feature.field_202290_aj.func_241855_a(world, generator, rand, place, veins);
                }
            }
            if (nether) {
                if (PortConfig.HERBS.get() && rand.nextFloat() < PortConfig.HERB_CHANCE.get()) {
                    for (int i = 0; i < PortConfig.HERB_TRIES.get(); ++i) {
                        BlockPos hang = pos.func_177982_a(rand.nextInt(16), 8 + rand.nextInt(112),
                                rand.nextInt(16));
                        // Drops the start point while the block below is air, so the plant lands
                        // on the first solid surface or stops at y 8.
                        while (hang.func_177956_o() > 8 && world.func_175623_d(hang.func_177977_b())) {
                            hang = hang.func_177977_b();
                        }
                        plant(world, hang, "deathstalk_mushroom");
                    }
                }
                // Nether dimensions skip all surface, tree, hive and underground generation below.
                return true;
            }
            BlockPos surface = surface(world, pos, rand);
            RegistryKey<Biome> biome = world.func_201672_e().func_241828_r().func_243612_b(
                    Registry.field_239720_u_).func_230519_c_(world.func_226691_t_(surface)).orElse(null);
            boolean snow = has(biome, BiomeDictionary.Type.SNOWY);
            boolean dry = has(biome, BiomeDictionary.Type.DRY);
            boolean temperate = has(biome, BiomeDictionary.Type.PLAINS);
            boolean woods = has(biome, BiomeDictionary.Type.FOREST);
            boolean peaks = has(biome, BiomeDictionary.Type.MOUNTAIN);
            boolean marsh = has(biome, BiomeDictionary.Type.SWAMP);
            boolean jungle = has(biome, BiomeDictionary.Type.JUNGLE);
            if (PortConfig.TREES.get()) {
                if (!snow && (temperate || woods || peaks)
                        && rand.nextFloat() < PortConfig.OLIVE_CHANCE.get()) {
                    for (int i = 0; i < PortConfig.OLIVE_TRIES.get(); ++i) {
                        // Each try samples a new surface spot and grows only where a sapling could
                        // stand.
                        BlockPos place = surface(world, pos, rand);
                        if (FullContent.block("sapling").func_176223_P().func_196955_c(world, place)) {
                            growTree(world, place, "olive", rand);
                        }
                    }
                }
                if (!dry && (temperate || woods || peaks || marsh || jungle)
                        && rand.nextFloat() < PortConfig.IRONWOOD_CHANCE.get()) {
                    for (int i = 0; i < PortConfig.IRONWOOD_TRIES.get(); ++i) {
                        BlockPos place = surface(world, pos, rand);
                        if (FullContent.block("sapling").func_176223_P().func_196955_c(world, place)) {
                            growTree(world, place, "ironwood", rand);
                        }
                    }
                }
            }
            if (PortConfig.HERBS.get()) {
                // Branch order decides overlaps: jungle wins first, then any sandy, savanna or
                // mesa biome gets aloe_vera, then mountain, swamp, forest, and finally the default
                // list. A forested mountain therefore gets the mountain pair.
                String[] ground = jungle ? new String[] {"blood_orchid", "horsetail", "marsh_mallow", "mooncap_mushroom"}
                        : !has(biome, BiomeDictionary.Type.SANDY) && !has(biome, BiomeDictionary.Type.SAVANNA)
                        && !has(biome, BiomeDictionary.Type.MESA)
                        ? (peaks ? new String[] {"wind_thistle", "cloudsbluff"}
                        : (marsh ? new String[] {"chamomile", "horsetail", "marsh_mallow"}
                        : (woods ? new String[] {"chamomile", "cohosh", "ginseng", "horsetail", "vanta_lily"}
                        : new String[] {"chamomile", "ginseng", "horsetail", "wind_thistle", "vanta_lily"})))
                        : new String[] {"aloe_vera"};
                if (!snow && rand.nextFloat() < PortConfig.HERB_CHANCE.get()) {
                    // One species per call, planted HERB_TRIES times at separate surface spots.
                    String chosen = ground[rand.nextInt(ground.length)];
                    for (int i = 0; i < PortConfig.HERB_TRIES.get(); ++i) {
                        plant(world, surface(world, pos, rand), chosen);
                    }
                }
                if (rand.nextFloat() < PortConfig.HERB_CHANCE.get()) {
                    for (int i = 0; i < PortConfig.HERB_TRIES.get(); ++i) {
                        // Underground plants use y 4 to 63, skip the snow check and choose a
                        // species afresh on each try.
                        BlockPos place = pos.func_177982_a(rand.nextInt(16), 4 + rand.nextInt(60),
                                rand.nextInt(16));
                        plant(world, place, rand.nextBoolean() ? "core_root" : "mooncap_mushroom");
                    }
                }
                if (!snow && rand.nextFloat() < PortConfig.BERRY_CHANCE.get()) {
                    for (int i = 0; i < PortConfig.BERRY_TRIES.get(); ++i) {
                        plant(world, surface(world, pos, rand), "wildberry_bush");
                    }
                }
            }
            if (PortConfig.HIVES.get() && !snow && rand.nextFloat() < PortConfig.HIVE_CHANCE.get()) {
                for (int i = 0; i < PortConfig.HIVE_TRIES.get(); ++i) {
                    // Starts one block below the surface height, which is the top block itself.
                    BlockPos place = surface(world, pos, rand).func_177977_b();
                    if (world.func_180495_p(place).func_235714_a_(BlockTags.field_206952_E)) {
                        // Descends through the tagged blocks to the first untagged one, stopping
                        // at y 1, and places only if that block is air.
                        while (world.func_180495_p(place).func_235714_a_(BlockTags.field_206952_E)
                                && place.func_177956_o() > 1) {
                            place = place.func_177977_b();
                        }
                        if (world.func_175623_d(place)) {
                            world.func_180501_a(place, FullContent.block("beehive").func_176223_P(), 2);
                            // Returning here limits each call to at most one hive.
                            return true;
                        }
                    }
                }
            }
            return true;
        }

        private boolean has(RegistryKey<Biome> biome, BiomeDictionary.Type type) {
            // A null biome never matches, so callers need not check for it.
            return biome != null && BiomeDictionary.hasType(biome, type);
        }

        private void plant(ISeedReader world, BlockPos pos, String name) {
            BlockState crop = FullContent.block(name).func_176223_P();
            // Forces age 3 only on ContentBlock plants; other blocks keep their default state.
            if (crop.func_177230_c() instanceof ContentBlock) {
                crop = ((ContentBlock) crop.func_177230_c()).set(crop, "age", "3");
            }
            // Places only into air at positions the plant's state accepts, so failed tries leave
            // the world unchanged.
            if (world.func_175623_d(pos) && crop.func_196955_c(world, pos)) {
                world.func_180501_a(pos, crop, 2);
            }
        }

        private BlockPos surface(ISeedReader world, BlockPos pos, Random rand) {
            int x = pos.func_177958_n() + rand.nextInt(16);
            int z = pos.func_177952_p() + rand.nextInt(16);
            // Random column within 16 blocks of the origin on each axis, at the height the
            // WORLD_SURFACE_WG heightmap gives for it.
            return new BlockPos(x, world.func_201676_a(Heightmap.Type.WORLD_SURFACE_WG, x, z), z);
        }
    }
}
