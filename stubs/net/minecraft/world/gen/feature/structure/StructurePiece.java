// Stand-in for Minecraft's StructurePiece: plain, a floor of one block over the piece's box.
package net.minecraft.world.gen.feature.structure;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.ISeedReader;

public class StructurePiece
{
    /** boundingBox */
    protected MutableBoundingBox field_74887_e;
    private final BlockState floor;

    public StructurePiece(MutableBoundingBox box, BlockState floor)
    {
        this.field_74887_e = box;
        this.floor = floor;
    }

    /** Places the floor where it lies within bounds. */
    void place(ISeedReader world, MutableBoundingBox bounds)
    {
        MutableBoundingBox b = field_74887_e;
        // Only a one-block floor at the box's bottom y is set, with flag 2; Minecraft's pieces
        // build their full shape.
        for (int x = Math.max(b.field_78897_a, bounds.field_78897_a); x <= Math.min(b.field_78893_d, bounds.field_78893_d); x++)
            for (int z = Math.max(b.field_78896_c, bounds.field_78896_c); z <= Math.min(b.field_78892_f, bounds.field_78892_f); z++)
                world.func_180501_a(new BlockPos(x, b.field_78895_b, z), floor, 2);
    }

    /** A piece of size x, z from a corner, for the starts of the stand-in. */
    static StructurePiece at(BlockPos corner, int sizeX, int sizeZ, BlockState floor)
    {
        return new StructurePiece(new MutableBoundingBox(corner.func_177958_n(), corner.func_177956_o(), corner.func_177952_p(), corner.func_177958_n() + sizeX - 1, corner.func_177956_o(), corner.func_177952_p() + sizeZ - 1), floor);
    }
}
