// Stand-in for Forge's DistExecutor: runs code only on the side the start runs.
package net.minecraftforge.fml;

import java.util.concurrent.Callable;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import standin.Launch;

public final class DistExecutor
{
    /**
     * With no current launch no side matches; Forge compares with FMLEnvironment.dist.
     */
    private static boolean on(Dist dist) { return Launch.current() != null && Launch.current().dist == dist; }

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun)
    {
        if (on(dist))
            toRun.get().run();
    }

    /** The call's result on that side, else null. */
    public static <T> T unsafeCallWhenOn(Dist dist, Supplier<Callable<T>> toRun)
    {
        if (!on(dist))
            return null;
        try
        {
            return toRun.get().call();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }
}
