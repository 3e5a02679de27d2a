// Stand-in for Minecraft's AxeItem: a type only.
package net.minecraft.item;

/**
 * Strips no logs here.
 */
public class AxeItem extends Item
{
    public AxeItem(Item.Properties properties) { super(properties); }
}
