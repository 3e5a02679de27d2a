// Stand-in for Forge's ModLoadingContext: a mod's config file is read from config/ at once, and written with the values.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModLoadingContext
{
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() { return INSTANCE; }

    /**
     * The type is ignored; Forge keeps SERVER configs per world, in its serverconfig folder.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName)
    {
        Path file = FMLPaths.CONFIGDIR.get().resolve(fileName);
        try
        {
            if (Files.exists(file))
                spec.read(Files.readString(file));
            Files.createDirectories(file.getParent());
            Files.writeString(file, spec.write());
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
