/*
 * Log block for one resource tree. It drops one Blocks.field_196617_K, the block it copies
 * properties from, plus a random amount of the tree's resin. If the tool carries
 * Enchantments.field_185306_r, it drops itself instead.
 */
package de.belritro.skyorchards;

import java.util.Collections;
import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.RotatedPillarBlock;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

final class ResourceLog extends RotatedPillarBlock
{
    private final Orchards.ResourceTree tree;

    ResourceLog(Orchards.ResourceTree tree)
    {
        super(net.minecraft.block.AbstractBlock.Properties.func_200950_a(Blocks.field_196617_K));
        this.tree = tree;
    }

    @Override
    public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder)
    {
        ItemStack tool = builder.func_216019_b(LootParameters.field_216289_i);
        if (tool != null && EnchantmentHelper.func_77506_a(Enchantments.field_185306_r, tool) > 0)
            return Collections.singletonList(new ItemStack(this));
        // A null tool counts as fortune 0. The resin count is 1 + nextInt(2 + fortune): 1 or 2
        // with fortune 0, and 1 through 5 with fortune 3.
        int fortune = tool == null ? 0 : EnchantmentHelper.func_77506_a(Enchantments.field_185308_t, tool);
        return java.util.Arrays.asList(new ItemStack(Blocks.field_196617_K),
            new ItemStack(tree.resin, 1 + builder.func_216018_a().field_73012_v.nextInt(2 + fortune)));
    }

    @Override
    public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face)
    {
        // The fire values are constant for every position and face.
        return 5;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face)
    {
        return 5;
    }

}
