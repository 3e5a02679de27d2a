/*
 * Client-side hooks for Topography's create-world screen and for legacy dimension skies.
 * orderPresets moves one preset to the top and selects it once per screen object. mouseCreate and
 * keyCreate cancel creation when validateCreate finds a locked preset or an unloaded dimension.
 * install reflectively adds an Effects instance for a spec to the game's static dimension-effects
 * map; Effects and the fog handler then apply the spec, and renderSky draws skyboxes, sun and moon
 * as immediate-mode quads.
 */
package de.belritro.topographycompat.client;

import com.bloodnbonesgaming.topography.client.gui.GuiCreateWorld;
import com.bloodnbonesgaming.topography.client.gui.PresetListWidget;
import com.bloodnbonesgaming.topography.common.config.Preset;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import de.belritro.topographycompat.LegacyBridge;
import de.belritro.topographycompat.LegacyDimensionSettings;
import de.belritro.topographycompat.LegacyRules;
import de.belritro.topographycompat.LegacySpec;
import de.belritro.topographycompat.LegacyTransitions;
import de.belritro.topographycompat.LegacyUnlocks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.ConfirmScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.world.DimensionRenderInfo;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

@Mod.EventBusSubscriber(modid = "indlvarntopographycompat", value = Dist.CLIENT)
public final class LegacyClient {
    private LegacyClient() {}
    /**
     * Create-world screens that already received their initial preset selection.
     */
    private static final Set<Screen> INITIALIZED = Collections.newSetFromMap(
            new WeakHashMap<>());

    @SubscribeEvent
    public static void orderPresets(GuiScreenEvent.InitGuiEvent.Post event) {
        if (!(event.getGui() instanceof GuiCreateWorld)) return;
        try {
            // getDeclaredField looks only at the runtime class, so a subclass of GuiCreateWorld
            // throws NoSuchFieldException, which surfaces as IllegalStateException.
            Field field = event.getGui().getClass().getDeclaredField("presetList");
            field.setAccessible(true);
            PresetListWidget list = (PresetListWidget) field.get(event.getGui());
            // A null list returns before the screen is recorded, so a later init can still make
            // the selection.
            if (list == null) return;
            // The entries list is sorted in place; List.sort is stable, so all other presets keep
            // their relative order behind the key-0 preset.
            @SuppressWarnings("unchecked")
            List<PresetListWidget.PresetEntry> entries = list.func_231039_at__();
            // The Sky Factory 4 preset goes first.
            entries.sort(Comparator.comparingInt(presetEntry ->
                    presetEntry.preset.internalID.equals("sf4_01_sky_factory_4") ? 0 : 1));
            // Initialization can run repeatedly; select the preset only once per screen.
            if (!INITIALIZED.add(event.getGui())) return;
            // If that preset is absent, the screen stays recorded and no later init tries again.
            for (PresetListWidget.PresetEntry entry : entries) {
                if (entry.preset.internalID.equals("sf4_01_sky_factory_4")) {
                    // The entry is selected in the widget, the screen is told of its preset, and
                    // the list scrolls back to its start, where the moved entry now sits.
                    list.func_241215_a_(entry);
                    ((GuiCreateWorld) event.getGui()).selected(entry.preset);
                    list.func_230932_a_(0.0);
                    return;
                }
            }
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException("Cannot order Topography presets", error);
        }
    }

    /**
     * Finds the single static Map field of DimensionRenderInfo by type rather than by name and
     * puts an Effects instance under the key that LegacyDimensionSettings.effects gives for the
     * spec. Putting again with the same key replaces the earlier effects.
     */
    @SuppressWarnings("unchecked")
    public static void install(LegacySpec spec) {
        try {
            Map<ResourceLocation, DimensionRenderInfo> effects = null;
            for (Field field : DimensionRenderInfo.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())
                        || !Map.class.isAssignableFrom(field.getType())) continue;
                // A second static Map field would make the choice uncertain, so this fails instead
                // of picking one.
                if (effects != null) throw new IllegalStateException("Ambiguous dimension effects map");
                field.setAccessible(true);
                effects = (Map<ResourceLocation, DimensionRenderInfo>) field.get(null);
            }
            if (effects == null) throw new IllegalStateException("Missing dimension effects map");
            effects.put(LegacyDimensionSettings.effects(spec), new Effects(spec));
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException("Cannot register legacy sky renderer", error);
        }
    }

    /**
     * Only a left click (button 0) on the create button while that button is active is checked;
     * canceling the Pre event keeps the screen from acting on the click.
     */
    @SubscribeEvent
    public static void mouseCreate(GuiScreenEvent.MouseClickedEvent.Pre event) {
        if (!(event.getGui() instanceof GuiCreateWorld)) return;
        Button button = ((GuiCreateWorld) event.getGui()).btnCreateWorld;
        // Validate before the original handler can enter world creation.
        if (event.getButton() == 0 && button.field_230693_o_
                && button.func_231047_b_(event.getMouseX(), event.getMouseY())
                && !validateCreate(event.getGui())) {
            event.setCanceled(true);
        }
    }

    /**
     * On any other screen validateCreate returns true, so Enter there is never canceled.
     */
    @SubscribeEvent
    public static void keyCreate(GuiScreenEvent.KeyboardKeyPressedEvent.Pre event) {
        // Enter always validates; space only when the create button has focus.
        boolean focusedCreate = event.getGui() instanceof GuiCreateWorld
                && event.getGui().func_241217_q_()
                == ((GuiCreateWorld) event.getGui()).btnCreateWorld;
        // Because && binds tighter than ||, the focus test applies to space only.
        if ((event.getKeyCode() == GLFW.GLFW_KEY_ENTER || event.getKeyCode() == GLFW.GLFW_KEY_KP_ENTER
                || event.getKeyCode() == GLFW.GLFW_KEY_SPACE && focusedCreate)
                && !validateCreate(event.getGui())) event.setCanceled(true);
    }

    /**
     * Returns true to let creation proceed. It gathers one message for a locked preset that is not
     * unlocked and one for each dimension whose definition is null; if any message exists, it
     * opens a confirm screen and returns false, so the caller cancels the event.
     */
    private static boolean validateCreate(Screen screen) {
        if (!(screen instanceof GuiCreateWorld)) return true;
        try {
            Field selected = screen.getClass().getDeclaredField("selected");
            selected.setAccessible(true);
            Preset preset = (Preset) selected.get(screen);
            if (preset == null) return true;
            // Fills preset.defs for the checks below.
            preset.readDimensionDefs();
            List<String> missing = new ArrayList<>();
            if (LegacyBridge.locked(preset.internalID)
                    && !LegacyUnlocks.allowed(preset.internalID)) {
                missing.add("Diese Weltvorlage ist gesperrt. Freischalten mit "
                        + "/indlvarntopography unlock " + preset.internalID);
            }
            for (Map.Entry<ResourceLocation, String> dimension :
                    preset.dimensions.entrySet()) {
                // A dimension's message comes from LegacyBridge.ERRORS under its file name: the
                // value overworld gives the key overworld.txt. Without such an entry, a generic
                // message is used.
                if (preset.defs.get(dimension.getKey()) == null) {
                    String path = dimension.getValue() + ".txt";
                    missing.add(LegacyBridge.ERRORS.getOrDefault(path,
                            "Die Dimension " + dimension.getKey()
                            + " konnte nicht geladen werden."));
                }
            }
            if (missing.isEmpty()) return true;
            // Show the problems; either answer returns to the create screen.
            Minecraft.func_71410_x().func_147108_a(new ConfirmScreen(
                    answer -> Minecraft.func_71410_x().func_147108_a(screen),
                    new StringTextComponent("Weltvorlage noch unvollständig"),
                    new StringTextComponent(String.join("\n", missing)),
                    new StringTextComponent("Zurück"), new StringTextComponent("Zurück")));
            // The callback reopens the same screen object, which is still in INITIALIZED, so
            // orderPresets sorts it again on init but keeps the user's selection.
            return false;
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException("Cannot validate Topography world selection", error);
        }
    }

    /**
     * Recolours fog only while a world is loaded and LegacyRules has a spec for it;
     * LegacyTransitions.fog gets this frame's celestial time and the current colour, and returns
     * red, green and blue in that order.
     */
    @SubscribeEvent
    public static void fog(EntityViewRenderEvent.FogColors event) {
        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft.field_71441_e == null) return;
        LegacySpec spec = LegacyRules.dimension(minecraft.field_71441_e);
        if (spec == null) return;
        float[] color = LegacyTransitions.fog(spec,
                minecraft.field_71441_e.func_242415_f((float) event.getRenderPartialTicks()),
                event.getRed(), event.getGreen(), event.getBlue());
        event.setRed(color[0]);
        event.setGreen(color[1]);
        event.setBlue(color[2]);
    }

    /**
     * Dimension effects built from one spec. disableSky selects FogType.NONE and, when no
     * SkyRenderer object exists, an empty sky handler; disableClouds sets a NaN height plus an
     * empty cloud handler.
     */
    private static final class Effects extends DimensionRenderInfo {
        Effects(LegacySpec spec) {
            super(cloudHeight(spec), false,
                    spec.has("disableSky") ? FogType.NONE : FogType.NORMAL, false, false);
            if (spec.has("disableClouds")) setCloudRenderHandler((ticks, partial, matrix,
                    world, mc, x, y, z) -> {});
            boolean custom = false;
            for (JsonElement element : spec.objects()) {
                if (element.getAsJsonObject().get("type").getAsString().equals("SkyRenderer")) {
                    custom = true;
                }
            }
            // A SkyRenderer object takes precedence over disableSky, and renderSky receives this
            // frame's celestial time, moon phase and rain.
            if (custom) setSkyRenderHandler((ticks, partial, matrix, world, mc) -> {
                renderSky(spec, partial, matrix, world.func_242415_f(partial),
                        world.func_242414_af(), world.func_72867_j(partial));
            });
            // An empty handler hides the sky.
            else if (spec.has("disableSky")) setSkyRenderHandler((ticks, partial, matrix,
                    world, mc) -> {});
        }

        /**
         * With disableClouds the result is NaN whatever setCloudHeight holds; otherwise
         * setCloudHeight [192] gives 192, since only the first argument is read, and no command
         * gives 128.
         */
        private static float cloudHeight(LegacySpec spec) {
            JsonArray heights = spec.command("setCloudHeight");
            return spec.has("disableClouds") ? Float.NaN
                    : heights == null ? 128F : heights.get(0).getAsFloat();
        }

        /**
         * Scales the fog colour by daylight with a floor: at daylight 0 the factors are .06, .06
         * and .09, and at daylight 1 all three are 1.
         */
        @Override
        public Vector3d func_230494_a_(Vector3d color, float daylight) {
            return color.func_216372_d(daylight * .94 + .06, daylight * .94 + .06,
                    daylight * .91 + .09);
        }

        @Override
        public boolean func_230493_a_(int x, int y) {
            return false;
        }
    }

    /**
     * Draws each Skybox object whose transition alpha is above zero, then the sun and moon if a
     * SkyRenderer object calls addSunMoon. The finally block restores the blend, depth, cull,
     * alpha and fog state and resets the colour, even if a skybox throws.
     */
    private static void renderSky(LegacySpec spec, float partial, MatrixStack matrices,
            float time, int moonPhase, float rain) {
        RenderSystem.disableFog();
        RenderSystem.disableAlphaTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        try {
            for (JsonElement element : spec.objects()) {
                JsonObject object = element.getAsJsonObject();
                if (!object.get("type").getAsString().equals("Skybox")) continue;
                JsonArray args = object.getAsJsonArray("args");
                // Only a single image is supported, read as a 4 by 3 grid of faces.
                if (args.size() != 1) throw new IllegalArgumentException("Unsupported multi-image skybox");
                float alpha = LegacyTransitions.skyboxAlpha(spec, object, time);
                if (alpha <= 0F) continue;
                Minecraft.func_71410_x().func_110434_K()
                        .func_110577_a(new ResourceLocation(args.get(0).getAsString()));
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER,
                        GL11.GL_LINEAR);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER,
                        GL11.GL_LINEAR);
                // The push pairs with the pop in finally, so the caller's matrix stack comes back
                // unchanged even if drawing fails.
                matrices.func_227860_a_();
                try {
                    // The cube turns with time: a time of .25 rotates it by 90 degrees.
                    matrices.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(time * 360F));
                    // Each face is a square of half-size 100 at y -100 in the current rotated
                    // frame. The UVs pick cells of a cross: u in quarters, v in thirds, the top
                    // and bottom rows from the second column and the middle row from all four
                    // columns.
                    face(matrices, .25F, 2F / 3F, .5F, 1F, alpha);
                    matrices.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(180F));
                    face(matrices, .25F, 0F, .5F, 1F / 3F, alpha);
                    matrices.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(360F));
                    matrices.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(-90F));
                    face(matrices, .25F, 1F / 3F, .5F, 2F / 3F, alpha);
                    matrices.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(180F));
                    face(matrices, .75F, 1F / 3F, 1F, 2F / 3F, alpha);
                    matrices.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(-90F));
                    face(matrices, .5F, 1F / 3F, .75F, 2F / 3F, alpha);
                    matrices.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(180F));
                    face(matrices, 0F, 1F / 3F, .25F, 2F / 3F, alpha);
                } finally {
                    matrices.func_227865_b_();
                }
            }
            boolean sunMoon = false;
            for (JsonElement element : spec.objects()) {
                JsonObject object = element.getAsJsonObject();
                if (object.get("type").getAsString().equals("SkyRenderer")
                        && !spec.calls(object, "addSunMoon").isEmpty()) sunMoon = true;
            }
            if (sunMoon) {
                // Rotate by celestial time, then draw the sun above and the moon below.
                matrices.func_227860_a_();
                try {
                    matrices.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-90F));
                    matrices.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(time * 360F));
                    // Source colour scaled by alpha is added to what is already drawn, so the sun
                    // and moon brighten the sky rather than cover it.
                    RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA,
                            GlStateManager.DestFactor.ONE, GlStateManager.SourceFactor.ONE,
                            GlStateManager.DestFactor.ZERO);
                    Minecraft.func_71410_x().func_110434_K()
                            .func_110577_a(new ResourceLocation("minecraft:textures/environment/sun.png"));
                    celestial(matrices, 30F, 100F, 0F, 0F, 1F, 1F, 1F - rain);
                    // The moon texture is a 4 by 2 grid of phases: phase 5 gives x 1 and y 1,
                    // which selects u .25 to .5 and v .5 to 1.
                    int x = moonPhase % 4, y = moonPhase / 4 % 2;
                    Minecraft.func_71410_x().func_110434_K()
                            .func_110577_a(new ResourceLocation("minecraft:textures/environment/moon_phases.png"));
                    celestial(matrices, 20F, -100F, x / 4F, y / 2F,
                            (x + 1) / 4F, (y + 1) / 2F, 1F - rain);
                } finally {
                    matrices.func_227865_b_();
                }
            }
        } finally {
            RenderSystem.enableCull();
            RenderSystem.depthMask(true);
            RenderSystem.disableBlend();
            RenderSystem.enableAlphaTest();
            RenderSystem.enableFog();
            RenderSystem.color4f(1F, 1F, 1F, 1F);
        }
    }

    private static void face(MatrixStack stack, float u0, float v0, float u1, float v1,
            float alpha) {
        quad(stack, 100F, -100F, u0, v0, u1, v1, alpha);
    }

    /**
     * The sun uses size 30 at height 100 and the moon size 20 at height -100.
     */
    private static void celestial(MatrixStack stack, float size, float height, float u0,
            float v0, float u1, float v1, float alpha) {
        quad(stack, size, height, u0, v0, u1, v1, alpha);
    }

    /**
     * Each call draws one quad immediately, with corners at ±size on x and z at height y.
     */
    private static void quad(MatrixStack stack, float size, float y, float u0, float v0,
            float u1, float v1, float alpha) {
        Matrix4f matrix = stack.func_227866_c_().func_227870_a_();
        BufferBuilder buffer = Tessellator.func_178181_a().func_178180_c();
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181709_i);
        // Corners at +z take v1 and corners at -z take v0, while -x takes u0 and +x takes u1.
        buffer.func_227888_a_(matrix, -size, y, size).func_225583_a_(u0, v1)
                .func_227885_a_(1F, 1F, 1F, alpha).func_181675_d();
        buffer.func_227888_a_(matrix, size, y, size).func_225583_a_(u1, v1)
                .func_227885_a_(1F, 1F, 1F, alpha).func_181675_d();
        buffer.func_227888_a_(matrix, size, y, -size).func_225583_a_(u1, v0)
                .func_227885_a_(1F, 1F, 1F, alpha).func_181675_d();
        buffer.func_227888_a_(matrix, -size, y, -size).func_225583_a_(u0, v0)
                .func_227885_a_(1F, 1F, 1F, alpha).func_181675_d();
        // Each quad is drawn at once, so it uses the texture bound just before its call.
        Tessellator.func_178181_a().func_78381_a();
    }
}
