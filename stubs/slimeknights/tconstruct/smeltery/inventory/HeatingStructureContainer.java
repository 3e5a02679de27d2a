// Stand-in for Tinkers' Construct's HeatingStructureContainer: the menu of a heating structure, opened at its tile.
package slimeknights.tconstruct.smeltery.inventory;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.tileentity.TileEntity;

public class HeatingStructureContainer extends Container
{
    private final TileEntity tile;

    public HeatingStructureContainer(int id, TileEntity tile)
    {
        super(null, id);
        this.tile = tile;
    }

    public TileEntity getTile() { return tile; }

    @Override public boolean func_75145_c(PlayerEntity player) { return true; }
}
