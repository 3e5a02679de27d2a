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
import net.minecraft.fluid.Fluid;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.particles.IParticleData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.palette.UpgradeData;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.ITickList;
import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.WorldGenRegion;
import net.minecraft.world.gen.feature.structure.StructureManager;
import net.minecraft.world.gen.feature.template.TemplateManager;
import net.minecraft.world.storage.DimensionSavedDataManager;

public class ServerWorld extends World implements ISeedReader
{
    private record Scheduled(long time, long order, BlockPos pos, Block block) {}

    private final MinecraftServer server;
    private final Set<Long> randomTicking = new HashSet<>();
    private final PriorityQueue<Scheduled> scheduled = new PriorityQueue<>((a, b) -> a.time != b.time ? Long.compare(a.time, b.time) : Long.compare(a.order, b.order));
    private long order;
    private net.minecraft.world.storage.DimensionSavedDataManager dataStorage;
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

    /** getDataStorage: the world's data/ folder, or dimensions/<namespace>/<path>/data for other dimensions */
    public net.minecraft.world.storage.DimensionSavedDataManager func_217481_x()
    {
        if (dataStorage == null)
        {
            java.nio.file.Path root = server.func_240776_a_(net.minecraft.world.storage.FolderName.field_237253_i_);
            net.minecraft.util.ResourceLocation id = func_234923_W_().func_240901_a_();
            if (func_234923_W_() != World.field_234918_g_)
                root = root.resolve("dimensions").resolve(id.func_110624_b()).resolve(id.func_110623_a());
            dataStorage = new net.minecraft.world.storage.DimensionSavedDataManager(root.resolve("data").toFile());
        }
        return dataStorage;
    }

    /** getBiome: the generator's, where the world has one */
    @Override
    public net.minecraft.world.biome.Biome func_226691_t_(BlockPos pos)
    {
        var g = chunks.func_201711_g();
        // Reads the generator's biome source at quarter coordinates directly, without the seeded
        // fuzzing Minecraft's BiomeManager applies.
        return g == null ? super.func_226691_t_(pos) : g.func_202090_b().func_225526_b_(pos.func_177958_n() >> 2, pos.func_177956_o() >> 2, pos.func_177952_p() >> 2);
    }

    /** spawnParticle: none is shown */
    public <T extends IParticleData> int func_195598_a(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }

    /** setWeather */
    public void func_241113_a_(int clearTime, int rainTime, boolean rain, boolean thunder) { raining = rain; }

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
        // Each random-ticking block ticks with chance randomTickSpeed in 4096, so 3 in 4096 by
        // default; this matches the expected rate of Minecraft's randomTickSpeed picks per
        // 16x16x16 section, not its exact draws.
        for (Long packed : new ArrayList<>(randomTicking))
            if (field_73012_v.nextInt(4096) < randomTickSpeed)
            {
                BlockPos pos = BlockPos.func_218283_e(packed);
                BlockState state = func_180495_p(pos);
                if (state.func_204519_t())
                    state.func_227034_b_(this, pos, field_73012_v);
            }
        // Generates only the chunk each player stands in, not the view-distance area Minecraft
        // loads around them.
        for (ServerPlayerEntity p : func_217369_A())
            generate((int) Math.floor(p.func_226277_ct_()) >> 4, (int) Math.floor(p.func_226281_cx_()) >> 4);
        for (Entity e : entities())
            if (e.func_70089_S())
                e.func_70071_h_();
        purgeEntities();
        for (TileEntity te : tileEntities())
            if (te instanceof ITickableTileEntity t && !te.func_145837_r() && te.func_145831_w() == this)
                t.func_73660_a();
    }

    private final ServerChunkProvider chunks = new ServerChunkProvider();
    private final StructureManager structures = new StructureManager();
    private final Set<Long> generated = new HashSet<>();
    private final java.util.Map<Long, Fluid> fluidTicks = new java.util.HashMap<>();
    private BlockPos spawn = new BlockPos(0, 64, 0);

    @Override public ServerWorld func_201672_e() { return this; }

    /** getSeed: the server's */
    @Override public long func_72905_C() { return server.seed; }

    /** getChunkProvider */
    public ServerChunkProvider func_72863_F() { return chunks; }

    /** getStructureManager */
    public StructureManager func_241112_a_() { return structures; }

    /** getPendingFluidTicks: recorded; the stand-in's fluids do not flow */
    public ITickList<Fluid> func_205219_F_()
    {
        return new ITickList<>()
        {
            @Override public boolean func_205359_a(BlockPos pos, Fluid fluid) { return fluidTicks.get(pos.func_218275_a()) == fluid; }

            // The delay is ignored, and a later schedule at the same position overwrites the
            // earlier fluid.
            @Override public void func_205360_a(BlockPos pos, Fluid fluid, int delay) { fluidTicks.put(pos.func_218275_a(), fluid); }
        };
    }

    /** setSpawnLocation */
    public void func_241124_a__(BlockPos pos, float angle) { spawn = pos; }

    /** getSpawnPoint */
    public BlockPos func_241135_u_() { return spawn; }

    /** getHeight: above the highest block that counts, after the chunk is generated */
    public BlockPos func_205770_a(Heightmap.Type type, BlockPos pos)
    {
        generate(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
        BlockPos.Mutable p = new BlockPos.Mutable();
        // Scans the column from 255 down on each call instead of reading a stored heightmap.
        for (int y = 255; y >= 0; y--)
            if (type.func_222684_d().test(func_180495_p(p.func_181079_c(pos.func_177958_n(), y, pos.func_177952_p()))))
                return new BlockPos(pos.func_177958_n(), y + 1, pos.func_177952_p());
        return new BlockPos(pos.func_177958_n(), 0, pos.func_177952_p());
    }

    /**
     * Generates a chunk through the world's generator the first time a job needs its terrain (a height query, or a
     * player standing in it at a tick):
     * structure starts, terrain and surface, the blocks set into the world, then decoration and the first mobs.
     * A world without a generator stays as it is.
     */
    public void generate(int chunkX, int chunkZ)
    {
        var generator = chunks.func_201711_g();
        if (generator == null || !generated.add(ChunkPos.func_77272_a(chunkX, chunkZ)))
            return;
        ChunkPos pos = new ChunkPos(chunkX, chunkZ);
        ChunkPrimer primer = new ChunkPrimer(pos, UpgradeData.field_196994_a);
        WorldGenRegion region = new WorldGenRegion(this, chunkX, chunkZ);
        generator.func_242707_a(DynamicRegistries.func_239770_b_(), structures, primer, new TemplateManager(), func_72905_C());
        // Minecraft's structure-reference, biome and carving stages do not run between these
        // calls.
        generator.func_230352_b_(region, structures, primer);
        generator.func_225551_a_(region, primer);
        BlockPos.Mutable p = new BlockPos.Mutable();
        // Copies primer states into the world with flag 18, sending them to clients but skipping
        // neighbour shape updates; Minecraft instead turns the generated chunk itself into part of
        // the world.
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++)
                for (int y = 0; y < 256; y++)
                {
                    BlockState state = primer.func_180495_p(p.func_181079_c(pos.func_180334_c() + x, y, pos.func_180333_d() + z));
                    if (!state.func_196958_f())
                        func_180501_a(p, state, 18);
                }
        generator.func_230351_a_(region, structures);
        generator.func_230354_a_(region);
    }

    /** The type of the dimension, where a preset gave one. */
    public net.minecraft.world.DimensionType dimensionType;
}
