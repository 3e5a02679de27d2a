// Stand-in for Minecraft's GlStateManager: the blend factors the project names.
package com.mojang.blaze3d.platform;

public class GlStateManager
{
    public enum SourceFactor { ONE, SRC_ALPHA }

    public enum DestFactor { ONE, ZERO }
}
