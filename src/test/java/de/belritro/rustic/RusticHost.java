/*
 * Serves as the base of the rustic server tests: one server launch per test class, started in
 * @BeforeAll in a temporary directory, with its overworld kept in world. Subclasses reach blocks,
 * items and block state through the helpers here. They act as the launched player through use and
 * count drops with dropped, which also removes what it counts.
 */
package de.belritro.rustic;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.DispenserBlock;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.WorldGenRegion;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Interact;
import standin.Launch;

/** The server the rustic tests drive, and the player's hands. */
abstract class RusticHost
{
    @TempDir
    static Path dir;
    static Launch launch;
    static ServerWorld world;

    @BeforeAll
    static void start()
    {
        launch = Launch.start("server", dir, "Dev", null);
        world = launch.server.func_241755_D_();
    }

    /**
     * Resolves a path in the RusticPort.ID namespace.
     */
    static ResourceLocation id(String path) { return new ResourceLocation(RusticPort.ID, path); }

    static Block block(String id) { return FullContent.block(id); }

    /**
     * An id with a colon is taken whole, as with minecraft:oak_planks; a bare one such as bee is
     * looked up in the RusticPort.ID namespace.
     */
    static ItemStack stack(String id, int count) { return new ItemStack(ForgeRegistries.ITEMS.getValue(id.contains(":") ? new ResourceLocation(id) : id(id)), count); }

    /**
     * Throws ClassCastException unless the block at pos is a ContentBlock.
     */
    static String value(BlockPos pos, String property)
    {
        BlockState s = world.func_180495_p(pos);
        return ((ContentBlock) s.func_177230_c()).value(s, property);
    }

    /** The player right-clicks the block face holding the stack, which the hand keeps. */
    static ItemStack use(ItemStack held, BlockPos pos, Direction face)
    {
        launch.player.func_184611_a(Hand.MAIN_HAND, held);
        Interact.useItemOn(launch.player, Hand.MAIN_HAND, pos, face);
        return launch.player.func_184614_ca();
    }

    /**
     * Sums the stack sizes of living item entities holding item and removes each one, so a second
     * call only sees later drops; two entities of 3 and 2 give 5.
     */
    static int dropped(Item item)
    {
        int n = 0;
        for (var e : world.entities())
            if (e instanceof ItemEntity i && i.func_70089_S() && i.func_92059_d().func_77973_b() == item)
            {
                n += i.func_92059_d().func_190916_E();
                e.func_70106_y();
            }
        return n;
    }

    /**
     * Fills a 7 by 7 square centred on pos, at its height, with the block.
     */
    static void ground(BlockPos pos, Block block)
    {
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++)
                world.func_175656_a(pos.func_177982_a(x, 0, z), block.func_176223_P());
    }
}
