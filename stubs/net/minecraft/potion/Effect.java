// Stand-in for Minecraft's Effect with Forge's hooks: a registry entry that acts each tick it is ready and changes attributes.
package net.minecraft.potion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Effect extends ForgeRegistryEntry<Effect>
{
    private final EffectType type;
    private final int color;
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    protected Effect(EffectType type, int color)
    {
        this.type = type;
        this.color = color;
    }

    /** performEffect: the vanilla effects act through the stand-in's host where a job needs them; instant health heals 4
     *  and instant damage harms 6 at level I, twice as much per level */
    public void func_76394_a(LivingEntity entity, int amplifier)
    {
        // Unlike Minecraft's: wither here stops at 1 health, undead get no heal-harm swap, and
        // hunger and saturation do nothing.
        if (this == Effects.field_76428_l && entity.func_110143_aJ() < entity.func_110138_aP())
            entity.func_70691_i(1.0F);
        else if ((this == Effects.field_76436_u || this == Effects.field_82731_v) && entity.func_110143_aJ() > 1.0F)
            entity.func_70097_a(this == Effects.field_76436_u ? DamageSource.field_76376_m : DamageSource.field_82727_n, 1.0F);
        else if (this == Effects.field_76432_h)
            entity.func_70691_i(4 << amplifier);
        else if (this == Effects.field_76433_i)
            entity.func_70097_a(DamageSource.field_76376_m, 6 << amplifier);
    }

    /** affectEntity: an instant effect at once */
    public void func_180793_a(Entity source, Entity indirect, LivingEntity entity, int amplifier, double health) { func_76394_a(entity, amplifier); }

    /** isReady: regeneration, poison and wither act every 50, 25 and 40 ticks at level I, twice as often per level */
    public boolean func_76397_a(int duration, int amplifier)
    {
        // Hunger gets 0 here and so is never ready; Minecraft's makes it ready every tick.
        int every = this == Effects.field_76428_l ? 50 : this == Effects.field_76436_u ? 25 : this == Effects.field_82731_v ? 40 : 0;
        int k = every >> amplifier;
        return every > 0 && (k <= 0 || duration % k == 0);
    }

    /** isInstant: instant health and instant damage, which act at once */
    public boolean func_76403_b() { return this == Effects.field_76432_h || this == Effects.field_76433_i; }

    /** getEffectType */
    public EffectType func_220303_e() { return type; }

    /** getLiquidColor */
    public int func_76401_j() { return color; }

    /** getName */
    public String func_76393_a() { return "effect." + getRegistryName().func_110624_b() + "." + getRegistryName().func_110623_a(); }

    /** getDisplayName */
    public ITextComponent func_199286_c() { return new TranslationTextComponent(func_76393_a()); }

    /** addAttributesModifier */
    public Effect func_220304_a(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation)
    {
        // The modifier is named by the registry name here; Minecraft's uses the translation key.
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), String.valueOf(this), amount, operation));
        return this;
    }

    /** getAttributeModifierMap */
    public Map<Attribute, AttributeModifier> func_111186_k() { return modifiers; }

    /**
     * This list is empty; Forge's default holds a milk bucket.
     */
    public List<ItemStack> getCurativeItems() { return new ArrayList<>(); }

    @Override public String toString() { return String.valueOf(getRegistryName()); }
}
