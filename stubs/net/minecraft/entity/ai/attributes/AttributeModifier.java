// Stand-in for Minecraft's AttributeModifier.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier
{
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation)
    {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    /** getID, getName, getAmount, getOperation */
    public UUID func_111167_a() { return id; }

    public String func_233824_b_() { return name; }

    public double func_111164_d() { return amount; }

    public Operation func_220375_c() { return operation; }

    public enum Operation
    {
        /**
         * An id outside 0 to 2 makes byId throw ArrayIndexOutOfBoundsException here, where
         * Minecraft throws IllegalArgumentException.
         */
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL;

        /** byId */
        public static Operation func_220372_a(int id) { return values()[id]; }
    }
}
