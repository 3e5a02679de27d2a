/*
 * Starts a client and checks how the emerald tree is drawn. Leaves, sapling and amber each get
 * their own render layer, and the block and item colour handlers tint the log and resin with the
 * colour from the tree's definition.
 */
package de.belritro.skyorchards;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.RenderTypeLookup;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import standin.Launch;

class OrchardsClientTest
{
    @Test
    void theClientSetsRenderLayersAndTintsFromTheTreeColour(@TempDir Path dir)
    {
        Launch.start("client", dir, "Dev", null);
        Orchards.ResourceTree t = Orchards.TREES.get("emerald");
        assertSame(RenderType.func_228641_d_(), RenderTypeLookup.layer(t.leaves));
        assertSame(RenderType.func_228643_e_(), RenderTypeLookup.layer(t.sapling));
        assertSame(RenderType.func_228645_f_(), RenderTypeLookup.layer(t.amber));
        Minecraft mc = Minecraft.func_71410_x();
        // Tint index 0 of the log, read at BlockPos.field_177992_a, must equal the definition
        // colour exactly.
        assertEquals(t.definition.color, mc.func_184125_al().func_228054_a_(t.log.func_176223_P(), mc.field_71441_e, BlockPos.field_177992_a, 0));
        assertEquals(t.definition.color, mc.itemColors().func_186728_a(new ItemStack(t.resin), 0));
    }
}
