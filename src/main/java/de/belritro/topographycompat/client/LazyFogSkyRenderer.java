/*
 * Builds the fog-only sky renderer on the first render call, then forwards each call to that
 * single instance.
 */
package de.belritro.topographycompat.client;

import com.bloodnbonesgaming.topography.client.SkyRendererFogOnly;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.world.ClientWorld;
import net.minecraftforge.client.ISkyRenderHandler;

public final class LazyFogSkyRenderer implements ISkyRenderHandler {
    private SkyRendererFogOnly delegate;

    @Override
    public void render(int ticks, float partialTicks, MatrixStack matrices,
            ClientWorld world, Minecraft minecraft) {
        // This check runs on each call, so a call off the render thread throws before the delegate
        // is built or used.
        if (!RenderSystem.isOnRenderThread()) {
            throw new IllegalStateException("Topography sky must initialize on the render thread");
        }
        if (delegate == null) delegate = new SkyRendererFogOnly();
        delegate.render(ticks, partialTicks, matrices, world, minecraft);
    }
}
