// Stand-in for Minecraft's World: block states, tile entities and entities held in maps, with neighbour updates.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.Heightmap;

/**
 * Blocks and tile entities live in maps by packed position, with no chunks, light engine or
 * fluids, unlike the game.
 */
public abstract class World implements IWorld, AutoCloseable
{
    /** OVERWORLD, THE_NETHER, THE_END */
    public static final RegistryKey<World> field_234918_g_ = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("overworld"));
    public static final RegistryKey<World> field_234919_h_ = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("the_nether"));
    public static final RegistryKey<World> field_234920_i_ = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("the_end"));

    /** isRemote */
    public final boolean field_72995_K;
    /** rand */
    public final Random field_73012_v = new Random();
    protected final Map<Long, BlockState> blocks = new HashMap<>();
    protected final Map<Long, TileEntity> tiles = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final RegistryKey<World> dimension;
    protected long gameTime;
    private int updateDepth;

    protected World(RegistryKey<World> dimension, boolean isRemote)
    {
        this.dimension = dimension;
        this.field_72995_K = isRemote;
    }

    @Override public boolean func_201670_d() { return field_72995_K; }

    @Override public Random func_201674_k() { return field_73012_v; }

    /** getDimensionKey */
    public RegistryKey<World> func_234923_W_() { return dimension; }

    /** getGameTime */
    public long func_82737_E() { return gameTime; }

    /** getServer */
    public abstract MinecraftServer func_73046_m();

    /** getRecipeManager */
    public RecipeManager func_199532_z() { return func_73046_m().func_199529_aN(); }

    /** isOutsideBuildHeight */
    public static boolean func_189509_E(BlockPos pos) { return pos.func_177956_o() < 0 || pos.func_177956_o() >= 256; }

    @Override
    public BlockState func_180495_p(BlockPos pos)
    {
        BlockState s = blocks.get(pos.func_218275_a());
        return s == null ? Blocks.field_150350_a.func_176223_P() : s;
    }

    /** setBlockState with flags 3 */
    public boolean func_175656_a(BlockPos pos, BlockState state) { return func_180501_a(pos, state, 3); }

    /** setBlockState: replaced and added hooks, the tile entity, then neighbour updates by flag 1 and shape updates unless flag 16 */
    @Override
    public boolean func_180501_a(BlockPos pos, BlockState state, int flags)
    {
        if (func_189509_E(pos))
            return false;
        BlockState old = func_180495_p(pos);
        if (old == state)
            return false;
        if (state.func_196958_f())
            blocks.remove(pos.func_218275_a());
        else
            blocks.put(pos.func_218275_a(), state);
        stored(pos, old, state);
        boolean moving = (flags & 64) != 0;
        if (!field_72995_K)
            old.func_196947_b(this, pos, state, moving);
        if (func_180495_p(pos) != state)
            return true;
        if (!field_72995_K)
            state.func_215705_a(this, pos, old, moving);
        if (state.hasTileEntity() && func_175625_s(pos) == null)
        {
            TileEntity te = state.createTileEntity(this);
            if (te != null)
                func_175690_a(pos, te);
        }
        if (updateDepth > 512)
            return true;
        updateDepth++;
        try
        {
            if ((flags & 1) != 0)
                func_195593_d(pos, state.func_177230_c());
            if ((flags & 16) == 0)
                for (Direction d : Direction.values())
                {
                    BlockPos n = pos.func_177972_a(d);
                    BlockState ns = func_180495_p(n);
                    BlockState updated = ns.func_196956_a(d.func_176734_d(), state, this, n, pos);
                    if (updated != ns)
                    {
                        if (updated.func_196958_f())
                            func_225521_a_(n, (flags & 32) == 0, null);
                        else
                            func_180501_a(n, updated, flags & ~32);
                    }
                }
        }
        finally
        {
            updateDepth--;
        }
        return true;
    }

    /** Called after a state is stored; the server world keeps its random-tick set here. */
    protected void stored(BlockPos pos, BlockState old, BlockState state) {}

    /** isBlockLoaded: there are no chunks here, so every position in the build height is */
    public boolean func_175667_e(BlockPos pos) { return !func_189509_E(pos); }

    /** notifyNeighborsOfStateChange */
    public void func_195593_d(BlockPos pos, Block block)
    {
        for (Direction d : Direction.values())
        {
            BlockPos n = pos.func_177972_a(d);
            func_180495_p(n).func_215697_a(this, n, block, pos, false);
        }
    }

    @Override
    public boolean func_217377_a(BlockPos pos, boolean isMoving)
    {
        // Always air here; the game puts the position's fluid state instead.
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3 | (isMoving ? 64 : 0));
    }

    /** destroyBlock */
    public boolean func_175655_b(BlockPos pos, boolean dropBlock) { return func_225521_a_(pos, dropBlock, null); }

    /** destroyBlock with the breaking entity */
    public boolean func_225521_a_(BlockPos pos, boolean dropBlock, Entity entity)
    {
        BlockState state = func_180495_p(pos);
        if (state.func_196958_f())
            return false;
        if (dropBlock)
            Block.func_220055_a(state, this, pos, func_175625_s(pos), entity, net.minecraft.item.ItemStack.field_190927_a);
        // Always leaves air without a break effect; the game leaves the fluid state, so a
        // waterlogged block turns to water.
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    @Override
    public TileEntity func_175625_s(BlockPos pos)
    {
        TileEntity te = tiles.get(pos.func_218275_a());
        return te == null || te.func_145837_r() ? null : te;
    }

    /** setTileEntity */
    public void func_175690_a(BlockPos pos, TileEntity te)
    {
        TileEntity old = tiles.remove(pos.func_218275_a());
        if (old != null)
            old.func_145843_s();
        te.func_226984_a_(this, pos.func_185334_h());
        tiles.put(pos.func_218275_a(), te);
        te.onLoad();
    }

    /** removeTileEntity */
    public void func_175713_t(BlockPos pos)
    {
        TileEntity te = tiles.remove(pos.func_218275_a());
        if (te != null)
            te.func_145843_s();
    }

    /** The loaded tile entities, in placement order. */
    public List<TileEntity> tileEntities() { return new ArrayList<>(tiles.values()); }

    /** addEntity */
    public boolean func_217376_c(Entity entity)
    {
        entity.field_70170_p = this;
        // Always accepted, even twice; the game's server world refuses removed entities and
        // duplicate UUIDs.
        entities.add(entity);
        return true;
    }

    /** The entities in this world. */
    public List<Entity> entities() { return new ArrayList<>(entities); }

    /** getEntityByID */
    public Entity func_73045_a(int id)
    {
        for (Entity e : entities)
            if (e.func_145782_y() == id)
                return e;
        return null;
    }

    /** Removes entities that are dead, as the tick does. */
    protected void purgeEntities() { entities.removeIf(e -> !e.func_70089_S()); }

    /** getEntitiesWithinAABB */
    public <T extends Entity> List<T> func_217357_a(Class<? extends T> type, AxisAlignedBB box)
    {
        List<T> out = new ArrayList<>();
        // Dead entities are skipped but spectators kept; the game's default filter drops
        // spectators.
        for (Entity e : entities)
            if (type.isInstance(e) && e.func_70089_S() && e.func_174813_aQ().func_72326_a(box))
                out.add(type.cast(e));
        return out;
    }

    /** setEntityState, notifyBlockUpdate, playSound: for the client, which shares these maps */
    public void func_72960_a(Entity entity, byte state) {}

    public void func_184138_a(BlockPos pos, BlockState old, BlockState state, int flags) {}

    public void func_184133_a(PlayerEntity player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {}

    /** Whether it rains; /weather sets it. */
    public boolean raining;

    /** isRainingAt */
    public boolean func_175727_C(BlockPos pos) { return raining && func_226660_f_(pos); }

    /** canSeeSky: nothing but air there and above */
    public boolean func_226660_f_(BlockPos pos)
    {
        // Any non-air block shades the sky here, glass included; the game checks for full sky
        // light.
        for (int y = pos.func_177956_o(); y < 256; y++)
            if (!func_175623_d(new BlockPos(pos.func_177958_n(), y, pos.func_177952_p())))
                return false;
        return true;
    }

    /** getLight: daylight where the sky is seen, else dark; the stand-in keeps no light from blocks */
    public int func_201696_r(BlockPos pos) { return func_226660_f_(pos) ? 15 : 0; }

    /** isBlockPowered: a neighbour gives power */
    public boolean func_175640_z(BlockPos pos)
    {
        // Only each neighbour's weak power counts; the game also takes strong power through a
        // solid neighbour.
        for (Direction d : Direction.values())
            if (func_180495_p(pos.func_177972_a(d)).func_177230_c().func_180656_a(func_180495_p(pos.func_177972_a(d)), this, pos.func_177972_a(d), d) > 0)
                return true;
        return false;
    }

    /** getBiome: nether wastes in the nether, plains elsewhere; a world with a generator asks it */
    @Override
    public Biome func_226691_t_(BlockPos pos) { return WorldGenRegistries.field_243657_i.func_82594_a(new ResourceLocation(dimension == field_234919_h_ ? "nether_wastes" : "plains")); }

    /** getHeight at a column: above the highest block that is not air */
    @Override
    public int func_201676_a(Heightmap.Type type, int x, int z)
    {
        // The heightmap type is ignored; the game's types differ, for instance in skipping leaves
        // or fluids.
        for (int y = 255; y >= 0; y--)
            if (!func_175623_d(new BlockPos(x, y, z)))
                return y + 1;
        return 0;
    }

    /** getDynamicRegistries */
    public DynamicRegistries func_241828_r() { return DynamicRegistries.func_239770_b_(); }

    @Override public void close() {}

    /** removeEntity: it leaves this world */
    public void func_217467_h(Entity entity) { entities.remove(entity); }
}
