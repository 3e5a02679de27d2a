/*
 * Builds the fixtures a migrated pack leaves in a game folder: JSON dimension specs, one script
 * per dimension that hands its spec to LegacyBridge, and preset scripts that list dimensions and
 * can mark one preset as the world's choice. spec produces the text that dimension and the
 * validation manifest consume. dimension reads the source field back out of that text to name its
 * script file. Every file goes through write, which creates the parent folders first.
 */
package de.belritro.topographycompat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;

/** Writes the world-preset mod's scripts, as a migrated pack ships them, into a game folder. */
final class Scripts
{
    static void write(Path file, String text)
    {
        try
        {
            // Parent folders are created first so callers can target nested paths such as
            // config/topography/presets in an empty temp dir; writeString then replaces any file
            // already there.
            Files.createDirectories(file.getParent());
            Files.writeString(file, text);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /** A dimension spec: source, objects and commands as JSON text, then extra top-level fields. */
    static String spec(String source, String objects, String commands, String extra)
    {
        // The sha256 field holds source.hashCode() widened to long and printed as hex, so a
        // negative hash sign-extends to 16 digits starting with ffffffff and a positive one gets
        // leading zeros. Nothing is escaped, so every argument must already be valid JSON text. A
        // non-empty extra must start with a comma, e.g. ",\"worldType\":\"flat\"".
        return "{\"format\":1,\"source\":\"" + source + "\",\"sha256\":\"" + String.format("%016x", (long) source.hashCode()) + "\",\"objects\":[" + objects + "],\"commands\":[" + commands + "]" + extra + "}";
    }

    /** config/topography/<source without .txt>.js calling the bridge, in the form the migration generates. */
    static void dimension(Path game, String spec)
    {
        // The script is named after the spec's source with every ".txt" removed: SF4/x.txt becomes
        // config/topography/SF4/x.js, so folders in a source become subfolders.
        String source = new Gson().fromJson(spec, com.google.gson.JsonObject.class).get("source").getAsString();
        // toJson turns the spec into a quoted string literal that the script passes to
        // Bridge.dimension. configure receives wrappers for the four callbacks a dimension script
        // can call, and buildChunkGenerator hands its arguments on to legacy.build.
        write(game.resolve("config/topography/" + source.replace(".txt", "") + ".js"),
            "var Bridge=Java.type('de.belritro.topographycompat.LegacyBridge');var legacy=Bridge.dimension(" + new Gson().toJson(spec) + ");"
                + "legacy.configure(function(p,h){return setSpawnStructure(p,h);},function(t){return setDimensionType(t);},"
                + "function(id,p){return addCarver(id,p);},function(id,s,d,salt){return setStructureSpacing(id,s,d,salt);});"
                + "function buildChunkGenerator(seed,biomes,settings){return legacy.build(seed,biomes,settings);}");
    }

    /** config/topography/presets/<id>.js: its dimensions (id, script name pairs) and rules; chosen for the world when selected. */
    static void preset(Path game, String id, String rules, boolean selected, String... dimensions)
    {
        StringBuilder s = new StringBuilder();
        // dimensions is read as id, script pairs. An odd count throws
        // ArrayIndexOutOfBoundsException at the last id.
        for (int i = 0; i < dimensions.length; i += 2)
            s.append("addDimension('").append(dimensions[i]).append("','").append(dimensions[i + 1]).append("');");
        // rules reaches the script as a JSON string literal, passed together with the preset
        // object that the preset reader binds.
        s.append("Java.type('de.belritro.topographycompat.LegacyBridge').preset(preset,").append(new Gson().toJson(rules)).append(");");
        write(game.resolve("config/topography/presets/" + id + ".js"), s.toString());
        // Selecting writes the bare id to world/topography-preset.txt, the file name
        // ConfigurationManager.load looks for when the server starts.
        if (selected)
            write(game.resolve("world/topography-preset.txt"), id);
    }
}
