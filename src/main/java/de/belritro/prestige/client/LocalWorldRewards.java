/*
 * Reports whether the current user's JSON record, found by account UUID under the game directory's
 * prestige/players folder, grants the world unlock. WorldRewardPolicy.unlocked decides this from
 * the file's text.
 */
package de.belritro.prestige.client;

import de.belritro.prestige.FilesStore;
import de.belritro.prestige.WorldRewardPolicy;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.loading.FMLPaths;

public final class LocalWorldRewards {
    private LocalWorldRewards() {}

    public static boolean projectEWorldUnlocked() {
        UUID uuid = Minecraft.func_71410_x().func_110432_I().func_148256_e().getId();
        Path file = FMLPaths.GAMEDIR.get().resolve("prestige/players").resolve(uuid + ".json");
        // A missing file counts as not unlocked; a read failure is rethrown as an unchecked
        // exception rather than read as locked.
        if (!Files.exists(file))
            return false;
        try {
            return WorldRewardPolicy.unlocked(FilesStore.read(file));
        } catch (IOException error) {
            throw new IllegalStateException("Cannot read local Prestige world unlock", error);
        }
    }
}
