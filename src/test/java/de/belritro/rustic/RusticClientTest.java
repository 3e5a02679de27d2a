package de.belritro.rustic;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.RenderTypeLookup;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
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

    static ItemStack bottle(String fluid, Float quality)
    {
        FluidStack f = new FluidStack(RusticPort.SOURCES.get(fluid).get(), 1000);
        if (quality != null)
            f.getOrCreateTag().func_74776_a("Quality", quality);
        return PortItems.bottle(f);
    }

    @Test
    void clientSetupRegistersLayersColoursRenderersAndTheMachineScreen()
    {
        assertSame(RenderType.func_228643_e_(), RenderTypeLookup.layer(FullContent.block("rope")));
        assertSame(RenderType.func_228643_e_(), RenderTypeLookup.layer(RusticPort.TUB.get()));
        assertSame(RenderType.func_228645_f_(), RenderTypeLookup.layer(RusticPort.SOURCES.get("honey").get()));
        assertEquals(0x663951, mc.itemColors().func_186728_a(bottle("wine", null), 0));
        assertEquals(0xFFFFFF, mc.itemColors().func_186728_a(bottle("wine", null), 1));
        assertEquals(0x77AB2F, mc.func_184125_al().func_228054_a_(RusticPort.APPLE_LEAVES.get().func_176223_P(), null, BlockPos.field_177992_a, 0));
        assertNotNull(RenderingRegistry.renderer(FullContent.SEAT.get()));
        assertNotNull(RenderingRegistry.renderer(PortWorld.TOMATO.get()));
        assertTrue(ClientRegistry.renderer(FullContent.MACHINE.get()) instanceof ClientSetup.MachineRenderer);
        assertTrue(ClientRegistry.renderer(RusticPort.TUB_TILE.get()) instanceof ClientSetup.Renderer);
    }

    @Test
    void theTabListsOneBottlePerFluidNamedByItsFluidWithItsQuality()
    {
        NonNullList<ItemStack> tab = NonNullList.func_191196_a();
        RusticPort.TAB.func_78018_a(tab);
        assertSame(RusticPort.SOIL.get().func_199767_j(), RusticPort.TAB.func_151244_d().func_77973_b());
        List<ItemStack> bottles = tab.stream().filter(s -> s.func_77973_b() == FullContent.item("fluid_bottle")).toList();
        assertEquals(16, bottles.size());
        assertEquals("fluid.rustic.wine", bottle("wine", null).func_200301_q().getString());
        List<ITextComponent> tooltip = new ArrayList<>();
        FullContent.item("fluid_bottle").func_77624_a(bottle("wine", 0.734F), null, tooltip, null);
        assertEquals("Quality: 73%", tooltip.get(0).getString());
        ItemStack elixir = new ItemStack(FullContent.item("elixir"));
        CompoundNBT effect = new CompoundNBT();
        effect.func_74778_a("Effect", "minecraft:speed");
        effect.func_74768_a("Duration", 600);
        effect.func_74768_a("Amplifier", 1);
        ListNBT effects = new ListNBT();
        effects.add(effect);
        elixir.func_196082_o().func_218657_a("ElixirEffects", effects);
        tooltip.clear();
        FullContent.item("elixir").func_77624_a(elixir, null, tooltip, null);
        assertEquals("effect.minecraft.speed 2 (30s)", tooltip.get(0).getString());
    }
}
