/*
 * A fluid block copying the properties of Blocks.field_150355_j, whose fluid comes from
 * RusticPort.SOURCES by id, and whose func_196262_a override adds id-specific handling for "honey"
 * and "goldenapplejuice" after the inherited call.
 */
package de.belritro.rustic;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.FlowingFluidBlock;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.fluid.FlowingFluid;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public final class NativeFluidBlock extends FlowingFluidBlock {

    private final String id;

    public NativeFluidBlock(String id) {
        // The supplier looks up RusticPort.SOURCES only when it is invoked, so the entry for id
        // must be registered by then; an absent id makes get(id) null and the call throws.
        super(() -> (FlowingFluid) RusticPort.SOURCES.get(id).get(), AbstractBlock.Properties.func_200950_a(Blocks.field_150355_j));
        this.id = id;
    }

    @Override
    public void func_196262_a(BlockState state, World world, BlockPos pos, Entity entity) {
        super.func_196262_a(state, world, pos, entity);
        if (id.equals("honey")) {
            // For "honey" the entity's func_213322_ci vector goes through func_186678_a with 0.5
            // and the result is passed to func_213317_d.
            entity.func_213317_d(entity.func_213322_ci().func_186678_a(0.5D));
        }
        // The field_70173_aa % 10 test passes only for values such as 0, 10, 20, and the inner
        // field_72995_K check keeps the effect off the side where that flag is true.
        if (id.equals("goldenapplejuice") && entity instanceof LivingEntity && entity.field_70173_aa % 10 == 0) {
            if (!world.field_72995_K) {
                ((LivingEntity) entity).func_195064_c(new EffectInstance(Effects.field_76428_l, 100, 0, true, true));
            }
        }
    }

}
