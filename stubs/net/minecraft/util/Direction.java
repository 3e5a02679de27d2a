// Stand-in for Minecraft's Direction with its axis and horizontal plane.
package net.minecraft.util;

import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.util.math.vector.Vector3i;

public enum Direction implements IStringSerializable
{
    DOWN(0, 1, -1, "down", Axis.Y, 0, -1, 0),
    UP(1, 0, -1, "up", Axis.Y, 0, 1, 0),
    NORTH(2, 3, 2, "north", Axis.Z, 0, 0, -1),
    SOUTH(3, 2, 0, "south", Axis.Z, 0, 0, 1),
    WEST(4, 5, 1, "west", Axis.X, -1, 0, 0),
    EAST(5, 4, 3, "east", Axis.X, 1, 0, 0);

    private final int index;
    private final int opposite;
    private final int horizontalIndex;
    private final String name;
    private final Axis axis;
    private final Vector3i normal;

    Direction(int index, int opposite, int horizontalIndex, String name, Axis axis, int x, int y, int z)
    {
        this.index = index;
        this.opposite = opposite;
        this.horizontalIndex = horizontalIndex;
        this.name = name;
        this.axis = axis;
        this.normal = new Vector3i(x, y, z);
    }

    /**
     * Rotating through this table gives SOUTH for UP and DOWN (horizontal index -1, so (-1 + 1) &
     * 3 = 0), and rotating counter-clockwise gives NORTH ((-1 + 3) & 3 = 2). Minecraft's rotateY
     * and rotateYCCW throw IllegalStateException for vertical facings.
     */
    private static final Direction[] HORIZONTALS = { SOUTH, WEST, NORTH, EAST };

    /** getIndex */
    public int func_176745_a() { return index; }

    /** getHorizontalIndex */
    public int func_176736_b() { return horizontalIndex; }

    /** getOpposite */
    public Direction func_176734_d() { return values()[opposite]; }

    /** rotateY: clockwise seen from above */
    public Direction func_176746_e() { return func_176731_b((horizontalIndex + 1) & 3); }

    /** rotateYCCW */
    public Direction func_176735_f() { return func_176731_b((horizontalIndex + 3) & 3); }

    /** getAxis */
    public Axis func_176740_k() { return axis; }

    /** getXOffset */
    public int func_82601_c() { return normal.func_177958_n(); }

    /** getYOffset */
    public int func_96559_d() { return normal.func_177956_o(); }

    /** getZOffset */
    public int func_82599_e() { return normal.func_177952_p(); }

    /** getDirectionVec */
    public Vector3i func_176730_m() { return normal; }

    /** getName2 */
    public String func_176742_j() { return name; }

    /** getHorizontalAngle */
    public float func_185119_l() { return (horizontalIndex & 3) * 90; }

    @Override public String func_176610_l() { return name; }

    /** byIndex */
    public static Direction func_82600_a(int i) { return values()[Math.abs(i % 6)]; }

    /** byHorizontalIndex */
    public static Direction func_176731_b(int i) { return HORIZONTALS[Math.abs(i % 4)]; }

    /** byName */
    public static Direction func_176739_a(String name)
    {
        // Matching is case-sensitive, whereas Minecraft lowercases the name first, so "NORTH"
        // gives null here but NORTH there.
        for (Direction d : values())
            if (d.name.equals(name))
                return d;
        return null;
    }

    /** fromAngle */
    public static Direction func_176733_a(double angle) { return func_176731_b((int) Math.floor(angle / 90.0D + 0.5D) & 3); }

    public static Direction func_239631_a_(Random rand) { return values()[rand.nextInt(6)]; }

    @Override public String toString() { return name; }

    public enum Axis implements IStringSerializable, Predicate<Direction>
    {
        X("x"), Y("y"), Z("z");

        private final String name;

        Axis(String name) { this.name = name; }

        /** isVertical */
        public boolean func_200128_b() { return this == Y; }

        /** isHorizontal */
        public boolean func_176722_c() { return this != Y; }

        /** getName2 */
        public String func_176719_a() { return name; }

        @Override public String func_176610_l() { return name; }

        @Override public boolean test(Direction d) { return d != null && d.axis == this; }

        /** byName */
        public static Axis func_176717_a(String name)
        {
            // Case-sensitive too, unlike Minecraft, which lowercases the name first.
            for (Axis a : values())
                if (a.name.equals(name))
                    return a;
            return null;
        }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction>
    {
        HORIZONTAL, VERTICAL;

        private List<Direction> facings() { return this == HORIZONTAL ? List.of(NORTH, EAST, SOUTH, WEST) : List.of(UP, DOWN); }

        @Override public Iterator<Direction> iterator() { return facings().iterator(); }

        @Override public boolean test(Direction d) { return d != null && d.axis.func_176722_c() == (this == HORIZONTAL); }

        /** random */
        public Direction func_179518_a(Random rand) { return facings().get(rand.nextInt(facings().size())); }
    }
}
