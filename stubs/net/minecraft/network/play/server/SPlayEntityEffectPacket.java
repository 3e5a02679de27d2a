// Stand-in for Minecraft's SPlayEntityEffectPacket: an entity's effect, told to clients.
package net.minecraft.network.play.server;

import net.minecraft.network.IPacket;
import net.minecraft.potion.EffectInstance;

public class SPlayEntityEffectPacket implements IPacket<Object>
{
    /**
     * Both arguments are dropped here, unlike in Minecraft's packet.
     */
    public SPlayEntityEffectPacket(int entityId, EffectInstance effect) {}
}
