/*
 * Mod entry point: the constructor adds LegacyValidation::gather and the common setup handler to
 * the mod event bus. Setup then passes both legacy codecs to the registry under the id
 * MOD_ID:legacy.
 */
package de.belritro.topographycompat;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(BelritroTopographyCompat.MOD_ID)
public final class BelritroTopographyCompat {
	public static final String MOD_ID = "indlvarntopographycompat";

	public BelritroTopographyCompat() {
		FMLJavaModLoadingContext.get().getModEventBus().addListener(LegacyValidation::gather);
		FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
	}

	private void setup(final FMLCommonSetupEvent event) {
		// enqueueWork runs the lambda on the main thread instead of the parallel setup thread, so
		// the two registry calls run one after the other.
		event.enqueueWork(() -> {
			Registry.func_218322_a(Registry.field_239690_aB_, new ResourceLocation(MOD_ID, "legacy"),
					LegacyChunkGenerator.CODEC);
			Registry.func_218322_a(Registry.field_239689_aA_, new ResourceLocation(MOD_ID, "legacy"),
					LegacyBiomeProvider.CODEC);
		});
	}
}
