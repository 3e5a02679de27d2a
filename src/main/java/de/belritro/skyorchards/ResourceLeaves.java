/*
 * Leaf block for one resource tree that builds its drop list in code from the tree and its
 * definition. A qualifying tool returns the leaf itself. Otherwise independent rolls on the
 * world's random may add a sapling, an acorn and the definition's optional extra drop, so one
 * break can yield zero to three stacks.
 */
package de.belritro.skyorchards;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.LeavesBlock;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.registries.ForgeRegistries;

final class ResourceLeaves extends LeavesBlock
{
    private final Orchards.ResourceTree tree;

    ResourceLeaves(Orchards.ResourceTree tree)
    {
        super(net.minecraft.block.AbstractBlock.Properties.func_200950_a(Blocks.field_196642_W));
        this.tree = tree;
    }

    @Override
    public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder)
    {
        ItemStack tool = builder.func_216019_b(LootParameters.field_216289_i);
        // A tool that is Items.field_151097_aZ, or that has any level of
        // Enchantments.field_185306_r, yields only the leaf block and skips every roll. A null
        // tool skips this check.
        if (tool != null && (tool.func_77973_b() == Items.field_151097_aZ || EnchantmentHelper.func_77506_a(Enchantments.field_185306_r, tool) > 0))
            return Collections.singletonList(new ItemStack(this));
        Random r = builder.func_216018_a().field_73012_v;
        List<ItemStack> drops = new ArrayList<>();
        int fortune = tool == null ? 0 : EnchantmentHelper.func_77506_a(Enchantments.field_185308_t, tool);
        // The sapling odds are 1 in saplingChance. Without fortune it is 20; fortune 1 gives 20 -
        // (2<<1) = 16 and fortune 2 gives 12. Fortune 3 or higher gives 20 - 16 = 4, which the
        // floor raises to 10.
        int saplingChance = 20;
        if (fortune > 0)
            saplingChance = Math.max(10, saplingChance - (2 << Math.min(fortune, 3)));
        if (r.nextInt(saplingChance) == 0)
            drops.add(new ItemStack(tree.sapling));
        // parse guarantees acornChance is at least 1, so nextInt never receives zero. With the
        // default of 10, about one break in ten drops an acorn.
        if (r.nextInt(Orchards.DEFINITIONS.acornChance) == 0)
            drops.add(new ItemStack(tree.acorn));
        TreeDefinitions.ExtraDrop extra = tree.definition.extraDrop;
        if (extra != null && r.nextInt(extra.chance) == 0)
        {
            // The extra item is looked up by id at drop time. Ids that resolve to null or to
            // Items.field_190931_a add nothing, and parse has already limited count to 1 through
            // 64.
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(extra.item));
            if (item != null && item != Items.field_190931_a)
                drops.add(new ItemStack(item, extra.count));
        }
        return drops;
    }

    @Override
    public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face)
    {
        // The fire values are constant for every position and face; the log block uses much lower
        // values of 5 and 5.
        return 60;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face)
    {
        return 30;
    }

}
