/*
 * Adds yellow, amber and ruby mulch blocks, with block items, under the inspirations namespace.
 * The static block queues them on deferred registers when the class loads. register then attaches
 * those registers to the mod event bus, which must happen during mod construction so the entries
 * exist when the registry events fire. Each block is a falling block with a shovel harvest tool, a
 * slightly lowered shape and plant support limited by canSustainPlant.
 */
package de.belritro.skybonsai;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.FallingBlock;
import net.minecraft.block.SaplingBlock;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.PlantType;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class MulchCompat {
    /**
     * The inspirations namespace gives ids such as inspirations:amber_mulch, which
     * MulchDisplayOrder.rank recognizes.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "inspirations");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "inspirations");
    /**
     * Maps colour name to block, in insertion order yellow, amber, ruby.
     */
    public static final Map<String, RegistryObject<Block>> ADDED = new LinkedHashMap<>();

    static {
        add("yellow", MaterialColor.field_151673_t);
        add("amber", MaterialColor.field_151676_q);
        add("ruby", MaterialColor.field_151671_v);
    }

    private static void add(String name, MaterialColor color) {
        RegistryObject<Block> block = BLOCKS.register(name + "_mulch", () -> new AddedMulch(color));
        ADDED.put(name, block);
        // block.get() runs inside the item supplier, which is evaluated only during item
        // registration, after blocks are registered.
        ITEMS.register(name + "_mulch", () -> new BlockItem(block.get(), new Item.Properties().func_200916_a(ItemGroup.field_78031_c)));
    }

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
    }

    private static final class AddedMulch extends FallingBlock {
        /**
         * Sixteen pixels wide and deep and fifteen tall, one pixel below a full block.
         */
        private static final VoxelShape SHAPE = Block.func_208617_a(0, 0, 0, 16, 15, 16);

        AddedMulch(MaterialColor color) {
            super(AbstractBlock.Properties.func_200949_a(Material.field_151575_d, color).harvestTool(ToolType.SHOVEL).func_200947_a(SoundType.field_185850_c).func_200943_b(0.6f));
        }

        @Override
        public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext ctx) { return SHAPE; }

        // Supports plains plants except saplings
        @Override
        public boolean canSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction direction, IPlantable plant) {
            // The plant type is queried at the neighbouring position on the given side.
            return plant.getPlantType(world, pos.func_177972_a(direction)) == PlantType.PLAINS && !(plant instanceof SaplingBlock);
        }
    }
}
