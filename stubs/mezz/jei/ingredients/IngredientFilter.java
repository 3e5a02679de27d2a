// Stand-in for JEI's internal ingredient filter: the listed ingredients in order, and the list shown for a filter text.
package mezz.jei.ingredients;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.gui.ingredients.IIngredientListElement;

import net.minecraft.item.ItemStack;

public final class IngredientFilter
{
    private record Element<V>(IIngredientType<V> type, V ingredient) implements IIngredientListElement<V>
    {
        @Override public V getIngredient() { return ingredient; }
    }

    private final List<Element<?>> elements = new ArrayList<>();
    private List<IIngredientListElement<?>> shown;
    private String shownText;

    public <V> void add(IIngredientType<V> type, Collection<V> ingredients)
    {
        ingredients.forEach(i -> elements.add(new Element<>(type, i)));
        shown = null;
    }

    public <V> void remove(IIngredientType<V> type, Collection<V> ingredients)
    {
        elements.removeIf(e -> e.type == type && ingredients.stream().anyMatch(i -> same(e.ingredient, i)));
        shown = null;
    }

    private static boolean same(Object a, Object b)
    {
        return a instanceof ItemStack x && b instanceof ItemStack y ? ItemStack.func_179545_c(x, y) && ItemStack.func_77970_a(x, y) : a.equals(b);
    }

    /** The listed ingredients of a type, in list order. */
    @SuppressWarnings("unchecked")
    public <V> List<V> all(IIngredientType<V> type)
    {
        List<V> out = new ArrayList<>();
        for (Element<?> e : elements)
            if (e.type == type)
                out.add((V) e.ingredient);
        return out;
    }

    /** The shown list for a filter text: the same list object until the ingredients or the text change. */
    public List<IIngredientListElement<?>> getIngredientList(String filterText)
    {
        if (shown == null || !filterText.equals(shownText))
        {
            shownText = filterText;
            shown = new ArrayList<>();
            // Matches the lowercased text against each ingredient's toString, unlike JEI, which
            // searches ingredient names and other properties.
            for (Element<?> e : elements)
                if (e.ingredient.toString().contains(filterText.toLowerCase()))
                    shown.add(e);
        }
        return shown;
    }

    /** JEI's list GUI redraws its page here; the stand-in draws nothing. */
    public void notifyListenersOfChange() {}
}
