// Stand-in for Minecraft's KeyBinding: a key's presses, counted until consumed.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding
{
    private static final List<KeyBinding> ALL = new ArrayList<>();
    private final String name;
    private final int key;
    private final String category;
    private int clickCount;

    public KeyBinding(String name, int key, String category)
    {
        this.name = name;
        this.key = key;
        this.category = category;
        ALL.add(this);
    }

    /** The keyboard: one press of the key with this GLFW code, for every binding of it. */
    public static void press(int key)
    {
        for (KeyBinding binding : ALL)
            if (binding.key == key)
                binding.clickCount++;
    }

    /** consumeClick */
    public boolean func_151468_f()
    {
        if (clickCount == 0)
            return false;
        clickCount--;
        return true;
    }
}
