// Stand-in for the world-preset mod's player-data capability.
package com.bloodnbonesgaming.topography.common.util.capabilities;

import net.minecraftforge.common.capabilities.Capability;

public class TopographyPlayerData
{
    public static final Capability<ITopographyPlayerData> CAPABILITY_TOPOGRAPHY_PLAYER_DATA = new Capability<>();
}
