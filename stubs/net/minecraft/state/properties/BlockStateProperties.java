// Stand-in for Minecraft's BlockStateProperties: the shared property instances.
package net.minecraft.state.properties;

import net.minecraft.state.BooleanProperty;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.IntegerProperty;
import net.minecraft.util.Direction;

public final class BlockStateProperties
{
    /** AXIS */
    public static final EnumProperty<Direction.Axis> field_208148_A = EnumProperty.func_177709_a("axis", Direction.Axis.class);
    /** DISTANCE_1_7 */
    public static final IntegerProperty field_208514_aa = IntegerProperty.func_177719_a("distance", 1, 7);
    /** PERSISTENT */
    public static final BooleanProperty field_208511_ak = BooleanProperty.func_177716_a("persistent");
    /** STAGE_0_1 */
    public static final IntegerProperty field_208136_ak = IntegerProperty.func_177719_a("stage", 0, 1);
}
