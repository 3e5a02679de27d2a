/*
 * Starts one server, shared by both tests, with a compact-sky preset, then checks the first-login
 * setup and the hardcore rules. The setup encodes a chest holding one legacy stone entry into the
 * dimension's compact schema and gives the preset enableHardcore. After login the player must
 * stand in the compact world at (8,40,8) with the spawn set there and the started flag stored
 * under PlayerPersisted. The starter chest, the shrinking device, the placed machine with its
 * forced chunk and the room wall must all exist. A repeated login event must build nothing more.
 */
package de.belritro.topographycompat;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.belritro.compactmachines.CompactMachines;
import de.belritro.compactmachines.data.SavedMachineData;
import de.belritro.compactmachines.tile.TileEntityMachine;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.ListNBT;
import net.minecraft.tileentity.LockableLootTileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Launch;

/** A compact-sky preset: the starter room in a compact machine on first login, and hardcore. */
class CompactStartTest
{
    /**
     * Static, so the single start in start() serves both tests; JUnit fills a static TempDir
     * before the BeforeAll method runs.
     */
    @TempDir
    static Path dir;
    /**
     * Set once in start() and read by both tests, so each test sees the state the other may have
     * left.
     */
    static Launch launch;

    @BeforeAll
    static void start() throws Exception
    {
        // Builds a chest compound in legacy form: one item with a string id, a Damage value and a
        // Count, compressed to bytes that the schema carries as Base64.
        CompoundNBT chest = new CompoundNBT(), stone = new CompoundNBT();
        ListNBT items = new ListNBT();
        stone.func_74778_a("id", "minecraft:stone");
        stone.func_74777_a("Damage", (short) 3);
        stone.func_74774_a("Count", (byte) 1);
        items.add(stone);
        chest.func_74778_a("id", "minecraft:chest");
        chest.func_218657_a("Items", items);
        ByteArrayOutputStream nbt = new ByteArrayOutputStream();
        CompressedStreamTools.func_74799_a(chest, nbt);
        // The schema places the chest at offset (1,0,1) and the spawn at (2,2,2) and asks for the
        // device via givePSD.
        Scripts.dimension(dir, Scripts.spec("SF4/compact/overworld.txt", "", "", ",\"worldType\":\"compactsky\",\"worldOptions\":{\"givePSD\":true},\"compactSchema\":{\"blocks\":"
            + "[{\"x\":1,\"y\":0,\"z\":1,\"block\":\"minecraft:chest\",\"nbt\":\"" + Base64.getEncoder().encodeToString(nbt.toByteArray()) + "\"}],\"spawn\":[2,2,2]}"));
        // enableHardcore is what the second test's hardcore, HARD difficulty and locked-difficulty
        // assertions rest on.
        Scripts.preset(dir, "c1", "{\"id\":\"c1\",\"calls\":[{\"name\":\"enableHardcore\",\"args\":[]}]}", true, "minecraft:overworld", "SF4/compact/overworld");
        launch = Launch.start("server", dir, "Dev", null);
    }

    @Test
    void theFirstLoginBuildsTheStarterRoomOnce()
    {
        ServerPlayerEntity player = launch.player;
        // room is the compact machine world; outside is the server's default world, where the
        // machine block stands.
        ServerWorld room = launch.server.func_71218_a(CompactMachines.COMPACT_WORLD), outside = launch.server.func_241755_D_();
        assertSame(room, player.field_70170_p);
        assertEquals(new BlockPos(8, 40, 8), player.func_233580_cy_());
        // The flag sits in PlayerPersisted, whose belritro_ keys RulesTest shows surviving a
        // respawn, so it still marks the setup as done afterwards.
        assertTrue(player.getPersistentData().func_74775_l("PlayerPersisted").func_74767_n("belritro_compactsky_started"));
        assertEquals(new BlockPos(8, 40, 8), player.func_241140_K_());
        assertTrue(player.func_241142_M_() && player.func_241141_L_() == CompactMachines.COMPACT_WORLD);
        // The placed chest's first slot must hold diorite, so the legacy stone id together with
        // its Damage value is translated when the chest is placed.
        assertEquals("minecraft:diorite", ((LockableLootTileEntity) room.func_175625_s(new BlockPos(8, 39, 8))).func_70301_a(0).func_77973_b().getRegistryName().toString());
        assertTrue(player.field_71071_by.func_70431_c(new net.minecraft.item.ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("indlvarncompactmachines:personal_shrinking_device")))));
        assertSame(CompactMachines.MACHINE, outside.func_180495_p(new BlockPos(0, 64, 0)).func_177230_c());
        assertTrue(((TileEntityMachine) outside.func_175625_s(new BlockPos(0, 64, 0))).placed);
        // The chunk at (0,0) holding the machine must be force-loaded so the room stays reachable.
        assertTrue(ForgeChunkManager.isForced(outside, 0, 0));
        assertSame(CompactMachines.WALL, room.func_180495_p(new BlockPos(8, 38, 8)).func_177230_c());
        // A second login event must not rerun the setup: the next machine id stays 1 and the spot
        // beside the machine stays empty.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(1, SavedMachineData.getInstance(launch.server).getData().getNextMachineId());
        assertTrue(outside.func_175623_d(new BlockPos(1, 64, 0)));
    }

    @Test
    void aHardcorePresetMakesTheWorldHardcoreOnHardLocked()
    {
        assertTrue(launch.server.func_240793_aU_().func_76093_s());
        assertEquals(Difficulty.HARD, launch.server.func_240793_aU_().func_176130_y());
        assertTrue(launch.server.func_240793_aU_().func_176123_z());
    }

}
