// Stand-in for the world-preset mod's DimensionDef: a dimension script under config/topography and what it set
// (spawn structure, dimension type, carvers, structure spacing) and its chunk generator.
package com.bloodnbonesgaming.topography.common.config;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.DimensionType;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.DimensionSettings;
import net.minecraft.world.gen.feature.ProbabilityConfig;
import net.minecraft.world.gen.feature.template.Template;

public class DimensionDef
{
    public Template spawnStructure;
    public int spawnStructureHeight;
    public DimensionType dimensionType;
    /** Carver id to its probability. */
    public final Map<String, Float> carvers = new LinkedHashMap<>();
    /** Structure id to spacing, separation and salt. */
    public final Map<String, int[]> structureSpacing = new LinkedHashMap<>();
    private ScriptEngine engine;

    /** Runs config/topography/<name>.js; null when there is no such script. */
    public static DimensionDef read(String name, ScriptEngineManager manager) throws IOException
    {
        Path script = ConfigurationManager.folder().resolve(name + ".js");
        if (!Files.exists(script))
            return null;
        DimensionDef def = new DimensionDef();
        def.engine = engine(manager);
        def.engine.put("setSpawnStructure", (java.util.function.BiFunction<String, Number, Object>) def::setSpawnStructure);
        def.engine.put("setDimensionType", (java.util.function.Function<DimensionType, Object>) t -> def.dimensionType = t);
        def.engine.put("addCarver", (java.util.function.BiFunction<String, ProbabilityConfig, Object>) (id, p) -> def.carvers.put(id, p.field_203622_a));
        def.engine.put("setStructureSpacing", (StructureSpacing) (id, spacing, separation, salt) -> def.structureSpacing.put(id, new int[] { spacing.intValue(), separation.intValue(), salt.intValue() }));
        eval(def.engine, script);
        return def;
    }

    @FunctionalInterface
    public interface StructureSpacing { Object apply(String id, Number spacing, Number separation, Number salt); }

    static ScriptEngine engine(ScriptEngineManager manager)
    {
        ScriptEngine e = manager.getEngineByName("nashorn");
        return e != null ? e : new NashornScriptEngineFactory().getScriptEngine();
    }

    static void eval(ScriptEngine engine, Path script)
    {
        try
        {
            engine.eval(Files.readString(script));
        }
        catch (IOException | ScriptException e)
        {
            throw new IllegalStateException("Script " + script + " failed: " + e.getMessage(), e);
        }
    }

    private Object setSpawnStructure(String path, Number height)
    {
        try (InputStream in = Files.newInputStream(ConfigurationManager.folder().resolve(path + ".nbt")))
        {
            spawnStructure = new Template();
            spawnStructure.func_186256_b(CompressedStreamTools.func_74796_a(in));
            spawnStructureHeight = height.intValue();
            return spawnStructure;
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Cannot read spawn structure " + path, e);
        }
    }

    /** The script's buildChunkGenerator(seed, biomes, settings); null when the script has none. */
    public ChunkGenerator getChunkGenerator(long seed, Registry<Biome> biomes, Registry<DimensionSettings> settings)
    {
        try
        {
            return engine.get("buildChunkGenerator") == null ? null : (ChunkGenerator) ((Invocable) engine).invokeFunction("buildChunkGenerator", seed, biomes, settings);
        }
        catch (ScriptException | NoSuchMethodException e)
        {
            throw new IllegalStateException("buildChunkGenerator failed: " + e.getMessage(), e);
        }
    }
}
