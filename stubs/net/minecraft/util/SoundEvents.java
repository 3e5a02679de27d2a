// Stand-in for Minecraft's SoundEvents: the sounds the project plays; no sound is played.
package net.minecraft.util;

public class SoundEvents
{
    /**
     * Each is a bare, unregistered, nameless SoundEvent, unlike vanilla's registered ones.
     */
    public static final SoundEvent field_187875_gN = new SoundEvent();
    public static final SoundEvent field_187657_V = new SoundEvent();
    public static final SoundEvent field_187651_T = new SoundEvent();
    public static final SoundEvent field_187876_fn = new SoundEvent();
    public static final SoundEvent field_187797_fA = new SoundEvent();
    public static final SoundEvent field_187616_bj = new SoundEvent();
}
