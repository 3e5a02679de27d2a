/*
 * Mod entry point that registers the added mulch blocks and items on the mod event bus and queues
 * SoilHarvests registration as main-thread work during common setup.
 */
package de.belritro.skybonsai;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("indlvarnskybonsai")
public final class BelritroSkyBonsai {
    public BelritroSkyBonsai() {
        MulchCompat.register(FMLJavaModLoadingContext.get().getModEventBus());
        FMLJavaModLoadingContext.get().getModEventBus().addListener((FMLCommonSetupEvent event) -> event.enqueueWork(SoilHarvests::register));
    }
}
