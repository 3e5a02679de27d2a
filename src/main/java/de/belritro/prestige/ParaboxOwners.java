/*
 * Persists the one-box-per-owner rule as saved data shared by the whole server, wrapping
 * ParaboxClaims with keys that include the dimension. A location is stored as the dimension id and
 * the packed block position joined by '|'. Before answering whether an owner may use a position,
 * it drops the owner's old claim if that spot is loaded and no longer holds a box of theirs. A
 * broken or lost box therefore does not block a new one. Each change marks the data dirty so it is
 * written on save.
 */
package de.belritro.prestige;

import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;

public final class ParaboxOwners extends WorldSavedData {
	private ParaboxClaims claims = new ParaboxClaims();

	public ParaboxOwners() {
		super("belritro_parabox_owners");
	}

	/**
	 * Fetched through the server rather than a given world, so every dimension shares one
	 * instance.
	 */
	public static ParaboxOwners get(final MinecraftServer server) {
		return server.func_241755_D_().func_217481_x().func_215752_a(ParaboxOwners::new,
				"belritro_parabox_owners");
	}

	private static String location(final ServerWorld world, final BlockPos position) {
		return world.func_234923_W_().func_240901_a_() + "|" + position.func_218275_a();
	}

	public boolean available(UUID owner, ServerWorld world, BlockPos position) {
		final String previous = claims.get(owner);
		if (previous != null && !previous.equals(location(world, position))
				&& stale(world.func_73046_m(), owner, previous)) {
			claims.release(owner, previous);
			func_76185_a();
		}
		return claims.available(owner, location(world, position));
	}

	public boolean claim(UUID owner, ServerWorld world, BlockPos position) {
		if (!available(owner, world, position)) return false;
		final String key = location(world, position);
		// Marks dirty only when the key changes, since every tick claims the same position again.
		if (!key.equals(claims.get(owner))) {
			claims.claim(owner, key);
			func_76185_a();
		}
		return true;
	}

	public void release(UUID owner, ServerWorld world, BlockPos position) {
		final String key = location(world, position);
		if (key.equals(claims.get(owner))) {
			claims.release(owner, key);
			func_76185_a();
		}
	}

	private boolean stale(final MinecraftServer server, final UUID owner, final String location) {
		// lastIndexOf splits off the packed position after the final separator.
		final int split = location.lastIndexOf('|');
		if (split < 0) throw new IllegalStateException("Invalid saved Parabox location");
		final ServerWorld world = server.func_71218_a(RegistryKey.func_240903_a_(Registry.field_239699_ae_,
				new ResourceLocation(location.substring(0, split))));
		final BlockPos position = BlockPos.func_218283_e(Long.parseLong(location.substring(split + 1)));
		// A location in an unknown world or an unloaded spot counts as still claimed, because its
		// box cannot be checked.
		if (world == null || !world.func_175667_e(position)) return false;
		// A loaded spot without a box, or with another player's box, is stale.
		if (!(world.func_175625_s(position) instanceof Parabox.BoxTile tile)) return true;
		return !owner.equals(tile.owner());
	}

	@Override
	public void func_76184_a(final CompoundNBT tag) {
		claims = new ParaboxClaims();
		final ListNBT list = tag.func_150295_c("Owners", 10);
		for (int i = 0; i < list.size(); i++) {
			final CompoundNBT entry = list.func_150305_b(i);
			if (!entry.func_186855_b("Owner")) throw new IllegalStateException("Invalid saved Parabox owner");
			final UUID owner = entry.func_186857_a("Owner");
			final String location = entry.func_74779_i("Location");
			// A repeated owner in the saved list makes loading fail instead of overwriting the
			// earlier entry.
			if (!claims.claim(owner, location))
				throw new IllegalStateException("Duplicate saved Parabox owner " + owner);
		}
	}

	@Override
	public CompoundNBT func_189551_b(final CompoundNBT tag) {
		final ListNBT list = new ListNBT();
		for (Map.Entry<UUID, String> entry : claims.snapshot().entrySet()) {
			final CompoundNBT saved = new CompoundNBT();
			saved.func_186854_a("Owner", entry.getKey());
			saved.func_74778_a("Location", entry.getValue());
			list.add(saved);
		}
		tag.func_218657_a("Owners", list);
		return tag;
	}
}
