// Stand-in for Minecraft's PotionItem: a type that holds a potion in its tag.
package net.minecraft.item;

public class PotionItem extends Item
{
    public PotionItem(Item.Properties properties) { super(properties); }
}
