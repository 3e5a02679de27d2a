/*
 * Client-only setup that puts each tree's blocks on render layers and tints every block and item
 * of a tree with its definition's color. Both handlers loop over Orchards.TREES, so they depend on
 * the Orchards constructor having filled it before these mod-bus events fire.
 */
package de.belritro.skyorchards;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.RenderTypeLookup;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ColorHandlerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = Orchards.ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup
{
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event)
    {
        // enqueueWork runs the layer assignments on the main thread rather than inside the
        // parallel setup dispatch. Log and leaves share one layer, and sapling and amber each get
        // their own.
        event.enqueueWork(() -> {
            for (Orchards.ResourceTree t : Orchards.TREES.values())
            {
                RenderTypeLookup.setRenderLayer(t.log, RenderType.func_228641_d_());
                RenderTypeLookup.setRenderLayer(t.leaves, RenderType.func_228641_d_());
                RenderTypeLookup.setRenderLayer(t.sapling, RenderType.func_228643_e_());
                RenderTypeLookup.setRenderLayer(t.amber, RenderType.func_228645_f_());
            }
        });
    }

    @SubscribeEvent
    public static void blockColors(ColorHandlerEvent.Block event)
    {
        // The tint ignores state, world, position and tint index, so all four blocks of a tree
        // show the same color, which parse limits to 0 through 0xFFFFFF.
        for (Orchards.ResourceTree t : Orchards.TREES.values())
            event.getBlockColors().func_186722_a((state, world, pos, index) -> t.definition.color,
                t.log, t.leaves, t.sapling, t.amber);
    }

    @SubscribeEvent
    public static void itemColors(ColorHandlerEvent.Item event)
    {
        for (Orchards.ResourceTree t : Orchards.TREES.values())
        {
            // Block items and the three plain items are registered in two calls, but both use the
            // same constant tree color.
            event.getItemColors().func_199877_a((stack, index) -> t.definition.color,
                t.log, t.leaves, t.sapling, t.amber);
            event.getItemColors().func_199877_a((stack, index) -> t.definition.color,
                t.acorn, t.roasted, t.resin);
        }
    }

}
