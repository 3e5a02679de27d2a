// Stand-in for Minecraft's TypeReferences: the kinds of data the fixer upgrades.
package net.minecraft.util.datafix;

import com.mojang.datafixers.DSL;

public final class TypeReferences
{
    /** STRUCTURE, BLOCK_ENTITY, ITEM_STACK, BLOCK_STATE */
    public static final DSL.TypeReference field_211290_f = () -> "structure";
    public static final DSL.TypeReference field_211294_j = () -> "block_entity";
    public static final DSL.TypeReference field_211295_k = () -> "item_stack";
    public static final DSL.TypeReference field_211296_l = () -> "block_state";
}
