// Stand-in for Minecraft's FoodStats: a player's food level and saturation.
package net.minecraft.util;

public class FoodStats
{
    private int foodLevel = 20;
    private float saturation = 5.0F;

    /** addStats */
    public void func_75122_a(int hunger, float saturationModifier)
    {
        foodLevel = Math.min(hunger + foodLevel, 20);
        saturation = Math.min(saturation + hunger * saturationModifier * 2.0F, foodLevel);
    }

    /** getFoodLevel, setFoodLevel */
    public int func_75116_a() { return foodLevel; }

    public void func_75114_a(int level) { foodLevel = level; }
}
