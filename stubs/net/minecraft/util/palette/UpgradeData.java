// Stand-in for Minecraft's UpgradeData: nothing to upgrade.
package net.minecraft.util.palette;

public class UpgradeData
{
    /** EMPTY */
    public static final UpgradeData field_196994_a = new UpgradeData();
}
