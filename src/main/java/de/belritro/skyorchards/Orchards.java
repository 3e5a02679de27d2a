/*
 * Mod entry point that turns each loaded tree definition into a ResourceTree of four blocks and
 * three items and registers them. The definitions are read from the config directory while the
 * class initializes, so a bad file stops the mod before any registration. The constructor then
 * fills TREES in file order and subscribes this instance to the mod bus, where the block and item
 * registry handlers consume TREES. The creative tab, ClientSetup and Validation all read this same
 * map.
 */
package de.belritro.skyorchards;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.BreakableBlock;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Food;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod(Orchards.ID)
public final class Orchards
{
    public static final String ID = "sky_orchards";

    /**
     * TreeDefinitions.load throws IllegalStateException on an unreadable or invalid file, which
     * fails class initialization and therefore mod construction.
     */
    public static final TreeDefinitions DEFINITIONS = TreeDefinitions.load(FMLPaths.CONFIGDIR.get().resolve("indlvarnskyorchards/trees.json"));

    /**
     * LinkedHashMap keeps the file order of the definitions. That order fixes registration order
     * and also picks the tab icon when no tree has the id dirt.
     */
    public static final Map<String, ResourceTree> TREES = new LinkedHashMap<>();

    public static final ItemGroup TAB = new ItemGroup("indlvarnskyorchards")
    {
        @Override public ItemStack func_78016_d()
        {
            // Uses the sapling of the tree with id dirt, otherwise the first tree's sapling. TREES
            // is never empty here because parse rejects an empty tree list.
            return new ItemStack(TREES.get("dirt") != null ? TREES.get("dirt").sapling : TREES.values().iterator().next().sapling);
        }
    };

    public Orchards()
    {
        for (TreeDefinitions.Definition d : DEFINITIONS.trees)
            TREES.put(d.id, new ResourceTree(d));
        // Registering the instance is what wires up the non-static blocks and items handlers.
        // Validation.gather is added here because Validation's own annotation subscribes it to the
        // game bus, not the mod bus.
        FMLJavaModLoadingContext.get().getModEventBus().register(this);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(Validation::gather);
    }

    @SubscribeEvent
    public void blocks(RegistryEvent.Register<Block> event)
    {
        for (ResourceTree t : TREES.values())
            for (Block b : new Block[] { t.log, t.sapling, t.leaves, t.amber })
                event.getRegistry().register(b);
    }

    @SubscribeEvent
    public void items(RegistryEvent.Register<Item> event)
    {
        for (ResourceTree t : TREES.values())
        {
            // Each block gets a BlockItem under the block's own registry name, so one tree adds
            // seven items: four block items plus acorn, resin and roasted.
            for (Block b : new Block[] { t.log, t.sapling, t.leaves, t.amber })
                event.getRegistry().register(new BlockItem(b, new Item.Properties().func_200916_a(TAB)).setRegistryName(b.getRegistryName()));
            event.getRegistry().registerAll(t.acorn, t.resin, t.roasted);
        }
    }

    static Item.Properties food(int hunger, float saturation)
    {
        return new Item.Properties().func_200916_a(TAB)
            .func_221540_a(new Food.Builder().func_221456_a(hunger).func_221454_a(saturation).func_221453_d());
    }

    public static final class ResourceTree
    {
        public final TreeDefinitions.Definition definition;
        public final Block log;
        public final Block sapling;
        public final Block leaves;
        public final Block amber;
        public final Item acorn;
        public final Item resin;
        public final Item roasted;

        ResourceTree(TreeDefinitions.Definition d)
        {
            definition = d;
            // Each registry name is a prefix plus the id; for example, id coal gives
            // sky_orchards:acorn_coal. Only the coal acorn gets a burn time of 200; every other
            // acorn gets 0.
            acorn = new FuelItem(food(1, 0.1F), d.id.equals("coal") ? 200 : 0).setRegistryName(ID, "acorn_" + d.id);
            resin = new Item(new Item.Properties().func_200916_a(TAB)).setRegistryName(ID, "resin_" + d.id);
            roasted = new Item(food(2, 0.3F)).setRegistryName(ID, "acorn_roasted_" + d.id);
            // The blocks hold this partly built tree and read its sapling, acorn and resin only
            // when computing drops. That is why building the leaves before the sapling field is
            // assigned works.
            log = new ResourceLog(this).setRegistryName(ID, "log_" + d.id);
            leaves = new ResourceLeaves(this).setRegistryName(ID, "leaves_" + d.id);
            sapling = new ResourceSapling(this).setRegistryName(ID, "sapling_" + d.id);
            amber = new BreakableBlock(net.minecraft.block.AbstractBlock.Properties.func_200950_a(Blocks.field_150359_w).func_200948_a(1.5F, 10F).harvestTool(net.minecraftforge.common.ToolType.PICKAXE).harvestLevel(0))
            {
                @Override
                public boolean func_200122_a(BlockState state, BlockState other, net.minecraft.util.Direction face)
                {
                    // Returns true when the neighbouring state is this same amber block, and
                    // otherwise defers to the parent check.
                    return other.func_177230_c() == this || super.func_200122_a(state, other, face);
                }
            }.setRegistryName(ID, "amber_" + d.id);
        }
    }

    private static final class FuelItem extends Item
    {
        final int burn;

        FuelItem(Properties p, int burn)
        {
            super(p);
            this.burn = burn;
        }

        @Override
        public int getBurnTime(ItemStack stack)
        {
            return burn;
        }
    }

}
