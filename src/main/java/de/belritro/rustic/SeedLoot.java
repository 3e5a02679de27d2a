/*
 * Global loot modifier that, while PortConfig.SEEDS is on, may add one tomato or chili pepper seed
 * to drops from four vanilla blocks. It does this only when the tool is absent or is not one
 * specific item. It has its own deferred register for loot modifier serializers under "seeds",
 * attached to the bus passed in.
 */
package de.belritro.rustic;

import com.google.gson.JsonObject;

import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.loot.GlobalLootModifierSerializer;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class SeedLoot extends LootModifier {
  private SeedLoot(ILootCondition[] conditions) { super(conditions); }
  public static void register(IEventBus bus) {
    DeferredRegister<GlobalLootModifierSerializer<?>> registry =
      DeferredRegister.create(ForgeRegistries.LOOT_MODIFIER_SERIALIZERS, RusticPort.ID);
    registry.register("seeds", Serializer::new);
    registry.register(bus);
  }

  @Override protected List<ItemStack> doApply(List<ItemStack> loot, LootContext ctx) {
    BlockState state = ctx.func_216031_c(LootParameters.field_216287_g);
    ItemStack tool = ctx.func_216031_c(LootParameters.field_216289_i);
    // The 1-in-50 draw only runs after the config, block and tool checks pass, because &&
    // short-circuits; a second draw picks either seed with even odds. The list passed in is
    // changed and returned.
    if (PortConfig.SEEDS.get() && state != null && (state.func_203425_a(Blocks.field_150349_c) || state.func_203425_a(Blocks.field_196804_gh)
        || state.func_203425_a(Blocks.field_196554_aH) || state.func_203425_a(Blocks.field_196805_gi))
        && (tool == null || tool.func_77973_b() != Items.field_151097_aZ) && ctx.func_216032_b().nextInt(50) == 0) {
      loot.add(new ItemStack(FullContent.item(ctx.func_216032_b().nextBoolean() ? "tomato_seeds" : "chili_pepper_seeds")));
    }
    return loot;
  }

  public static final class Serializer extends GlobalLootModifierSerializer<SeedLoot> {
    /**
     * Only the loot conditions are read from or written to JSON; the modifier has no other
     * settings.
     */
    @Override public SeedLoot read(ResourceLocation name, JsonObject json, ILootCondition[] conditions) {
      return new SeedLoot(conditions);
    }
    @Override public JsonObject write(SeedLoot instance) { return makeConditions(instance.conditions); }
  }
}
