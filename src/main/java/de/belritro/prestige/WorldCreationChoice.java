package de.belritro.prestige;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

/** One-shot world-mode choice for a newly created world folder; expires after ten minutes. */
public final class WorldCreationChoice {
  private static final class Pending {
    final String folder;
    final boolean enabled;
    final long expires;

    Pending(String folder, boolean enabled) {
      this.folder = folder;
      this.enabled = enabled;
      // The expiry is 10 × 60 × 1,000,000,000 = 600,000,000,000 ns, which is ten minutes.
      expires = System.nanoTime() + 10L * 60L * 1_000_000_000L;
    }
  }

  private static final AtomicReference<Pending> PENDING = new AtomicReference<>();

  private WorldCreationChoice() {}

  public static void arm(String folder, boolean enabled) {
    // The folder must be a single bare name with no path separators, and it may not be "." or
    // "..". A later call replaces the earlier choice.
    if (folder == null || folder.isEmpty() || Paths.get(folder).getFileName().toString()
        .equals(folder) == false || folder.equals(".") || folder.equals(".."))
      throw new IllegalArgumentException("Invalid new-world folder");
    PENDING.set(new Pending(folder, enabled));
  }

  /** Returns the armed choice if it matches this integrated world's folder and no mode is stored yet, else null. */
  public static Boolean consume(Path worldRoot, boolean integrated) {
    if (!integrated) return null;
    // The choice is cleared even when it expired or is for another folder, so it can never apply
    // to a later world. Non-integrated servers leave it in place.
    Pending choice = PENDING.getAndSet(null);
    Path root = worldRoot.toAbsolutePath().normalize();
    if (choice == null || System.nanoTime() > choice.expires
        || !root.getFileName().toString().equals(choice.folder)
        || Files.exists(root.resolve("data/belritro_prestige_mode.dat")))
      return null;
    return choice.enabled;
  }
}
