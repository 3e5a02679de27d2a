/*
 * Keeps at most one location string per owner, in insertion order. An owner may claim only when
 * they hold no claim or already hold that location, and release removes the entry only if it still
 * names that location.
 */
package de.belritro.prestige;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class ParaboxClaims {
	private final Map<UUID, String> entries = new LinkedHashMap<>();

	public String get(UUID owner) {
		return entries.get(owner);
	}

	public boolean available(UUID owner, String location) {
		final String current = entries.get(owner);
		return current == null || current.equals(location);
	}

	public boolean claim(UUID owner, String location) {
		if (!available(owner, location)) return false;
		entries.put(owner, location);
		return true;
	}

	public void release(UUID owner, String location) {
		entries.remove(owner, location);
	}

	public Map<UUID, String> snapshot() {
		return Collections.unmodifiableMap(new LinkedHashMap<>(entries));
	}
}
