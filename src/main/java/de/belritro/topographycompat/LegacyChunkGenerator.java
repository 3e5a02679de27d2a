/*
 * Generates chunks for a dimension described by a legacy JSON spec, which the constructor parses
 * into a LegacySpec and a LegacyTerrain. CODEC writes the spec back out as its raw JSON, so
 * decoding repeats the whole parse. Base terrain, structures and population are handed to the
 * Legacy* helpers. Surface replacement, mob spawning and the choice of decoration path each scan
 * every SkyIslandGenerator entry and the islands it places near the chunk, and flags on an
 * island's type switch a pass off. Height and column queries read from a private cache of up to 16
 * chunks that are filled without a world.
 */
package de.belritro.topographycompat;

import com.bloodnbonesgaming.topography.common.world.gen.ChunkGeneratorVoid;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.EntityClassification;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.palette.UpgradeData;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.world.Blockreader;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.MobSpawnInfo;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.DimensionSettings;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.WorldGenRegion;
import net.minecraft.world.gen.feature.structure.Structure;
import net.minecraft.world.gen.feature.structure.StructureManager;
import net.minecraft.world.gen.feature.template.TemplateManager;
import net.minecraft.world.gen.surfacebuilders.ISurfaceBuilderConfig;
import net.minecraft.world.spawner.WorldEntitySpawner;

public final class LegacyChunkGenerator extends ChunkGeneratorVoid {
   /**
    * The spec is stored as its JSON string, so decoding runs the constructor again, including
    * terrain validation.
    */
   public static final Codec<LegacyChunkGenerator> CODEC = RecordCodecBuilder.create(instance -> instance
         .group(BiomeProvider.field_235202_a_.fieldOf("biome_source").forGetter(gen -> gen.func_202090_b()),
               DimensionSettings.field_236098_b_.fieldOf("settings").forGetter(gen -> gen.settings),
               Codec.LONG.fieldOf("seed").forGetter(gen -> gen.seed),
               Codec.STRING.fieldOf("legacy_spec").forGetter(gen -> gen.spec.json()))
         .apply(instance, LegacyChunkGenerator::new));
   final Supplier<DimensionSettings> settings;
   final long seed;
   final LegacySpec spec;
   final LegacyTerrain terrain;
   // Small LRU cache of generated base columns used for height and column queries.
   private final Map<Long, IChunk> columns = new LinkedHashMap<Long, IChunk>(16, 0.75F, true) {
      // With access ordering (the third constructor argument), each get moves its entry to the
      // end. Returning true once the size passes 16 therefore evicts the least recently used
      // column, so the map never holds more than 16 chunks.
      protected boolean removeEldestEntry(Map.Entry<Long, IChunk> e) {
         return this.size() > 16;
      }
   };

   /**
    * Terrain is validated here, before any chunk is generated, so a spec that LegacyTerrain
    * rejects fails when the generator is built or decoded.
    */
   public LegacyChunkGenerator(BiomeProvider biomes, Supplier<DimensionSettings> settings, long seed, String json) {
      super(biomes, settings, seed);
      this.settings = settings;
      this.seed = seed;
      this.spec = new LegacySpec(json);
      this.terrain = new LegacyTerrain(this.spec).withBiomes(biomes);
      this.terrain.validate();
   }

   protected Codec<? extends ChunkGenerator> func_230347_a_() {
      return CODEC;
   }

   /**
    * Builds a new generator for the given seed, with a reseeded biome provider and spec and
    * terrain rebuilt from the same JSON.
    */
   public ChunkGenerator func_230349_a_(long seed) {
      return new LegacyChunkGenerator(this.func_202090_b().func_230320_a_(seed), this.settings, seed, this.spec.json());
   }

   /**
    * Monster spawns are replaced by the fortress structure's list only when the spec sets
    * generateNetherFortress and the structure manager reports a valid fortress start at pos. Every
    * other case uses the inherited lists.
    */
   public List<MobSpawnInfo.Spawners> func_230353_a_(Biome biome, StructureManager manager, EntityClassification kind, BlockPos pos) {
      return kind == EntityClassification.MONSTER && this.spec.has("generateNetherFortress") && manager.func_235010_a_(pos, true, Structure.field_236378_n_).func_75069_d() ? Structure.field_236378_n_.getSpawnList(kind) : super.func_230353_a_(biome, manager, kind, pos);
   }

   /**
    * Region coordinates times 16 give the chunk's block origin. Spawning uses the biome at the
    * center of the first island whose type lacks disableAnimals and whose center lies within
    * radius + 16 of that origin. The return stops after one pass, so a chunk near several islands
    * is populated once. The Random mixes the world seed with the chunk coordinates.
    */
   public void func_230354_a_(WorldGenRegion world) {
      for(JsonObject generator : this.spec.generators()) {
         if (generator.get("type").getAsString().equals("SkyIslandGenerator")) {
            for(LegacyTerrain.Island island : this.terrain.islandPositions(this.seed, world.func_201679_a() * 16, world.func_201680_b() * 16, generator)) {
               if (this.spec.last(island.type, "disableAnimals") == null && Math.hypot(world.func_201679_a() * 16 - island.center.func_177958_n(), world.func_201680_b() * 16 - island.center.func_177952_p()) < island.radius + 16) {
                  Biome biome = this.func_202090_b().func_225526_b_(island.center.func_177958_n() >> 2, island.center.func_177956_o() >> 2, island.center.func_177952_p() >> 2);
                  WorldEntitySpawner.func_77191_a(world, biome, world.func_201679_a(), world.func_201680_b(), new Random(this.seed + world.func_201679_a() * 341873128712L + world.func_201680_b() * 132897987541L));
                  return;
               }
            }
         }
      }

   }

   public void func_242707_a(DynamicRegistries registries, StructureManager manager, IChunk chunk, TemplateManager templates, long seed) {
      LegacyStructures.create(this, registries, manager, chunk, templates, seed);
   }

   public void func_230352_b_(IWorld world, StructureManager structures, IChunk chunk) {
      this.terrain.fill(world, chunk, this.seed);
   }

   /**
    * The Random depends only on the chunk coordinates and not on the world seed, so its draws
    * repeat for the same chunk position in any world.
    */
   public void func_225551_a_(WorldGenRegion world, IChunk chunk) {
      Random random = new Random(chunk.func_76632_l().field_77276_a * 341873128712L + chunk.func_76632_l().field_77275_b * 132897987541L);

      for(JsonObject generator : this.spec.generators()) {
         if (generator.get("type").getAsString().equals("SkyIslandGenerator")) {
            int wx = chunk.func_76632_l().func_180334_c();
            int wz = chunk.func_76632_l().func_180333_d();

            for(LegacyTerrain.Island island : this.terrain.islandPositions(this.seed, wx, wz, generator)) {
               if (this.spec.last(island.type, "disableBiomeBlockReplacement") == null) {
                  for(int x = 0; x < 16; ++x) {
                     for(int z = 0; z < 16; ++z) {
                        // Columns are picked by horizontal distance from the island center: with
                        // radius 20, a column 20 blocks away is included and one 21 blocks away is
                        // skipped.
                        if (Math.hypot(wx + x - island.center.func_177958_n(), wz + z - island.center.func_177952_p()) <= island.radius) {
                           // With a LegacyBiomeProvider, the whole island takes the biome named by
                           // the first args entry of its type. Otherwise the provider is asked at
                           // quarter resolution at height 0. Columns that resolve to
                           // minecraft:the_void are left untouched.
                           Biome biome = this.func_202090_b() instanceof LegacyBiomeProvider ? LegacyBiomeProvider.resolve(((LegacyBiomeProvider)this.func_202090_b()).registry, island.type.getAsJsonArray("args").get(0).getAsString()) : this.func_202090_b().func_225526_b_(wx + x >> 2, 0, wz + z >> 2);
                           if (!(new ResourceLocation("minecraft:the_void")).equals(biome.getRegistryName())) {
                              ISurfaceBuilderConfig surface = biome.func_242440_e().func_242502_e();
                              BlockPos.Mutable pos = new BlockPos.Mutable();
                              // remaining stays -1 while the scan is above a surface. The first
                              // stone after air starts a layer, and air resets remaining so that a
                              // surface below an overhang is layered again.
                              int remaining = -1;
                              BlockState top = surface.func_204108_a();
                              BlockState under = surface.func_204109_b();
                              // One value is drawn per column, so later nextInt draws depend on
                              // how many columns came before.
                              random.nextDouble();

                              // Replace stone from the top down with the biome's surface layers, like vanilla surface building.
                              for(int y = 255; y >= 0; --y) {
                                 pos.func_181079_c(wx + x, y, wz + z);
                                 BlockState state = chunk.func_180495_p(pos);
                                 if (state.func_196958_f()) {
                                    remaining = -1;
                                 } else if (state == Blocks.field_150348_b.func_176223_P()) {
                                    if (remaining == -1) {
                                       // Layers are chosen only at the first stone of a run. From
                                       // 4 below to 1 above the center height, top and filler go
                                       // back to the biome's blocks, which undoes a switch made
                                       // deeper down in an earlier run.
                                       if (y >= island.center.func_177956_o() - 4 && y <= island.center.func_177956_o() + 1) {
                                          top = surface.func_204108_a();
                                          under = surface.func_204109_b();
                                       }

                                       // Below the center height, an air top is replaced by one of
                                       // two blocks, chosen by whether the biome temperature here
                                       // is under 0.15.
                                       if (y < island.center.func_177956_o() && top.func_196958_f()) {
                                          top = biome.func_225486_c(pos) < 0.15F ? Blocks.field_150432_aD.func_176223_P() : Blocks.field_150355_j.func_176223_P();
                                       }

                                       remaining = 8;
                                       // Take cy = 100. A first stone at y 99 or above gets the
                                       // top block. One at y 84 or below switches the column to an
                                       // air top and stone filler and becomes a fixed block. One
                                       // from 85 to 98 gets the filler.
                                       if (y >= island.center.func_177956_o() - 1) {
                                          chunk.func_177436_a(pos, top, false);
                                       } else if (y < island.center.func_177956_o() - 15) {
                                          top = Blocks.field_150350_a.func_176223_P();
                                          under = Blocks.field_150348_b.func_176223_P();
                                          chunk.func_177436_a(pos, Blocks.field_150351_n.func_176223_P(), false);
                                       } else {
                                          chunk.func_177436_a(pos, under, false);
                                       }
                                    } else if (remaining > 0) {
                                       chunk.func_177436_a(pos, under, false);
                                       --remaining;
                                       // When the filler is either of two blocks, a second run
                                       // starts in a replacement block, lasting nextInt(4) +
                                       // max(0, y - 63) blocks; at y = 70 that is 7 to 10 blocks.
                                       if (remaining == 0 && (under.func_203425_a(Blocks.field_150354_m) || under.func_203425_a(Blocks.field_196611_F))) {
                                          remaining = random.nextInt(4) + Math.max(0, y - 63);
                                          under = under.func_203425_a(Blocks.field_196611_F) ? Blocks.field_180395_cM.func_176223_P() : Blocks.field_150322_A.func_176223_P();
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Looks up the chunk for column (x, z) and fills a new ChunkPrimer with a null world on a miss.
    * floorDiv puts x = -1 in chunk -1, where plain division would give 0. synchronized guards the
    * map, since an access-ordered get also reorders it.
    */
   private synchronized IChunk base(int x, int z) {
      ChunkPos pos = new ChunkPos(Math.floorDiv(x, 16), Math.floorDiv(z, 16));
      long key = pos.func_201841_a();
      IChunk chunk = this.columns.get(key);
      if (chunk == null) {
         chunk = new ChunkPrimer(pos, UpgradeData.field_196994_a);
         this.terrain.fill(null, chunk, this.seed);
         this.columns.put(key, chunk);
      }

      return chunk;
   }

   /**
    * Returns one above the highest block the heightmap predicate accepts: a top match at y 64
    * gives 65, and a column with no match gives 0. Only base terrain is seen, without surface
    * replacement or decoration.
    */
   public int func_222529_a(int x, int z, Heightmap.Type type) {
      IChunk chunk = this.base(x, z);
      BlockPos.Mutable pos = new BlockPos.Mutable();

      for(int y = 255; y >= 0; --y) {
         if (type.func_222684_d().test(chunk.func_180495_p(pos.func_181079_c(x, y, z)))) {
            return y + 1;
         }
      }

      return 0;
   }

   /**
    * Copies y 0 to 255 of the column from the same cached base chunk into a Blockreader.
    */
   public IBlockReader func_230348_a_(int x, int z) {
      IChunk chunk = this.base(x, z);
      BlockState[] states = new BlockState[256];

      for(int y = 0; y < 256; ++y) {
         states[y] = chunk.func_180495_p(new BlockPos(x, y, z));
      }

      return new Blockreader(states);
   }

   /**
    * The superclass decorates if any island whose type lacks disableDecorations has its center
    * within radius + 16 of the chunk origin. Otherwise LegacyStructures only places structures.
    * LegacyPopulation runs in both cases.
    */
   public void func_230351_a_(WorldGenRegion world, StructureManager structures) {
      boolean decorations = false;

      for(JsonObject generator : this.spec.generators()) {
         if (generator.get("type").getAsString().equals("SkyIslandGenerator")) {
            for(LegacyTerrain.Island island : this.terrain.islandPositions(this.seed, world.func_201679_a() * 16, world.func_201680_b() * 16, generator)) {
               if (this.spec.last(island.type, "disableDecorations") == null && Math.hypot(world.func_201679_a() * 16 - island.center.func_177958_n(), world.func_201680_b() * 16 - island.center.func_177952_p()) < island.radius + 16) {
                  decorations = true;
               }
            }
         }
      }

      if (decorations) {
         super.func_230351_a_(world, structures);
      } else {
         LegacyStructures.place(this, world, structures);
      }

      new LegacyPopulation(this.spec).generate(world, this, this.seed);
   }
}
