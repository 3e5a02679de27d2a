// Stand-in for Minecraft's Food: hunger and saturation.
package net.minecraft.item;

/**
 * Unlike Minecraft's Food, this stub keeps no potion effects, so no food built with it can give an
 * effect when eaten.
 */
public class Food
{
    private final int value;
    private final float saturation;
    private final boolean meat;
    private final boolean canEatWhenFull;
    private final boolean fastToEat;

    private Food(Builder b)
    {
        value = b.value;
        saturation = b.saturation;
        meat = b.meat;
        canEatWhenFull = b.alwaysEdible;
        fastToEat = b.fast;
    }

    /** getHealing */
    public int func_221466_a() { return value; }

    /** getSaturation */
    public float func_221469_b() { return saturation; }

    /** isMeat */
    public boolean func_221467_c() { return meat; }

    /** canEatWhenFull */
    public boolean func_221468_d() { return canEatWhenFull; }

    /** isFastEating */
    public boolean func_221465_e() { return fastToEat; }

    public static class Builder
    {
        private int value;
        private float saturation;
        private boolean meat;
        private boolean alwaysEdible;
        private boolean fast;

        /** hunger */
        public Builder func_221456_a(int hunger)
        {
            value = hunger;
            return this;
        }

        /** saturation */
        public Builder func_221454_a(float saturation)
        {
            this.saturation = saturation;
            return this;
        }

        /** meat */
        public Builder func_221451_a()
        {
            meat = true;
            return this;
        }

        /** setAlwaysEdible */
        public Builder func_221455_b()
        {
            alwaysEdible = true;
            return this;
        }

        /** fastToEat */
        public Builder func_221457_c()
        {
            fast = true;
            return this;
        }

        /** build */
        public Food func_221453_d() { return new Food(this); }
    }
}
