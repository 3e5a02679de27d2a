/*
 * Starts one server whose config adds a fast crop and a stone soil, then checks the yellow, amber
 * and ruby mulch blocks and how Botany Pots behave on mulch. Pots are built directly as tile
 * entities, with soil and crop data taken from the loaded recipes. Harvests are counted by a
 * lowest-priority listener, so the counts reflect the drops as rerolled for bonus soils. The last
 * test reloads recipes under a live pot and checks that the pot switches to the new objects only
 * on its next tick.
 */
package de.belritro.skybonsai;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.belritro.skyorchards.Orchards;
import net.darkhax.botanypots.BotanyPotHelper;
import net.darkhax.botanypots.api.events.BotanyPotHarvestedEvent;
import net.darkhax.botanypots.block.tileentity.TileEntityBotanyPot;
import net.darkhax.botanypots.soil.SoilInfo;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.FallingBlock;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.PlantType;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Interact;
import standin.Launch;

class SkyBonsaiServerTest
{
    @TempDir
    static Path dir;
    static Launch launch;
    static ServerWorld world;
    /**
     * A crop that grows in 10 ticks and whose single result has chance 0.2 and 1 to 3 rolls. On
     * blue mulch, shown as 1000% growth, the harvest test expects one harvest per tick.
     */
    static final String FAST_CROP = "{\"type\":\"botanypots:crop\",\"seed\":{\"item\":\"minecraft:grass_block\"},\"categories\":[\"dirt\"],\"growthTicks\":10,\"results\":[{\"chance\":0.2,\"item\":\"minecraft:glass\",\"minRolls\":1,\"maxRolls\":3}]}";

    @BeforeAll
    static void start() throws Exception
    {
        // The recipe files are written before Launch.start because the configuration is read at
        // start.
        Path recipes = Files.createDirectories(dir.resolve("config/indlvarnskybonsai/recipes"));
        Files.writeString(recipes.resolve("fast.json"), FAST_CROP);
        Files.writeString(recipes.resolve("stone.json"), "{\"type\":\"botanypots:soil\",\"ingredient\":{\"item\":\"minecraft:stone\"},\"categories\":[\"dirt\"],\"growthModifier\":0.1}");
        launch = Launch.start("server", dir, "Dev", null);
        world = launch.server.func_241755_D_();
    }

    static Block block(String id) { return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id)); }

    static Item item(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)); }

    @Test
    void theThreeAddedMulchBlocksAndTheirItemsAreRegistered()
    {
        for (String colour : new String[] { "yellow", "amber", "ruby" })
        {
            Block mulch = block("inspirations:" + colour + "_mulch");
            assertInstanceOf(FallingBlock.class, mulch);
            BlockItem item = (BlockItem) item("inspirations:" + colour + "_mulch");
            assertSame(mulch, item.func_179223_d());
            assertSame(ItemGroup.field_78031_c, item.func_77640_w());
        }
    }

    @Test
    void mulchIsAlmostFullFallsAndCarriesPlainsPlantsButNoSaplings()
    {
        Block mulch = block("inspirations:amber_mulch");
        BlockPos ground = new BlockPos(40, 70, 40);
        // The shape of mulch reaches 15/16 of a block rather than a full block.
        assertEquals(15 / 16.0, mulch.func_220053_a(mulch.func_176223_P(), world, ground, ISelectionContext.func_216377_a()).func_197752_a().field_72337_e, 1e-9);
        // The lambda IPlantable keeps the interface's default plant type, while the anonymous one
        // reports CROP. This separates plants mulch carries from crops it refuses.
        IPlantable plains = (w, p) -> Blocks.field_150350_a.func_176223_P();
        IPlantable crop = new IPlantable()
        {
            @Override public PlantType getPlantType(IBlockReader w, BlockPos p) { return PlantType.CROP; }

            @Override public BlockState getPlant(IBlockReader w, BlockPos p) { return null; }
        };
        assertTrue(mulch.func_176223_P().canSustainPlant(world, ground, Direction.UP, plains));
        assertFalse(mulch.func_176223_P().canSustainPlant(world, ground, Direction.UP, crop));
        assertFalse(mulch.func_176223_P().canSustainPlant(world, ground, Direction.UP, (IPlantable) Orchards.TREES.get("iron").sapling));
        // Mulch placed five blocks above the dirt must, after two ticks, sit directly on it, with
        // its old spot empty.
        world.func_175656_a(ground, Blocks.field_150346_d.func_176223_P());
        world.func_175656_a(ground.func_177981_b(5), mulch.func_176223_P());
        launch.tick();
        launch.tick();
        assertSame(mulch, world.func_180495_p(ground.func_177984_a()).func_177230_c());
        assertTrue(world.func_175623_d(ground.func_177981_b(5)));
    }

    static TileEntityBotanyPot pot(BlockPos pos, String soil, String crop)
    {
        TileEntityBotanyPot pot = new TileEntityBotanyPot();
        world.func_175690_a(pos, pot);
        // Whatever ids are passed, the soil stack is always blue mulch and the seed is
        // field_221582_j. Callers replace the stack when they need another soil item.
        pot.setSoil(BotanyPotHelper.getSoilData(world.func_199532_z()).get(new ResourceLocation("indlvarnskybonsai", soil)), new ItemStack(item("inspirations:blue_mulch")));
        pot.setCrop(BotanyPotHelper.getCropData(world.func_199532_z()).get(new ResourceLocation("indlvarnskybonsai", crop)), new ItemStack(Items.field_221582_j));
        return pot;
    }

    @Test
    void placedMulchIsBrokenIntoItsItemByItsLootTable()
    {
        BlockPos pos = new BlockPos(90, 70, 90);
        world.func_180501_a(pos, Blocks.field_150348_b.func_176223_P(), 3);
        launch.player.func_184611_a(Hand.MAIN_HAND, new ItemStack(item("inspirations:yellow_mulch")));
        Interact.useItemOn(launch.player, Hand.MAIN_HAND, pos, Direction.UP);
        assertTrue(Interact.leftClick(launch.player, pos.func_177984_a(), Direction.UP));
        assertTrue(world.entities().stream().anyMatch(e -> e instanceof ItemEntity i && i.func_92059_d().func_77973_b() == item("inspirations:yellow_mulch")));
    }

    @Test
    void potHarvestsOnABonusSoilAreRerolledWithItsDropChance()
    {
        TileEntityBotanyPot mulch = pot(new BlockPos(60, 70, 60), "soils/blue_mulch", "fast");
        TileEntityBotanyPot stone = pot(new BlockPos(64, 70, 60), "stone", "fast");
        // Keeps the stone soil data but changes the stack to field_221585_m, so this pot sits on a
        // soil without a bonus.
        stone.setSoil(stone.getSoil(), new ItemStack(Items.field_221585_m));
        List<Integer> onMulch = new ArrayList<>(), onStone = new ArrayList<>();
        // Listening at LOWEST sees the drop list after the other listeners, including the reroll,
        // have changed it.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, BotanyPotHarvestedEvent.LootGenerated.class,
            e -> (e.getBotanyPot() == mulch ? onMulch : onStone).add(e.getDrops().size()));
        for (int i = 0; i < 300; i++)
            launch.tick();
        assertEquals(300, onMulch.size());
        // No harvest gives more than 3 stacks, because the result rolls at most 3 times.
        assertTrue(onMulch.stream().allMatch(n -> n <= 3));
        long mulchHits = onMulch.stream().filter(n -> n > 0).count(), stoneHits = onStone.stream().filter(n -> n > 0).count();
        // On mulch, 0.2 × 3.5 = 0.7 of 300 is about 210 harvests with drops. Without a bonus, 0.2
        // of 300 is about 60. The bounds leave room for chance.
        assertTrue(mulchHits > 165 && mulchHits < 250, "0.2 x 3.5 = 0.7 of 300, got " + mulchHits);
        assertTrue(stoneHits > 25 && stoneHits < 100, "a soil without a bonus keeps 0.2 of 300, got " + stoneHits);
        assertTrue(world.entities().stream().anyMatch(e -> e instanceof ItemEntity d && d.func_92059_d().func_77973_b() == Items.field_221650_am));
    }

    @Test
    void afterAReloadATickingPotHoldsTheNewRecipeObjectsOrNoneForADroppedId() throws Exception
    {
        Path extra = dir.resolve("config/indlvarnskybonsai/recipes/extra.json");
        Files.writeString(extra, FAST_CROP);
        launch.command("reload");
        TileEntityBotanyPot pot = pot(new BlockPos(80, 70, 80), "soils/dirt", "extra");
        SoilInfo soil = pot.getSoil();
        ItemStack stack = pot.getSoilStack();
        // One tick before the second reload lets the pot run once with the old objects.
        launch.tick();
        Files.delete(extra);
        assertEquals(1, launch.command("reload"));
        // Right after the reload the pot still holds the old soil object. Only its next tick swaps
        // in the reloaded soils/dirt object, keeps the same stack, and clears the crop whose id no
        // longer exists.
        assertSame(soil, pot.getSoil());
        launch.tick();
        assertNotSame(soil, pot.getSoil());
        assertSame(world.func_199532_z().func_215367_a(new ResourceLocation("indlvarnskybonsai", "soils/dirt")).get(), pot.getSoil());
        assertSame(stack, pot.getSoilStack());
        assertNull(pot.getCrop());
    }
}
