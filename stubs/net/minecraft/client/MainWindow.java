// Stand-in for Minecraft's MainWindow: a window of 854x480 pixels at GUI scale 2.
package net.minecraft.client;

public class MainWindow
{
    /** getGuiScale, getHeight, getGuiScaledWidth, getGuiScaledHeight */
    public double func_198100_s() { return 2.0D; }

    public int func_198091_l() { return 480; }

    public int func_198107_o() { return 427; }

    public int func_198087_p() { return 240; }
}
