// Stand-in for Minecraft's PotionUtils: the potion and effects a stack's tag names.
package net.minecraft.potion;

import java.util.Collection;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;

public class PotionUtils
{
    /** getPotionFromItem: the "Potion" tag, empty when missing or unknown */
    public static Potion func_185191_c(ItemStack stack)
    {
        CompoundNBT tag = stack.func_77978_p();
        return tag == null ? Potions.field_185229_a : Potions.BY_ID.getOrDefault(new ResourceLocation(tag.func_74779_i("Potion")).toString(), Potions.field_185229_a);
    }

    /** getEffectsFromStack: the potion's effects */
    public static List<EffectInstance> func_185189_a(ItemStack stack) { return func_185191_c(stack).func_185170_a(); }

    /** getPotionColorFromEffectList: the average of the effect colours, or the water colour */
    public static int func_185181_a(Collection<EffectInstance> effects)
    {
        if (effects.isEmpty())
            return 0x385DC6;
        int r = 0, g = 0, b = 0;
        // This stub counts each effect once; the game weights each colour by amplifier plus one
        // and skips effects that hide their particles.
        for (EffectInstance e : effects)
        {
            int c = e.func_188419_a().func_76401_j();
            r += c >> 16 & 255;
            g += c >> 8 & 255;
            b += c & 255;
        }
        int n = effects.size();
        return r / n << 16 | g / n << 8 | b / n;
    }
}
