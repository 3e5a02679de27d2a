// Stand-in for Forge's PlayerEvent and the login and logout events.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent
{
    private final PlayerEntity player;

    public PlayerEvent(PlayerEntity player)
    {
        super(player);
        this.player = player;
    }

    public PlayerEntity getPlayer() { return player; }

    public static class PlayerLoggedInEvent extends PlayerEvent
    {
        public PlayerLoggedInEvent(PlayerEntity player) { super(player); }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent
    {
        public PlayerLoggedOutEvent(PlayerEntity player) { super(player); }
    }

    /** Posted when a player is made again (respawn, or return from the End) with the old player. */
    public static class Clone extends PlayerEvent
    {
        private final PlayerEntity original;
        private final boolean wasDeath;

        public Clone(PlayerEntity player, PlayerEntity original, boolean wasDeath)
        {
            super(player);
            this.original = original;
            this.wasDeath = wasDeath;
        }

        public PlayerEntity getOriginal() { return original; }

        public boolean isWasDeath() { return wasDeath; }
    }

    /** Posted when a player has moved to another world (Entity.changeDimension). */
    public static class PlayerChangedDimensionEvent extends PlayerEvent
    {
        /**
         * Only the player is kept here; Forge's event also carries the from and to dimension keys.
         */
        public PlayerChangedDimensionEvent(PlayerEntity player) { super(player); }
    }
}
