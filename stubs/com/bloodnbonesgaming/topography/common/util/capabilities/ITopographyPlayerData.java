// Stand-in for the world-preset mod's player data: the offset of the player's own island.
package com.bloodnbonesgaming.topography.common.util.capabilities;

public interface ITopographyPlayerData
{
    int getIslandX();

    int getIslandZ();
}
