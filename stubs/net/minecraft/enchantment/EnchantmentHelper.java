// Stand-in for Minecraft's EnchantmentHelper: levels read from a stack's Enchantments list.
package net.minecraft.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class EnchantmentHelper
{
    /** getEnchantmentLevel */
    public static int func_77506_a(Enchantment enchantment, ItemStack stack)
    {
        return stack.func_190926_b() ? 0 : func_82781_a(stack).getOrDefault(enchantment, 0);
    }

    /** getEnchantments */
    public static Map<Enchantment, Integer> func_82781_a(ItemStack stack)
    {
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        // An enchanted book's stored enchantments are not read here; Minecraft switches to that
        // list for books.
        ListNBT list = stack.func_77986_q();
        for (int i = 0; i < list.size(); i++)
        {
            CompoundNBT e = list.func_150305_b(i);
            ResourceLocation id = ResourceLocation.func_208304_a(e.func_74779_i("id"));
            Enchantment ench = id == null ? null : ForgeRegistries.ENCHANTMENTS.getValue(id);
            if (ench != null)
                out.put(ench, e.func_74762_e("lvl"));
        }
        return out;
    }
}
