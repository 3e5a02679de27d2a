// Stand-in for Minecraft's ParticleTypes: the particles the project asks for; none is shown.
package net.minecraft.particles;

public class ParticleTypes
{
    /** ANGRY_VILLAGER */
    public static final IParticleData field_197601_L = new IParticleData() {};
}
