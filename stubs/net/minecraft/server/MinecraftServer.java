// Stand-in for Minecraft's MinecraftServer: its worlds (the overworld, nether and end with their vanilla generators),
// players, commands, recipes and the tick.
package net.minecraft.server;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.mojang.authlib.GameProfile;

import net.minecraft.advancements.AdvancementManager;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.ICommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.biome.provider.OverworldBiomeProvider;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.DimensionSettings;
import net.minecraft.world.gen.NoiseChunkGenerator;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer implements ICommandSource
{
    private final Map<RegistryKey<World>, ServerWorld> worlds = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands(Commands.EnvironmentType.ALL);
    private RecipeManager recipes = new RecipeManager();
    private final Path gameDir;
    private final Path worldDir;
    private final Thread thread = Thread.currentThread();
    private String singleplayerName;
    private final Map<String, Integer> ops = new LinkedHashMap<>();
    private PrintStream playerOutput = System.out;
    private boolean running = true;
    private int tickCounter;

    public MinecraftServer(Path gameDir) { this(gameDir, gameDir.resolve("world")); }

    public MinecraftServer(Path gameDir, Path worldDir)
    {
        this.gameDir = gameDir;
        this.worldDir = worldDir;
        for (RegistryKey<World> key : java.util.List.of(World.field_234918_g_, World.field_234919_h_, World.field_234920_i_))
        {
            ServerWorld world = new ServerWorld(this, key);
            world.func_72863_F().setGenerator(vanillaGenerator(key));
            worlds.put(key, world);
        }
    }

    /** The vanilla generator of the overworld, nether or end, which a world preset may replace: the stand-in's plain
     *  noise generation, on the overworld's biomes, or on the nether's or the end's one biome. */
    private ChunkGenerator vanillaGenerator(RegistryKey<World> key)
    {
        boolean overworld = key == World.field_234918_g_, nether = key == World.field_234919_h_;
        Biome only = WorldGenRegistries.field_243657_i.func_82594_a(new ResourceLocation(nether ? "nether_wastes" : "the_end"));
        // The nether and the end get a single biome each in this stub, while the game's nether
        // mixes several biomes and its end has separate island and highland biomes.
        BiomeProvider biomes = overworld ? new OverworldBiomeProvider(seed, false, false, WorldGenRegistries.field_243657_i) : new BiomeProvider(java.util.List.of(only))
        {
            @Override protected com.mojang.serialization.Codec<? extends BiomeProvider> func_230319_a_() { throw new UnsupportedOperationException("The stand-in does not save vanilla biome sources"); }

            @Override public BiomeProvider func_230320_a_(long seed) { return this; }

            @Override public Biome func_225526_b_(int x, int y, int z) { return only; }
        };
        DimensionSettings settings = WorldGenRegistries.field_243658_j.func_82594_a(new ResourceLocation(overworld ? "overworld" : nether ? "nether" : "end"));
        return new NoiseChunkGenerator(biomes, seed, () -> settings);
    }

    /** The game folder; the world is saved in its world/ folder. */
    public Path gameDir() { return gameDir; }

    /** Where what a player is shown is printed. */
    public void setPlayerOutput(PrintStream out) { playerOutput = out; }

    /** Prints what a player is shown. */
    public void show(ServerPlayerEntity player, String text) { playerOutput.println(text); }

    /** Makes a player an operator at this permission level. */
    public void op(String name, int level) { ops.put(name, level); }

    /** getPermissionLevel */
    public int func_211833_a(GameProfile profile) { return ops.getOrDefault(profile.getName(), 0); }

    /** func_241755_D_: the overworld */
    public ServerWorld func_241755_D_() { return worlds.get(World.field_234918_g_); }

    /** getWorld */
    public ServerWorld func_71218_a(RegistryKey<World> key) { return worlds.get(key); }

    /** getWorlds */
    public Iterable<ServerWorld> func_212370_w() { return worlds.values(); }

    /** getWorldKeys */
    public java.util.Set<RegistryKey<World>> func_240770_D_() { return worlds.keySet(); }

    /** getPlayerList */
    public PlayerList func_184103_al() { return playerList; }

    /** getCommandManager */
    public Commands func_195571_aL() { return commands; }

    /** getRecipeManager */
    public RecipeManager func_199529_aN() { return recipes; }

    /** A data pack that loaded in full brings its own recipe manager, as the game swaps its data pack registries. */
    public void setRecipeManager(RecipeManager manager) { recipes = manager; }

    private final AdvancementManager advancements = new AdvancementManager();

    /** getAdvancementManager */
    public AdvancementManager func_191949_aK() { return advancements; }

    /** getCommandSource: the console, level 4 */
    public CommandSource func_195573_aM()
    {
        // The console stands at 0,0,0 in this stub, while the game places it at the overworld's
        // spawn point.
        return new CommandSource(this, new Vector3d(0, 0, 0), func_241755_D_(), 4, "Server", new StringTextComponent("Server"), this, null);
    }

    /** getTickCounter */
    public int func_71259_af() { return tickCounter; }

    /** isServerRunning */
    public boolean func_71278_l() { return running; }

    /** initiateShutdown */
    public void func_71263_m(boolean waitForServer) { running = false; }

    /** tick: the server tick events around each world's tick */
    public void func_71217_p(BooleanSupplier hasTimeLeft)
    {
        // This stub only advances the counter, posts the Forge tick events and ticks the worlds;
        // the game's tick also runs autosaves, functions and the player list.
        tickCounter++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (ServerWorld w : worlds.values())
            w.func_72835_b(hasTimeLeft);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** The console's messages go to the log. */
    @Override
    public void func_145747_a(ITextComponent message, java.util.UUID sender)
    {
        org.apache.logging.log4j.LogManager.getLogger().info(message.getString());
    }

    /** getWorldPath */
    public Path func_240776_a_(net.minecraft.world.storage.FolderName folder) { return worldDir.resolve(folder.func_237255_a_()).normalize(); }

    /** isSameThread: the thread that made the server runs it */
    public boolean func_213162_bc() { return Thread.currentThread() == thread; }

    /** Makes this the integrated server of the client target, owned by this player. */
    public void setSingleplayerName(String name) { singleplayerName = name; }

    /** isDedicatedServer */
    public boolean func_71262_S() { return singleplayerName == null; }

    /** isSinglePlayer */
    public boolean func_71264_H() { return singleplayerName != null; }

    /** isSingleplayerOwner */
    public boolean func_213199_b(GameProfile profile) { return profile.getName().equals(singleplayerName); }

    /** Saves every world's saved data, as stopping does. */
    public void save()
    {
        for (ServerWorld w : worlds.values())
            w.func_217481_x().func_212775_b();
    }

    @Override public boolean func_195039_a() { return true; }

    @Override public boolean func_195040_b() { return true; }

    @Override public boolean func_225508_e_() { return true; }

    /** The world seed. */
    public long seed;

    /** The world of a dimension, made when first asked for (a mod's or a preset's dimension). */
    public ServerWorld world(RegistryKey<World> key) { return worlds.computeIfAbsent(key, k -> new ServerWorld(this, k)); }

    private final net.minecraft.world.storage.ServerWorldInfo worldInfo = new net.minecraft.world.storage.ServerWorldInfo();
    private final net.minecraft.advancements.FunctionManager functions = new net.minecraft.advancements.FunctionManager(this);

    /** func_240793_aU_: the server's world data */
    public net.minecraft.world.storage.ServerWorldInfo func_240793_aU_() { return worldInfo; }

    /** setDifficultyForAllWorlds: unless locked, or forced */
    public void func_147139_a(net.minecraft.world.Difficulty difficulty, boolean force)
    {
        // This stub only changes the stored difficulty; the game also updates each world's mob
        // spawning and sends the new difficulty to every player.
        if (force || !worldInfo.func_176123_z())
            worldInfo.func_176144_a(worldInfo.func_76093_s() ? net.minecraft.world.Difficulty.HARD : difficulty);
    }

    /** setDifficultyLocked */
    public void func_213209_d(boolean locked) { worldInfo.func_180783_e(locked); }

    /** getFunctionManager */
    public net.minecraft.advancements.FunctionManager func_193030_aL() { return functions; }
}
