// Stand-in for the compact-machine mod's room builder: walls one block thick around a hollow cube of the size's width.
package de.belritro.compactmachines.util;

import de.belritro.compactmachines.CompactMachines;
import de.belritro.compactmachines.reference.EnumMachineSize;

import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;

public final class CompactStructureGenerator
{
    public static void generateCompactStructure(IWorld world, EnumMachineSize size, BlockPos center)
    {
        int r = size.getDimension() / 2 + 1;
        for (BlockPos p : BlockPos.func_218278_a(center.func_177982_a(-r, -r, -r), center.func_177982_a(r, r, r)))
        {
            boolean wall = Math.abs(p.func_177958_n() - center.func_177958_n()) == r || Math.abs(p.func_177956_o() - center.func_177956_o()) == r || Math.abs(p.func_177952_p() - center.func_177952_p()) == r;
            world.func_180501_a(p, wall ? CompactMachines.WALL.func_176223_P() : Blocks.field_150350_a.func_176223_P(), 2);
        }
    }
}
