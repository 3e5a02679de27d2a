// Stand-in for Minecraft's IFormattableTextComponent: text with formatting and siblings.
package net.minecraft.util.text;

public interface IFormattableTextComponent extends ITextComponent
{
    /** mergeStyle */
    IFormattableTextComponent func_240699_a_(TextFormatting format);

    /** append */
    IFormattableTextComponent func_230529_a_(ITextComponent sibling);

    /** appendString */
    default IFormattableTextComponent func_240702_b_(String text) { return func_230529_a_(new StringTextComponent(text)); }
}
