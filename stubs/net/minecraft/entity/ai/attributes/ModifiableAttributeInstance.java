// Stand-in for Minecraft's ModifiableAttributeInstance: an entity's value of an attribute, with its modifiers.
package net.minecraft.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ModifiableAttributeInstance
{
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public ModifiableAttributeInstance(Attribute attribute) { this.attribute = attribute; }

    /** getModifier */
    public AttributeModifier func_111127_a(UUID id) { return modifiers.get(id); }

    /** applyPersistentModifier */
    public void func_233769_c_(AttributeModifier modifier)
    {
        if (modifiers.putIfAbsent(modifier.func_111167_a(), modifier) != null)
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    /** removeModifier */
    public void func_188479_b(UUID id) { modifiers.remove(id); }

    /** getValue: the default, plus additions, times the base multipliers, times each total multiplier */
    public double func_111126_e()
    {
        // The base is always the default, since the stub cannot set a base value, and the result
        // is not clamped; Minecraft's instance does both.
        double base = attribute.func_111110_b();
        for (AttributeModifier m : modifiers.values())
            if (m.func_220375_c() == AttributeModifier.Operation.ADDITION)
                base += m.func_111164_d();
        double value = base;
        for (AttributeModifier m : modifiers.values())
            if (m.func_220375_c() == AttributeModifier.Operation.MULTIPLY_BASE)
                value += base * m.func_111164_d();
        for (AttributeModifier m : modifiers.values())
            if (m.func_220375_c() == AttributeModifier.Operation.MULTIPLY_TOTAL)
                value *= 1 + m.func_111164_d();
        return value;
    }
}
