// Stand-in for Minecraft's RenderSystem: GL state calls, which the stand-in does not draw; the client's thread renders.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

public final class RenderSystem
{
    /**
     * Always true here, where Minecraft checks the calling thread against the render thread.
     */
    public static boolean isOnRenderThread() { return true; }

    public static void disableFog() {}

    public static void enableFog() {}

    public static void disableAlphaTest() {}

    public static void enableAlphaTest() {}

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}

    public static void depthMask(boolean flag) {}

    public static void disableCull() {}

    public static void enableCull() {}

    public static void color4f(float r, float g, float b, float a) {}

    public static void blendFuncSeparate(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst, GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {}

    public static void enableScissor(int x, int y, int width, int height) {}

    public static void disableScissor() {}

    public static void pushMatrix() {}

    public static void popMatrix() {}

    public static void translated(double x, double y, double z) {}

    public static void scaled(double x, double y, double z) {}
}
