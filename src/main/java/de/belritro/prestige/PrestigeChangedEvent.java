/*
 * Carries a server player together with the account before and after a change, so listeners on the
 * event bus can compare the two.
 */
package de.belritro.prestige;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.eventbus.api.Event;

public final class PrestigeChangedEvent extends Event {
	public final ServerPlayerEntity player;
	public final Account before;
	public final Account after;

	public PrestigeChangedEvent(final ServerPlayerEntity player, final Account before, final Account after) {
		this.player = player;
		this.before = before;
		this.after = after;
	}
}
