/*
 * Registers, through reflection, a proxy FTB Ultimine plugin that permits ultimining only when
 * Prestige is off or "ore_excavation" is unlocked. Server players are checked against their stored
 * account, and other players against the client state. register returns at once when the plugin is
 * already registered or FTB Ultimine is not loaded.
 */
package de.belritro.prestige;

import de.belritro.prestige.client.ClientState;

import java.lang.reflect.Proxy;
import java.util.Set;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModList;

public final class UltimineIntegration {
  /**
   * Set only after a successful register call, so a failed attempt throws and a later call tries
   * again.
   */
  private static boolean registered;

  private UltimineIntegration() {}

  public static boolean allowed(boolean prestigeEnabled, Set<String> unlocked) {
    return !prestigeEnabled || unlocked.contains("ore_excavation");
  }

  public static void register() {
    if (registered || !ModList.get().isLoaded("ftbultimine")) return;
    try {
      Class<?> api = Class.forName("dev.ftb.mods.ftbultimine.integration.FTBUltiminePlugin");
      // The proxy answers hashCode, equals and toString itself and treats init as a no-op.
      // canUltimine runs the Prestige check, and every other method throws.
      Object plugin = Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] {api}, (proxy, method, args) -> {
        if (method.getDeclaringClass() == Object.class) {
          if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
          if (method.getName().equals("equals")) return proxy == args[0];
          if (method.getName().equals("toString")) return "Belritro Prestige Ultimine Gate";
        }
        if (method.getName().equals("init")) return null;
        if (method.getName().equals("canUltimine")) {
          PlayerEntity player = (PlayerEntity) args[0];
          if (player instanceof ServerPlayerEntity)
            return allowed(PrestigeMod.enabled(), PrestigeMod.account(player.func_110124_au()).unlocked);
          // clientAllowed runs only on the client dist. Elsewhere the call yields null, which
          // Boolean.TRUE.equals turns into a denial.
          return Boolean.TRUE.equals(
              DistExecutor.unsafeCallWhenOn(Dist.CLIENT,
                  () -> () -> clientAllowed()));
        }
        throw new UnsupportedOperationException("Unknown FTB Ultimine plugin method: " + method);
      });
      api.getMethod("register", api).invoke(null, plugin);
      registered = true;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot register Prestige FTB Ultimine gate", e);
    }
  }

  private static boolean clientAllowed() {
    return allowed(ClientState.enabled,
        ClientState.account.unlocked);
  }
}
