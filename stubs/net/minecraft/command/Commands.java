// Stand-in for Minecraft's Commands: the dispatcher and how a typed command runs and reports errors.
package net.minecraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.util.text.StringTextComponent;

public class Commands
{
    private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();

    public Commands(EnvironmentType environment) { standin.Vanilla.register(dispatcher); }

    /** handleCommand: errors go to the source; the result, or 0 on failure */
    public int func_197059_a(CommandSource source, String command)
    {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try
        {
            return dispatcher.execute(line, source);
        }
        catch (CommandSyntaxException e)
        {
            // Brigadier's getMessage, which holds both the raw message and the position context,
            // goes out as one line here; Minecraft sends the raw message and then a separate line
            // marking where the input failed.
            source.func_197021_a(new StringTextComponent(e.getMessage()));
            return 0;
        }
        catch (RuntimeException e)
        {
            source.func_197021_a(new StringTextComponent("An unexpected error occurred trying to execute that command"));
            org.apache.logging.log4j.LogManager.getLogger().error("Command exception: {}", command, e);
            return 0;
        }
    }

    /** getDispatcher */
    public CommandDispatcher<CommandSource> func_197054_a() { return dispatcher; }

    /** literal */
    public static LiteralArgumentBuilder<CommandSource> func_197057_a(String name) { return LiteralArgumentBuilder.literal(name); }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSource, T> func_197056_a(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }

    public enum EnvironmentType { ALL, DEDICATED, INTEGRATED }
}
