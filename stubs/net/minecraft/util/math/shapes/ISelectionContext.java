// Stand-in for Minecraft's ISelectionContext: who asks for a shape.
package net.minecraft.util.math.shapes;

/**
 * func_216377_a makes a new empty context on every call, whereas vanilla returns one shared dummy.
 */
public interface ISelectionContext
{
    /** dummy: no entity */
    static ISelectionContext func_216377_a() { return new ISelectionContext() {}; }
}
