// Stand-in for Minecraft's DimensionSavedDataManager: one instance per name, loaded from <folder>/<name>.dat.
package net.minecraft.world.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompressedStreamTools;

public class DimensionSavedDataManager
{
    private final Map<String, WorldSavedData> cache = new LinkedHashMap<>();
    private final File folder;

    public DimensionSavedDataManager(File folder) { this.folder = folder; }

    private File file(String name) { return new File(folder, name + ".dat"); }

    /** computeIfAbsent: the cached instance, else the one in the file, else a new one */
    @SuppressWarnings("unchecked")
    public <T extends WorldSavedData> T func_215752_a(Supplier<T> factory, String name)
    {
        return (T) cache.computeIfAbsent(name, n -> {
            T data = factory.get();
            if (file(n).exists())
                try
                {
                    data.func_76184_a(CompressedStreamTools.func_244263_a(file(n)).func_74775_l("data"));
                }
                catch (IOException e)
                {
                    // A read failure throws here, where Minecraft logs it and goes on with fresh
                    // data.
                    throw new UncheckedIOException("Error loading saved data: " + n, e);
                }
            return data;
        });
    }

    /** save: every dirty instance */
    public void func_212775_b() { cache.forEach((name, data) -> data.func_215158_a(file(name))); }
}
