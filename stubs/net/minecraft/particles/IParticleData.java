// Stand-in for Minecraft's IParticleData: a type only, as no particle is shown.
package net.minecraft.particles;

/**
 * This interface is empty; Minecraft's declares type, write and text methods.
 */
public interface IParticleData {}
