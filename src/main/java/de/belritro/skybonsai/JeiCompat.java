/*
 * JEI plugin that, once the runtime is available, hides plain mulch from the ingredient list and
 * hands the runtime to the mulch ordering and soil recipe helpers.
 */
package de.belritro.skybonsai;

import java.util.Collections;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

@JeiPlugin
public final class JeiCompat implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        return new ResourceLocation("indlvarnskybonsai", "mulch");
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        Item plain = ForgeRegistries.ITEMS.getValue(new ResourceLocation("inspirations", "plain_mulch"));
        // An unknown id may resolve to air, so both checks are needed before the stack is removed.
        if (plain != null && plain != Items.field_190931_a) runtime.getIngredientManager().removeIngredientsAtRuntime(VanillaTypes.ITEM, Collections.singletonList(new ItemStack(plain)));
        JeiMulchOrder.bind(runtime);
        JeiSoilRecipes.bind(runtime);
    }
}
