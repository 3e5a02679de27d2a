// Stand-in for Forge's FMLJavaModLoadingContext: the mod bus of the mod that is being loaded.
package net.minecraftforge.fml.javafmlmod;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.eventbus.api.IEventBus;
import standin.Bus;

public final class FMLJavaModLoadingContext
{
    private static final Map<String, FMLJavaModLoadingContext> MODS = new LinkedHashMap<>();
    private static FMLJavaModLoadingContext active;
    private final String modId;
    private final IEventBus modBus = new Bus();

    private FMLJavaModLoadingContext(String modId) { this.modId = modId; }

    /** The start makes the context of a mod active while it constructs and sets up that mod. */
    public static FMLJavaModLoadingContext activate(String modId)
    {
        active = modId == null ? null : MODS.computeIfAbsent(modId, FMLJavaModLoadingContext::new);
        return active;
    }

    public static Map<String, FMLJavaModLoadingContext> all() { return MODS; }

    public static FMLJavaModLoadingContext activeOrNull() { return active; }

    public static FMLJavaModLoadingContext get()
    {
        if (active == null)
            throw new IllegalStateException("No mod is being loaded");
        return active;
    }

    public String modId() { return modId; }

    public IEventBus getModEventBus() { return modBus; }
}
