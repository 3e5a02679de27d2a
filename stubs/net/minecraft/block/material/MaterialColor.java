// Stand-in for Minecraft's MaterialColor: a map colour index and its RGB value.
package net.minecraft.block.material;

public final class MaterialColor
{
    public static final MaterialColor field_151660_b = new MaterialColor(0, 0); // AIR
    public static final MaterialColor field_151664_l = new MaterialColor(10, 9923917); // DIRT
    public static final MaterialColor field_151663_o = new MaterialColor(13, 9402184); // WOOD
    public static final MaterialColor field_151669_i = new MaterialColor(7, 0); // FOLIAGE
    public static final MaterialColor field_151665_m = new MaterialColor(11, 7368816); // STONE
    public static final MaterialColor field_151673_t = new MaterialColor(18, 15066419); // YELLOW
    public static final MaterialColor field_151676_q = new MaterialColor(15, 14188339); // ADOBE
    public static final MaterialColor field_151671_v = new MaterialColor(20, 15892389); // PINK

    private final int index;
    private final int color;

    /**
     * Neither value is entered into a table by index or exposed by an accessor here, unlike
     * vanilla.
     */
    private MaterialColor(int index, int color)
    {
        this.index = index;
        this.color = color;
    }
}
