// Stand-in for Minecraft's DataGenerator: runs each provider into the output folder.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator
{
    private final Path output;
    private final List<IDataProvider> providers = new ArrayList<>();

    public DataGenerator(Path output) { this.output = output; }

    /** getOutputFolder */
    public Path func_200391_b() { return output; }

    /** addProvider */
    public void func_200390_a(IDataProvider provider) { providers.add(provider); }

    /** run */
    public void func_200392_c() throws IOException
    {
        // Hashes are never saved afterward, unlike Minecraft, which writes the cache file when
        // providers finish.
        DirectoryCache cache = new DirectoryCache(output);
        for (IDataProvider p : providers)
            p.func_200398_a(cache);
    }
}
