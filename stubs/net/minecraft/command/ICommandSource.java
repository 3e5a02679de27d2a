// Stand-in for Minecraft's ICommandSource: who receives command messages.
package net.minecraft.command;

import java.util.UUID;

import net.minecraft.util.text.ITextComponent;

public interface ICommandSource
{
    /** sendMessage */
    void func_145747_a(ITextComponent message, UUID sender);

    /** shouldReceiveFeedback */
    boolean func_195039_a();

    /** shouldReceiveErrors */
    boolean func_195040_b();

    /** allowLogging */
    boolean func_225508_e_();
}
