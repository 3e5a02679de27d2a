/*
 * Exercises the rustic machines, items, effects and recipes on the shared server from RusticHost,
 * acting as launch.player. Each test works in its own z column, 200, 210, 220 and so on. The
 * world, the player with its inventory and effects, and PortConfig persist between tests, so tests
 * that change them reset them at the end. Blocks are placed through place and use and time passes
 * through ticks. Results are read from tiles, inventories, dropped item entities and the player.
 */
package de.belritro.rustic;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.projectile.SmallFireballEntity;
import net.minecraft.inventory.CraftingInventory;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import standin.Interact;

class RusticMachineTest extends RusticHost
{
    /** The block placed against the face of the block at pos, stone unless there is one. */
    static BlockPos place(String id, BlockPos pos, Direction face)
    {
        // Stone is set only where pos is empty, so an existing block is built on as it stands.
        if (world.func_175623_d(pos))
            world.func_175656_a(pos, net.minecraft.block.Blocks.field_150348_b.func_176223_P());
        use(stack(id, 1), pos, face);
        // Returns where the placed block should sit, the neighbour on the used face; whether it
        // was placed is left to the caller's checks.
        return pos.func_177972_a(face);
    }

    static MachineTile machine(BlockPos pos) { return (MachineTile) world.func_175625_s(pos); }

    static FluidStack fluid(String id, int amount) { return new FluidStack(RusticPort.SOURCES.get(id).get(), amount); }

    static void ticks(int n)
    {
        for (int i = 0; i < n; i++)
            launch.tick();
    }

    /**
     * The parsed tag replaces any tag the stack had; parsing throws a checked exception, hence
     * throws Exception.
     */
    static ItemStack nbt(String item, String snbt) throws Exception
    {
        ItemStack s = stack(item, 1);
        s.func_77982_d(JsonToNBT.func_180713_a(snbt));
        return s;
    }

    @Test
    void theTubCrushesItsItemsIntoJuiceWhenLandedOn()
    {
        BlockPos tub = place("crushing_tub", new BlockPos(0, 20, 200), Direction.UP);
        // All four items go into the tub, leaving the hand empty.
        assertTrue(use(new ItemStack(Items.field_151034_e, 4), tub, Direction.UP).func_190926_b());
        TubTile tile = (TubTile) world.func_175625_s(tub);
        for (int i = 0; i < 4; i++)
        {
            // Each pass sets a fall distance of 1.5 and reports the player landing on the tub; the
            // first landing crushes one item into 250 units of apple juice and leaves 3.
            launch.player.field_70143_R = 1.5F;
            launch.player.func_184231_a(0, true, world.func_180495_p(tub), tub);
            if (i == 0)
                assertEquals("250 rustic:applejuice 3", tile.tank.getFluid() + " " + tile.items.getStackInSlot(0).func_190916_E());
        }
        // Four landings crush all four items, each dropping one apple seed; dropped removes the
        // seed entities.
        assertEquals(4, dropped(FullContent.item("apple_seeds")));
        launch.player.field_71071_by.func_174888_l();
        ItemStack bottle = use(new ItemStack(Items.field_151069_bo), tub, Direction.UP);
        // One glass bottle takes all 1000 units and empties the tank; a second bottle on the empty
        // tank stays a single unchanged stack.
        assertEquals("{Fluid:{FluidName:\"rustic:applejuice\",Amount:1000}}", bottle.func_77978_p().toString());
        assertTrue(tile.tank.isEmpty());
        assertEquals(1, use(new ItemStack(Items.field_151069_bo), tub, Direction.UP).func_190916_E());
        assertTrue(tile.items.getStackInSlot(0).func_190926_b());
        tile.items.setStackInSlot(0, new ItemStack(Items.field_151034_e, 2));
        // Breaking the tub drops what its slot held, here 2 items.
        Interact.leftClick(launch.player, tub, Direction.UP);
        assertEquals(2, dropped(Items.field_151034_e));
    }

    @Test
    void storageMachinesOpenTheirMenusAndKeepAndDropTheirItems()
    {
        BlockPos floor = new BlockPos(0, 20, 210);
        ground(floor, net.minecraft.block.Blocks.field_150348_b);
        BlockPos barrel = place("barrel", floor, Direction.UP);
        use(ItemStack.field_190927_a, barrel, Direction.UP);
        MachineMenu menu = (MachineMenu) launch.player.field_71070_bA;
        // The 27 barrel slots come first, then the player's 36.
        assertEquals(27 + 36, menu.field_75151_b.size());
        assertTrue(machine(barrel).opened);
        launch.player.field_71071_by.field_70462_a.set(0, new ItemStack(Items.field_151102_aT, 5));
        // Slot 27 + 27 is the first hotbar slot, after the 27 barrel slots and the 27 main
        // inventory slots; moving it sends all 5 items into barrel slot 0.
        assertEquals(5, menu.func_82846_b(launch.player, 27 + 27).func_190916_E());
        assertEquals(5, machine(barrel).items.getStackInSlot(0).func_190916_E());
        launch.player.func_71053_j();
        assertFalse(machine(barrel).opened);
        MachineTile copy = new MachineTile();
        // Writing the tile to NBT and reading it into a fresh tile keeps the 5 items.
        copy.func_230337_a_(world.func_180495_p(barrel), machine(barrel).func_189515_b(new CompoundNBT()));
        assertEquals(5, copy.items.getStackInSlot(0).func_190916_E());
        // A vase menu offers 9 slots.
        use(ItemStack.field_190927_a, place("vase", floor.func_177982_a(2, 0, 0), Direction.UP), Direction.UP);
        assertEquals(9, ((MachineMenu) launch.player.field_71070_bA).count);
        BlockPos cabinet = place("cabinet", floor.func_177982_a(-2, 0, 0), Direction.UP);
        place("cabinet", cabinet, Direction.UP);
        // A cabinet placed on a cabinet joins it, and the upper one is marked top.
        assertEquals("true", value(cabinet.func_177984_a(), "top"));
        launch.player.func_71053_j();
        // Used from the east, the upper cabinet opens no machine menu; used from the lower
        // cabinet's facing, it opens one of 54 slots for the pair.
        use(ItemStack.field_190927_a, cabinet.func_177984_a(), Direction.EAST);
        assertFalse(launch.player.field_71070_bA instanceof MachineMenu);
        use(ItemStack.field_190927_a, cabinet.func_177984_a(), Direction.func_176739_a(value(cabinet, "facing")));
        assertEquals(54, ((MachineMenu) launch.player.field_71070_bA).count);
        launch.player.func_71053_j();
        // Breaking the barrel drops its 5 stored items.
        Interact.leftClick(launch.player, barrel, Direction.UP);
        assertEquals(5, dropped(Items.field_151102_aT));
    }

    @Test
    void theLiquidBarrelTakesCoolFluidsAndRain()
    {
        BlockPos barrel = place("liquid_barrel", new BlockPos(0, 20, 220), Direction.UP);
        // A water bucket is emptied into the barrel, 1000 units; a lava bucket comes back as it
        // was and the amount stays.
        assertSame(Items.field_151133_ar, use(new ItemStack(Items.field_151131_as), barrel, Direction.UP).func_77973_b());
        assertEquals(1000, machine(barrel).input.getFluidAmount());
        assertSame(Items.field_151129_at, use(new ItemStack(Items.field_151129_at), barrel, Direction.UP).func_77973_b());
        assertEquals(1000, machine(barrel).input.getFluidAmount());
        // Forty ticks of rain add 20 units while the sky above is open; with stone set on top, the
        // same rain adds nothing.
        launch.command("weather rain");
        ticks(40);
        launch.command("weather clear");
        assertEquals(1020, machine(barrel).input.getFluidAmount());
        world.func_175656_a(barrel.func_177984_a(), net.minecraft.block.Blocks.field_150348_b.func_176223_P());
        launch.command("weather rain");
        ticks(40);
        launch.command("weather clear");
        assertEquals(1020, machine(barrel).input.getFluidAmount());
    }

    @Test
    void beesBreedAndMakeHoneycombThatComesOutBelow()
    {
        BlockPos apiary = place("apiary", new BlockPos(0, 20, 230), Direction.UP);
        // The side handler refuses the item in a simulated insert but takes 20 bees; the below
        // handler serves the output.
        IItemHandler side = machine(apiary).getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, Direction.NORTH).orElse(null);
        IItemHandler below = machine(apiary).getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, Direction.DOWN).orElse(null);
        assertFalse(side.insertItem(0, new ItemStack(Items.field_151102_aT), true).func_190926_b());
        assertTrue(side.insertItem(0, stack("bee", 20), false).func_190926_b());
        ticks(400);
        // After 400 ticks one item can be taken out below, and after 400 more the bee stack has
        // grown to 21.
        assertEquals(1, below.extractItem(0, 64, false).func_190916_E());
        ticks(400);
        assertEquals(21, side.getStackInSlot(0).func_190916_E());
    }

    @Test
    void theBrewingBarrelBrewsJuiceIntoBoozeOfSomeQuality()
    {
        // Brew time is cut to 20 ticks here and set back to 12000 at the end, because PortConfig
        // is shared by every test.
        PortConfig.BREW_TIME.set(20);
        MachineTile barrel = machine(place("brewing_barrel", new BlockPos(0, 20, 240), Direction.UP));
        barrel.items.setStackInSlot(0, PortItems.bottle(fluid("grapejuice", 1000)));
        // Within 2 ticks the juice is poured from slot 0 and its empty bottle lands in slot 3.
        ticks(2);
        assertSame(Items.field_151069_bo, barrel.items.getStackInSlot(3).func_77973_b());
        // 25 ticks cover the 20-tick brew; the wine's quality must fall between 0.05 and 0.75.
        ticks(25);
        assertEquals("1000 rustic:wine", barrel.output.getFluid().toString());
        float quality = barrel.output.getFluid().getTag().func_74760_g("Quality");
        assertTrue(quality >= 0.05F && quality <= 0.75F, "quality " + quality);
        // A glass bottle in slot 1 is filled into slot 4 with a Fluid tag carrying the same
        // quality.
        barrel.items.setStackInSlot(1, new ItemStack(Items.field_151069_bo));
        ticks(2);
        assertEquals(quality, FluidStack.loadFluidStackFromNBT(barrel.items.getStackInSlot(4).func_77978_p().func_74775_l("Fluid")).getTag().func_74760_g("Quality"));
        PortConfig.BREW_TIME.set(12000);
    }

    @Test
    void theCondenserDistilsElixirsBetweenItsRetorts()
    {
        BlockPos floor = new BlockPos(0, 20, 250);
        ground(floor, net.minecraft.block.Blocks.field_150348_b);
        // The player's rotation is fixed before placing, and the condenser's facing is then read
        // back from its state.
        launch.player.field_70177_z = 180;
        BlockPos condenser = place("condenser", floor, Direction.UP);
        // The condenser takes up two blocks, and the upper one is not marked bottom.
        assertEquals("false", value(condenser.func_177984_a(), "bottom"));
        Direction front = Direction.func_176739_a(value(condenser, "facing"));
        // Retorts go on both sides of the front, one turned each way from it.
        for (Direction side : new Direction[] { front.func_176746_e(), front.func_176735_f() })
            world.func_175656_a(condenser.func_177972_a(side), block("retort").func_176223_P());
        use(new ItemStack(Items.field_151131_as), condenser.func_177984_a(), Direction.UP);
        MachineTile tile = machine(condenser);
        // Slot 0 holds 2 fuel items, slot 1 a glass bottle and slot 3 the ingredient; the product
        // lands in slot 2.
        tile.items.setStackInSlot(0, new ItemStack(Items.field_151044_h, 2));
        tile.items.setStackInSlot(1, new ItemStack(Items.field_151069_bo));
        tile.items.setStackInSlot(3, new ItemStack(Items.field_151102_aT));
        // After 401 ticks the product is a speed elixir of 3600 ticks; 125 of the 1000 water units
        // are used, leaving 875, one fuel item is spent, and the bottle and ingredient are gone.
        ticks(401);
        assertEquals("{ElixirEffects:[{Effect:\"minecraft:speed\",Duration:3600,Amplifier:0}]}", tile.items.getStackInSlot(2).func_77978_p().toString());
        assertEquals(875, tile.input.getFluidAmount());
        assertEquals(1, tile.items.getStackInSlot(0).func_190916_E());
        assertTrue(tile.items.getStackInSlot(1).func_190926_b() && tile.items.getStackInSlot(3).func_190926_b());
        // Breaking the upper block removes the lower condenser block too.
        Interact.leftClick(launch.player, condenser.func_177984_a(), Direction.UP);
        assertTrue(world.func_175623_d(condenser));
    }

    @Test
    void theBasinEvaporatesHoneyIntoComb()
    {
        BlockPos basin = place("evaporating_basin", new BlockPos(0, 20, 260), Direction.UP);
        // Water is refused and the bucket comes back full; a honey bucket is accepted and returned
        // empty.
        assertSame(Items.field_151131_as, use(new ItemStack(Items.field_151131_as), basin, Direction.UP).func_77973_b());
        assertSame(Items.field_151133_ar, use(stack("honey_bucket", 1), basin, Direction.UP).func_77973_b());
        // Waits for the next multiple of 20 game ticks: at game time 1234, 1234 % 20 = 14, so 6
        // ticks run, and by then 50 of the 1000 honey units are gone.
        ticks(20 - (int) (world.func_82737_E() % 20));
        assertEquals(950, machine(basin).input.getFluidAmount());
        // After 400 more ticks, an empty-hand use on the basin hands the player honeycomb.
        ticks(400);
        launch.player.field_71071_by.func_174888_l();
        use(ItemStack.field_190927_a, basin, Direction.UP);
        assertTrue(launch.player.field_71071_by.func_70431_c(stack("honeycomb", 1)));
    }

    /**
     * Stacks fill the 3 by 3 grid in row order from slot 0; the first matching crafting recipe is
     * assembled, or an empty stack is returned when none matches.
     */
    static ItemStack craft(ItemStack... grid)
    {
        CraftingInventory inv = new CraftingInventory(new PlayerContainer(launch.player.field_71071_by, false, launch.player), 3, 3);
        for (int i = 0; i < grid.length; i++)
            inv.func_70299_a(i, grid[i]);
        return launch.server.func_199529_aN().func_215371_a(IRecipeType.field_222149_a, inv, world).map(r -> r.func_77572_b(inv)).orElse(ItemStack.field_190927_a);
    }

    @Test
    void specialRecipesCraftWortOilsAndCabinets() throws Exception
    {
        // Wort needs all three inputs; without the bucket no recipe matches.
        assertSame(FullContent.item("alewort_bucket"), craft(new ItemStack(Items.field_151025_P), new ItemStack(Items.field_151102_aT), new ItemStack(Items.field_151131_as)).func_77973_b());
        assertTrue(craft(new ItemStack(Items.field_151025_P), new ItemStack(Items.field_151102_aT)).func_190926_b());
        // Olive oil on bread marks the bread oiled:1b.
        assertEquals("{oiled:1b}", craft(PortItems.bottle(fluid("oliveoil", 1000)), new ItemStack(Items.field_151025_P)).func_77978_p().toString());
        ItemStack swift = nbt("minecraft:potion", "{Potion:\"minecraft:swiftness\"}");
        // Vanta oil, the tool and two swiftness potions give one VantaOil tag of speed for 7200
        // ticks.
        assertEquals("{VantaOil:{Effect:\"minecraft:speed\",Duration:7200,Amplifier:0}}", craft(PortItems.bottle(fluid("vantaoil", 1000)), new ItemStack(Items.field_151041_m), swift, swift.func_77946_l()).func_77978_p().toString());
        ItemStack p = stack("minecraft:oak_planks", 1), t = stack("minecraft:oak_trapdoor", 1);
        // Eight planks around an empty centre, with the trapdoor at slot 5, give a cabinet whose
        // Material is those planks.
        assertEquals("{BlockEntityTag:{Material:{id:\"minecraft:oak_planks\",Count:1b}}}", craft(p, p, p, p, ItemStack.field_190927_a, t, p, p, p).func_77978_p().toString());
        // A wine bottle alone crafts back into a glass bottle.
        assertSame(Items.field_151069_bo, craft(PortItems.bottle(fluid("wine", 1000))).func_77973_b());
    }

    @Test
    void oiledFoodFillsMoreAndVantaWeaponsSpendTheirOil() throws Exception
    {
        // From food level 10, eating oiled bread ends at 17.
        launch.player.func_71024_bL().func_75114_a(10);
        launch.player.func_184611_a(Hand.MAIN_HAND, nbt("minecraft:bread", "{oiled:1b}"));
        Interact.useItem(launch.player, Hand.MAIN_HAND);
        ticks(32);
        assertEquals(17, launch.player.func_71024_bL().func_75116_a());
        LivingEntity sheep = EntityType.field_200737_ac.func_200721_a(world);
        world.func_217376_c(sheep);
        ItemStack sword = nbt("minecraft:wooden_sword", "{VantaOil:{Effect:\"minecraft:slowness\",Duration:1000,Amplifier:0}}");
        launch.player.func_184611_a(Hand.MAIN_HAND, sword);
        // One hit passes 300 ticks of slowness to the sheep and takes 300 from the oil, 1000 down
        // to 700; after three hits the tag is gone.
        Interact.attack(launch.player, sheep);
        assertEquals(300, sheep.func_70660_b(Effects.field_76421_d).func_76459_b());
        assertEquals(700, sword.func_77978_p().func_74775_l("VantaOil").func_74762_e("Duration"));
        Interact.attack(launch.player, sheep);
        Interact.attack(launch.player, sheep);
        assertFalse(sword.func_77978_p().func_74764_b("VantaOil"));
        sheep.func_70106_y();
    }

    @Test
    void drinksFeedAndGiveTheirEffectsAndLeaveABottle() throws Exception
    {
        // With food at 10 and no effects, drinking ale of quality 1.0 ends with food 12, full
        // lasting 12000 ticks within 1, and a glass bottle left in the hand.
        launch.player.func_71024_bL().func_75114_a(10);
        launch.player.func_195061_cb();
        launch.player.func_184611_a(Hand.MAIN_HAND, nbt("fluid_bottle", "{Fluid:{FluidName:\"rustic:ale\",Amount:1000,Tag:{Quality:1.0f}}}"));
        Interact.useItem(launch.player, Hand.MAIN_HAND);
        ticks(32);
        assertEquals(12, launch.player.func_71024_bL().func_75116_a());
        assertEquals(12000, launch.player.func_70660_b(PortEffects.effect("full")).func_76459_b(), 1);
        assertSame(Items.field_151069_bo, launch.player.func_184614_ca().func_77973_b());
        // Eaten ironberries give fullmetal for 300 ticks and leave the queried attribute at 0.0.
        launch.player.func_184611_a(Hand.MAIN_HAND, stack("ironberries", 2));
        Interact.useItem(launch.player, Hand.MAIN_HAND);
        ticks(16);
        assertEquals(300, launch.player.func_70660_b(PortEffects.effect("fullmetal")).func_76459_b(), 1);
        assertEquals(0.0, launch.player.func_233637_b_(net.minecraft.entity.ai.attributes.Attributes.field_233821_d_));
        launch.player.func_195061_cb();
    }

    @Test
    void effectsGuardAgainstDamageAndDeath() throws Exception
    {
        launch.player.func_70606_j(20);
        // With undying at amplifier 1, a 1000-point magic hit leaves health at 1, lowers undying
        // to amplifier 0 and adds regeneration for 900 ticks at amplifier 1.
        launch.player.func_195064_c(new EffectInstance(PortEffects.effect("undying"), 1000, 1));
        launch.player.func_70097_a(DamageSource.field_76376_m, 1000);
        assertEquals(1.0F, launch.player.func_110143_aJ());
        assertEquals(0, launch.player.func_70660_b(PortEffects.effect("undying")).func_76458_c());
        assertEquals("900 1", launch.player.func_70660_b(Effects.field_76428_l).func_76459_b() + " " + launch.player.func_70660_b(Effects.field_76428_l).func_76458_c());
        launch.player.func_195061_cb();
        launch.player.func_70606_j(20);
        // Magic resistance at amplifier 1 cuts an 8-point magic hit to 2, leaving 18 of 20.
        launch.player.func_195064_c(new EffectInstance(PortEffects.effect("magic_resistance"), 100, 1));
        launch.player.func_70097_a(DamageSource.field_76376_m, 8);
        assertEquals(18.0F, launch.player.func_110143_aJ());
        // Ironskin adds 3 to the queried attribute, and clearing effects takes it back to 0.
        launch.player.func_195064_c(new EffectInstance(PortEffects.effect("ironskin"), 100));
        assertEquals(3.0, launch.player.func_233637_b_(net.minecraft.entity.ai.attributes.Attributes.field_233826_i_));
        launch.player.func_195061_cb();
        assertEquals(0.0, launch.player.func_233637_b_(net.minecraft.entity.ai.attributes.Attributes.field_233826_i_));
        // A water potion must sober tipsy at amplifier 2: either its amplifier falls to 1, or at
        // least 200 ticks beyond the 32 spent drinking are taken off the 2000.
        launch.player.func_195064_c(new EffectInstance(PortEffects.effect("tipsy"), 2000, 2));
        launch.player.func_184611_a(Hand.MAIN_HAND, nbt("minecraft:potion", "{Potion:\"minecraft:water\"}"));
        Interact.useItem(launch.player, Hand.MAIN_HAND);
        ticks(32);
        EffectInstance tipsy = launch.player.func_70660_b(PortEffects.effect("tipsy"));
        assertTrue(tipsy.func_76458_c() == 1 || tipsy.func_76459_b() <= 2000 - 32 - 200, "a water potion sobers: " + tipsy);
        assertSame(Items.field_151069_bo, launch.player.func_184614_ca().func_77973_b());
        launch.player.func_195061_cb();
    }

    @Test
    void instantOilAndElixirEffectsActAtOnce() throws Exception
    {
        // Vanta oil with a harming potion is crafted onto an axe; its instant effect lands on the
        // first hit, leaving the sheep at 14, and the oil is used up at once.
        ItemStack axe = craft(PortItems.bottle(fluid("vantaoil", 1000)), new ItemStack(Items.field_151056_x), nbt("minecraft:potion", "{Potion:\"minecraft:harming\"}"));
        LivingEntity sheep = EntityType.field_200737_ac.func_200721_a(world);
        world.func_217376_c(sheep);
        launch.player.func_184611_a(Hand.MAIN_HAND, axe);
        Interact.attack(launch.player, sheep);
        assertEquals(14.0F, sheep.func_110143_aJ());
        assertFalse(axe.func_77978_p().func_74764_b("VantaOil"));
        sheep.func_70106_y();
        launch.player.func_70606_j(10);
        // An instant-health elixir heals at once when drunk, from 10 to 14.
        launch.player.func_184611_a(Hand.MAIN_HAND, nbt("elixir", "{ElixirEffects:[{Effect:\"minecraft:instant_health\",Duration:1,Amplifier:0}]}"));
        Interact.useItem(launch.player, Hand.MAIN_HAND);
        ticks(32);
        assertEquals(14.0F, launch.player.func_110143_aJ());
        launch.player.func_70606_j(20);
    }

    @Test
    void aBlazingTrailSetsFireWhereItsBearerStands()
    {
        BlockPos feet = new BlockPos(0, 100, 270);
        // Stone goes below the feet at height 100; after one tick with blazing trail the feet
        // block must hold fire, checked once the player is moved back to 0.5, 64, 0.5 and cleared
        // of effects.
        world.func_175656_a(feet.func_177977_b(), net.minecraft.block.Blocks.field_150348_b.func_176223_P());
        launch.player.func_70107_b(0.5, 100, 270.5);
        launch.player.func_195064_c(new EffectInstance(PortEffects.effect("blazing_trail"), 100));
        ticks(1);
        launch.player.func_70107_b(0.5, 64, 0.5);
        launch.player.func_195061_cb();
        assertSame(net.minecraft.block.Blocks.field_150480_ab, world.func_180495_p(feet).func_177230_c());
    }

    @Test
    void firePowerShootsOneFireballPerFiveTicks()
    {
        launch.player.func_195064_c(new EffectInstance(PortEffects.effect("fire_power"), 100));
        LivingEntity sheep = EntityType.field_200737_ac.func_200721_a(world);
        world.func_217376_c(sheep);
        // An attack and a left click in the same tick give only one small fireball, and
        // RusticLastFire records that tick's game time.
        Interact.attack(launch.player, sheep);
        Interact.leftClick(launch.player, new BlockPos(0, 1, 300), Direction.UP);
        assertEquals(1, world.entities().stream().filter(e -> e instanceof SmallFireballEntity).count());
        assertEquals(world.func_82737_E(), launch.player.getPersistentData().func_74763_f("RusticLastFire"));
        // Fireballs and the sheep are removed so later counts start from none.
        world.entities().stream().filter(e -> e instanceof SmallFireballEntity).forEach(e -> e.func_70106_y());
        sheep.func_70106_y();
        launch.player.func_195061_cb();
    }

    @Test
    void aThrownTomatoShamesWhatItHits()
    {
        LivingEntity sheep = EntityType.field_200737_ac.func_200721_a(world);
        // The sheep stands 3 blocks along z from the player, both angle fields are set to 0, and
        // the tomato is thrown while sneaking.
        sheep.func_70107_b(launch.player.func_226277_ct_(), launch.player.func_226278_cu_(), launch.player.func_226281_cx_() + 3);
        world.func_217376_c(sheep);
        launch.player.field_70177_z = 0;
        launch.player.field_70125_A = 0;
        launch.player.func_226284_e_(true);
        launch.player.func_184611_a(Hand.MAIN_HAND, stack("tomato", 2));
        Interact.useItem(launch.player, Hand.MAIN_HAND);
        launch.player.func_226284_e_(false);
        // One of the 2 tomatoes is thrown; within 4 ticks the sheep has shame for 200 ticks within
        // 4, and no live tomato entity remains.
        assertEquals(1, launch.player.func_184614_ca().func_190916_E());
        ticks(4);
        assertEquals(200, sheep.func_70660_b(PortEffects.effect("shame")).func_76459_b(), 4);
        assertTrue(world.entities().stream().noneMatch(e -> e instanceof TomatoEntity && e.func_70089_S()));
        sheep.func_70106_y();
    }

    @Test
    void goodBoozeInTheInventoryGrantsTheQualityAdvancements() throws Exception
    {
        // An inventory holding only a wine bottle of quality 1.0 for 20 ticks earns both quality
        // advancements.
        launch.player.field_71071_by.func_174888_l();
        launch.player.field_71071_by.func_70441_a(nbt("fluid_bottle", "{Fluid:{FluidName:\"rustic:wine\",Amount:1000,Tag:{Quality:1.0f}}}"));
        ticks(20);
        for (String a : List.of("the_good_stuff", "winemaxxing"))
            assertTrue(launch.player.func_192039_O().func_192747_a(launch.server.func_191949_aK().func_192778_a(new ResourceLocation("rustic", "main/" + a))).func_192105_a(), a);
        launch.player.field_71071_by.func_174888_l();
    }

    @Test
    void boozeHelpsWhenGoodAndHurtsWhenBad()
    {
        launch.player.func_195061_cb();
        // Cider at quality 1.0 gives magic resistance for 12000 ticks; ale at 0.2 gives the
        // checked effect for 4800.
        Booze.drink(launch.player, "cider", 1.0F);
        assertEquals(12000, launch.player.func_70660_b(PortEffects.effect("magic_resistance")).func_76459_b());
        Booze.drink(launch.player, "ale", 0.2F);
        assertEquals(4800, launch.player.func_70660_b(Effects.field_76438_s).func_76459_b());
        launch.player.func_195064_c(new EffectInstance(Effects.field_76424_c, 1000, 0));
        // Wildberry wine at 0.8 raises an existing speed effect from amplifier 0 to 1, and wine at
        // 1.0 sets its duration to 4000.
        Booze.drink(launch.player, "wildberrywine", 0.8F);
        assertEquals(1, launch.player.func_70660_b(Effects.field_76424_c).func_76458_c());
        Booze.drink(launch.player, "wine", 1.0F);
        assertEquals(4000, launch.player.func_70660_b(Effects.field_76424_c).func_76459_b());
        // Ambrosia at quality 0.1 brings health to 0, so health is set back to 20 afterwards.
        Booze.drink(launch.player, "ambrosia", 0.1F);
        assertEquals(0.0F, launch.player.func_110143_aJ());
        launch.player.func_70606_j(20);
        launch.player.func_195061_cb();
    }

    @Test
    void recipeSerializersRefuseBadFluidsAmountsAndInputs()
    {
        ResourceLocation rid = new ResourceLocation("rustic", "test");
        // The crushing serializer rejects an unknown fluid and an amount of 8001.
        for (String bad : new String[] { "{\"ingredient\":{\"item\":\"minecraft:apple\"},\"fluid\":{\"fluid\":\"rustic:nothing\",\"amount\":250}}",
            "{\"ingredient\":{\"item\":\"minecraft:apple\"},\"fluid\":{\"fluid\":\"rustic:wine\",\"amount\":8001}}" })
            assertThrows(RuntimeException.class, () -> RusticPort.CRUSHING.get().func_199425_a_(rid, com.google.gson.JsonParser.parseString(bad).getAsJsonObject()), bad);
        var condenser = net.minecraftforge.registries.ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation("rustic", "condenser"));
        // The condenser serializer rejects a missing inputFluid, a time of 0, an amount of 16001,
        // an unknown fluid and four ingredients.
        for (String bad : new String[] { "{\"result\":{\"item\":\"minecraft:sugar\"}}", "{\"inputFluid\":{\"fluid\":\"minecraft:water\"},\"time\":0}",
            "{\"inputFluid\":{\"fluid\":\"minecraft:water\",\"amount\":16001}}", "{\"inputFluid\":{\"fluid\":\"rustic:nothing\"}}",
            "{\"inputFluid\":{\"fluid\":\"minecraft:water\"},\"ingredients\":[{\"item\":\"minecraft:sugar\"},{\"item\":\"minecraft:sugar\"},{\"item\":\"minecraft:sugar\"},{\"item\":\"minecraft:sugar\"}]}" })
            assertThrows(RuntimeException.class, () -> condenser.func_199425_a_(rid, com.google.gson.JsonParser.parseString(bad).getAsJsonObject()), bad);
        // With no time given the recipe runs 400 ticks; empty stacks are skipped when inputs are
        // matched, so two of the item with an empty stack between them match, while the item
        // beside a different one does not.
        MachineRecipes two = (MachineRecipes) condenser.func_199425_a_(rid, com.google.gson.JsonParser.parseString("{\"inputFluid\":{\"fluid\":\"minecraft:water\"},\"ingredients\":[{\"item\":\"minecraft:sugar\"},{\"item\":\"minecraft:sugar\"}]}").getAsJsonObject());
        assertEquals(400, two.ticks);
        assertTrue(two.matchInputs(List.of(new ItemStack(Items.field_151102_aT), ItemStack.field_190927_a, new ItemStack(Items.field_151102_aT))));
        assertFalse(two.matchInputs(List.of(new ItemStack(Items.field_151102_aT), new ItemStack(Items.field_151034_e))));
    }

    @Test
    void specialRecipesRefuseMixedOrExtraInputs() throws Exception
    {
        // The special recipes refuse a second oil, a second food item, bread already oiled, vanta
        // oil without a potion, and two different potions.
        ItemStack oil = PortItems.bottle(fluid("oliveoil", 1000)), bread = new ItemStack(Items.field_151025_P);
        assertTrue(craft(oil, oil.func_77946_l(), bread).func_190926_b());
        assertTrue(craft(oil, bread, bread.func_77946_l()).func_190926_b());
        assertTrue(craft(oil, nbt("minecraft:bread", "{oiled:1b}")).func_190926_b());
        ItemStack vanta = PortItems.bottle(fluid("vantaoil", 1000)), sword = new ItemStack(Items.field_151041_m);
        assertTrue(craft(vanta, sword).func_190926_b());
        assertTrue(craft(vanta, sword, nbt("minecraft:potion", "{Potion:\"minecraft:swiftness\"}"), nbt("minecraft:potion", "{Potion:\"minecraft:water\"}")).func_190926_b());
        ItemStack p = stack("minecraft:oak_planks", 1), t = stack("minecraft:oak_trapdoor", 1);
        // Planks in the centre give no cabinet, while a trapdoor at slot 3 with one dark oak plank
        // among the oak gives a cabinet whose Material is air with count 0.
        assertTrue(craft(p, p, p, p, p, t, p, p, p).func_190926_b());
        assertEquals("{BlockEntityTag:{Material:{id:\"minecraft:air\",Count:0b}}}", craft(p, p, p, t, ItemStack.field_190927_a, p, p, stack("minecraft:dark_oak_planks", 1), p).func_77978_p().toString());
        // Two wine bottles at once craft nothing.
        assertTrue(craft(PortItems.bottle(fluid("wine", 1000)), PortItems.bottle(fluid("wine", 1000))).func_190926_b());
    }
}
