// Stand-in for Minecraft's DimensionRenderInfo: a dimension's sky, clouds and fog on the client, with Forge's handlers.
package net.minecraft.client.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.client.ICloudRenderHandler;
import net.minecraftforge.client.ISkyRenderHandler;

public abstract class DimensionRenderInfo
{
    /** The effects by the id a dimension type names. */
    private static final Map<ResourceLocation, DimensionRenderInfo> field_239208_a_ = new HashMap<>();
    private final float cloudHeight;
    private final FogType fogType;
    private ISkyRenderHandler sky;
    private ICloudRenderHandler clouds;

    public enum FogType { NONE, NORMAL, END }

    /**
     * The last three flags are dropped, and nothing fills the id map here, so lookups give null;
     * Minecraft registers its three dimension effects.
     */
    public DimensionRenderInfo(float cloudHeight, boolean placebo, FogType fogType, boolean forceBrightLightmap, boolean constantAmbientLight)
    {
        this.cloudHeight = cloudHeight;
        this.fogType = fogType;
    }

    /** func_243495_a: the effects of a dimension type's effects id */
    public static DimensionRenderInfo func_243495_a(ResourceLocation id) { return field_239208_a_.get(id); }

    /** getFogColor */
    public abstract Vector3d func_230494_a_(Vector3d color, float daylight);

    /** func_230493_a_: thick fog at the position */
    public abstract boolean func_230493_a_(int x, int y);

    /** func_239213_a_: cloud height, NaN without clouds */
    public float func_239213_a_() { return cloudHeight; }

    /** getFogType */
    public FogType func_241683_c_() { return fogType; }

    public void setSkyRenderHandler(ISkyRenderHandler handler) { sky = handler; }

    public void setCloudRenderHandler(ICloudRenderHandler handler) { clouds = handler; }

}
