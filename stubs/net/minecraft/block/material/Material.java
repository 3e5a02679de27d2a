// Stand-in for Minecraft's Material: what a block is made of, as block behaviour reads it.
package net.minecraft.block.material;

public final class Material
{
    public static final Material field_151579_a = new Material(false, false, true, false, PushReaction.NORMAL); // AIR
    public static final Material field_151585_k = new Material(false, false, false, false, PushReaction.DESTROY); // PLANTS
    public static final Material field_151582_l = new Material(false, false, true, true, PushReaction.DESTROY); // TALL_PLANTS
    public static final Material field_151586_h = new Material(true, false, true, false, PushReaction.DESTROY); // WATER
    public static final Material field_151587_i = new Material(true, false, true, false, PushReaction.DESTROY); // LAVA
    public static final Material field_151578_c = new Material(false, true, false, false, PushReaction.NORMAL); // EARTH
    public static final Material field_151577_b = new Material(false, true, false, false, PushReaction.NORMAL); // ORGANIC
    public static final Material field_151575_d = new Material(false, true, false, true, PushReaction.NORMAL); // WOOD
    public static final Material field_151576_e = new Material(false, true, false, false, PushReaction.NORMAL); // ROCK
    public static final Material field_151573_f = new Material(false, true, false, false, PushReaction.NORMAL); // IRON
    public static final Material field_151584_j = new Material(false, true, false, true, PushReaction.DESTROY); // LEAVES
    public static final Material field_151592_s = new Material(false, true, false, false, PushReaction.NORMAL); // GLASS
    public static final Material field_151595_p = new Material(false, true, false, false, PushReaction.NORMAL); // SAND
    public static final Material field_151580_n = new Material(false, true, false, true, PushReaction.NORMAL); // WOOL
    public static final Material field_151571_B = new Material(false, true, false, false, PushReaction.NORMAL); // CLAY
    public static final Material field_151572_C = new Material(false, true, false, false, PushReaction.DESTROY); // GOURD
    public static final Material field_151591_t = new Material(false, false, false, true, PushReaction.DESTROY); // MISCELLANEOUS

    private final boolean liquid;
    private final boolean solid;
    private final boolean replaceable;
    private final boolean flammable;
    private final PushReaction push;

    /**
     * There is no map colour or opacity here, unlike vanilla's Material.
     */
    public Material(boolean liquid, boolean solid, boolean replaceable, boolean flammable, PushReaction push)
    {
        this.liquid = liquid;
        this.solid = solid;
        this.replaceable = replaceable;
        this.flammable = flammable;
        this.push = push;
    }

    /** isLiquid */
    public boolean func_76224_d() { return liquid; }

    /** isSolid */
    public boolean func_76220_a() { return solid; }

    /** blocksMovement */
    public boolean func_76230_c() { return solid; }

    /** isReplaceable */
    public boolean func_76222_j() { return replaceable; }

    /** isFlammable */
    public boolean func_76217_h() { return flammable; }

    /** getPushReaction */
    public PushReaction func_186274_m() { return push; }
}
