// Stand-in for Minecraft's ClientWorld: the local player's view of the integrated server's world.
package net.minecraft.client.world;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ITickList;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class ClientWorld extends World
{
    private final ServerWorld server;

    public ClientWorld(ServerWorld server)
    {
        super(server.func_234923_W_(), true);
        this.server = server;
    }

    @Override public MinecraftServer func_73046_m() { return null; }

    @Override public BlockState func_180495_p(BlockPos pos) { return server.func_180495_p(pos); }

    @Override public TileEntity func_175625_s(BlockPos pos) { return server.func_175625_s(pos); }

    @Override public long func_82737_E() { return server.func_82737_E(); }

    @Override public ITickList<Block> func_205220_G_() { return server.func_205220_G_(); }

    @Override public net.minecraft.item.crafting.RecipeManager func_199532_z() { return server.func_199532_z(); }

    /** func_242415_f: the celestial angle, 0..1, from the dimension's fixed time or the day time */
    public float func_242415_f(float partialTicks)
    {
        Long fixed = server.dimensionType == null ? null : server.dimensionType.fixedTime();
        // The game time is used where Minecraft uses the day time, so the angle ignores any day
        // time that was set apart from it.
        double d = (fixed != null ? fixed : func_82737_E()) / 24000.0D - 0.25D;
        d -= Math.floor(d);
        return (float) ((d * 2.0D + (0.5D - Math.cos(d * Math.PI) / 2.0D)) / 3.0D);
    }

    /** getMoonPhase */
    public int func_242414_af() { return (int) (func_82737_E() / 24000L % 8L + 8L) % 8; }

    /** getRainStrength */
    public float func_72867_j(float partialTicks) { return 0.0F; }
}
