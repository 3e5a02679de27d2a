// Stand-in for Minecraft's BlockStateProperties: the shared property instances.
package net.minecraft.state.properties;

import net.minecraft.state.BooleanProperty;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.IntegerProperty;
import net.minecraft.util.Direction;

/**
 * Minecraft builds FACING from an explicit list: north, east, south, west, up, down. Here FACING
 * takes Direction.values() in declaration order, so its allowed values may iterate in another
 * order.
 */
public final class BlockStateProperties
{
    /** AXIS */
    public static final EnumProperty<Direction.Axis> field_208148_A = EnumProperty.func_177709_a("axis", Direction.Axis.class);
    /** DISTANCE_1_7 */
    public static final IntegerProperty field_208514_aa = IntegerProperty.func_177719_a("distance", 1, 7);
    /** PERSISTENT */
    public static final BooleanProperty field_208511_ak = BooleanProperty.func_177716_a("persistent");
    /** STAGE_0_1 */
    public static final IntegerProperty field_208137_al = IntegerProperty.func_177719_a("stage", 0, 1);
    /** AGE_0_1, AGE_0_3, LEVEL_0_15 */
    public static final IntegerProperty field_222512_Y = IntegerProperty.func_177719_a("age", 0, 1);
    public static final IntegerProperty field_208168_U = IntegerProperty.func_177719_a("age", 0, 3);
    public static final IntegerProperty field_208132_ag = IntegerProperty.func_177719_a("level", 0, 15);
    /** FACING, HORIZONTAL_FACING */
    public static final DirectionProperty field_208155_H = DirectionProperty.func_196962_a("facing", Direction.values());
    public static final DirectionProperty field_208157_J = DirectionProperty.func_177712_a("facing", Direction.Plane.HORIZONTAL);
}
