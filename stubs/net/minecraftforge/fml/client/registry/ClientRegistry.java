// Stand-in for Forge's ClientRegistry: key bindings are live once made, so registering lists nothing more.
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry
{
    public static void registerKeyBinding(KeyBinding key) {}
}
