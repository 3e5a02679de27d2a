// Stand-in for Minecraft's ContainerType with Forge's factory: the registered kind of a menu. The client, which
// shares the server's tile entities here, makes no menus, so the factory of the client's menu is not kept.
package net.minecraft.inventory.container;

import net.minecraftforge.fml.network.IContainerFactory;
import net.minecraftforge.registries.ForgeRegistryEntry;

/**
 * Has no create method, unlike Minecraft's.
 */
public class ContainerType<T extends Container> extends ForgeRegistryEntry<ContainerType<?>>
{
    public ContainerType(IContainerFactory<T> factory) {}
}
