// Stand-in for Minecraft's IStringSerializable: the name of an enum value in block states.
package net.minecraft.util;

public interface IStringSerializable
{
    /** getString */
    String func_176610_l();
}
