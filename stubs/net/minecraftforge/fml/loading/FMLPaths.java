// Stand-in for Forge's FMLPaths: the game folder and its config folder, set by the start.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths
{
    GAMEDIR, CONFIGDIR;

    private static Path gameDir = Paths.get("run").toAbsolutePath();

    public static void setGameDir(Path dir) { gameDir = dir.toAbsolutePath(); }

    public Path get() { return this == GAMEDIR ? gameDir : gameDir.resolve("config"); }
}
