// Stand-in for the world-preset mod's ConfigurationManager: the preset scripts under config/topography/presets, the
// preset the world was made with (its id in the world folder's topography-preset.txt), and at server start the
// generators of that preset's dimensions.
package com.bloodnbonesgaming.topography.common.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

import javax.script.ScriptEngine;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.FolderName;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.event.server.FMLServerAboutToStartEvent;
import net.minecraftforge.fml.loading.FMLPaths;

public final class ConfigurationManager
{
    private static ExecutorService executor;
    private static GlobalConfig global;

    static
    {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, FMLServerAboutToStartEvent.class, e -> load(e.getServer()));
    }

    public static final class GlobalConfig
    {
        private final Preset preset;

        GlobalConfig(Preset preset) { this.preset = preset; }

        public Preset getPreset() { return preset; }
    }

    /** The config of the running world, null when it has none. */
    public static GlobalConfig getGlobalConfig() { return global; }

    public static synchronized ExecutorService getExecutor()
    {
        if (executor == null)
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "Topography");
                t.setDaemon(true);
                return t;
            });
        return executor;
    }

    /** The mod's folder under the game's config. */
    public static Path folder() { return FMLPaths.CONFIGDIR.get().resolve("topography"); }

    /** Reads a preset script: it sees the preset as "preset" and adds dimensions with addDimension(id, script). */
    public static Preset readPreset(String id)
    {
        Preset preset = new Preset(id);
        ScriptEngine engine = DimensionDef.engine(new javax.script.ScriptEngineManager());
        engine.put("preset", preset);
        engine.put("addDimension", (BiConsumer<String, String>) (dim, script) -> preset.dimensions.put(new ResourceLocation(dim), script));
        DimensionDef.eval(engine, folder().resolve("presets/" + id + ".js"));
        return preset;
    }

    /** Every preset under config/topography/presets, by file name. */
    public static List<Preset> presets()
    {
        List<Preset> out = new ArrayList<>();
        try (var files = Files.list(folder().resolve("presets")))
        {
            for (Path p : files.sorted().toList())
                if (p.toString().endsWith(".js"))
                    out.add(readPreset(p.getFileName().toString().replaceFirst("\\.js$", "")));
        }
        catch (IOException e)
        {
            // No presets folder: no presets.
        }
        return out;
    }

    /** At server start: the world's preset, its dimension scripts, and each script's generator set on its world. */
    static void load(MinecraftServer server)
    {
        Path choice = server.func_240776_a_(net.minecraft.world.storage.FolderName.field_237253_i_).resolve("topography-preset.txt");
        if (!Files.exists(choice))
            return;
        try
        {
            global = new GlobalConfig(readPreset(Files.readString(choice).trim()));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        Preset preset = global.getPreset();
        preset.readDimensionDefs();
        preset.defs.forEach((key, def) -> {
            if (def == null)
                return;
            ServerWorld world = server.world(RegistryKey.func_240903_a_(Registry.field_239699_ae_, key));
            ChunkGenerator generator = def.getChunkGenerator(server.seed, WorldGenRegistries.field_243657_i, WorldGenRegistries.field_243658_j);
            if (generator != null)
                world.func_72863_F().setGenerator(generator);
            world.dimensionType = def.dimensionType;
        });
    }
}
