// Stand-in for Minecraft's DirectoryCache: the output folder of a data run.
package net.minecraft.data;

import java.nio.file.Path;

public class DirectoryCache
{
    private final Path output;

    public DirectoryCache(Path output) { this.output = output; }

    /** The output folder. */
    public Path output() { return output; }
}
