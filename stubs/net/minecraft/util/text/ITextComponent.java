// Stand-in for Minecraft's ITextComponent: text that is shown to a player.
package net.minecraft.util.text;

import com.mojang.brigadier.Message;

public interface ITextComponent extends Message, ITextProperties
{
    @Override
    String getString();
}
