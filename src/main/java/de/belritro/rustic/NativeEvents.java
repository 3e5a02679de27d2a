/*
 * Handlers for game events, put on the Forge event bus for modid rustic by the class annotation.
 * On every twentieth tick, each server player's inventory is scanned for high-quality fluid
 * contents to grant advancements. The other handlers read NBT from used or held stacks: an oiled
 * tag gives a bonus, and a VantaOil coating is consumed hit by hit. They also drop grape stems
 * from broken vines by chance and fill bottles from rustic fluid source blocks.
 */
package de.belritro.rustic;

import java.util.Arrays;

import net.minecraft.advancements.Advancement;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.FlowingFluidBlock;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "rustic")
public final class NativeEvents {
    @SubscribeEvent
    public static void advancements(TickEvent.PlayerTickEvent event) {
        // Only the END phase of server players passes, and only when field_70173_aa is a multiple
        // of 20.
        if(event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayerEntity) ||
            event.player.field_70173_aa % 20 != 0)
            return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.player;
        for(ItemStack stack : player.field_71071_by.field_70462_a) {
            // Stacks with no contained fluid become EMPTY; those and untagged fluids are skipped.
            FluidStack content = FluidUtil.getFluidContained(stack).orElse(FluidStack.EMPTY);
            if(content.isEmpty() || !content.hasTag())
                continue;
            String id = content.getFluid().getRegistryName().func_110623_a();
            float quality = content.getTag().func_74760_g("Quality");
            // Example: wine at 0.9 grants the_good_stuff, while wine at 1.0 also passes 0.999 and
            // grants both in the same scan.
            if(Arrays.asList("ale", "cider", "ironwine", "mead", "wildberrywine", "wine", "ambrosia")
                    .contains(id) && quality >= 0.8999F)
                award(player, "the_good_stuff", "has_quality_beverage");
            if(id.equals("wine") && quality >= 0.999F)
                award(player, "winemaxxing", "has_max_quality_wine");
        }
    }

    /**
     * Looks up rustic:main/<path>. Nothing is granted if the advancement is missing or its
     * progress reports func_192105_a true; otherwise the named criterion is granted.
     */
    private static void award(ServerPlayerEntity player, String path, String criterion) {
        Advancement advancement = player.field_71133_b.func_191949_aK().func_192778_a(
            new ResourceLocation("rustic", "main/" + path));
        if(advancement != null && !player.func_192039_O().func_192747_a(advancement).func_192105_a())
            player.func_192039_O().func_192750_a(advancement, criterion);
    }

    @SubscribeEvent
    public static void eating(LivingEntityUseItemEvent.Finish event) {
        // Requires the logical server, a player, func_222117_E true on the item and an oiled key
        // in its tag. When all hold, func_75122_a receives 2 and 0.3.
        if(!event.getEntityLiving().field_70170_p.field_72995_K && event.getEntityLiving() instanceof
            PlayerEntity && event.getItem().func_222117_E() && event.getItem().func_77942_o() && event
                .getItem().func_77978_p().func_74764_b("oiled"))
            ((PlayerEntity) event.getEntityLiving()).func_71024_bL().func_75122_a(2, .3f);
    }

    @SubscribeEvent
    public static void vines(BlockEvent.BreakEvent event) {
        // Applies only to uncanceled breaks of field_150395_bd, with SEEDS enabled and
        // func_184812_l_ false. nextInt(10) == 0 gives a 1 in 10 chance of a grape_stem at the
        // broken position.
        if(!event.isCanceled() && PortConfig.SEEDS.get() && event.getState().func_203425_a(Blocks.field_150395_bd) && !event
            .getPlayer().func_184812_l_() && event.getPlayer().func_70681_au().nextInt(10) == 0)
            Block.func_180635_a((World) event.getWorld(), event.getPos(), new ItemStack(FullContent
                    .item("grape_stem")));
    }

    @SubscribeEvent
    public static void weapon(AttackEntityEvent event) {
        if(event.getPlayer().field_70170_p.field_72995_K || !(event.getTarget() instanceof LivingEntity))
            return;
        ItemStack weapon = event.getPlayer().func_184614_ca();
        if(!weapon.func_77942_o() || !weapon.func_77978_p().func_74764_b("VantaOil"))
            return;
        CompoundNBT tag = weapon.func_77978_p().func_74775_l("VantaOil");
        Effect effect = ForgeRegistries.POTIONS.getValue(new ResourceLocation(tag.func_74779_i("Effect")));
        if(effect == null)
            return;
        int remaining = tag.func_74762_e("Duration");
        // Effects with func_76403_b true use one unit per hit. Other effects apply 300 while more
        // than 400 remain, and otherwise everything left. Example: a Duration of 1000 applies 300
        // (700 left), then 300 (400 left), then 400, and then the coating is removed.
        int applied = effect.func_76403_b() ? 1 : remaining > 400 ? 300 : remaining;
        if(applied < 1)
            return;
        LivingEntity target = (LivingEntity) event.getTarget();
        if(effect.func_76403_b())
            effect.func_180793_a(event.getPlayer(), event.getPlayer(), target, tag.func_74762_e(
                "Amplifier"), 1.0);
        else {
            EffectInstance old = target.func_70660_b(effect);
            // If the target already has this effect at the same amplifier, its func_76459_b is
            // added on; a different amplifier is replaced without adding.
            target.func_195064_c(new EffectInstance(effect, applied + (old != null && old
                    .func_76458_c() == tag.func_74762_e("Amplifier") ? old.func_76459_b() : 0),
                    tag.func_74762_e("Amplifier")));
        }
        if(remaining <= applied)
            weapon.func_77978_p().func_82580_o("VantaOil");
        else
            tag.func_74768_a("Duration", remaining - applied);
    }

    // Fills an empty glass bottle from a rustic fluid source block; outside creative mode the bottle is used
    // up and the source block removed.
    @SubscribeEvent
    public static void bottle(PlayerInteractEvent.RightClickBlock event) {
        if(event.getItemStack().func_77973_b() != Items.field_151069_bo || event.getWorld()
            .field_72995_K)
            return;
        World world = event.getWorld();
        BlockPos pos = event.getPos();
        BlockState state = world.func_180495_p(pos);
        // Only blocks whose fluid state has func_206889_d true and whose fluid is in the rustic
        // namespace qualify.
        if(!(state.func_177230_c() instanceof FlowingFluidBlock) || !state.func_204520_s().func_206889_d() || !state
            .func_204520_s().func_206886_c().getRegistryName().func_110624_b().equals("rustic"))
            return;
        ItemStack filled = PortItems.bottle(new FluidStack(state.func_204520_s().func_206886_c(), 1000));
        if(!event.getPlayer().func_184812_l_()) {
            event.getItemStack().func_190918_g(1);
            world.func_217377_a(pos, false);
        }
        // When the inventory refuses the bottle, it goes to func_71019_a instead.
        if(!event.getPlayer().field_71071_by.func_70441_a(filled))
            event.getPlayer().func_71019_a(filled, false);
        // Canceling with SUCCESS keeps the normal right-click handling from also running.
        event.setCancellationResult(ActionResultType.SUCCESS);
        event.setCanceled(true);
    }
}
