// Stand-in for Minecraft's Template: a structure file's size and blocks.
package net.minecraft.world.gen.feature.template;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;

public class Template
{
    private BlockPos size = BlockPos.field_177992_a;
    private final List<BlockPos> positions = new ArrayList<>();
    private final List<BlockState> states = new ArrayList<>();

    /** read: size, the first palette and the blocks */
    public void func_186256_b(CompoundNBT nbt)
    {
        ListNBT s = nbt.func_150295_c("size", 3);
        size = new BlockPos(s.func_186858_c(0), s.func_186858_c(1), s.func_186858_c(2));
        // Only the first palette is kept, and entities are not read.
        ListNBT palette = nbt.func_150297_b("palettes", 9) ? (ListNBT) nbt.func_150295_c("palettes", 9).get(0) : nbt.func_150295_c("palette", 10);
        positions.clear();
        states.clear();
        for (int i = 0; i < nbt.func_150295_c("blocks", 10).size(); i++)
        {
            CompoundNBT b = nbt.func_150295_c("blocks", 10).func_150305_b(i);
            ListNBT p = b.func_150295_c("pos", 3);
            positions.add(new BlockPos(p.func_186858_c(0), p.func_186858_c(1), p.func_186858_c(2)));
            states.add(NBTUtil.func_190008_d(palette.func_150305_b(b.func_74762_e("state"))));
        }
    }

    /** getSize */
    public BlockPos func_186259_a() { return size; }

    /** Sets the template's blocks into the world with their lowest corner at origin. */
    public void place(IWorld world, BlockPos origin)
    {
        // No rotation, mirror, processors or tile-entity data, unlike Minecraft's template
        // placement.
        for (int i = 0; i < positions.size(); i++)
            world.func_180501_a(origin.func_177971_a(positions.get(i)), states.get(i), 2);
    }
}
