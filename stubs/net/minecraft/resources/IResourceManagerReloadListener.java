// Stand-in for Minecraft's IResourceManagerReloadListener: reloads at once with the resource manager.
package net.minecraft.resources;

@FunctionalInterface
public interface IResourceManagerReloadListener extends IFutureReloadListener
{
    /** onResourceManagerReload */
    void func_195410_a(IResourceManager manager);
}
