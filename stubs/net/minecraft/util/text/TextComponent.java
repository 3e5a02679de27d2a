// Stand-in for Minecraft's TextComponent: own text, then siblings; formats are kept as a list.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class TextComponent implements IFormattableTextComponent
{
    protected final List<ITextComponent> siblings = new ArrayList<>();
    protected final List<TextFormatting> formats = new ArrayList<>();

    /** The component's own text, without siblings. */
    protected abstract String own();

    @Override
    public String getString()
    {
        StringBuilder b = new StringBuilder(own());
        for (ITextComponent s : siblings)
            b.append(s.getString());
        return b.toString();
    }

    @Override
    public IFormattableTextComponent func_240699_a_(TextFormatting format)
    {
        // Formats are just listed, duplicates and all; the game merges each into the component's
        // Style.
        formats.add(format);
        return this;
    }

    /** The formats applied, read by the start and tests. */
    public List<TextFormatting> formats() { return formats; }

    @Override
    public IFormattableTextComponent func_230529_a_(ITextComponent sibling)
    {
        siblings.add(sibling);
        return this;
    }

    /** getSiblings */
    public List<ITextComponent> func_150253_a() { return siblings; }

    @Override public String toString() { return getString(); }
}
