// Stand-in for Minecraft's EffectInstance: an effect on an entity, with its remaining duration and amplifier.
package net.minecraft.potion;

public class EffectInstance
{
    private final Effect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;

    public EffectInstance(Effect effect, int duration) { this(effect, duration, 0); }

    public EffectInstance(Effect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }

    public EffectInstance(Effect effect, int duration, int amplifier, boolean ambient, boolean visible)
    {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    /** getEffect */
    public Effect func_188419_a() { return effect; }

    /** getDuration */
    public int func_76459_b() { return duration; }

    /** getAmplifier */
    public int func_76458_c() { return amplifier; }

    /** update: takes a higher amplifier with its duration, a longer duration at the same amplifier, and the other's flags; true if anything changed */
    public boolean func_199308_a(EffectInstance other)
    {
        boolean changed = false;
        if (other.amplifier > amplifier || other.amplifier == amplifier && other.duration > duration)
        {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient || other.visible != visible)
        {
            ambient = other.ambient;
            visible = other.visible;
            changed = true;
        }
        return changed;
    }

    /** One tick of its entity: false once it has run out. */
    public boolean tick() { return --duration > 0; }
}
