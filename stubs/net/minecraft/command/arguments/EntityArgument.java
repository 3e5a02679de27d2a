// Stand-in for Minecraft's EntityArgument: here only player(), a logged-in player by name.
package net.minecraft.command.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;

public class EntityArgument implements ArgumentType<String>
{
    private static final SimpleCommandExceptionType NO_PLAYER = new SimpleCommandExceptionType(new StringTextComponent("No player was found"));

    /** player */
    public static EntityArgument func_197096_c() { return new EntityArgument(); }

    /** getPlayer */
    public static ServerPlayerEntity func_197089_d(CommandContext<CommandSource> context, String name) throws CommandSyntaxException
    {
        ServerPlayerEntity found = context.getSource().func_197028_i().func_184103_al().func_152612_a(context.getArgument(name, String.class));
        if (found == null)
            throw NO_PLAYER.create();
        return found;
    }

    @Override
    public String parse(StringReader reader) { return reader.readUnquotedString(); }
}
