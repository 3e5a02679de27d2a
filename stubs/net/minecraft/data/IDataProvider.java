// Stand-in for Minecraft's IDataProvider.
package net.minecraft.data;

import java.io.IOException;

public interface IDataProvider
{
    /** act */
    void func_200398_a(DirectoryCache cache) throws IOException;

    /** getName */
    String func_200397_b();
}
