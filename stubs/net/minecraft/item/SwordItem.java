// Stand-in for Minecraft's SwordItem: a type only.
package net.minecraft.item;

public class SwordItem extends Item
{
    /**
     * This stub takes no tier or attack damage, unlike Minecraft's SwordItem.
     */
    public SwordItem(Item.Properties properties) { super(properties); }
}
