// Stand-in for Minecraft's WorldSettings: what a world was created with.
package net.minecraft.world;

import net.minecraft.util.datafix.codec.DatapackCodec;

public final class WorldSettings
{
    private final String worldName;
    private final GameType gameType;
    private final boolean hardcore;
    private final Difficulty difficulty;
    /**
     * Stored here but never read; vanilla's settings also expose whether commands are allowed.
     */
    private final boolean commandsAllowed;
    private final GameRules gameRules;
    private final DatapackCodec datapackCodec;

    public WorldSettings(String worldName, GameType gameType, boolean hardcore, Difficulty difficulty, boolean commandsAllowed, GameRules gameRules, DatapackCodec datapackCodec)
    {
        this.worldName = worldName;
        this.gameType = gameType;
        this.hardcore = hardcore;
        this.difficulty = difficulty;
        this.commandsAllowed = commandsAllowed;
        this.gameRules = gameRules;
        this.datapackCodec = datapackCodec;
    }

    /** getWorldName, getGameType, isHardcoreEnabled, getDifficulty, getGameRules, getDatapackCodec */
    public String func_234947_a_() { return worldName; }

    public GameType func_234953_b_() { return gameType; }

    public boolean func_234954_c_() { return hardcore; }

    public Difficulty func_234955_d_() { return difficulty; }

    public GameRules func_234957_f_() { return gameRules; }

    public DatapackCodec func_234958_g_() { return datapackCodec; }
}
