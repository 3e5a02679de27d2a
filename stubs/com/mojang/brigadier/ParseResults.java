// Stand-in for brigadier's ParseResults: how far a command parsed, its arguments, the node reached and the error.
package com.mojang.brigadier;

import java.util.Map;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S>
{
    final S source;
    final String input;
    final int cursor;
    final Map<String, Object> arguments;
    final CommandNode<S> node;
    final CommandSyntaxException error;

    ParseResults(S source, String input, int cursor, Map<String, Object> arguments, CommandNode<S> node, CommandSyntaxException error)
    {
        this.source = source;
        this.input = input;
        this.cursor = cursor;
        this.arguments = arguments;
        this.node = node;
        this.error = error;
    }

    public String getInput() { return input; }

    public S getSource() { return source; }

    /**
     * Brigadier's ParseResults keeps a map of exceptions per command node (getExceptions), not a
     * single error.
     */
    public CommandSyntaxException getError() { return error; }
}
