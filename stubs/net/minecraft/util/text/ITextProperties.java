// Stand-in for Minecraft's ITextProperties: text that can be laid out.
package net.minecraft.util.text;

public interface ITextProperties
{
    String getString();
}
