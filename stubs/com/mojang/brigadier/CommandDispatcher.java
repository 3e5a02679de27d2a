// Stand-in for brigadier's CommandDispatcher: registers trees, parses input against them, runs and suggests.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S>
{
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command)
    {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() { return root; }

    public int execute(String input, S source) throws CommandSyntaxException
    {
        return execute(parse(input, source));
    }

    /**
     * Runs only the command on the reached node, where brigadier also follows redirects and forks
     * and adds up their results.
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException
    {
        if (parse.cursor < parse.input.length())
        {
            if (parse.error != null)
                throw parse.error;
            throw CommandSyntaxException.error(at(parse), "Unknown or incomplete command, see below for error");
        }
        if (parse.node.getCommand() == null)
            throw CommandSyntaxException.error(at(parse), "Unknown or incomplete command, see below for error");
        return parse.node.getCommand().run(new CommandContext<>(parse.source, parse.input, parse.arguments));
    }

    private static StringReader at(ParseResults<?> parse)
    {
        StringReader r = new StringReader(parse.input);
        r.setCursor(parse.cursor);
        return r;
    }

    public ParseResults<S> parse(String input, S source)
    {
        return parse(root, input, 0, new HashMap<>(), source);
    }

    /** The parse that reaches the end of the input, or else the one that read furthest, with its error. */
    private ParseResults<S> parse(CommandNode<S> node, String input, int cursor, Map<String, Object> args, S source)
    {
        ParseResults<S> best = new ParseResults<>(source, input, cursor, args, node, null);
        if (cursor >= input.length())
            return best;
        for (CommandNode<S> child : node.getChildren())
        {
            if (!child.canUse(source))
                continue;
            StringReader reader = new StringReader(input);
            reader.setCursor(cursor);
            Map<String, Object> next = new HashMap<>(args);
            ParseResults<S> result;
            try
            {
                if (child instanceof LiteralCommandNode<S> literal)
                {
                    String word = input.substring(cursor, end(input, cursor));
                    if (!word.equals(literal.getLiteral()))
                        continue;
                    reader.setCursor(cursor + word.length());
                }
                else
                    next.put(child.getName(), ((ArgumentCommandNode<S, ?>) child).getType().parse(reader));
                if (reader.canRead() && reader.peek() != ' ')
                    throw CommandSyntaxException.error(reader, "Expected whitespace to end one argument, but found trailing data");
                int after = reader.canRead() ? reader.getCursor() + 1 : reader.getCursor();
                result = reader.canRead() ? parse(child, input, after, next, source) : new ParseResults<>(source, input, after, next, child, null);
            }
            catch (CommandSyntaxException e)
            {
                result = new ParseResults<>(source, input, cursor, args, node, e);
            }
            if (result.cursor >= input.length() && result.error == null)
                return result;
            if (result.cursor > best.cursor || best.error == null && result.error != null && result.cursor == best.cursor)
                best = result;
        }
        return best;
    }

    private static int end(String input, int cursor)
    {
        int space = input.indexOf(' ', cursor);
        return space < 0 ? input.length() : space;
    }

    /** Suggestions for the word the input ends in, from the node that the words before it reach. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse)
    {
        String input = parse.input;
        // Completes the word after the last space, so a quoted argument that holds spaces is split
        // here, where brigadier completes from where parsing of the last node began.
        int start = input.lastIndexOf(' ') + 1;
        ParseResults<S> before = start == 0 ? new ParseResults<>(parse.source, input, 0, new HashMap<>(), root, null)
            : parse(input.substring(0, start - 1), parse.source);
        if (before.cursor < start - 1)
            return Suggestions.empty();
        SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        CommandContext<S> context = new CommandContext<>(parse.source, input, before.arguments);
        List<Suggestion> all = new ArrayList<>();
        for (CommandNode<S> child : before.node.getChildren())
        {
            if (!child.canUse(parse.source))
                continue;
            try
            {
                if (child instanceof LiteralCommandNode<S> literal)
                {
                    if (literal.getLiteral().startsWith(builder.getRemaining()))
                        all.add(new Suggestion(start, literal.getLiteral()));
                }
                else
                {
                    ArgumentCommandNode<S, ?> arg = (ArgumentCommandNode<S, ?>) child;
                    SuggestionsBuilder own = new SuggestionsBuilder(input, start);
                    Suggestions s = (arg.getCustomSuggestions() != null ? arg.getCustomSuggestions().getSuggestions(context, own)
                        : arg.getType().listSuggestions(context, own)).join();
                    all.addAll(s.getList());
                }
            }
            catch (CommandSyntaxException e)
            {
                // A provider that fails offers nothing.
            }
        }
        // Keeps duplicates in the order the providers gave them, where brigadier's
        // Suggestions.merge drops duplicates and sorts them.
        return CompletableFuture.completedFuture(new Suggestions(all));
    }
}
