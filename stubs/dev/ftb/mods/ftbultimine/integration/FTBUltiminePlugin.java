// Stand-in for FTB Ultimine's plugin interface: the registered plugins, each asked whether a player may ultimine.
package dev.ftb.mods.ftbultimine.integration;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.PlayerEntity;

public interface FTBUltiminePlugin
{
    List<FTBUltiminePlugin> PLUGINS = new ArrayList<>();

    static void register(FTBUltiminePlugin plugin)
    {
        PLUGINS.add(plugin);
        plugin.init();
    }

    void init();

    boolean canUltimine(PlayerEntity player);
}
