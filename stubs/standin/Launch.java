// The stand-in's start: does what Forge and Minecraft do to load and run the mods, and no more.
// Launch server|client|data [--gameDir DIR] [--player NAME] [--output DIR]
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.authlib.GameProfile;

import mezz.jei.runtime.JeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.command.Commands;
import net.minecraft.data.DataGenerator;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ColorHandlerEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.BiomeGenerationSettingsBuilder;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.GatherDataEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.event.server.FMLServerAboutToStartEvent;
import net.minecraftforge.fml.event.server.FMLServerStartedEvent;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.event.server.FMLServerStoppedEvent;
import net.minecraftforge.fml.event.server.FMLServerStoppingEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Mods are constructed one at a time in the order mods.toml lists them, and the first failure
 * stops the start, where Forge sorts mods by their dependencies and gathers every mod's errors
 * before showing them. Besides the registry, setup, colour and texture events, loading posts
 * nothing; Forge also fires the inter-mod message events and FMLLoadCompleteEvent, which mods here
 * never receive.
 */
public final class Launch
{
    /** The other mods whose stand-in stubs/ holds; ModList reports them as loaded. */
    public static final List<String> STAND_IN_MODS = new ArrayList<>(List.of("minecraft", "forge", "botanypots", "jei", "inspirations", "topography", "lostcities", "gamestages", "recipestages", "ftbultimine", "indlvarncompactmachines"));
    /** Stand-in hooks run in the client once the world is joined (JEI's runtime starts here). */
    public static final List<Consumer<Launch>> ON_CLIENT_JOIN = new ArrayList<>(List.<Consumer<Launch>>of(JeiRuntime::start));

    private static Launch current;

    public final Dist dist;
    public final String target;
    public final Path gameDir;
    /** The mods in the build, by id, in the order mods.toml lists them. */
    public final Map<String, Object> mods = new LinkedHashMap<>();
    /** Every class of the project (de/belritro), loaded but not initialised. */
    public final List<Class<?>> classes = new ArrayList<>();
    public MinecraftServer server;
    public ServerPlayerEntity player;
    private String playerName;

    private Launch(String target, Path gameDir)
    {
        this.target = target;
        this.dist = target.equals("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        this.gameDir = gameDir.toAbsolutePath();
    }

    /** The running start, for stand-ins that need the host. */
    public static Launch current() { return current; }

    public static void main(String[] args) throws Exception
    {
        String target = args.length > 0 ? args[0] : "server";
        Path gameDir = Paths.get("run");
        String player = "Dev";
        Path output = null;
        for (int i = 1; i + 1 < args.length; i += 2)
            switch (args[i])
            {
                case "--gameDir" -> gameDir = Paths.get(args[i + 1]);
                case "--player" -> player = args[i + 1];
                case "--output" -> output = Paths.get(args[i + 1]);
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        if (!List.of("server", "client", "data").contains(target))
            throw new IllegalArgumentException("Usage: Launch server|client|data [--gameDir DIR] [--player NAME] [--output DIR]");
        Launch launch;
        try
        {
            launch = start(target, gameDir, player, output);
        }
        catch (LoadingFailed e)
        {
            System.err.println(e.getMessage());
            System.exit(1);
            return;
        }
        if (!target.equals("data"))
            launch.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        System.exit(0);
    }

    /** A mod that fails to load stops the start, as Forge's loading error screen does. */
    public static final class LoadingFailed extends RuntimeException
    {
        LoadingFailed(String message, Throwable cause) { super(message, cause); }
    }

    /** Loads the mods and starts the target; for server and client, the player is logged in and the game waits for ticks. */
    public static Launch start(String target, Path gameDir, String playerName, Path output)
    {
        if (current != null)
            throw new IllegalStateException("The game is already started in this process");
        Launch l = current = new Launch(target, gameDir);
        FMLPaths.setGameDir(l.gameDir);
        l.loadMods();
        if (target.equals("data"))
        {
            l.gatherData(output == null ? l.gameDir.resolve("generated") : output);
            return l;
        }
        l.playerName = playerName == null ? "Dev" : playerName;
        l.startServer("world");
        return l;
    }

    private void loadMods()
    {
        try
        {
            Class.forName(ForgeRegistries.class.getName());
            Class.forName("net.minecraft.block.Blocks");
            Class.forName("net.minecraft.item.Items");
            Class.forName("net.minecraft.enchantment.Enchantments");
            Class.forName("net.minecraft.item.crafting.IRecipeSerializer");
            for (String hook : STAND_IN_HOOKS)
                Class.forName(hook);
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
        STAND_IN_MODS.forEach(ModList.get()::add);
        scanClasses();
        Map<String, Class<?>> modClasses = new LinkedHashMap<>();
        for (Class<?> c : classes)
            if (c.isAnnotationPresent(Mod.class))
                modClasses.put(c.getAnnotation(Mod.class).value(), c);
        for (String id : listedMods())
            if (modClasses.containsKey(id))
                ModList.get().add(id);
        for (String id : listedMods())
        {
            Class<?> c = modClasses.get(id);
            if (c == null)
                continue;
            FMLJavaModLoadingContext.activate(id);
            try
            {
                mods.put(id, c.getDeclaredConstructor().newInstance());
            }
            catch (ReflectiveOperationException | LinkageError | RuntimeException e)
            {
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                while (cause instanceof ExceptionInInitializerError && cause.getCause() != null)
                    cause = cause.getCause();
                throw new LoadingFailed("Mod " + id + " failed to load: " + cause, cause);
            }
            registerSubscribers(id);
        }
        FMLJavaModLoadingContext.activate(null);
        for (ForgeRegistry<?> registry : new ArrayList<>(ForgeRegistries.ALL))
            postToMods(() -> new RegistryEvent.Register<>(registry));
        postSetup(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT)
        {
            postSetup(new FMLClientSetupEvent());
            Minecraft mc = Minecraft.func_71410_x();
            postToMods(() -> new ColorHandlerEvent.Block(mc.func_184125_al()));
            postToMods(() -> new ColorHandlerEvent.Item(mc.itemColors(), mc.func_184125_al()));
            postToMods(() -> new TextureStitchEvent.Pre(new AtlasTexture(PlayerContainer.field_226615_c_)));
        }
    }

    /** Stand-in classes loaded before the mods, so that their vanilla entries are registered. */
    public static final List<String> STAND_IN_HOOKS = new ArrayList<>(List.of("net.darkhax.botanypots.BotanyPotHelper", "standin.Inspirations", "net.minecraft.entity.EntityType",
        "net.minecraft.entity.ai.attributes.Attributes", "net.minecraft.tileentity.TileEntityType", "com.bloodnbonesgaming.topography.common.config.ConfigurationManager",
        "net.minecraft.potion.Effects", "de.belritro.compactmachines.CompactMachines", "net.minecraft.fluid.Fluids"));

    private void registerSubscribers(String modId)
    {
        for (Class<?> c : classes)
        {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !owner(c, sub).equals(modId) || !List.of(sub.value()).contains(dist))
                continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS).register(c);
        }
    }

    /** The mod a subscriber belongs to: its modid, or the mod whose package holds it. */
    private String owner(Class<?> c, Mod.EventBusSubscriber sub)
    {
        if (!sub.modid().isEmpty())
            return sub.modid();
        // Without a modid, the owner here is the first mod whose main class's package prefixes the
        // subscriber's package, and a class under none is never registered; Forge instead gives it
        // the mod of the file the class came from.
        for (Map.Entry<String, Object> e : mods.entrySet())
            if (c.getPackageName().startsWith(e.getValue().getClass().getPackageName()))
                return e.getKey();
        return "";
    }

    private void postToMods(java.util.function.Supplier<? extends Event> event)
    {
        for (String id : mods.keySet())
        {
            FMLJavaModLoadingContext.activate(id);
            FMLJavaModLoadingContext.get().getModEventBus().post(event.get());
        }
        FMLJavaModLoadingContext.activate(null);
    }

    private void postSetup(ParallelDispatchEvent event)
    {
        for (String id : mods.keySet())
        {
            FMLJavaModLoadingContext.activate(id);
            // Each mod's handler runs on this thread in turn; Forge posts these setup events on
            // worker threads in parallel, and only work queued with enqueueWork runs afterwards on
            // the main thread.
            FMLJavaModLoadingContext.get().getModEventBus().post(event);
        }
        FMLJavaModLoadingContext.activate(null);
        event.runEnqueued();
    }

    private static List<String> listedMods()
    {
        List<String> ids = new ArrayList<>();
        Pattern modId = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
        for (URL url : Resources.find("META-INF", p -> p.equals("META-INF/mods.toml")))
            try (var in = url.openStream())
            {
                Matcher m = modId.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find())
                    ids.add(m.group(1));
            }
            catch (IOException e)
            {
                throw new IllegalStateException("Cannot read " + url, e);
            }
        return ids;
    }

    private void scanClasses()
    {
        for (URL url : Resources.find("de/belritro", p -> p.endsWith(".class")))
        {
            String name = Resources.path(url, "de/belritro").replace('/', '.');
            try
            {
                // Project classes are loaded, uninitialised, to read their annotations, where
                // Forge reads annotations from its scan of the mod files without loading the
                // classes.
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Launch.class.getClassLoader()));
            }
            catch (ClassNotFoundException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The classes of the project that carry an annotation. */
    public List<Class<?>> annotated(Class<? extends Annotation> annotation)
    {
        return classes.stream().filter(c -> c.isAnnotationPresent(annotation)).toList();
    }

    private void gatherData(Path output)
    {
        DataGenerator generator = new DataGenerator(output);
        postToMods(() -> new GatherDataEvent(generator));
        try
        {
            Files.createDirectories(output);
            generator.func_200392_c();
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Data run failed", e);
        }
    }

    /** The client creates or opens a world: the integrated server stops, and one in saves/<folder> starts. */
    public void openWorld(String folder)
    {
        stop();
        startServer(folder);
    }

    /** The server target's world is world/; the client's integrated server's is saves/<folder>. */
    private void startServer(String folder)
    {
        server = dist == Dist.CLIENT ? new MinecraftServer(gameDir, gameDir.resolve("saves").resolve(folder)) : new MinecraftServer(gameDir);
        if (dist == Dist.CLIENT)
            server.setSingleplayerName(playerName);
        DataPack.load(server);
        for (Biome biome : WorldGenRegistries.field_243657_i.values())
        {
            // The lists from the biome's settings are emptied before the event, so handlers see
            // none of the biome's own entries, unlike Forge, whose builder starts from them.
            biome.func_242440_e().func_242498_c().forEach(List::clear);
            MinecraftForge.EVENT_BUS.post(new BiomeLoadingEvent(biome.getRegistryName(), new BiomeGenerationSettingsBuilder(biome.func_242440_e())));
        }
        MinecraftForge.EVENT_BUS.post(new FMLServerAboutToStartEvent(server));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.func_195571_aL().func_197054_a(), Commands.EnvironmentType.ALL));
        MinecraftForge.EVENT_BUS.post(new FMLServerStartingEvent(server));
        MinecraftForge.EVENT_BUS.post(new FMLServerStartedEvent(server));
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8)), playerName);
        // Every start makes the player an operator at level 4, which neither a dedicated server
        // nor a world without cheats does for a joining player.
        server.op(playerName, 4);
        ServerWorld overworld = server.func_241755_D_();
        player = new ServerPlayerEntity(server, overworld, profile);
        // A fixed spot, not the world spawn or the player's saved position as in the game.
        player.func_70107_b(0.5D, 64.0D, 0.5D);
        overworld.func_217376_c(player);
        server.func_184103_al().add(player);
        if (dist == Dist.CLIENT)
        {
            Minecraft mc = Minecraft.func_71410_x();
            mc.field_71441_e = new ClientWorld(overworld);
            mc.field_71439_g = new ClientPlayerEntity(mc.field_71441_e, profile);
            mc.field_71449_j = new net.minecraft.util.Session(profile);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        if (dist == Dist.CLIENT)
            ON_CLIENT_JOIN.forEach(h -> h.accept(this));
    }

    /** Runs a line as a command of the player, as if typed in chat. */
    public int command(String line)
    {
        return server.func_195571_aL().func_197059_a(player.func_195051_bN(), line);
    }

    /** One game tick: the client tick around the server tick in the client target. */
    public void tick()
    {
        if (dist == Dist.CLIENT)
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        server.func_71217_p(() -> true);
        if (dist == Dist.CLIENT)
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** The player logs out and the server stops. */
    public void stop()
    {
        if (player != null && server.func_184103_al().func_177451_a(player.func_110124_au()) != null)
        {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
            server.func_184103_al().remove(player);
        }
        if (dist == Dist.CLIENT)
        {
            MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggedOutEvent());
            Minecraft.func_71410_x().field_71439_g = null;
            Minecraft.func_71410_x().field_71441_e = null;
        }
        MinecraftForge.EVENT_BUS.post(new FMLServerStoppingEvent(server));
        server.save();
        MinecraftForge.EVENT_BUS.post(new FMLServerStoppedEvent(server));
    }

    /** The tick loop: 20 ticks a second; each line of input runs between ticks as the player's command. End of input stops. */
    public void run(BufferedReader in)
    {
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        String end = new String("end of input");
        Thread reader = new Thread(() -> {
            try
            {
                for (String line; (line = in.readLine()) != null; )
                    lines.add(line);
            }
            catch (IOException e)
            {
                // Input that breaks ends like input that ends.
            }
            lines.add(end);
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        boolean open = true;
        while (open && server.func_71278_l())
        {
            for (String line; open && (line = lines.poll()) != null; )
                if (line == end)
                    open = false;
                else if (!line.isBlank())
                    command(line.trim());
            if (!open || !server.func_71278_l())
                break;
            tick();
            next += TimeUnit.MILLISECONDS.toNanos(50);
            // A late loop runs the missed ticks back to back with no limit, where the game's
            // server skips ticks once it falls more than two seconds behind.
            long wait = next - System.nanoTime();
            if (wait > 0)
                try
                {
                    TimeUnit.NANOSECONDS.sleep(wait);
                }
                catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                    break;
                }
        }
        stop();
    }
}
