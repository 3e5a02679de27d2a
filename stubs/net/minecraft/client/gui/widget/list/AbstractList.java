// Stand-in for Minecraft's AbstractList: a scrolling list of entries, one of them selected.
package net.minecraft.client.gui.widget.list;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractList<E extends AbstractList.AbstractListEntry<E>>
{
    private final List<E> children = new ArrayList<>();
    private E selected;
    /**
     * Stored unclamped, unlike Minecraft, which clamps scrolling to the list's range.
     */
    private double scrollAmount;

    /** getEventListeners: the entries, in order */
    public List<E> func_231039_at__() { return children; }

    /** setSelected */
    public void func_241215_a_(E entry) { selected = entry; }

    /** getSelected */
    public E func_230958_g_() { return selected; }

    /** setScrollAmount */
    public void func_230932_a_(double amount) { scrollAmount = amount; }

    public abstract static class AbstractListEntry<E extends AbstractListEntry<E>> {}
}
