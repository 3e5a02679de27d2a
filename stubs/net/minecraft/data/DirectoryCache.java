// Stand-in for Minecraft's DirectoryCache: the output folder of a data run.
package net.minecraft.data;

import java.nio.file.Path;

public class DirectoryCache
{
    private final Path output;

    public DirectoryCache(Path output) { this.output = output; }

    /** The output folder. */
    public Path output() { return output; }

    private final java.util.Map<Path, String> hashes = new java.util.HashMap<>();

    /** recordHash: a file written in this run */
    public void func_208316_a(Path file, String hash) { hashes.put(file, hash); }
}
