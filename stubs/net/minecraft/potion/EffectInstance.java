// Stand-in for Minecraft's EffectInstance: an effect with its duration and amplifier on an entity.
package net.minecraft.potion;

import net.minecraft.entity.LivingEntity;

public class EffectInstance
{
    private final Effect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private final boolean particles;

    public EffectInstance(Effect effect, int duration) { this(effect, duration, 0); }

    public EffectInstance(Effect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }

    public EffectInstance(Effect effect, int duration, int amplifier, boolean ambient, boolean particles)
    {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.particles = particles;
    }

    /** getPotion, getDuration, getAmplifier, isAmbient, doesShowParticles */
    public Effect func_188419_a() { return effect; }

    public int func_76459_b() { return duration; }

    public int func_76458_c() { return amplifier; }

    public boolean func_82720_e() { return ambient; }

    public boolean func_188418_e() { return particles; }

    /** combine: a higher amplifier wins, an equal one keeps the longer duration */
    public boolean func_199308_a(EffectInstance other)
    {
        boolean changed = false;
        // A stronger effect simply replaces this one in this stub; the game's EffectInstance keeps
        // the weaker, longer one hidden and restores it when the stronger runs out.
        if (other.amplifier > amplifier)
        {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        }
        else if (other.amplifier == amplifier && duration < other.duration)
        {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient)
        {
            ambient = other.ambient;
            changed = true;
        }
        return changed;
    }

    /** tick: acts when ready, then counts down; false once it has run out */
    public boolean func_76455_a(LivingEntity entity)
    {
        if (duration > 0)
        {
            if (effect.func_76397_a(duration, amplifier))
                effect.func_76394_a(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }

    @Override public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
