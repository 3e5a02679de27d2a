// Stand-in for brigadier's CommandNode: a literal or argument with its children, command and requirement.
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;

public abstract class CommandNode<S>
{
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement)
    {
        this.command = command;
        this.requirement = requirement;
    }

    public abstract String getName();

    public Command<S> getCommand() { return command; }

    public Predicate<S> getRequirement() { return requirement; }

    public boolean canUse(S source) { return requirement.test(source); }

    public CommandNode<S> getChild(String name) { return children.get(name); }

    /** Literals first, then arguments, each in the order they were added. */
    public Collection<CommandNode<S>> getChildren()
    {
        List<CommandNode<S>> out = new ArrayList<>();
        children.values().stream().filter(c -> c instanceof LiteralCommandNode).forEach(out::add);
        children.values().stream().filter(c -> !(c instanceof LiteralCommandNode)).forEach(out::add);
        return out;
    }

    /** Adds a child; one with the same name is merged into, as brigadier does. */
    public void addChild(CommandNode<S> node)
    {
        // A RootCommandNode is accepted here, whereas brigadier's addChild throws
        // UnsupportedOperationException for one.
        CommandNode<S> old = children.get(node.getName());
        if (old == null)
        {
            children.put(node.getName(), node);
            return;
        }
        if (node.getCommand() != null)
            old.command = node.getCommand();
        for (CommandNode<S> child : node.children.values())
            old.addChild(child);
    }
}
