/*
 * Keeps one Account per player UUID as JSON under a fixed directory. Load turns a missing file
 * into a fresh Account and otherwise parses the file with RewardCatalog.GSON; save serializes the
 * account and hands the text to the static write, which callers can also use for any other path.
 * The two static helpers hold no state; each instance keeps only its directory.
 */
package de.belritro.prestige;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

/**
 * One JSON file per player, <dir>/<uuid>.json, in RewardCatalog.GSON form. Writes go to a temporary
 * file that is then moved over the old one, so a failed save leaves the old file intact.
 */
public final class FilesStore {
    private final Path dir;

    public FilesStore(Path dir) {
        this.dir = dir;
    }

    private Path file(UUID id) {
        // The UUID's string form is the file name, so each player maps to exactly one path.
        return dir.resolve(id + ".json");
    }

    public boolean exists(UUID id) {
        return Files.exists(file(id));
    }

    public Account load(UUID id) {
        // A player without a file yet is a normal case, not an error: the caller gets a new, empty
        // Account.
        if (!exists(id)) return new Account();
        try {
            return RewardCatalog.GSON.fromJson(read(file(id)), Account.class);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + file(id), e);
        }
    }

    public void save(UUID id, Account account) {
        write(file(id), RewardCatalog.GSON.toJson(account));
    }

    public static String read(Path file) throws IOException {
        return Files.readString(file, StandardCharsets.UTF_8);
    }

    public static void write(Path file, String text) {
        // Made absolute so that getParent is not null for a bare name such as "x.json";
        // createDirectories and createTempFile both need that parent.
        Path target = file.toAbsolutePath();
        Path temp = null;
        try {
            Files.createDirectories(target.getParent());
            // The temp file sits beside the target so the move stays on one file system; a refused
            // atomic move throws an IOException and ends in the catch below.
            temp = Files.createTempFile(target.getParent(), target.getFileName().toString(), ".tmp");
            Files.writeString(temp, text, StandardCharsets.UTF_8);
            Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            try {
                // temp is still null when creating the directory or the temp file failed, so there
                // is nothing to remove.
                if (temp != null) Files.deleteIfExists(temp);
            } catch (IOException ignored) {
                // The write already failed; that error is the one reported.
            }
            throw new UncheckedIOException("Cannot write " + target, e);
        }
    }
}
