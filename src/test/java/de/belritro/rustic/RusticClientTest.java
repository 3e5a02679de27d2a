/*
 * Checks the client side of the rustic content inside one client launch that all tests share:
 * render layers, colour handlers and renderers registered at setup, the creative tab and tooltips,
 * the almanac screen, the JEI categories, and client input that must reach the server player.
 * Worlds, players and static fields persist between tests, so a test that changes sneaking puts it
 * back. Tests that need the server set up both mc's client player and launch.player, because
 * events are posted on the client and results are read on the server.
 */
package de.belritro.rustic;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.blaze3d.matrix.MatrixStack;

import mezz.jei.runtime.JeiRuntime;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.RenderTypeLookup;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.FireballEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import standin.Interact;
import standin.Launch;

class RusticClientTest
{
    @TempDir
    static Path dir;
    static Launch launch;
    static Minecraft mc;

    @BeforeAll
    static void start()
    {
        launch = Launch.start("client", dir, "Dev", null);
        mc = Minecraft.func_71410_x();
    }

    /**
     * Builds a fluid bottle holding 1000 units of the named source fluid; a null quality leaves
     * the fluid untagged, otherwise a Quality float is set, such as 0.734 for the 73% tooltip
     * below.
     */
    static ItemStack bottle(String fluid, Float quality)
    {
        FluidStack f = new FluidStack(RusticPort.SOURCES.get(fluid).get(), 1000);
        if (quality != null)
        {
            f.setTag(new CompoundNBT());
            f.getTag().func_74776_a("Quality", quality);
        }
        return PortItems.bottle(f);
    }

    @Test
    void clientSetupRegistersLayersColoursRenderersAndTheMachineScreen()
    {
        assertSame(RenderType.func_228643_e_(), RenderTypeLookup.layer(FullContent.block("rope")));
        assertSame(RenderType.func_228643_e_(), RenderTypeLookup.layer(RusticPort.TUB.get()));
        assertSame(RenderType.func_228645_f_(), RenderTypeLookup.layer(RusticPort.SOURCES.get("honey").get()));
        // Tint index 0 gets the wine's colour while index 1 stays white, so only one layer of the
        // bottle is coloured.
        assertEquals(0x663951, mc.itemColors().func_186728_a(bottle("wine", null), 0));
        assertEquals(0xFFFFFF, mc.itemColors().func_186728_a(bottle("wine", null), 1));
        // Apple leaves get their colour even with no world given, here at the origin.
        assertEquals(0x77AB2F, mc.func_184125_al().func_228054_a_(RusticPort.APPLE_LEAVES.get().func_176223_P(), null, BlockPos.field_177992_a, 0));
        assertNotNull(RenderingRegistry.renderer(FullContent.SEAT.get()));
        assertNotNull(RenderingRegistry.renderer(PortWorld.TOMATO.get()));
        assertTrue(ClientRegistry.renderer(FullContent.MACHINE.get()) instanceof ClientSetup.MachineRenderer);
        assertTrue(ClientRegistry.renderer(RusticPort.TUB_TILE.get()) instanceof ClientSetup.TubRenderer);
        assertNotNull(ScreenManager.factory(FullContent.MENU.get()));
    }

    @Test
    void theTabListsOneBottlePerFluidNamedByItsFluidWithItsQuality()
    {
        // Fills the list the way the creative tab does, then keeps only the fluid bottles: one for
        // each of the 16 fluids.
        NonNullList<ItemStack> tab = NonNullList.func_191196_a();
        RusticPort.TAB.func_78018_a(tab);
        assertSame(RusticPort.SOIL.get().func_199767_j(), RusticPort.TAB.func_151244_d().func_77973_b());
        List<ItemStack> bottles = tab.stream().filter(s -> s.func_77973_b() == FullContent.item("fluid_bottle")).toList();
        assertEquals(16, bottles.size());
        // An untagged bottle takes its display name from its fluid.
        assertEquals("Wine", bottle("wine", null).func_200301_q().getString());
        List<ITextComponent> tooltip = new ArrayList<>();
        FullContent.item("fluid_bottle").func_77624_a(bottle("wine", 0.734F), null, tooltip, null);
        // The stored 0.734 is shown as a whole percentage, 73%.
        assertEquals("Quality: 73%", tooltip.get(0).getString());
        ItemStack elixir = new ItemStack(FullContent.item("elixir"));
        CompoundNBT effect = new CompoundNBT();
        effect.func_74778_a("Effect", "minecraft:speed");
        // 600 ticks at 20 per second show as 30s, and amplifier 1 shows as level 2.
        effect.func_74768_a("Duration", 600);
        effect.func_74768_a("Amplifier", 1);
        ListNBT effects = new ListNBT();
        effects.add(effect);
        elixir.func_196082_o().func_218657_a("ElixirEffects", effects);
        tooltip.clear();
        FullContent.item("elixir").func_77624_a(elixir, null, tooltip, null);
        assertEquals("effect.minecraft.speed 2 (30s)", tooltip.get(0).getString());
    }

    @Test
    void theAlmanacListsItsEntriesAndOpensTheirPages()
    {
        mc.field_71439_g.func_184611_a(Hand.MAIN_HAND, new ItemStack(FullContent.item("book")));
        FullContent.item("book").func_77659_a(mc.field_71441_e, mc.field_71439_g, Hand.MAIN_HAND);
        // Using the book opened its screen on mc; mc's font keeps every string drawn, so the list
        // is cleared before each render and read afterwards.
        Screen book = mc.field_71462_r;
        List<String> drawn = mc.field_71466_p.drawn;
        drawn.clear();
        book.func_230430_a_(new MatrixStack(), 0, 0, 0);
        assertEquals(List.of("Categories", "Crushing Tub", "Machines"), drawn.subList(0, 3));
        // A click at half the width minus 100, height 88, picks an entry whose page draws Liquid
        // Barrel first and the counter 3/12.
        book.func_231044_a_(book.field_230708_k_ / 2 - 100, 88, 0);
        drawn.clear();
        book.func_230430_a_(new MatrixStack(), 0, 0, 0);
        assertEquals("Liquid Barrel", drawn.get(0));
        assertTrue(drawn.contains("3/12"), drawn.toString());
        // A click near the lower right, at half the width plus 100, and a scroll of -1 together
        // move two pages on, from 3/12 to 5/12, where Brewing is drawn first.
        book.func_231044_a_(book.field_230708_k_ / 2 + 100, book.field_230709_l_ - 25, 0);
        book.func_231043_a_(0, 0, -1);
        drawn.clear();
        book.func_230430_a_(new MatrixStack(), 0, 0, 0);
        assertTrue(drawn.contains("5/12") && drawn.get(0).equals("Brewing"), drawn.toString());
    }

    @Test
    void jeiListsTheMachineRecipesWithTheirCatalysts()
    {
        JeiRuntime jei = JeiRuntime.current();
        List<CrushingRecipe> crushing = jei.getRecipes(jei.getRecipeCategory(new ResourceLocation("rustic", "crushing_tub")));
        // At least one crushing recipe yields 250 units of fluid from the tested item.
        assertTrue(crushing.stream().anyMatch(r -> r.fluid.getAmount() == 250 && r.ingredient.test(new ItemStack(Items.field_151034_e))));
        List<MachineRecipes> basic = jei.getRecipes(jei.getRecipeCategory(new ResourceLocation("rustic", "condenser")));
        List<MachineRecipes> advanced = jei.getRecipes(jei.getRecipeCategory(new ResourceLocation("rustic", "condenser_advanced")));
        // The advanced flag splits condenser recipes between the two categories, and the advanced
        // category must not be empty.
        assertTrue(basic.stream().noneMatch(r -> r.advanced) && advanced.stream().allMatch(r -> r.advanced) && !advanced.isEmpty());
        assertEquals(7, jei.getRecipes(jei.getRecipeCategory(new ResourceLocation("rustic", "brewing"))).size());
        // The first catalyst listed for evaporating is the evaporating basin item.
        assertSame(FullContent.item("evaporating_basin"), ((ItemStack) jei.catalysts.get(new ResourceLocation("rustic", "evaporating")).get(0)).func_77973_b());
    }

    @Test
    void scrollingAHeldVaseTurnsItsVariantOnTheServer()
    {
        // Both players sneak and hold a vase: the scroll is posted on the client, but the variant
        // is read from the server player's stack.
        for (PlayerEntity p : List.of(mc.field_71439_g, launch.player))
        {
            p.func_226284_e_(true);
            p.func_184611_a(Hand.MAIN_HAND, new ItemStack(FullContent.item("vase")));
        }
        // post returns true, so the scroll handler cancelled the event.
        assertTrue(MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollEvent(1)));
        assertEquals("1", launch.player.func_184614_ca().func_179543_a("BlockStateTag").func_74779_i("variant"));
        // Variants wrap: from 1, two scrolls of -1 go to 0 and then round to 5.
        MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollEvent(-1));
        MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollEvent(-1));
        assertEquals("5", launch.player.func_184614_ca().func_179543_a("BlockStateTag").func_74779_i("variant"));
        // Sneaking is off for the use; the vase is placed one block above the stone and keeps
        // variant 5 in its block state.
        launch.player.func_226284_e_(false);
        BlockPos pos = new BlockPos(0, 30, 0);
        launch.server.func_241755_D_().func_175656_a(pos, Blocks.field_150348_b.func_176223_P());
        Interact.useItemOn(launch.player, Hand.MAIN_HAND, pos, Direction.UP);
        BlockState vase = launch.server.func_241755_D_().func_180495_p(pos.func_177984_a());
        assertEquals("5", ((ContentBlock) vase.func_177230_c()).value(vase, "variant"));
        // Reset so later tests start with a client player that is not sneaking.
        mc.field_71439_g.func_226284_e_(false);
    }

    @Test
    void anEmptyLeftClickWithFirePowerShootsOnTheServer()
    {
        // Six ticks pass before the click. Both players get fire power because the click is posted
        // for the client player, while exactly one fireball must appear in the server world.
        for (int i = 0; i < 6; i++)
            launch.tick();
        for (PlayerEntity p : List.of(mc.field_71439_g, launch.player))
            p.func_195064_c(new EffectInstance(PortEffects.effect("fire_power"), 100, 1));
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(mc.field_71439_g));
        assertEquals(1, launch.server.func_241755_D_().entities().stream().filter(e -> e instanceof FireballEntity).count());
    }

    @Test
    void aClickedMachineShowsItsScreenUntilEscapeClosesItsMenu()
    {
        BlockPos pos = new BlockPos(4, 30, 0);
        launch.server.func_241755_D_().func_175656_a(pos, Blocks.field_150348_b.func_176223_P());
        launch.player.func_184611_a(Hand.MAIN_HAND, new ItemStack(FullContent.item("barrel")));
        // The first use places the barrel on the stone; the second, on the barrel itself, opens
        // it, and the client must then show its MachineScreen.
        Interact.useItemOn(launch.player, Hand.MAIN_HAND, pos, Direction.UP);
        Interact.useItemOn(launch.player, Hand.MAIN_HAND, pos.func_177984_a(), Direction.UP);
        assertTrue(mc.field_71462_r instanceof PortScreens.MachineScreen);
        // Key 256 is GLFW's escape; closing must put the server player back in its own inventory
        // menu and mark the tile as no longer opened.
        mc.press(256);
        assertNull(mc.field_71462_r);
        assertSame(launch.player.field_71069_bz, launch.player.field_71070_bA);
        assertFalse(((MachineTile) launch.server.func_241755_D_().func_175625_s(pos.func_177984_a())).opened);
    }
}
