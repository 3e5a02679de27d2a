// Stand-in for Minecraft's SoundEvent: no sound is played.
package net.minecraft.util;

/**
 * Holds no name, unlike vanilla's SoundEvent, which carries its ResourceLocation.
 */
public class SoundEvent {}
