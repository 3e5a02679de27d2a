// Stand-in for Minecraft's EndCityPieces: one plain purpur piece at the given position.
package net.minecraft.world.gen.feature.structure;

import java.util.List;
import java.util.Random;

import net.minecraft.block.Blocks;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.feature.template.TemplateManager;

public class EndCityPieces
{
    /** startHouseTower */
    public static void func_191087_a(TemplateManager templates, BlockPos pos, Rotation rotation, List<StructurePiece> pieces, Random random)
    {
        // One flat 9x9 floor, unlike Minecraft's tower of templates; rotation and random unused.
        pieces.add(StructurePiece.at(pos.func_177982_a(-4, 0, -4), 9, 9, Blocks.field_185767_cT.func_176223_P()));
    }
}
