/*
 * Opt-in self-checks, each guarded by a system property so that normal runs skip them. gather runs
 * the registry checks during the data-generation event on the mod bus. server runs on the game bus
 * once a server has started and adds in-world tests for each tree: growth, canopy, drops, the
 * roasting recipe and leaf decay. Both use registries(), and require turns every failed condition
 * into an IllegalStateException that carries its message.
 */
package de.belritro.skyorchards;

import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.LeavesBlock;
import net.minecraft.block.RotatedPillarBlock;
import net.minecraft.block.SaplingBlock;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.GatherDataEvent;
import net.minecraftforge.fml.event.server.FMLServerStartedEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;

@Mod.EventBusSubscriber(modid = Orchards.ID)
public final class Validation
{
    private static void require(boolean test, String message)
    {
        if (!test)
            throw new IllegalStateException(message);
    }

    static void registries()
    {
        // Requires exactly 29 trees, so a trees file with any other count fails here, before any
        // per-tree check.
        require(Orchards.TREES.size() == 29, "Expected SF4's 29 default trees");
        for (Orchards.ResourceTree t : Orchards.TREES.values())
        {
            for (Block b : new Block[] { t.log, t.leaves, t.sapling, t.amber })
            {
                // Each block must be the registered entry for its own name and have an item other
                // than Items.field_190931_a. The three default-state checks then confirm that each
                // block kept its parent class's state property.
                require(ForgeRegistries.BLOCKS.getValue(b.getRegistryName()) == b, "Missing block: " + b.getRegistryName());
                require(b.func_199767_j() != Items.field_190931_a, "Missing block item: " + b.getRegistryName());
            }
            require(t.leaves.func_176223_P().func_235901_b_(LeavesBlock.field_208494_a), "Missing leaf distance");
            require(t.sapling.func_176223_P().func_235901_b_(SaplingBlock.field_176479_b), "Missing growth stage");
            require(t.log.func_176223_P().func_235901_b_(RotatedPillarBlock.field_176298_M), "Missing log axis");
        }
    }

    static void gather(GatherDataEvent event)
    {
        // Runs only when started with -Dbelritro.orchards.validate=true.
        if (!Boolean.getBoolean("belritro.orchards.validate"))
            return;
        registries();
        // The logged counts follow from 29 trees: 29 × 4 = 116 blocks and 29 × 7 = 203 items.
        LogManager.getLogger().info("ORCHARDS_REGISTRY_VALIDATION_PASSED: 29 types, 116 blocks, 203 items");
    }

    @SubscribeEvent
    public static void server(FMLServerStartedEvent event)
    {
        if (!Boolean.getBoolean("belritro.orchards.validateServer"))
            return;
        // Any Throwable is logged as a failure instead of propagating. The finally block calls
        // func_71263_m on the server whether the checks passed or failed.
        try
        {
            registries();
            ServerWorld world = event.getServer().func_241755_D_();
            Random random = new Random(42L);
            int index = 0;
            for (Orchards.ResourceTree t : Orchards.TREES.values())
            {
                // Trees sit on a grid six columns wide with 16-block spacing. Index 7 lands at x =
                // 16, z = 16, and the last tree, index 28, lands at x = 64, z = 64.
                BlockPos pos = new BlockPos((index % 6) * 16, 100, (index / 6) * 16);
                index++;
                // Clears a 9 × 11 × 9 box, from one block below to nine blocks above the sapling
                // spot, with flag 2. It then places the block underneath and a sapling whose stage
                // property is already 1.
                for (BlockPos p : BlockPos.func_218278_a(pos.func_177982_a(-4, -1, -4), pos.func_177982_a(4, 9, 4)))
                    world.func_180501_a(p, Blocks.field_150350_a.func_176223_P(), 2);
                world.func_180501_a(pos.func_177977_b(), Blocks.field_150346_d.func_176223_P(), 3);
                world.func_180501_a(pos, t.sapling.func_176223_P().func_206870_a(SaplingBlock.field_176479_b, 1), 3);
                ((SaplingBlock) t.sapling).func_225535_a_(world, random, pos, world.func_180495_p(pos));
                // Growth is judged by the sapling position now holding this tree's log.
                require(world.func_180495_p(pos).func_177230_c() == t.log, "Tree did not grow: " + t.definition.id);

                int leaves = 0;
                // Counts this tree's leaves in a 7 × 9 × 7 box rising from the base; a single leaf
                // is enough to pass.
                for (BlockPos p : BlockPos.func_218278_a(pos.func_177982_a(-3, 0, -3), pos.func_177982_a(3, 8, 3)))
                    if (world.func_180495_p(p).func_177230_c() == t.leaves)
                        leaves++;
                require(leaves > 0, "Wrong tree canopy: " + t.definition.id);

                // An empty stack as the tool means fortune 0 and no special case, so the log must
                // give exactly the fixed block and 1 or 2 resin.
                LootContext.Builder drops = new LootContext.Builder(world)
                    .func_216015_a(LootParameters.field_237457_g_, Vector3d.func_237489_a_(pos))
                    .func_216015_a(LootParameters.field_216289_i, ItemStack.field_190927_a)
                    .func_216023_a(new Random(42L));
                List<ItemStack> logs = t.log.func_220076_a(t.log.func_176223_P(), drops);
                require(logs.size() == 2 && logs.get(0).func_77973_b() == Items.field_221554_G
                    && logs.get(1).func_77973_b() == t.resin && logs.get(1).func_190916_E() >= 1
                    && logs.get(1).func_190916_E() <= 2, "Wrong log drops: " + t.definition.id);

                LootContext.Builder shear = new LootContext.Builder(world)
                    .func_216015_a(LootParameters.field_237457_g_, Vector3d.func_237489_a_(pos))
                    .func_216015_a(LootParameters.field_216289_i, new ItemStack(Items.field_151097_aZ));
                // Checks only the first stack, which for these tools is the single stack of the
                // block itself.
                require(t.leaves.func_220076_a(t.leaves.func_176223_P(), shear).get(0).func_77973_b() == t.leaves.func_199767_j(), "Shears drop mismatch");

                ItemStack silkTool = new ItemStack(Items.field_151056_x);
                // A tool enchanted with Enchantments.field_185306_r at level 1 must make both the
                // log and the leaves drop themselves.
                silkTool.func_77966_a(Enchantments.field_185306_r, 1);
                LootContext.Builder silk = new LootContext.Builder(world)
                    .func_216015_a(LootParameters.field_237457_g_, Vector3d.func_237489_a_(pos))
                    .func_216015_a(LootParameters.field_216289_i, silkTool);
                require(t.log.func_220076_a(t.log.func_176223_P(), silk).get(0).func_77973_b() == t.log.func_199767_j(), "Silk touch log mismatch");
                require(t.leaves.func_220076_a(t.leaves.func_176223_P(), silk).get(0).func_77973_b() == t.leaves.func_199767_j(), "Silk touch leaf mismatch");

                // The recipe with id sky_orchards:roast_<id> must exist among the recipes of
                // IRecipeType.field_222150_b and must produce the roasted item.
                IRecipe<?> recipe = world.func_199532_z().func_241447_a_(IRecipeType.field_222150_b).stream()
                    .filter(r -> r.func_199560_c().equals(new ResourceLocation(Orchards.ID, "roast_" + t.definition.id)))
                    .findFirst().orElseThrow(() -> new IllegalStateException("Missing roasting recipe"));
                require(recipe.func_77571_b().func_77973_b() == t.roasted, "Wrong roasting result");

                int acorns = 0;
                int saplings = 0;
                // Runs 1000 plain breaks. Saplings are expected about 50 times at 1 in 20 and must
                // land between 10 and 100. Acorns are expected 1000 / acornChance times, which is
                // 100 with the default of 10, and must land between 40 and 160.
                for (int i = 0; i < 1000; i++)
                    for (ItemStack s : t.leaves.func_220076_a(t.leaves.func_176223_P(), drops))
                    {
                        if (s.func_77973_b() == t.acorn)
                            acorns++;
                        if (s.func_77973_b() == t.sapling.func_199767_j())
                            saplings++;
                    }
                require(acorns > 40 && acorns < 160 && saplings > 10 && saplings < 100, "Leaf drops out of range: " + t.definition.id);

                // The leaf goes seven blocks along x, past the cleared box and the counted canopy.
                // Its two leaf properties are set to 7 and false, and after func_227034_b_ the
                // position must be empty.
                BlockPos lone = pos.func_177982_a(7, 2, 0);
                BlockState decaying = t.leaves.func_176223_P().func_206870_a(LeavesBlock.field_208494_a, 7).func_206870_a(LeavesBlock.field_208495_b, false);
                world.func_180501_a(lone, decaying, 3);
                decaying.func_227034_b_(world, lone, random);
                require(world.func_175623_d(lone), "Detached leaves did not decay");
            }
            LogManager.getLogger().info("ORCHARDS_SERVER_VALIDATION_PASSED: all 29 trees grow, correct logs/leaves, harvest, drops, decay");
        }
        catch (Throwable e)
        {
            LogManager.getLogger().error("ORCHARDS_SERVER_VALIDATION_FAILED", e);
        }
        finally
        {
            event.getServer().func_71263_m(false);
        }
    }

}
