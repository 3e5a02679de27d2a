// Stand-in for Forge's BlockEvent: the portal spawn event, posted before a nether portal is lit, and
// the place and break events; cancel any to stop it.
package net.minecraftforge.event.world;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event
{
    private final IWorld world;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEvent(IWorld world, BlockPos pos, BlockState state)
    {
        this.world = world;
        this.pos = pos;
        this.state = state;
    }

    public IWorld getWorld() { return world; }

    public BlockPos getPos() { return pos; }

    public BlockState getState() { return state; }

    @Cancelable
    public static class PortalSpawnEvent extends BlockEvent
    {
        /**
         * Forge also passes and keeps the PortalSize here.
         */
        public PortalSpawnEvent(IWorld world, BlockPos pos, BlockState state) { super(world, pos, state); }
    }

    /** An entity placed a block (posted by standin.Interact); cancelled, the block is taken back. */
    @Cancelable
    public static class EntityPlaceEvent extends BlockEvent
    {
        private final Entity entity;

        /**
         * Forge builds this from a BlockSnapshot and the block placed against; this stub takes the
         * placed state directly.
         */
        public EntityPlaceEvent(IWorld world, BlockPos pos, BlockState placed, Entity entity)
        {
            super(world, pos, placed);
            this.entity = entity;
        }

        public Entity getEntity() { return entity; }

        public BlockState getPlacedBlock() { return getState(); }
    }

    @Cancelable
    public static class BreakEvent extends BlockEvent
    {
        private final PlayerEntity player;

        /**
         * No experience to drop is kept; Forge's BreakEvent has getExpToDrop and setExpToDrop.
         */
        public BreakEvent(IWorld world, BlockPos pos, BlockState state, PlayerEntity player)
        {
            super(world, pos, state);
            this.player = player;
        }

        public PlayerEntity getPlayer() { return player; }
    }
}
