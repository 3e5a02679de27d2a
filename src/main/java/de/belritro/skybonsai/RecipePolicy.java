/*
 * Decides which recipes survive a reload: all non-Botany Pots recipes pass, Botany Pots ones only
 * by allowed namespace or exact id.
 */
package de.belritro.skybonsai;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RecipePolicy {
    public List<String> allowedNamespaces = new ArrayList<>(Arrays.asList("indlvarnskybonsai", "kubejs"));
    public List<String> allowedRecipes = new ArrayList<>();

    public boolean keep(String id, String serializer) {
        if (!serializer.startsWith("botanypots:")) {
            return true;
        }
        int colon = id.indexOf(':');
        // An id without a colon counts as namespace minecraft.
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        return allowedNamespaces.contains(namespace) || allowedRecipes.contains(id);
    }
}
