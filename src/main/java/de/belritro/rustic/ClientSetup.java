/*
 * Registers the client side of the mod and draws its tile entities. On client setup, one queued
 * task assigns render layers to blocks and fluids, binds the menu screen, the entity renderers and
 * the tile renderers, and installs item and block colour handlers. Before the block atlas is
 * stitched, the fluid textures are added to it so that their sprites exist later. TubRenderer and
 * MachineRenderer share `surface` and `point`, which draw a tinted fluid quad at a given height.
 * MachineRenderer also draws cabinets, whose door angle and colour come from the tile and its
 * stacked partner.
 */
package de.belritro.rustic;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.RenderTypeLookup;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.SpriteRenderer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.model.Model;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.fluid.Fluid;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.item.BlockItem;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraft.world.biome.BiomeColors;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "rustic", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientSetup {
    // entry operations

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // The work is queued rather than run directly in the event handler, so all of these
        // registrations happen together in one task after setup.
        event.enqueueWork(() -> {
            // cutout

            for (Block b : new Block[] {
                    RusticPort.TUB.get(),
                    RusticPort.APPLE_LEAVES.get(),
                    RusticPort.APPLE_SAPLING.get(),
                    RusticPort.APPLE_SEEDS.get(),
                    RusticPort.CANDLE.get(),
                    RusticPort.LANTERN.get(),
                    RusticPort.CHAIR.get(),
                    RusticPort.MOONCAP.get()
            }) {
                // Each hand-listed block gets the cutout layer, so transparent texels in its
                // texture are dropped instead of drawn.
                RenderTypeLookup.setRenderLayer(b, RenderType.func_228643_e_());
            }

            // Every block in FullContent.BLOCKS gets the same layer, so blocks added to that map
            // need no entry in the list above.
            for (Block b : FullContent.BLOCKS.values().stream().map(RegistryObject::get).toArray(Block[]::new)) {
                RenderTypeLookup.setRenderLayer(b, RenderType.func_228643_e_());
            }

            // screens

            ScreenManager.func_216911_a(FullContent.MENU.get(), (menu, inventory,
                    title) -> new PortScreens.MachineScreen(menu, inventory, title));

            // entities

            RenderingRegistry.registerEntityRenderingHandler(FullContent.SEAT.get(),
                    manager -> new EntityRenderer<SeatEntity>(manager) {
                        // Supplies only a texture location and overrides no drawing method.
                        public ResourceLocation func_110775_a(SeatEntity e) {
                            return new ResourceLocation("minecraft", "textures/block/oak_planks.png");
                        }
                    });

            RenderingRegistry.registerEntityRenderingHandler(PortWorld.TOMATO.get(),
                    manager -> new SpriteRenderer<>(manager, Minecraft.func_71410_x().func_175599_af()));

            // tile entities

            ClientRegistry.bindTileEntityRenderer(RusticPort.TUB_TILE.get(), TubRenderer::new);
            ClientRegistry.bindTileEntityRenderer(FullContent.MACHINE.get(), MachineRenderer::new);

            // fluids

            for (RegistryObject<Fluid> fluid : RusticPort.SOURCES.values()) {
                // Each source fluid and its flowing variant get the same layer, so the two look
                // alike where they meet.
                RenderTypeLookup.setRenderLayer(fluid.get(), RenderType.func_228645_f_());

                // The flowing fluid is found by name, as "flowing_" plus the source's path in the
                // rustic namespace. A source with path "ale" therefore needs "rustic:flowing_ale"
                // to be registered.
                Fluid flowing = ForgeRegistries.FLUIDS
                        .getValue(new ResourceLocation("rustic", "flowing_" + fluid.getId().func_110623_a()));
                RenderTypeLookup.setRenderLayer(flowing, RenderType.func_228645_f_());
            }

            // item colors

            Minecraft.func_71410_x().getItemColors().func_199877_a((stack, tint) -> {
                // Only tint layer 0 is coloured; every other layer gets the neutral value.
                if (tint != 0) {
                    return 16777215;
                }

                // An elixir takes its colour from its own effects, worked out from the stack, so
                // the fluid table below is never used for it.
                if (stack.func_77973_b() == FullContent.item("elixir")) {
                    return PotionUtils.func_185181_a(PortItems.elixirEffects(stack));
                }

                // The fluid is read from the stack's fluid capability. A stack that has none, or
                // holds an empty fluid, gets the neutral colour.
                FluidStack contained = FluidUtil.getFluidContained(stack).orElse(FluidStack.EMPTY);
                if (contained.isEmpty()) {
                    return 16777215;
                }

                // The lookup uses only the fluid's registry path, so fluids from different
                // namespaces with the same path share a colour. Any path missing from the table
                // falls back to the neutral value.
                String id = contained.getFluid().getRegistryName().func_110623_a();
                Map<String, Integer> colors = new HashMap<>();
                colors.put("oliveoil", 0xD9C753);
                colors.put("ironberryjuice", 0xA55D48);
                colors.put("wildberryjuice", 0x713348);
                colors.put("grapejuice", 0x694B81);
                colors.put("applejuice", 0xD6AA42);
                colors.put("alewort", 0xAE8B45);
                colors.put("honey", 0xEAA822);
                colors.put("goldenapplejuice", 0xF4CA45);
                colors.put("vantaoil", 0x17111F);
                colors.put("ale", 0xD6A142);
                colors.put("cider", 0xBC7B26);
                colors.put("ironwine", 0x974735);
                colors.put("mead", 0xD9AD44);
                colors.put("wildberrywine", 0x703648);
                colors.put("wine", 0x663951);
                colors.put("ambrosia", 0xF9CE49);
                return colors.getOrDefault(id, 16777215);
            }, FullContent.item("fluid_bottle"), FullContent.item("elixir"));

            // Apple leaves always use the fixed colour 0x77AB2F in the world, whatever the biome.
            Minecraft.func_71410_x().func_184125_al().func_186722_a((state, world, pos, tint) -> {
                return 0x77AB2F;
            }, RusticPort.APPLE_LEAVES.get());

            // Held and inventory leaf items use the same fixed colour, so they do not depend on a
            // world position.
            Minecraft.func_71410_x().getItemColors().func_199877_a((stack, tint) -> {
                return 0x77AB2F;
            }, RusticPort.APPLE_LEAVES.get(),
                    FullContent.item("leaves_olive"), FullContent.item("leaves_ironwood"),
                    FullContent.item("wildberry_bush"));

            // The wildberry bush is tinted only on tint index 1, which leaves its other layers
            // uncoloured.
            Minecraft.func_71410_x().func_184125_al().func_186722_a((state, world, pos, tint) -> {
                if (state.func_177230_c() == FullContent.block("wildberry_bush") && tint != 1) {
                    return 16777215;
                } else if (world == null || pos == null) {
                    return 0x77AB2F;
                } else {
                    return BiomeColors.func_228361_b_(world, pos);
                }
            }, FullContent.block("leaves"), FullContent.block("grape_leaves"), FullContent.block("wildberry_bush"),
                    FullContent.block("iron_lattice"));
        });
    }

    // textures

    @SubscribeEvent
    public static void stitch(TextureStitchEvent.Pre event) {
        // Sprites are added only when the block atlas, the one `surface` reads from, is being
        // stitched. Other atlases are left alone.
        if (!event.getMap().func_229223_g_().equals(PlayerContainer.field_226615_c_)) {
            return;
        }

        // Both the still and the flowing texture of every source fluid are requested, so that
        // their sprites can be looked up in the atlas later.
        for (RegistryObject<Fluid> fluid : RusticPort.SOURCES.values()) {
            event.addSprite(fluid.get().getAttributes().getStillTexture());
            event.addSprite(fluid.get().getAttributes().getFlowingTexture());
        }
    }

    // tile renders

    public static final class TubRenderer extends TileEntityRenderer<TubTile> {
        public TubRenderer(TileEntityRendererDispatcher dispatcher) {
            super(dispatcher);
        }

        /**
         * Draws the tub's fluid surface and then any item lying in it, slot 0 only.
         */
        public void func_225616_a_(TubTile tile, float partial, MatrixStack matrix, IRenderTypeBuffer buffers,
                int light, int overlay) {
            // The surface rises from 0.08 when nearly empty to 0.28 at capacity. A half-full tub,
            // for example, gives 0.08 + 0.2 * 0.5 = 0.18.
            if (!tile.tank.isEmpty()) {
                ClientSetup.surface(matrix, buffers, tile.tank.getFluid(),
                        0.08F + 0.2F * tile.tank.getFluidAmount() / tile.tank.getCapacity(), light, overlay);
            }

            // With no item there is nothing more to draw, and the matrix stack has not been pushed
            // yet.
            if (tile.items.getStackInSlot(0).func_190926_b()) {
                return;
            }

            // The push here must be matched by the pop after the item is drawn, or every later
            // render would inherit this transform.
            matrix.func_227860_a_();
            matrix.func_227861_a_(0.5, 0.1, 0.5);
            // Turns the item 90 degrees about X and halves its size, so it lies flat just above
            // the floor at block centre.
            matrix.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0f));
            matrix.func_227862_a_(0.5f, 0.5f, 0.5f);

            Minecraft.func_71410_x().func_175599_af().func_229110_a_(tile.items.getStackInSlot(0),
                    ItemCameraTransforms.TransformType.FIXED, light, overlay, matrix, buffers);
            matrix.func_227865_b_();
        }
    }

    /**
     * Draws one horizontal quad at the given height, inset by 1/16 from each side (0.0625 to
     * 0.9375), textured with the fluid's still sprite and tinted with the fluid's colour.
     */
    private static void surface(MatrixStack matrix, IRenderTypeBuffer buffers, FluidStack fluid, float height,
            int light, int overlay) {
        TextureAtlasSprite sprite = Minecraft.func_71410_x().func_228015_a_(PlayerContainer.field_226615_c_).apply(
                fluid.getFluid().getAttributes().getStillTexture(fluid));
        int color = fluid.getFluid().getAttributes().getColor(fluid);

        IVertexBuilder vertex = buffers.getBuffer(RenderType.func_228644_e_(PlayerContainer.field_226615_c_));
        MatrixStack.Entry entry = matrix.func_227866_c_();

        // Unpacks the fluid's packed colour into channels from 0 to 1. For example, 0xD9C753 gives
        // red 217/255, green 199/255 and blue 83/255.
        float red = ((color >> 16) & 0xFF) / 255.0f;
        float green = ((color >> 8) & 0xFF) / 255.0f;
        float blue = ((color >> 0) & 0xFF) / 255.0f;

        // The four corners go in a fixed winding, and each uses the sprite's matching min or max U
        // and V, so the texture is stretched once over the quad.
        point(vertex, entry, 0.0625f, height, 0.0625f, sprite.func_94209_e(), sprite.func_94206_g(),
                red, green, blue, light, overlay);
        point(vertex, entry, 0.0625f, height, 0.9375f, sprite.func_94209_e(), sprite.func_94210_h(),
                red, green, blue, light, overlay);
        point(vertex, entry, 0.9375f, height, 0.9375f, sprite.func_94212_f(), sprite.func_94210_h(),
                red, green, blue, light, overlay);
        point(vertex, entry, 0.9375f, height, 0.0625f, sprite.func_94212_f(), sprite.func_94206_g(),
                red, green, blue, light, overlay);
    }

    /**
     * Sends one vertex with the given colour at alpha 0.9, its UV, overlay and light, and a normal
     * pointing straight up. The position and the normal are both transformed by the current matrix
     * entry.
     */
    private static void point(IVertexBuilder builder, MatrixStack.Entry matrix, float x, float y, float z, float u,
            float v, float r, float g, float b, int light, int overlay) {
        builder.func_227888_a_(matrix.func_227870_a_(), x, y, z).func_227885_a_(r, g, b, 0.9f).func_225583_a_(u, v)
                .func_227891_b_(overlay).func_227886_a_(light)
                .func_227887_a_(matrix.func_227872_b_(), 0.0f, 1.0f, 0.0f).func_181675_d();
    }

    /**
     * Draws machine tiles by their kind: cabinets as models, liquid barrels and evaporating basins
     * as fluid surfaces, and basins also show their item.
     */
    public static final class MachineRenderer extends TileEntityRenderer<MachineTile> {
        /**
         * One model per layout and mirror state is created once and reused. Only the door rotation
         * is changed before each draw.
         */
        private final ModelCabinet single = new ModelCabinet(false);
        private final ModelCabinet singleMirrored = new ModelCabinet(true);
        private final ModelCabinetDouble doubled = new ModelCabinetDouble(false);
        private final ModelCabinetDouble doubledMirrored = new ModelCabinetDouble(true);

        public MachineRenderer(TileEntityRendererDispatcher dispatcher) {
            super(dispatcher);
        }

        /**
         * True only when the tile has a partner and that partner sits exactly at `pos`.
         */
        private boolean partnerAt(MachineTile machine, BlockPos pos) {
            MachineTile partner = machine.partner();
            return partner != null && partner.func_174877_v().equals(pos);
        }

        private void cabinet(
                MachineTile tile, float partial,
                MatrixStack matrix, IRenderTypeBuffer buffers,
                int light, int overlay
        ) {
            // The lower tile of a stacked pair draws the double model, so an upper tile whose
            // partner is directly below draws nothing.
            if (partnerAt(tile, tile.func_174877_v().func_177977_b())) {
                return;
            }
            boolean pair = partnerAt(tile, tile.func_174877_v().func_177984_a());

            boolean mirror = ((ContentBlock) tile.func_195044_w().func_177230_c()).value(tile.func_195044_w(), "mirror")
                    .equals("true");

            // The door angle runs from 0 (closed) to 1 (open). For a pair, the larger of the two
            // tiles' lid values is used, so opening either half opens the shared door.
            float angle = MathHelper.func_219799_g(partial, tile.prevLid, tile.lid);
            if (pair && tile.func_145831_w().func_175625_s(tile.func_174877_v().func_177984_a()) instanceof MachineTile) {
                MachineTile top = (MachineTile) tile.func_145831_w()
                        .func_175625_s(tile.func_174877_v().func_177984_a());
                angle = Math.max(angle, MathHelper.func_219799_g(partial, top.prevLid, top.lid));
            }
            // Eases the angle so it moves fast at first and slows near the end. For example, 0.5
            // becomes 1 - 0.5^3 = 0.875.
            angle = 1.0f - (float) Math.pow(1.0f - angle, 3.0);
            // A fully open door turns pi/2. Mirrored cabinets turn the opposite way.
            float rotation = (mirror ? -1 : 1) * angle * (float) Math.PI / 2.0f;

            Model model;

            if (pair) {
                ModelCabinetDouble m = mirror ? doubledMirrored : doubled;
                m.door.field_78796_g = rotation;
                model = m;
            } else {
                ModelCabinet m = mirror ? singleMirrored : single;
                m.door.field_78796_g = rotation;
                model = m;
            }

            float red = 1.0f, green = 1.0f, blue = 1.0f;
            // When the material is a block item, its default state's particle sprite is sampled to
            // find an average tint.
            if (!tile.material.func_190926_b() && tile.material.func_77973_b() instanceof BlockItem) {
                BlockState material = ((BlockItem) tile.material.func_77973_b()).func_179223_d().func_176223_P();
                TextureAtlasSprite sprite = Minecraft.func_71410_x().func_175602_ab().func_175023_a()
                        .func_178125_b(material).func_177554_e();

                // Sums the channels over a 16x16 grid, which is 256 pixels. Red is taken from the
                // lowest byte and blue from bits 16 to 23.
                long r = 0, g = 0, b = 0;
                for (int x = 0; x < 16; x++) {
                    for (int y = 0; y < 16; y++) {
                        int pixel = sprite.getPixelRGBA(0, x, y);
                        r += pixel & 0xFF;
                        g += (pixel >> 8) & 0xFF;
                        b += (pixel >> 16) & 0xFF;
                    }
                }

                // Dividing by 255 * 256 turns each sum into a mean between 0 and 1. A sprite that
                // is fully 255 in one channel gives 1.0 there.
                red = r / (255.0f * 256.0f);
                green = g / (255.0f * 256.0f);
                blue = b / (255.0f * 256.0f);
            }

            // The texture name adds "_double" for a pair and "_color" when there is no material.
            // An unpaired cabinet with a material, for example, uses cabinet.png.
            ResourceLocation texture = new ResourceLocation("rustic",
                    "textures/models/cabinet" + (pair ? "_double" : "") + (tile.material.func_190926_b() ? "_color" : "") + ".png");

            matrix.func_227860_a_();
            // The model is drawn upside down around block centre, so it is raised 1.5 and rotated
            // 180 degrees about X before the facing turn.
            matrix.func_227861_a_(0.5, 1.5, 0.5);
            matrix.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(180.0f));

            String facing = ((ContentBlock) tile.func_195044_w().func_177230_c()).value(tile.func_195044_w(), "facing");
            // West, north and east map to 90, 180 and 270 degrees. Any other facing value, south
            // included, gives 0.
            float yaw = facing.equals("west") ? 90.0f : facing.equals("north") ? 180.0f : facing.equals("east") ? 270.0f : 0.0f;
            matrix.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(yaw));

            model.func_225598_a_(matrix, buffers.getBuffer(RenderType.func_228638_b_(texture)), light, overlay, red,
                    green, blue, 1.0f);
            matrix.func_227865_b_();
        }

        /**
         * The kind checks are separate ifs, but each tile has only one kind, so at most one of
         * these branches draws.
         */
        public void func_225616_a_(MachineTile tile, float partial, MatrixStack matrix, IRenderTypeBuffer buffers,
                int light, int overlay) {
            if (tile.kind().equals("cabinet")) {
                cabinet(tile, partial, matrix, buffers, light, overlay);
            }
            // A barrel's surface rises from 0.1 to 0.85 as it fills. A barrel filled to a quarter
            // sits at 0.1 + 0.75 * 0.25 = 0.2875.
            if (tile.kind().equals("liquid_barrel") && !tile.input.isEmpty()) {
                ClientSetup.surface(matrix, buffers, tile.input.getFluid(),
                        0.1f + 0.75f * tile.input.getFluidAmount() / tile.input.getCapacity(), light, overlay);
            }
            if (tile.kind().equals("evaporating_basin")) {
                if (!tile.input.isEmpty()) {
                    // A basin is shallow, so its surface only goes from 0.1 to 0.35.
                    ClientSetup.surface(matrix, buffers, tile.input.getFluid(),
                            0.1f + 0.25f * tile.input.getFluidAmount() / tile.input.getCapacity(), light, overlay);
                }

                // The basin's item is drawn at 0.4 scale, lying flat just above the floor, between
                // a balanced push and pop.
                if (!tile.items.getStackInSlot(0).func_190926_b()) {
                    matrix.func_227860_a_();
                    matrix.func_227861_a_(0.5, 0.12, 0.5);
                    matrix.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0f));
                    matrix.func_227862_a_(0.4f, 0.4f, 0.4f);

                    Minecraft.func_71410_x().func_175599_af().func_229110_a_(tile.items.getStackInSlot(0),
                            ItemCameraTransforms.TransformType.FIXED, light, overlay, matrix, buffers);
                    matrix.func_227865_b_();
                }
            }
        }
    }
}
