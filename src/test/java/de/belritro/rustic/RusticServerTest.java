/*
 * Integration tests that run the mod inside a launched server world. The world, player, config
 * directory and the helpers id, block, stack, use, value, dropped and ground are inherited from
 * RusticHost. The first test checks registrations and the written config file. The rest place
 * blocks and use items through the shared player to drive crop growth, harvesting, building
 * behaviour, fluids, world generation and loot chances. Most tests work at their own x coordinate
 * so blocks left by one test don't sit where another builds. Tests that depend on chance seed a
 * local Random or the world's random, so their counts stay inside fixed bounds.
 */
package de.belritro.rustic;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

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

class RusticServerTest extends RusticHost
{
    @Test
    void registersBlocksFluidsItemsEffectsSerializersAndWritesItsConfig() throws Exception
    {
        // honey must be registered as a NativeFluidBlock; the other block and item names only need
        // to be present.
        assertTrue(ForgeRegistries.BLOCKS.getValue(id("honey")) instanceof NativeFluidBlock);
        for (String block : new String[] { "fertile_soil", "golden_apple_juice", "rope", "cabinet" })
            assertTrue(ForgeRegistries.BLOCKS.containsKey(id(block)), block);
        for (String item : new String[] { "alewort_bucket", "fertile_soil", "apple_seeds", "oliveseed" })
            assertTrue(ForgeRegistries.ITEMS.containsKey(id(item)), item);
        // SOURCES must hold exactly 19 entries; the fluid test later fetches its "wine" entry.
        assertEquals(19, RusticPort.SOURCES.size());
        assertTrue(ForgeRegistries.FLUIDS.containsKey(id("flowing_wine")));
        assertTrue(ForgeRegistries.POTIONS.containsKey(id("tipsy")));
        assertTrue(ForgeRegistries.RECIPE_SERIALIZERS.containsKey(id("vanta_oiling")));
        assertTrue(ForgeRegistries.LOOT_MODIFIER_SERIALIZERS.containsKey(id("seeds")));
        assertTrue(ForgeRegistries.FEATURES.containsKey(id("vegetation")));
        // These holders must resolve to non-null values once the server has started.
        assertNotNull(FullContent.MACHINE.get());
        assertNotNull(PortWorld.TOMATO.get());
        // The config is written under the inherited dir. The checks expect a "[bees]" header with
        // a tab-indented key below it, and the whole file is printed on failure.
        String config = Files.readString(dir.resolve("config/exampledevrustic-common.toml"));
        assertTrue(config.contains("[bees]\n\treproductionMultiplier = 1.0") && config.contains("maxBrewTime = 12000") && config.contains("overworldDimensions = [\"minecraft:overworld\"]"), config);
    }

    @Test
    void contentBlocksHaveTheirPropertiesAndItemsButCropsNone()
    {
        BlockState table = block("table_olive").func_176223_P();
        // The "Block{rustic:" prefix and the closing brace are stripped, so only the name and
        // property list are compared. All four corner flags are true by default.
        assertEquals("table_olive[nw=true,ne=true,sw=true,se=true]", table.toString().replace("Block{rustic:", "").replace("}", ""));
        assertSame(RusticPort.TAB, block("table_olive").func_199767_j().func_77640_w());
        // The crop resolves to Items.field_190931_a instead of an item of its own.
        assertSame(Items.field_190931_a, block("tomato_crop").func_199767_j());
        // The condenser's default state has bottom set to "true".
        assertEquals("true", ((ContentBlock) block("condenser")).value(block("condenser").func_176223_P(), "bottom"));
    }

    @Test
    void fireSpreadsFastestOnLeavesAndSaplingsAndSlowlyOnWood()
    {
        // Each row holds a block name, its expected fire spread speed and its expected
        // flammability. Slate and rope must not burn at all.
        String[][] table = { { "leaves", "30", "60" }, { "sapling", "60", "100" }, { "log", "5", "5" }, { "olive_planks", "5", "20" }, { "stairs_olive", "5", "20" },
            { "olive_slab", "5", "20" }, { "barrel", "5", "20" }, { "slate", "0", "0" }, { "rope", "0", "0" } };
        for (String[] row : table)
        {
            BlockState s = block(row[0]).func_176223_P();
            // Both numbers are joined as "spread/flammability" so one failure message shows both,
            // labelled with the row's block name.
            assertEquals(row[1] + "/" + row[2], s.func_177230_c().getFireSpreadSpeed(s, world, BlockPos.field_177992_a, Direction.UP) + "/" + s.getFlammability(world, BlockPos.field_177992_a, Direction.UP), row[0]);
        }
        // RusticPort's static lookups agree with the table: apple leaves spread like leaves, the
        // chair burns like the other wooden blocks, and soil gives 0.
        assertEquals(30, RusticPort.fireSpread(RusticPort.APPLE_LEAVES.get().func_176223_P()));
        assertEquals(20, RusticPort.flammability(RusticPort.CHAIR.get().func_176223_P()));
        assertEquals(0, RusticPort.fireSpread(RusticPort.SOIL.get().func_176223_P()));
    }

    @Test
    void seedItemsPlaceSaplingsAndVariantItemsTheirState()
    {
        BlockPos pos = new BlockPos(40, 10, 0);
        world.func_175656_a(pos, Blocks.field_150346_d.func_176223_P());
        // One of the three seeds is used up, and the returned stack keeps no tag.
        ItemStack seeds = use(stack("ironwoodseed", 3), pos, Direction.UP);
        assertEquals("ironwood", value(pos.func_177984_a(), "variant"));
        assertEquals(2, seeds.func_190916_E());
        assertNull(seeds.func_77978_p());
        // The leaves item is used on the EAST face, and the block it places carries variant olive
        // and persistent true.
        use(stack("leaves_olive", 1), pos.func_177984_a(), Direction.EAST);
        assertEquals("olive", value(pos.func_177982_a(1, 1, 0), "variant"));
        assertEquals("true", value(pos.func_177982_a(1, 1, 0), "persistent"));
    }

    @Test
    void fertileSoilSustainsCropsAndPlainsPlantsFromAbove()
    {
        BlockPos pos = new BlockPos(44, 10, 0);
        world.func_175656_a(pos, RusticPort.SOIL.get().func_176223_P());
        // func_196955_c holds for two vanilla plant states at the spot above the soil, as well as
        // isFertile for the soil itself.
        assertTrue(Blocks.field_150464_aj.func_176223_P().func_196955_c(world, pos.func_177984_a()));
        assertTrue(Blocks.field_196674_t.func_176223_P().func_196955_c(world, pos.func_177984_a()));
        assertTrue(RusticPort.SOIL.get().isFertile(RusticPort.SOIL.get().func_176223_P(), world, pos));
    }

    @Test
    void cropsGrowOnStakesAndAreHarvestedByHand()
    {
        BlockPos pos = new BlockPos(48, 11, 0);
        world.func_175656_a(pos.func_177977_b(), Blocks.field_150458_ak.func_176223_P());
        use(stack("crop_stake", 1), pos.func_177977_b(), Direction.UP);
        // Five seeds go in and four come back, so planting on the stake uses exactly one.
        assertEquals(4, use(stack("tomato_seeds", 5), pos, Direction.UP).func_190916_E());
        assertSame(block("tomato_crop"), world.func_180495_p(pos).func_177230_c());
        assertEquals("0", value(pos, "age"));
        // The loop has no cap and ends only when age reaches "3". Each pass uses up the single
        // item in the stack.
        while (!value(pos, "age").equals("3"))
            assertEquals(0, use(new ItemStack(Items.field_196106_bc), pos, Direction.UP).func_190916_E());
        // An empty-hand use on the ripe crop resets age to "0" and drops one or two tomatoes.
        use(ItemStack.field_190927_a, pos, Direction.UP);
        assertEquals("0", value(pos, "age"));
        int tomatoes = dropped(FullContent.item("tomato"));
        assertTrue(tomatoes == 1 || tomatoes == 2, "tomatoes " + tomatoes);
        world.func_175656_a(pos.func_177982_a(1, 0, 0), block("crop_stake").func_176223_P());
        // Using rope on a bare crop stake turns it into a stake_tied block.
        use(stack("rope", 1), pos.func_177982_a(1, 0, 0), Direction.UP);
        assertSame(block("stake_tied"), world.func_180495_p(pos.func_177982_a(1, 0, 0)).func_177230_c());
    }

    @Test
    void brokenBlocksDropByTheirLootTablesTheItemsThatPlacedThem()
    {
        BlockPos pos = new BlockPos(60, 11, 0);
        ground(pos.func_177977_b(), Blocks.field_150346_d);
        world.func_175656_a(pos.func_177977_b(), Blocks.field_150458_ak.func_176223_P());
        use(stack("crop_stake", 1), pos.func_177977_b(), Direction.UP);
        use(stack("tomato_seeds", 1), pos, Direction.UP);
        use(stack("ironwoodseed", 1), pos.func_177982_a(2, -1, 0), Direction.UP);
        use(stack("olive_slab", 1), pos.func_177982_a(-2, -1, 0), Direction.UP);
        use(stack("olive_slab", 1), pos.func_177982_a(-2, 0, 0), Direction.UP);
        use(stack("olive_door", 1), pos.func_177982_a(0, -1, 2), Direction.UP);
        // Each left click must break its block. The door is clicked at one half only, and the
        // double slab at the west spot came from two slab uses.
        for (BlockPos at : new BlockPos[] { pos, pos.func_177982_a(2, 0, 0), pos.func_177982_a(-2, 0, 0), pos.func_177982_a(0, 1, 2) })
            assertTrue(Interact.leftClick(launch.player, at, Direction.UP));
        // The expected counts are one seed, one ironwood seed, two slabs from the double slab and
        // a single door for both halves.
        assertEquals("1 1 2 1", dropped(FullContent.item("tomato_seeds")) + " " + dropped(FullContent.item("ironwoodseed")) + " " + dropped(FullContent.item("olive_slab")) + " " + dropped(FullContent.item("olive_door")));
    }

    @Test
    void grapeStemsGrowLeavesThatBearGrapes()
    {
        BlockPos pos = new BlockPos(52, 11, 0);
        world.func_175656_a(pos.func_177977_b(), Blocks.field_150346_d.func_176223_P());
        // The stem starts at age "3" on the base block, and the rope at offset (1, 1, 0) lies
        // along axis x.
        world.func_175656_a(pos, ((ContentBlock) block("grape_stem")).set(block("grape_stem").func_176223_P(), "age", "3"));
        world.func_175656_a(pos.func_177982_a(1, 1, 0), ((ContentBlock) block("rope")).set(block("rope").func_176223_P(), "axis", "x"));
        Random random = new Random(3);
        // Random ticks go to the stem, and to leaves at func_177984_a once they exist, until the
        // rope spot turns into grape_leaves. The loop is capped at 200 rounds under seed 3.
        for (int i = 0; i < 200 && !world.func_180495_p(pos.func_177982_a(1, 1, 0)).func_203425_a(block("grape_leaves")); i++)
        {
            world.func_180495_p(pos).func_227034_b_(world, pos, random);
            if (world.func_180495_p(pos.func_177984_a()).func_203425_a(block("grape_leaves")))
                world.func_180495_p(pos.func_177984_a()).func_227034_b_(world, pos.func_177984_a(), random);
        }
        // Leaves grown onto the rope must report distance "1".
        assertEquals("1", value(pos.func_177982_a(1, 1, 0), "distance"));
        use(new ItemStack(Items.field_196106_bc), pos.func_177982_a(1, 1, 0), Direction.UP);
        assertEquals("true", value(pos.func_177982_a(1, 1, 0), "grapes"));
        // The empty-hand harvest must drop grapes and set the grapes flag back to false.
        use(ItemStack.field_190927_a, pos.func_177982_a(1, 1, 0), Direction.UP);
        assertTrue(dropped(FullContent.item("grapes")) > 0);
        assertEquals("false", value(pos.func_177982_a(1, 1, 0), "grapes"));
    }

    @Test
    void saplingsGrowTreesWhoseLeavesStayOnlyNearLogs()
    {
        BlockPos pos = new BlockPos(60, 11, 0);
        ground(pos.func_177977_b(), Blocks.field_150346_d);
        world.func_175656_a(pos, ((ContentBlock) block("sapling")).set(block("sapling").func_176223_P(), "variant", "ironwood"));
        use(new ItemStack(Items.field_196106_bc), pos, Direction.UP);
        int h = 0;
        // h counts log blocks upward from the sapling spot, giving the trunk height, which must
        // fall between 7 and 10.
        while (world.func_180495_p(pos.func_177981_b(h)).func_203425_a(block("log")))
            h++;
        assertTrue(h >= 7 && h <= 10, "trunk " + h);
        assertEquals("ironwood", value(pos, "variant"));
        BlockPos leaf = pos.func_177982_a(1, h - 1, 0);
        assertEquals("ironwood", value(leaf, "variant"));
        Random random = new Random(1);
        // A random tick while the trunk still stands must leave the leaf in place.
        world.func_180495_p(leaf).func_227034_b_(world, leaf, random);
        assertSame(block("leaves"), world.func_180495_p(leaf).func_177230_c());
        // The log at h - 1 and every log below it are cleared, so no logs are left. The next
        // random tick must then leave the leaf position satisfying func_175623_d.
        world.func_175656_a(pos.func_177982_a(0, h - 1, 0), Blocks.field_150350_a.func_176223_P());
        for (int y = 0; y < h - 1; y++)
            world.func_175656_a(pos.func_177981_b(y), Blocks.field_150350_a.func_176223_P());
        world.func_180495_p(leaf).func_227034_b_(world, leaf, random);
        assertTrue(world.func_175623_d(leaf));
    }

    @Test
    void appleSeedsBecomeATreeWhoseRipeLeavesGiveApples()
    {
        BlockPos pos = new BlockPos(70, 11, 0);
        ground(pos.func_177977_b(), Blocks.field_196658_i);
        // The seeds are used on the ground block, and two growth uses must still leave an
        // APPLE_SAPLING.
        use(stack("apple_seeds", 1), pos.func_177977_b(), Direction.UP);
        for (int i = 0; i < 2; i++)
            use(new ItemStack(Items.field_196106_bc), pos, Direction.UP);
        assertSame(RusticPort.APPLE_SAPLING.get(), world.func_180495_p(pos).func_177230_c());
        // Up to 40 more uses are allowed until the sapling becomes Blocks.field_196617_K. The
        // ground under it must afterwards read Blocks.field_150346_d.
        for (int i = 0; i < 40 && world.func_180495_p(pos).func_177230_c() != Blocks.field_196617_K; i++)
            use(new ItemStack(Items.field_196106_bc), pos, Direction.UP);
        assertSame(Blocks.field_196617_K, world.func_180495_p(pos).func_177230_c());
        assertSame(Blocks.field_150346_d, world.func_180495_p(pos.func_177977_b()).func_177230_c());
        BlockPos leaf = pos.func_177982_a(1, 3, 0);
        // APPLE_AGE is forced to 3 on a leaf instead of waiting for ticks.
        world.func_175656_a(leaf, world.func_180495_p(leaf).func_206870_a(AppleTree.APPLE_AGE, 3));
        // The inventory is cleared first, so the apple found at the end can only come from this
        // harvest.
        launch.player.field_71071_by.func_174888_l();
        use(ItemStack.field_190927_a, leaf, Direction.UP);
        assertEquals(0, world.func_180495_p(leaf).func_177229_b(AppleTree.APPLE_AGE));
        assertTrue(launch.player.field_71071_by.func_70431_c(new ItemStack(Items.field_151034_e)));
    }

    @Test
    void tablesSlabsDoorsRopeAndChairsBehaveAsBuildingBlocks()
    {
        BlockPos pos = new BlockPos(80, 10, 0);
        ground(pos, Blocks.field_150348_b);
        use(stack("table_olive", 1), pos, Direction.UP);
        use(stack("table_olive", 1), pos.func_177982_a(1, 0, 0), Direction.UP);
        // With a second table placed at offset +1 on x, the first table reports ne false while nw
        // stays true.
        assertEquals("false", value(pos.func_177984_a(), "ne"));
        assertEquals("true", value(pos.func_177984_a(), "nw"));
        world.func_175656_a(pos.func_177982_a(2, 1, -1), ((ContentBlock) block("stairs_olive")).set(block("stairs_olive").func_176223_P(), "facing", "east"));
        // The player's facing is fixed, so the stair shape chosen next against the east-facing
        // neighbour is always the same.
        launch.player.field_70177_z = 0;
        use(stack("stairs_olive", 1), pos.func_177982_a(2, 0, 0), Direction.UP);
        assertEquals("outer_right", value(pos.func_177982_a(2, 1, 0), "shape"));
        use(stack("olive_slab", 2), pos.func_177982_a(0, 0, 2), Direction.UP);
        // The second slab is used on the first slab's own position and merges into the double-slab
        // block. The pair at z + 3 shows that the EAST face merges too.
        use(stack("olive_slab", 1), pos.func_177982_a(0, 1, 2), Direction.UP);
        assertSame(block("olive_doubleslab"), world.func_180495_p(pos.func_177982_a(0, 1, 2)).func_177230_c());
        use(stack("olive_slab", 1), pos.func_177982_a(0, 0, 3), Direction.UP);
        use(stack("olive_slab", 1), pos.func_177982_a(0, 1, 3), Direction.EAST);
        assertSame(block("olive_doubleslab"), world.func_180495_p(pos.func_177982_a(0, 1, 3)).func_177230_c());
        use(stack("olive_door", 1), pos.func_177982_a(2, 0, 2), Direction.UP);
        BlockPos door = pos.func_177982_a(2, 1, 2);
        assertEquals("upper", value(door.func_177984_a(), "half"));
        // Placing Blocks.field_150451_bX beside the door must open both halves at once. A hand use
        // on the lower half must close the upper half too.
        world.func_175656_a(door.func_177982_a(1, 0, 0), Blocks.field_150451_bX.func_176223_P());
        assertEquals("true", value(door, "open"));
        assertEquals("true", value(door.func_177984_a(), "open"));
        use(ItemStack.field_190927_a, door, Direction.NORTH);
        assertEquals("false", value(door.func_177984_a(), "open"));
        BlockPos rope = pos.func_177982_a(-2, 5, 0);
        world.func_175656_a(rope, block("rope").func_176223_P());
        // Using rope on a hanging rope uses up the item and adds rope at func_177977_b. isLadder
        // must be true for the placed rope.
        assertEquals(0, use(stack("rope", 1), rope, Direction.NORTH).func_190916_E());
        assertSame(block("rope"), world.func_180495_p(rope.func_177977_b()).func_177230_c());
        assertTrue(((ContentBlock) block("rope")).isLadder(world.func_180495_p(rope), world, rope, launch.player));
        // A dispenser facing DOWN at func_177981_b(1) dispenses rope, uses up the stack and adds
        // rope at func_177979_c(2).
        world.func_175656_a(rope.func_177981_b(1), Blocks.field_150367_z.func_176223_P().func_206870_a(DispenserBlock.field_176441_a, Direction.DOWN));
        assertEquals(0, DispenserBlock.dispense(world, rope.func_177981_b(1), stack("rope", 1)).func_190916_E());
        assertSame(block("rope"), world.func_180495_p(rope.func_177979_c(2)).func_177230_c());
        use(stack("chair_olive", 1), pos.func_177982_a(-2, 0, -2), Direction.UP);
        use(ItemStack.field_190927_a, pos.func_177982_a(-2, 1, -2), Direction.UP);
        assertTrue(launch.player.func_184187_bx() instanceof SeatEntity);
        // The player is dismounted so the shared player is no longer riding the seat in the tests
        // that follow.
        launch.player.func_184210_p();
    }

    @Test
    void bucketsPlaceFluidsThatActOnEntitiesAndBottlesTakeThem()
    {
        BlockPos pos = new BlockPos(90, 10, 0);
        world.func_175656_a(pos, Blocks.field_150348_b.func_176223_P());
        // Using the honey bucket returns a stack of Items.field_151133_ar and leaves a source
        // fluid at func_177984_a.
        assertSame(Items.field_151133_ar, use(stack("honey_bucket", 1), pos, Direction.UP).func_77973_b());
        BlockPos honey = pos.func_177984_a();
        assertTrue(world.func_180495_p(honey).func_204520_s().func_206889_d());
        ItemEntity floating = new ItemEntity(world, honey.func_177958_n() + 0.5, honey.func_177956_o(), honey.func_177952_p() + 0.5, new ItemStack(Items.field_151102_aT));
        floating.func_213317_d(new Vector3d(0, 0, 0.8));
        world.func_217376_c(floating);
        launch.tick();
        // The item entity starts with z motion 0.8 and must show 0.4 after a single tick inside
        // the honey.
        assertEquals(0.4, floating.func_213322_ci().field_72449_c, 1e-9);
        // The item entity is removed so later ticks don't act on it.
        floating.func_70106_y();
        world.func_175656_a(honey, RusticPort.SOURCES.get("wine").get().func_207188_f().func_206883_i());
        launch.player.field_71071_by.func_174888_l();
        // One of the two Items.field_151069_bo is used up, the wine source is emptied, and the
        // inventory gains a fluid_bottle holding 1000 of rustic:wine.
        assertEquals(1, use(new ItemStack(Items.field_151069_bo, 2), honey, Direction.UP).func_190916_E());
        assertTrue(world.func_175623_d(honey));
        ItemStack bottle = launch.player.field_71071_by.field_70462_a.stream().filter(s -> s.func_77973_b() == FullContent.item("fluid_bottle")).findFirst().orElseThrow();
        assertEquals("{Fluid:{FluidName:\"rustic:wine\",Amount:1000}}", bottle.func_77978_p().toString());
    }

    @Test
    void vegetationPlacesHerbsAndSlateOnlyInTheListedDimensions()
    {
        // A herb chance of 1.0 makes herb placement certain, so the herb count cannot come out 0
        // by chance.
        PortConfig.HERB_CHANCE.set(1.0);
        BlockPos corner = new BlockPos(192, 0, 0);
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++)
                for (int y = 1; y < 64; y++)
                    world.func_175656_a(corner.func_177982_a(x, y, z), (y < 60 ? Blocks.field_150348_b : y < 63 ? Blocks.field_150346_d : Blocks.field_196658_i).func_176223_P());
        var features = WorldGenRegistries.field_243657_i.func_82594_a(new ResourceLocation("plains")).func_242440_e().func_242498_c().get(GenerationStage.Decoration.VEGETAL_DECORATION.ordinal());
        // Plains vegetal decoration must hold exactly one feature, which is run directly next.
        assertEquals(1, features.size());
        // The corner is at x 192, which is 12 × 16, so a region centred on chunk (12, 0) covers
        // the prepared column.
        features.get(0).get().func_242765_a(new WorldGenRegion(world, 12, 0), null, new Random(5), corner);
        int herbs = 0, slate = 0;
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++)
                for (int y = 1; y < 66; y++)
                {
                    BlockState s = world.func_180495_p(corner.func_177982_a(x, y, z));
                    // Herbs count only if they stand at y 64, right on the top layer, and report
                    // age "3"; slate counts at any height scanned.
                    if (s.func_177230_c() instanceof ContentBlock c && c.spec.kind.equals("herb") && y == 64 && c.value(s, "age").equals("3"))
                        herbs++;
                    if (s.func_177230_c() == block("slate"))
                        slate++;
                }
        assertTrue(herbs > 0 && slate > 0, herbs + " herbs, " + slate + " slate");
        ServerWorld end = launch.server.func_71218_a(net.minecraft.world.World.field_234920_i_);
        end.func_175656_a(new BlockPos(3, 3, 3), Blocks.field_150348_b.func_176223_P());
        // The same feature, run in the end dimension, must return false.
        assertFalse(features.get(0).get().func_242765_a(new WorldGenRegion(end, 0, 0), null, new Random(5), BlockPos.field_177992_a));
    }

    static int count(ServerWorld in, int chunkX, int chunkZ, Block block)
    {
        int n = 0;
        // chunkX << 4 turns a chunk index into its first block x, so chunk 20 spans x 320 to 335.
        // Each chunk is scanned from y 0 to y 127.
        for (BlockPos p : BlockPos.func_218278_a(new BlockPos(chunkX << 4, 0, chunkZ << 4), new BlockPos((chunkX << 4) + 15, 127, (chunkZ << 4) + 15)))
            n += in.func_180495_p(p).func_177230_c() == block ? 1 : 0;
        return n;
    }

    @Test
    void plainWorldsGenerateTerrainThatRusticVeinsWithSlate()
    {
        // 20 × 16 + 8 = 328 is the middle of chunk 20. The player is moved there for a tick, then
        // moved back before that chunk's slate is counted.
        launch.player.func_70107_b(20 * 16 + 8, 100, 20 * 16 + 8);
        launch.tick();
        launch.player.func_70107_b(0.5, 64, 0.5);
        assertTrue(count(world, 20, 20, block("slate")) > 0);
        ServerWorld nether = launch.server.func_71218_a(net.minecraft.world.World.field_234919_h_);
        // NETHER_SLATE is switched on only while four nether chunks are generated, then off again
        // for later tests.
        PortConfig.NETHER_SLATE.set(true);
        for (int x = 0; x < 4; x++)
            nether.generate(x, 20);
        PortConfig.NETHER_SLATE.set(false);
        int slate = 0;
        for (int x = 0; x < 4; x++)
            slate += count(nether, x, 20, block("slate"));
        // Slate must appear somewhere in those four chunks, and chunk (0, 20) must also contain
        // Blocks.field_150424_aL.
        assertTrue(slate > 0 && count(nether, 0, 20, Blocks.field_150424_aL) > 0, slate + " slate");
    }

    @Test
    void grassDropsSeedsOneTimeInFiftyUnlessShornOrSwitchedOff()
    {
        BlockPos pos = new BlockPos(100, 11, 0);
        // Seeding the world's random makes the 5000 breaks repeatable.
        world.field_73012_v.setSeed(42);
        launch.player.func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
        for (int i = 0; i < 5000; i++)
        {
            world.func_175656_a(pos, Blocks.field_150349_c.func_176223_P());
            Interact.leftClick(launch.player, pos, Direction.UP);
        }
        int seeds = dropped(FullContent.item("tomato_seeds")) + dropped(FullContent.item("chili_pepper_seeds"));
        // One in fifty over 5000 breaks is about 100 seeds, and 60 to 140 leaves room on either
        // side.
        assertTrue(seeds > 60 && seeds < 140, "seeds " + seeds);
        // Holding Items.field_151097_aZ for 500 more breaks must drop no tomato or chili pepper
        // seeds at all.
        launch.player.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151097_aZ));
        for (int i = 0; i < 500; i++)
        {
            world.func_175656_a(pos, Blocks.field_150349_c.func_176223_P());
            Interact.leftClick(launch.player, pos, Direction.UP);
        }
        assertEquals(0, dropped(FullContent.item("tomato_seeds")) + dropped(FullContent.item("chili_pepper_seeds")));
    }

    @Test
    void brokenVinesDropGrapeStemsOneTimeInTen()
    {
        BlockPos pos = new BlockPos(104, 11, 0);
        // Seeding the world's random makes the 300 vine breaks repeatable.
        world.field_73012_v.setSeed(7);
        launch.player.func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
        for (int i = 0; i < 300; i++)
        {
            world.func_175656_a(pos, Blocks.field_150395_bd.func_176223_P());
            Interact.leftClick(launch.player, pos, Direction.UP);
        }
        int stems = dropped(FullContent.item("grape_stem"));
        // One in ten over 300 breaks is about 30 stems, and 12 to 50 leaves room on either side.
        assertTrue(stems > 12 && stems < 50, "stems " + stems);
    }
}
