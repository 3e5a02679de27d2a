// Stand-in for brigadier's LongArgumentType with its bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LongArgumentType implements ArgumentType<Long>
{
    private final long min;
    private final long max;

    private LongArgumentType(long min, long max)
    {
        this.min = min;
        this.max = max;
    }

    public static LongArgumentType longArg() { return longArg(Long.MIN_VALUE); }

    public static LongArgumentType longArg(long min) { return longArg(min, Long.MAX_VALUE); }

    public static LongArgumentType longArg(long min, long max) { return new LongArgumentType(min, max); }

    public static long getLong(CommandContext<?> context, String name) { return context.getArgument(name, Long.class); }

    @Override
    public Long parse(StringReader reader) throws CommandSyntaxException
    {
        int start = reader.getCursor();
        long result = reader.readLong();
        if (result < min || result > max)
        {
            reader.setCursor(start);
            // Brigadier throws its built-in longTooLow or longTooBig exception types; this stub
            // builds its error through CommandSyntaxException.error instead.
            throw CommandSyntaxException.error(reader, result < min ? "Long must not be less than " + min + ", found " + result
                : "Long must not be more than " + max + ", found " + result);
        }
        return result;
    }
}
