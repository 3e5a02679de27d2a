/*
 * Starts one server and checks the Sky Orchards trees. On first start the config receives a copy
 * of default-trees.json, whose 29 trees keep their file order in TREES and in registration. Each
 * tree registers four blocks and three items in the mod's tab. The tests also cover the loot of
 * logs, leaves and amber, sapling growth and leaf decay. Loot is rolled directly with only a tool
 * parameter, while growth and decay tests call random ticks by hand with seeded Random so results
 * repeat.
 */
package de.belritro.skyorchards;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.LeavesBlock;
import net.minecraft.block.SaplingBlock;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Interact;
import standin.Launch;

class OrchardsServerTest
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

    static Orchards.ResourceTree tree(String id) { return Orchards.TREES.get(id); }

    /**
     * The loot context carries only the tool. An empty stack stands for breaking the block with no
     * tool.
     */
    static List<ItemStack> drops(Block block, ItemStack tool)
    {
        return block.func_220076_a(block.func_176223_P(), new LootContext.Builder(world).func_216015_a(LootParameters.field_216289_i, tool));
    }

    @Test
    void firstStartCopiesTheBundledDefinitions() throws Exception
    {
        Path file = dir.resolve("config/indlvarnskyorchards/trees.json");
        // The copied file must equal the bundled resource exactly, and its first two trees, dirt
        // then coal, set the order of TREES.
        assertEquals(new String(Orchards.class.getResourceAsStream("/default-trees.json").readAllBytes()), Files.readString(file));
        assertEquals(29, Orchards.TREES.size());
        assertEquals(List.of("dirt", "coal"), new ArrayList<>(Orchards.TREES.keySet()).subList(0, 2));
    }

    @Test
    void definitionRulesRejectBadFiles()
    {
        // The valid file uses colour 16777215, and 16777216 is rejected. Each bad input breaks one
        // rule: empty text, no trees, an acornChance of 0, a repeated id, an uppercase id, an
        // extraDrop item without a namespace, or a count of 65.
        assertEquals(1, TreeDefinitions.parse(new StringReader("{\"trees\":[{\"id\":\"a\",\"color\":16777215}]}")).trees.size());
        for (String bad : new String[] { "", "{\"trees\":[]}", "{\"acornChance\":0,\"trees\":[{\"id\":\"a\"}]}",
            "{\"trees\":[{\"id\":\"a\",\"color\":16777216}]}", "{\"trees\":[{\"id\":\"a\"},{\"id\":\"a\"}]}", "{\"trees\":[{\"id\":\"A\"}]}",
            "{\"trees\":[{\"id\":\"a\",\"extraDrop\":{\"item\":\"stone\"}}]}", "{\"trees\":[{\"id\":\"a\",\"extraDrop\":{\"item\":\"a:b\",\"count\":65}}]}" })
            assertThrows(IllegalArgumentException.class, () -> TreeDefinitions.parse(new StringReader(bad)), bad);
    }

    @Test
    void registersFourBlocksAndThreeItemsPerTreeInFileOrder()
    {
        List<String> items = ForgeRegistries.ITEMS.getKeys().stream().filter(k -> k.func_110624_b().equals(Orchards.ID)).map(ResourceLocation::func_110623_a).toList();
        // Each tree has seven items: its four block items followed by acorn, resin and roasted
        // acorn, as the first eight keys show for dirt.
        assertEquals(29 * 7, items.size());
        assertEquals(List.of("log_dirt", "sapling_dirt", "leaves_dirt", "amber_dirt", "acorn_dirt", "resin_dirt", "acorn_roasted_dirt", "log_coal"), items.subList(0, 8));
        for (Orchards.ResourceTree t : Orchards.TREES.values())
            for (Block b : new Block[] { t.log, t.sapling, t.leaves, t.amber })
            {
                assertSame(b, ForgeRegistries.BLOCKS.getValue(b.getRegistryName()));
                assertSame(Orchards.TAB, ((BlockItem) b.func_199767_j()).func_77640_w());
            }
        // The tab's icon is the sapling of dirt, the first tree.
        assertSame(tree("dirt").sapling.func_199767_j(), Orchards.TAB.func_151244_d().func_77973_b());
        // Coal acorns give 200 burn time, while dirt acorns give none.
        assertEquals(200, tree("coal").acorn.getBurnTime(new ItemStack(tree("coal").acorn)));
        assertEquals(0, tree("dirt").acorn.getBurnTime(new ItemStack(tree("dirt").acorn)));
    }

    @Test
    void logsDropOakLogAndResinOrThemselvesWithSilkTouch()
    {
        Orchards.ResourceTree t = tree("iron");
        // Without a tool a log drops field_221554_G first and this tree's resin second.
        List<ItemStack> plain = drops(t.log, ItemStack.field_190927_a);
        assertSame(Items.field_221554_G, plain.get(0).func_77973_b());
        assertSame(t.resin, plain.get(1).func_77973_b());
        ItemStack fortune = new ItemStack(Items.field_151056_x);
        fortune.func_77966_a(Enchantments.field_185308_t, 3);
        // Over 200 rolls with fortune III, the largest resin count must go above 2 and never above
        // 5.
        int most = 0;
        for (int i = 0; i < 200; i++)
            most = Math.max(most, drops(t.log, fortune).get(1).func_190916_E());
        assertTrue(most > 2 && most <= 5, "fortune III gives up to 5 resin, got " + most);
        ItemStack silk = new ItemStack(Items.field_151056_x);
        silk.func_77966_a(Enchantments.field_185306_r, 1);
        // With silk touch both drops are replaced by the log's own item.
        assertEquals(List.of(t.log.func_199767_j()), drops(t.log, silk).stream().map(ItemStack::func_77973_b).toList());
    }

    @Test
    void leavesDropSaplingsAcornsAndExtraOrThemselvesWithShears()
    {
        Orchards.ResourceTree t = tree("dirt");
        assertEquals(List.of(t.leaves.func_199767_j()), drops(t.leaves, new ItemStack(Items.field_151097_aZ)).stream().map(ItemStack::func_77973_b).toList());
        List<Item> seen = new ArrayList<>();
        // 2000 breaks with no tool are enough for the rarer sapling, acorn and field_221583_k
        // drops to appear. Leaves never drop themselves without shears.
        for (int i = 0; i < 2000; i++)
            drops(t.leaves, ItemStack.field_190927_a).forEach(s -> seen.add(s.func_77973_b()));
        assertTrue(seen.contains(t.sapling.func_199767_j()) && seen.contains(t.acorn) && seen.contains(Items.field_221583_k), seen.toString());
        assertFalse(seen.contains(t.leaves.func_199767_j()));
    }

    @Test
    void placedAmberIsBrokenIntoItsItemByItsLootTable()
    {
        Orchards.ResourceTree t = tree("iron");
        BlockPos pos = new BlockPos(400, 70, 400);
        world.func_180501_a(pos, Blocks.field_150346_d.func_176223_P(), 3);
        launch.player.func_184611_a(Hand.MAIN_HAND, new ItemStack(t.amber));
        Interact.useItemOn(launch.player, Hand.MAIN_HAND, pos, Direction.UP);
        assertTrue(Interact.leftClick(launch.player, pos.func_177984_a(), Direction.UP));
        assertTrue(world.entities().stream().anyMatch(e -> e instanceof ItemEntity i && i.func_92059_d().func_77973_b() == t.amber.func_199767_j()));
    }

    @Test
    void aSaplingGrowsIntoItsTreeOnRandomTicks()
    {
        Orchards.ResourceTree t = tree("gold");
        BlockPos pos = new BlockPos(200, 70, 200);
        world.func_180501_a(pos.func_177977_b(), Blocks.field_150346_d.func_176223_P(), 3);
        world.func_180501_a(pos, t.sapling.func_176223_P(), 3);
        Random random = new Random(1);
        // Random ticks are applied by hand with seed 1, at most 500 times, stopping as soon as the
        // sapling block is replaced.
        for (int i = 0; i < 500 && world.func_180495_p(pos).func_177230_c() == t.sapling; i++)
            world.func_180495_p(pos).func_227034_b_(world, pos, random);
        assertSame(t.log, world.func_180495_p(pos).func_177230_c());
        assertSame(t.leaves, world.func_180495_p(pos.func_177982_a(1, 3, 0)).func_177230_c());
        BlockPos blocked = pos.func_177982_a(10, 0, 0);
        // A second sapling, with field_176479_b set to 1, has field_150339_S placed above it.
        // Calling func_225535_a_ must leave both unchanged.
        world.func_180501_a(blocked, t.sapling.func_176223_P().func_206870_a(SaplingBlock.field_176479_b, 1), 3);
        world.func_180501_a(blocked.func_177981_b(2), Blocks.field_150339_S.func_176223_P(), 3);
        ((SaplingBlock) t.sapling).func_225535_a_(world, random, blocked, world.func_180495_p(blocked));
        assertSame(t.sapling, world.func_180495_p(blocked).func_177230_c());
        assertSame(Blocks.field_150339_S, world.func_180495_p(blocked.func_177981_b(2)).func_177230_c());
    }

    @Test
    void leavesDecayOnlyWithoutALogInReachAndUnlessPersistent()
    {
        Orchards.ResourceTree t = tree("coal");
        BlockPos pos = new BlockPos(300, 70, 300);
        world.func_180501_a(pos.func_177977_b(), Blocks.field_150346_d.func_176223_P(), 3);
        world.func_180501_a(pos, t.sapling.func_176223_P().func_206870_a(SaplingBlock.field_176479_b, 1), 3);
        ((SaplingBlock) t.sapling).func_225535_a_(world, new Random(2), pos, world.func_180495_p(pos));
        BlockPos leaf = pos.func_177982_a(2, 3, 0);
        BlockPos kept = pos.func_177982_a(-2, 3, 0);
        // The leaf at kept is made persistent, while the one at leaf is left free to decay.
        world.func_180501_a(kept, world.func_180495_p(kept).func_206870_a(LeavesBlock.field_208495_b, true), 3);
        for (int i = 0; i < 20; i++)
            launch.tick();
        assertFalse(world.func_180495_p(leaf).func_204519_t(), "leaves next to the trunk keep a short distance");
        // Removing the five trunk blocks leaves no log in reach, and after the ticks the leaf's
        // field_208494_a value is 7.
        for (int y = 0; y < 5; y++)
            world.func_175655_b(pos.func_177981_b(y), false);
        for (int i = 0; i < 20; i++)
            launch.tick();
        assertEquals(7, world.func_180495_p(leaf).func_177229_b(LeavesBlock.field_208494_a));
        // Applies random ticks with a new seed each time, up to 3000, until the free leaf is gone.
        for (int i = 0; i < 3000 && !world.func_175623_d(leaf); i++)
            world.func_180495_p(leaf).func_227034_b_(world, leaf, new Random(i));
        assertTrue(world.func_175623_d(leaf));
        // The persistent leaf survives its random tick. No decayed leaf dropped its own item.
        world.func_180495_p(kept).func_227034_b_(world, kept, new Random());
        assertSame(t.leaves, world.func_180495_p(kept).func_177230_c());
        assertTrue(world.entities().stream().noneMatch(e -> e instanceof ItemEntity i && i.func_92059_d().func_77973_b() == t.leaves.func_199767_j()));
    }
}
