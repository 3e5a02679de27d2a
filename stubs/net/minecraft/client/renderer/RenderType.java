// Stand-in for Minecraft's RenderType: the named render layers; nothing is drawn.
package net.minecraft.client.renderer;

public class RenderType
{
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType CUTOUT_MIPPED = new RenderType("cutout_mipped");
    private static final RenderType CUTOUT = new RenderType("cutout");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");

    private final String name;

    private RenderType(String name) { this.name = name; }

    /** getSolid, getCutoutMipped, getCutout, getTranslucent */
    public static RenderType func_228639_c_() { return SOLID; }

    public static RenderType func_228641_d_() { return CUTOUT_MIPPED; }

    public static RenderType func_228643_e_() { return CUTOUT; }

    public static RenderType func_228645_f_() { return TRANSLUCENT; }

    /** entity render types of a texture: getEntitySolid, getEntityCutout, getEntityTranslucentCull */
    public static RenderType func_228638_b_(net.minecraft.util.ResourceLocation texture) { return new RenderType("entity_solid"); }

    /**
     * These ignore the texture, unlike Minecraft, whose entity render types bind it in their
     * state.
     */
    public static RenderType func_228640_c_(net.minecraft.util.ResourceLocation texture) { return new RenderType("entity_cutout"); }

    public static RenderType func_228644_e_(net.minecraft.util.ResourceLocation texture) { return new RenderType("entity_translucent_cull"); }

    @Override public String toString() { return name; }
}
