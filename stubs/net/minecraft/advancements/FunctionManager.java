// Stand-in for Minecraft's FunctionManager: the data pack's functions (data/<namespace>/functions/<path>.mcfunction on
// the classpath) and running one.
package net.minecraft.advancements;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import net.minecraft.command.CommandSource;
import net.minecraft.command.FunctionObject;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import standin.Resources;

public class FunctionManager
{
    private final MinecraftServer server;

    public FunctionManager(MinecraftServer server) { this.server = server; }

    /** get */
    public Optional<FunctionObject> func_215361_a(ResourceLocation id)
    {
        // Reads the file from the classpath on every call; Minecraft's looks it up among the
        // functions already loaded.
        String path = "data/" + id.func_110624_b() + "/functions/" + id.func_110623_a() + ".mcfunction";
        for (URL url : Resources.find("data", path::equals))
            try (var in = url.openStream())
            {
                List<String> lines = new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().map(String::trim).filter(l -> !l.isEmpty() && !l.startsWith("#")).toList();
                return Optional.of(FunctionObject.func_237140_a_(id, server.func_195571_aL().func_197054_a(), server.func_195573_aM(), lines));
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        return Optional.empty();
    }

    /** execute: each command in turn, as the source; the number that succeeded */
    public int func_195447_a(FunctionObject function, CommandSource source)
    {
        int done = 0;
        for (String command : function.lines())
            done += server.func_195571_aL().func_197059_a(source, command) > 0 ? 1 : 0;
        return done;
    }
}
