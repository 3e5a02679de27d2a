// Stand-in for Minecraft's FunctionObject: a function's id and commands.
package net.minecraft.command;

import java.util.List;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.util.ResourceLocation;

public class FunctionObject
{
    private final ResourceLocation id;
    private final List<String> lines;

    private FunctionObject(ResourceLocation id, List<String> lines)
    {
        this.id = id;
        this.lines = lines;
    }

    /** create: the commands of a function; a leading slash is dropped */
    public static FunctionObject func_237140_a_(ResourceLocation id, CommandDispatcher<CommandSource> dispatcher, CommandSource source, List<String> lines)
    {
        // Lines stay unparsed here, # comments and blanks included; Minecraft skips those, parses
        // each line and rejects a leading slash.
        return new FunctionObject(id, lines.stream().map(l -> l.startsWith("/") ? l.substring(1) : l).toList());
    }

    /** getId */
    public ResourceLocation func_197001_a() { return id; }

    /** The commands, in order. */
    public List<String> lines() { return lines; }
}
