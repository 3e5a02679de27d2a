/*
 * Defines a soil block with the properties of Blocks.field_150346_d that always reports itself
 * fertile. It supports a plant only from above, and only if the plant's type is one of five
 * accepted kinds.
 */
package de.belritro.rustic;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.PlantType;

public final class FertileSoil extends Block {
    public FertileSoil() {
        super(AbstractBlock.Properties.func_200950_a(Blocks.field_150346_d));
    }

    @Override
    public boolean isFertile(BlockState state, IBlockReader world, BlockPos pos) {
        return true;
    }

    @Override
    public boolean canSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction direction,
                                   IPlantable plant) {
        // Any side other than UP refuses support.
        if (direction != Direction.UP) {
            return false;
        }
        // The type is asked for the position above, where the plant sits; NETHER, WATER and any
        // other type are refused.
        final PlantType t = plant.getPlantType(world, pos.func_177984_a());
        return t == PlantType.DESERT || t == PlantType.CROP || t == PlantType.CAVE || t == PlantType.PLAINS
                || t == PlantType.BEACH;
    }
}
