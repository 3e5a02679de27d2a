// Stand-in for Minecraft's ServerWorld: ticks scheduled blocks, random ticks, entities and tile entities.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ITickList;
import net.minecraft.world.World;

public class ServerWorld extends World
{
    private record Scheduled(long time, long order, BlockPos pos, Block block) {}

    private final MinecraftServer server;
    private final Set<Long> randomTicking = new HashSet<>();
    private final PriorityQueue<Scheduled> scheduled = new PriorityQueue<>((a, b) -> a.time != b.time ? Long.compare(a.time, b.time) : Long.compare(a.order, b.order));
    private long order;
    /** The randomTickSpeed game rule. */
    public int randomTickSpeed = 3;

    private final ITickList<Block> blockTicks = new ITickList<>()
    {
        @Override
        public boolean func_205359_a(BlockPos pos, Block block)
        {
            return scheduled.stream().anyMatch(s -> s.pos.equals(pos) && s.block == block);
        }

        @Override
        public void func_205360_a(BlockPos pos, Block block, int delay)
        {
            if (!func_205359_a(pos, block))
                scheduled.add(new Scheduled(gameTime + delay, order++, pos, block));
        }
    };

    public ServerWorld(MinecraftServer server, RegistryKey<World> dimension)
    {
        super(dimension, false);
        this.server = server;
    }

    @Override public MinecraftServer func_73046_m() { return server; }

    @Override public ITickList<Block> func_205220_G_() { return blockTicks; }

    @Override
    protected void stored(BlockPos pos, BlockState old, BlockState state)
    {
        if (state.func_204519_t())
            randomTicking.add(pos.func_218275_a());
        else
            randomTicking.remove(pos.func_218275_a());
    }

    /** getPlayers */
    public List<ServerPlayerEntity> func_217369_A()
    {
        List<ServerPlayerEntity> out = new ArrayList<>();
        for (Entity e : entities)
            if (e instanceof ServerPlayerEntity p)
                out.add(p);
        return out;
    }

    /** tick: game time, scheduled ticks, random ticks, entities and ticking tile entities */
    public void func_72835_b(BooleanSupplier hasTimeLeft)
    {
        gameTime++;
        while (!scheduled.isEmpty() && scheduled.peek().time <= gameTime)
        {
            Scheduled s = scheduled.poll();
            BlockState state = func_180495_p(s.pos);
            if (state.func_177230_c() == s.block)
                state.func_227033_a_(this, s.pos, field_73012_v);
        }
        for (Long packed : new ArrayList<>(randomTicking))
            if (field_73012_v.nextInt(4096) < randomTickSpeed)
            {
                BlockPos pos = BlockPos.func_218283_e(packed);
                BlockState state = func_180495_p(pos);
                if (state.func_204519_t())
                    state.func_227034_b_(this, pos, field_73012_v);
            }
        for (Entity e : entities())
            if (e.func_70089_S())
                e.func_70071_h_();
        purgeEntities();
        for (TileEntity te : tileEntities())
            if (te instanceof ITickableTileEntity t && !te.func_145837_r() && te.func_145831_w() == this)
                t.func_73660_a();
    }
}
