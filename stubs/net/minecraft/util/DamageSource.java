// Stand-in for Minecraft's DamageSource: a kind of damage, and whether it hurts creative players.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class DamageSource
{
    /** ON_FIRE, STARVE, MAGIC, WITHER, OUT_OF_WORLD */
    public static final DamageSource field_76370_b = new DamageSource("onFire");
    public static final DamageSource field_76366_f = new DamageSource("starve");
    public static final DamageSource field_76376_m = new DamageSource("magic");
    public static final DamageSource field_82727_n = new DamageSource("wither");
    public static final DamageSource field_76380_i = new DamageSource("outOfWorld").func_76359_i();

    private boolean creative;

    /**
     * The type name is dropped, unlike Minecraft, which keeps it as the damage type.
     */
    public DamageSource(String type) {}

    /** causeThrownDamage */
    public static DamageSource func_76356_a(Entity projectile, Entity thrower) { return new DamageSource("thrown"); }

    /** canHarmInCreative */
    public boolean func_76357_e() { return creative; }

    /** setDamageAllowedInCreativeMode */
    public DamageSource func_76359_i()
    {
        creative = true;
        return this;
    }

    /** setDamageBypassesArmor: the stand-in counts no armour */
    public DamageSource func_76348_h() { return this; }
}
