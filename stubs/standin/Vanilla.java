// The stand-in's vanilla commands: only those a job or the README's start needs.
package standin;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.util.text.StringTextComponent;

public final class Vanilla
{
    public static void register(CommandDispatcher<CommandSource> dispatcher)
    {
        dispatcher.register(Commands.func_197057_a("reload").requires(s -> s.func_197034_c(2)).executes(c -> {
            c.getSource().func_197030_a(new StringTextComponent("Reloading!"), true);
            DataPack.load(c.getSource().func_197028_i());
            return 1;
        }));
        GameStages.register(dispatcher);
    }
}
