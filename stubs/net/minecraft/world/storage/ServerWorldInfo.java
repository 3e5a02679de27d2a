// Stand-in for Minecraft's ServerWorldInfo: the server's world data; its settings, difficulty and lock.
package net.minecraft.world.storage;

import net.minecraft.util.datafix.codec.DatapackCodec;
import net.minecraft.world.Difficulty;
import net.minecraft.world.GameRules;
import net.minecraft.world.GameType;
import net.minecraft.world.WorldSettings;

public class ServerWorldInfo
{
    private WorldSettings field_237343_c_ = new WorldSettings("world", GameType.SURVIVAL, false, Difficulty.NORMAL, true, new GameRules(), DatapackCodec.field_234880_a_);
    private Difficulty difficulty = field_237343_c_.func_234955_d_();
    private boolean difficultyLocked;

    /** isHardcore */
    public boolean func_76093_s() { return field_237343_c_.func_234954_c_(); }

    /** getDifficulty, setDifficulty */
    public Difficulty func_176130_y() { return difficulty; }

    /**
     * The settings keep their old difficulty; Minecraft rebuilds its settings with the new one.
     */
    public void func_176144_a(Difficulty value) { difficulty = value; }

    /** isDifficultyLocked, setDifficultyLocked */
    public boolean func_176123_z() { return difficultyLocked; }

    public void func_180783_e(boolean locked) { difficultyLocked = locked; }

    /** getGameRulesInstance */
    public GameRules func_82574_x() { return field_237343_c_.func_234957_f_(); }
}
