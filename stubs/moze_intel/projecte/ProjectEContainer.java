// Stand-in for a menu of ProjectE: the project knows ProjectE's menus by their package only.
package moze_intel.projecte;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.Container;

public class ProjectEContainer extends Container
{
    public ProjectEContainer(int id) { super(null, id); }

    @Override public boolean func_75145_c(PlayerEntity player) { return true; }
}
