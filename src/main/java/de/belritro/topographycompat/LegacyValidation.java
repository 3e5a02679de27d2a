/*
 * Checks, during a data-generation run, that converted legacy dimension presets and structure
 * files still work on the current game version, then writes a JSON report. gather registers a data
 * provider whose run calls validate with the generator's output folder. validate reads the
 * manifest, registers the legacy biome provider and chunk generator codecs if absent, and
 * spot-checks legacy block lookups. It then builds each dimension with mod blocks and biomes
 * swapped for vanilla ones, generates sample chunks twice and hashes them, and finally data-fixes
 * and loads every .nbt structure beside the manifest.
 */
package de.belritro.topographycompat;

import com.bloodnbonesgaming.topography.common.config.ConfigurationManager;
import com.bloodnbonesgaming.topography.common.config.DimensionDef;
import com.bloodnbonesgaming.topography.common.util.StructureHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.script.ScriptEngineManager;

import net.minecraft.block.Blocks;
import net.minecraft.data.DirectoryCache;
import net.minecraft.data.IDataProvider;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.NBTDynamicOps;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.datafix.DataFixesManager;
import net.minecraft.util.datafix.TypeReferences;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.palette.UpgradeData;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.util.registry.WorldGenSettingsExport;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.DimensionSettings;
import net.minecraft.world.gen.FlatChunkGenerator;
import net.minecraft.world.gen.feature.template.Template;
import net.minecraftforge.fml.event.lifecycle.GatherDataEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Runs only during data generation when the belritro.compat.validation system property is set.
 * Every check throws, so one failure aborts the whole run and no success report is written.
 */
final class LegacyValidation {
  private LegacyValidation() {}

  static void gather(GatherDataEvent event) {
    // Boolean.getBoolean reads a JVM system property, not an environment variable, and only the
    // value "true" (any case) counts, so any other value skips validation.
    if (!Boolean.getBoolean("belritro.compat.validation")) {
      return;
    }
    // The anonymous provider asks the generator for its output folder when it runs, not when it is
    // registered.
    event.getGenerator().func_200390_a(new IDataProvider() {
      @Override public String func_200397_b() { return "Northwind SF4 migration validation"; }

      // validate writes migration-validation.json itself. The cache call afterwards records that
      // path with the fixed text "validated" and is reached only if validate returned without
      // throwing.
      @Override public void func_200398_a(DirectoryCache cache) throws IOException {
        LegacyValidation.validate(event.getGenerator().func_200391_b());
        cache.func_208316_a(
            event.getGenerator().func_200391_b().resolve("migration-validation.json"), "validated");
      }
    });
  }

  /**
   * A false condition becomes an IllegalStateException carrying the message. Because the exception
   * is unchecked, it passes through the provider's run method without a throws clause.
   */
  static void require(boolean condition, String message) {
    if (!condition) {
      throw new IllegalStateException(message);
    }
  }

  // Replaces non-vanilla block references with stone so geometry can be tested without other mods.
  private static void substitute(JsonElement e) {
    // Arrays are walked element by element. A JSON array is never also an object, so for any
    // element at most one of the two branches does work.
    if (e.isJsonArray()) {
      for (JsonElement x : e.getAsJsonArray()) {
        substitute(x);
      }
    }
    if (e.isJsonObject()) {
      JsonObject o = e.getAsJsonObject();
      // legacyBlock is read as a string without a type check. By contrast, block is rewritten only
      // when it is a primitive, so a nested block object is left for the recursion below.
      if (o.has("legacyBlock")
          && !o.get("legacyBlock").getAsString().startsWith("minecraft:")) {
        o.addProperty("legacyBlock", "minecraft:stone");
      }
      if (o.has("block")
          && o.get("block").isJsonPrimitive()
          && !o.get("block").getAsString().startsWith("minecraft:")) {
        // Replacing block also resets meta, so {"block":"othermod:ore","meta":5} becomes
        // {"block":"minecraft:stone","meta":0}.
        o.addProperty("block", "minecraft:stone");
        o.addProperty("meta", 0);
      }
      // The recursion runs after the rewrites, so objects and arrays nested under any key, args
      // lists included, get the same treatment. Rewritten values are primitives and end the
      // recursion there.
      for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
        substitute(entry.getValue());
      }
    }
  }

  /**
   * Round-trips one spec through Topography's own script loading. It writes a script that hands
   * the spec JSON to LegacyBridge and wires the configure callbacks to the script functions of the
   * same names. It then loads the script as a dimension definition and requires that the generator
   * it builds for seed 12345 is a FlatChunkGenerator.
   */
  private static void validateScriptBridge(
      LegacySpec spec, Registry<Biome> biomes, Registry<DimensionSettings> settings)
      throws IOException {
    Path directory = FMLPaths.CONFIGDIR.get().resolve("topography");
    Files.createDirectories(directory);
    Path script = directory.resolve("belritro_validation_dimension.js");
    // The name given to DimensionDef.read below is this file's name without the .js suffix, so the
    // two must be changed together.
    String source = "var Bridge=Java.type('de.belritro.topographycompat.LegacyBridge');"
        + "var legacy=Bridge.dimension(" + LegacySpec.GSON.toJson(spec.json()) + ");"
        + "legacy.configure(function(p,h){return setSpawnStructure(p,h);},"
        + "function(t){return setDimensionType(t);},"
        + "function(id,p){return addCarver(id,p);},"
        + "function(id,s,d,salt){return setStructureSpacing(id,s,d,salt);});"
        + "function buildChunkGenerator(seed,biomes,settings){return legacy.build(seed,biomes,settings);}";
    // Files.write replaces any earlier script of the same name.
    Files.write(script, source.getBytes(StandardCharsets.UTF_8));
    // Every exception in this block is wrapped once more, including the IllegalStateException from
    // require. The bridge-specific message therefore ends up as the cause.
    try {
      DimensionDef definition = DimensionDef.read("belritro_validation_dimension",
          new ScriptEngineManager(null));
      require(definition != null
              && definition.getChunkGenerator(12345L, biomes, settings) instanceof FlatChunkGenerator,
          "Generated JavaScript bridge did not load through Topography");
    } catch (Exception error) {
      throw new IllegalStateException("Topography JavaScript integration failed", error);
    } finally {
      // The script is removed whether loading worked or threw, so no validation dimension stays
      // behind in the config folder.
      Files.deleteIfExists(script);
    }
  }

  /**
   * Runs every check in order and writes migration-validation.json into output only at the end.
   * Any failure throws first, so an existing report from an earlier run is left as it was.
   */
  static void validate(Path output) throws IOException {
    // The manifest path comes from the belritro.compat.manifest property. Its directory must also
    // hold a structures folder, or Files.list below throws.
    Path manifestPath = Paths
        .get(System.getProperty("belritro.compat.manifest", ""));
    // A path that is not an existing regular file fails here with a hint naming the property.
    require(Files.isRegularFile(manifestPath),
        "Supply -Dbelritro.compat.manifest pointing to the converted migration-manifest.json");
    // The manifest must be a JSON object; a parse error or a non-object root throws before any
    // check runs.
    JsonObject manifest = new JsonParser()
        .parse(new String(Files.readAllBytes(manifestPath), StandardCharsets.UTF_8))
        .getAsJsonObject();
    JsonArray reportDimensions = new JsonArray();
    JsonArray reportStructures = new JsonArray();
    // Each codec is registered under indlvarntopographycompat:legacy only when it has no key yet,
    // so running this after normal mod setup does not register it a second time.
    if (Registry.field_239689_aA_
        .func_177774_c(LegacyBiomeProvider.CODEC) == null) {
      Registry.func_218322_a(Registry.field_239689_aA_,
          new ResourceLocation("indlvarntopographycompat", "legacy"),
          LegacyBiomeProvider.CODEC);
    }
    if (Registry.field_239690_aB_
        .func_177774_c(LegacyChunkGenerator.CODEC) == null) {
      Registry.func_218322_a(Registry.field_239690_aB_,
          new ResourceLocation("indlvarntopographycompat", "legacy"),
          LegacyChunkGenerator.CODEC);
    }
    Registry<Biome> biomes = WorldGenRegistries.field_243657_i;
    Registry<DimensionSettings> settings = WorldGenRegistries.field_243658_j;
    require(LegacyVanillaStates.resolve("minecraft:stone:3").func_177230_c() == Blocks.field_196654_e,
        "Legacy stone metadata was not flattened");
    require(LegacyVanillaStates.resolve("minecraft:prismarine:2").func_177230_c() == Blocks.field_196781_gR,
        "Prismarine metadata was not flattened");
    require(LegacyVanillaStates.resolve("minecraft:log:4").func_177230_c() == Blocks.field_196617_K,
        "Log metadata was not flattened");
    // The matching finally shuts down Topography's executor on success and on failure alike.
    try {
      for (JsonElement d : manifest.getAsJsonArray("dimensions")) {
        JsonObject sourceDimension = d.getAsJsonObject();
        // Reparsing the serialized object gives a deep copy, so the substitutions below never
        // touch the manifest tree itself.
        JsonObject modded = new JsonParser().parse(sourceDimension.toString()).getAsJsonObject();
        substitute(modded);
        // Besides blocks, non-vanilla biome ids are swapped for minecraft:plains, both in
        // setSingleBiome commands and in SkyIslandType objects. Only the first argument is
        // examined.
        for (JsonElement command : modded.getAsJsonArray("commands")) {
          JsonObject value = command.getAsJsonObject();
          if (LegacySpec.name(value).equals("setSingleBiome")
              && !value.getAsJsonArray("args").get(0).getAsString().startsWith("minecraft:")) {
            value.getAsJsonArray("args").set(0, new JsonPrimitive("minecraft:plains"));
          }
        }
        for (JsonElement object : modded.getAsJsonArray("objects")) {
          JsonObject value = object.getAsJsonObject();
          if (value.get("type").getAsString().equals("SkyIslandType")
              && !value.getAsJsonArray("args").get(0).getAsString().startsWith("minecraft:")) {
            value.getAsJsonArray("args").set(0, new JsonPrimitive("minecraft:plains"));
          }
        }
        // The spec is built from the substituted copy, so every later step, including the source
        // recorded in the report, reads the modified JSON.
        LegacySpec spec = new LegacySpec(modded.toString());

        LegacySupport.requireSupported(spec);
        LegacyDimensionSettings.make(spec);
        // Seed 12345 is used for the biome provider, the generator and island placement alike, so
        // the same manifest gives the same hashes on every run.
        LegacyBiomeProvider biomeProvider = new LegacyBiomeProvider(
            biomes, spec.json(), 12345L);
        // The supplier always returns the built-in minecraft:overworld settings, whatever the spec
        // contains.
        LegacyChunkGenerator generator = new LegacyChunkGenerator(biomeProvider,
            () -> settings.func_82594_a(new ResourceLocation("minecraft:overworld")), 12345L,
            spec.json());
        // Only the spec whose source is SF4/worldtypes/flat.txt exercises the script bridge.
        if (spec.source().equals("SF4/worldtypes/flat.txt")) {
          validateScriptBridge(spec, biomes, settings);
        }
        JsonObject result = new JsonObject();
        result.addProperty("source", spec.source());
        JsonArray chunkHashes = new JsonArray();
        // Four fixed chunks: the origin, its east neighbour, one at negative coordinates and one
        // farther out. The list is mutable so island chunks can be appended.
        List<int[]> targets = new ArrayList<>(Arrays.asList(new int[][] {{0, 0}, {1, 0}, {-1, -1}, {28, 29}}));
        for (JsonObject gen : spec.generators()) {
          if (gen.get("type").getAsString().equals("SkyIslandGenerator")) {
            // Islands are taken from the area around chunk 0,0 for each SkyIslandGenerator, and at
            // most the first two per generator are added. A spec with three such generators
            // therefore adds up to six chunks.
            List<LegacyTerrain.Island> islands = generator.terrain.islandPositions(12345L, 0, 0, gen);
            for (int i = 0; i < Math.min(2, islands.size()); i++) {
              // The shift turns a block coordinate into a chunk coordinate, rounding down for
              // negatives: x 37 gives chunk 2, and x -1 gives chunk -1.
              targets.add(new int[] {islands.get(i).center.func_177958_n() >> 4,
                  islands.get(i).center.func_177952_p() >> 4});
            }
          }
        }
        // Each chunk is generated twice to check that terrain generation is deterministic.
        for (int[] target : targets) {
          IChunk first = new ChunkPrimer(new ChunkPos(target[0], target[1]),
              UpgradeData.field_196994_a);
          IChunk second = new ChunkPrimer(new ChunkPos(target[0], target[1]),
              UpgradeData.field_196994_a);
          // Both calls pass null for the first two arguments; only the target primer differs.
          generator.func_230352_b_(null, null, first);
          generator.func_230352_b_(null, null, second);
          // The hash starts at 1 and folds in each state's string hash in x, z, y order as hash*31
          // + h. States hashing to 5 and then 7 give 1*31+5 = 36, then 36*31+7 = 1123. Long
          // overflow simply wraps, and any change to the loop order or bounds changes every
          // reported hash.
          long hash = 1L;
          int nonAir = 0;
          for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
              for (int y = 0; y < 256; y++) {
                // World coordinates: chunk 1,0 covers x 16 to 31 and z 0 to 15, while y runs from
                // 0 to 255.
                BlockPos pos = new BlockPos(target[0] * 16 + x, y, target[1] * 16 + z);
                // == compares state instances, so both runs must yield the very same state object
                // at every position.
                require(first.func_180495_p(pos) == second.func_180495_p(pos),
                    "Nondeterministic terrain: " + spec.source() + " at " + pos);
                if (!first.func_180495_p(pos).func_196958_f()) {
                  nonAir++;
                }
                hash = hash * 31L + first.func_180495_p(pos).toString().hashCode();
              }
            }
          }
          // This second generator step runs on the first chunk only, after hashing, so it changes
          // neither the hash nor the non-air count.
          generator.func_225551_a_(null, first);
          JsonObject chunk = new JsonObject();
          chunk.addProperty("x", target[0]);
          chunk.addProperty("z", target[1]);
          chunk.addProperty("hash", hash);
          chunk.addProperty("nonAir", nonAir);
          chunkHashes.add(chunk);
          // For a spec with a grid key, every sampled chunk must contain at least one non-air
          // block.
          if (spec.data.has("grid")) {
            require(nonAir > 0, "Empty Skygrid chunk");
          }
        }
        // The generator must also encode through its codec using registry-aware JSON ops; on
        // failure the message includes the DataResult error.
        DataResult<JsonElement> encoded = LegacyChunkGenerator.CODEC.encodeStart(
            WorldGenSettingsExport.func_240896_a_(JsonOps.INSTANCE, DynamicRegistries.func_239770_b_()),
            generator);
        require(encoded.result().isPresent(),
            "Generator codec failed: " + spec.source() + " " + encoded.error());
        // Only the four listed vanilla world types are built in this check, and any other
        // worldType value is skipped. build reads spec.data, which holds the same content as
        // modded.
        if (modded.has("worldType")) {
          String mode = modded.get("worldType").getAsString();
          if (Arrays.asList("default", "amplified", "largeBiomes", "flat").contains(mode)) {
            ChunkGenerator vanilla = LegacyWorldTypes.build(spec, 12345L, biomes, settings);
            require(vanilla != null, "Missing vanilla world type " + mode);
            // The vanilla generator is called with 0, 0 and must return a non-null result.
            require(vanilla.func_230348_a_(0, 0) != null,
                "Vanilla world type column failed " + mode);
          }
        }
        result.add("deterministicChunkHashes", chunkHashes);
        // Records that the hashes describe geometry with mod blocks replaced by stone.
        result.addProperty("modBlocksSubstitutedForGeometryTest", true);
        reportDimensions.add(result);
      }
      // Structures are read from a structures folder next to the manifest. Files.list does not
      // recurse, so subfolders are ignored.
      Path structureDirectory = manifestPath.toAbsolutePath().getParent().resolve("structures");
      try (Stream<Path> files = Files.list(structureDirectory)) {
        for (Path structurePath :
            (Iterable<Path>) files.filter(file -> file.toString().endsWith(".nbt"))::iterator) {
          CompoundNBT old;
          try (InputStream input = Files.newInputStream(structurePath)) {
            old = CompressedStreamTools.func_74796_a(input);
          }
          // DataVersion is used only when stored as an int tag (type 3); otherwise 1343 is
          // assumed. The structure is then updated from that version to 2586.
          int version = old.func_150297_b("DataVersion", 3)
              ? old.func_74762_e("DataVersion") : 1343;
          CompoundNBT converted = (CompoundNBT) DataFixesManager.func_210901_a()
              .update(TypeReferences.field_211290_f,
                  new Dynamic<>(NBTDynamicOps.field_210820_a, old), version, 2586).getValue();
          // Size is compared as a list of ints. For blocks, a list of compounds (type 10), only
          // the count is compared, not the contents.
          require(old.func_150295_c("size", 3).equals(converted.func_150295_c("size", 3)),
              "Structure size changed: " + structurePath);
          require(old.func_150295_c("blocks", 10).size()
                  == converted.func_150295_c("blocks", 10).size(),
              "Structure block count changed: " + structurePath);
          JsonObject structure = new JsonObject();
          structure.addProperty("file", structurePath.getFileName().toString());
          structure.addProperty("blocks", converted.func_150295_c("blocks", 10).size());
          JsonArray missing = new JsonArray();
          List<ListNBT> convertedPalettes = new ArrayList<>();
          // A structure may carry a single palette, a list of palettes (type 9), or both, and
          // every palette found is checked.
          if (converted.func_150297_b("palette", 9)) {
            convertedPalettes.add(converted.func_150295_c("palette", 10));
          }
          if (converted.func_150297_b("palettes", 9)) {
            for (INBT palette : converted.func_150295_c("palettes", 9)) {
              convertedPalettes.add((ListNBT) palette);
            }
          }
          for (ListNBT palette : convertedPalettes) {
            for (int i = 0; i < palette.size(); i++) {
              String name = palette.func_150305_b(i).func_74779_i("Name");
              // An unregistered vanilla name fails the run. An unregistered non-vanilla name is
              // only recorded in missingExternalBlocks, once per palette entry, so the same name
              // can appear more than once.
              if (name.startsWith("minecraft:")) {
                require(ForgeRegistries.BLOCKS.containsKey(new ResourceLocation(name)),
                    "Unknown vanilla block after data fixing: " + name + " in " + structurePath);
              } else if (!ForgeRegistries.BLOCKS.containsKey(new ResourceLocation(name))) {
                missing.add(name);
              }
            }
          }
          // A copy with non-vanilla blocks replaced by stone, so the template can load without other mods.
          CompoundNBT loadable = converted.func_74737_b();
          List<ListNBT> loadablePalettes = new ArrayList<>();
          if (loadable.func_150297_b("palette", 9)) {
            loadablePalettes.add(loadable.func_150295_c("palette", 10));
          }
          if (loadable.func_150297_b("palettes", 9)) {
            for (INBT palette : loadable.func_150295_c("palettes", 9)) {
              loadablePalettes.add((ListNBT) palette);
            }
          }
          for (ListNBT palette : loadablePalettes) {
            for (int i = 0; i < palette.size(); i++) {
              // Properties are dropped along with the rename, so stone is read in its default
              // state.
              if (!palette.func_150305_b(i).func_74779_i("Name").startsWith("minecraft:")) {
                palette.func_150305_b(i).func_74778_a("Name", "minecraft:stone");
                palette.func_150305_b(i).func_82580_o("Properties");
              }
            }
          }
          Template template = new Template();
          template.func_186256_b(loadable);
          // Only the x size is compared: the loaded template's x extent must equal the first
          // element of the converted size list.
          require(template.func_186259_a().func_177958_n()
                  == converted.func_150295_c("size", 3).func_186858_c(0),
              "Template load failed: " + structurePath);
          // Topography's StructureHelper finds the spawn on the loaded copy, and the report stores
          // it as a single number.
          BlockPos spawn = StructureHelper.getSpawn(template);
          structure.addProperty("spawn", spawn.func_229422_x_());
          structure.add("missingExternalBlocks", missing);
          reportStructures.add(structure);
        }
      }
    } finally {
      // Runs whether the checks above passed or threw.
      ConfigurationManager.getExecutor().shutdown();
    }
    JsonObject report = new JsonObject();
    report.addProperty("successful", true);
    // The report states that worlds with the original mods were not tested; only substituted
    // geometry and structure files were checked.
    report.addProperty("worldsWithOriginalModsTested", false);
    report.add("dimensions", reportDimensions);
    report.add("structures", reportStructures);
    // The output folder is created if missing, and an existing report is overwritten.
    Files.createDirectories(output);
    Files.write(output.resolve("migration-validation.json"),
        LegacySpec.GSON.toJson(report).getBytes(StandardCharsets.UTF_8));
  }
}
