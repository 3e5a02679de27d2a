/*
 * Queues the mod's blocks, items, fluids, tile type, recipe serializer and other content on
 * deferred registers, and gives fire values by block id. Static field initialisers queue most
 * entries when the class loads, before the constructor runs. The static block then queues three
 * fluids through fluid(), which also adds each fluid's block and bucket. The constructor attaches
 * every register to the mod event bus and adds a dispenser behaviour for rope.
 */
package de.belritro.rustic;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.DispenserBlock;
import net.minecraft.block.FlowingFluidBlock;
import net.minecraft.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.dispenser.IBlockSource;
import net.minecraft.entity.EntityType;
import net.minecraft.fluid.Fluid;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.BlockItem;
import net.minecraft.item.BucketItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.potion.Effect;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidAttributes;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod(RusticPort.ID)
public final class RusticPort {
  public static final String ID = "rustic";

  public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
  public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);
  public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, ID);
  public static final DeferredRegister<TileEntityType<?>> TILES = DeferredRegister.create(ForgeRegistries.TILE_ENTITIES, ID);
  public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITIES, ID);
  public static final DeferredRegister<ContainerType<?>> MENUS = DeferredRegister.create(ForgeRegistries.CONTAINERS, ID);
  public static final DeferredRegister<Effect> EFFECTS = DeferredRegister.create(ForgeRegistries.POTIONS, ID);
  public static final DeferredRegister<IRecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, ID);
  /**
   * Creative tab whose icon is a fertile soil stack; SOIL is read inside the method rather than at
   * class init, so the reference to a later field works.
   */
  public static final ItemGroup TAB = new ItemGroup("indlvarnrustic") { public ItemStack func_78016_d() { return new ItemStack(SOIL.get()); } };

  /**
   * Each block() call queues the block plus a same-named BlockItem shown in TAB.
   */
  public static final RegistryObject<Block> SOIL = block("fertile_soil", FertileSoil::new);
  public static final RegistryObject<Block> TUB = block("crushing_tub", CrushingTub::new);
  public static final RegistryObject<Block> APPLE_SAPLING = block("sapling_apple", AppleTree.Sapling::new);
  public static final RegistryObject<Block> APPLE_LEAVES = block("leaves_apple", AppleTree.Leaves::new);
  /**
   * Queued by hand, with its BlockItem on the next line under the same id, which gives the same
   * pair block() would queue.
   */
  public static final RegistryObject<Block> APPLE_SEEDS = BLOCKS.register("apple_seeds", AppleTree.Seeds::new);
  public static final RegistryObject<Item> APPLE_SEED_ITEM = ITEMS.register("apple_seeds", () -> new BlockItem(APPLE_SEEDS.get(), new Item.Properties().func_200916_a(TAB)));
  public static final RegistryObject<Block> CANDLE = block("candle", () -> new Decor.Light(true));
  public static final RegistryObject<Block> LANTERN = block("iron_lantern", () -> new Decor.Light(false));
  public static final RegistryObject<Block> CHAIR = block("chair_big_oak", Decor.Chair::new);
  public static final RegistryObject<Block> ROOF = block("slate_roof", () -> new Block(AbstractBlock.Properties.func_200950_a(Blocks.field_150348_b)));
  public static final RegistryObject<Block> MOONCAP = block("mooncap_mushroom", Decor.Mooncap::new);

  /**
   * Tile type accepted only on the crushing tub block, built with a null argument.
   */
  public static final RegistryObject<TileEntityType<TubTile>> TUB_TILE = TILES.register("crushing_tub",
      () -> TileEntityType.Builder.func_223042_a(TubTile::new, TUB.get()).func_206865_a(null));
  public static final RegistryObject<IRecipeSerializer<?>> CRUSHING = SERIALIZERS.register("crushing_tub", CrushingRecipe.Serializer::new);
  public static final IRecipeType<CrushingRecipe> CRUSHING_TYPE = IRecipeType.func_222147_a(ID + ":" + "crushing_tub");

  public RusticPort() {
    // Deferred registers create their entries only after being attached to this bus, so each one
    // must be attached here during construction.
    IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

    FullContent.register();
    PortWorld.FEATURES.register(bus);
    BLOCKS.register(bus);
    ITEMS.register(bus);
    FLUIDS.register(bus);
    TILES.register(bus);
    SERIALIZERS.register(bus);
    ENTITIES.register(bus);
    MENUS.register(bus);
    EFFECTS.register(bus);
    PortConfig.register();
    PortNetwork.register();
    SeedLoot.register(bus);
    // Rope dispensing is queued with enqueueWork during common setup. The dispenser checks the
    // block one step along its facing. If that block is a rope and ContentBlock.extendRope
    // succeeds, one rope is taken from the stack and the stack is returned. Otherwise the default
    // dispensing runs.
    bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> DispenserBlock.func_199774_a(FullContent.item("rope"), new DefaultDispenseItemBehavior() {
      @Override
      protected ItemStack func_82487_b(IBlockSource source, ItemStack stack) {
        BlockPos at = source.func_180699_d().func_177972_a(source.func_189992_e().func_177229_b(DispenserBlock.field_176441_a));
        if (source.func_197524_h().func_180495_p(at).func_177230_c() == FullContent.block("rope") && ContentBlock.extendRope(source.func_197524_h(), at)) {
          stack.func_190918_g(1);
          return stack;
        }
        return super.func_82487_b(source, stack);
      }
    })));
  }

  private static RegistryObject<Block> block(String id, Supplier<Block> factory) {
    RegistryObject<Block> b = BLOCKS.register(id, factory);
    ITEMS.register(id, () -> new BlockItem(b.get(), new Item.Properties().func_200916_a(TAB)));
    return b;
  }

  /**
   * Source fluids by id, kept in insertion order. Filled by fluid() and read lazily by the
   * Properties suppliers, so an id must be put here before its fluid is built.
   */
  public static final Map<String, RegistryObject<Fluid>> SOURCES = new LinkedHashMap<>();
  static {
    fluid("sap", 0xffb59254);
    fluid("mud", 0xff65503c);
    fluid("apple_juice", 0xffd6aa42);
  }
  /**
   * Queues the source under id, the flowing fluid under "flowing_" + id, the fluid block and the
   * bucket "id_bucket". The block is queued only when no BLOCKS entry already has the path from
   * fluidBlockId, so an existing block is reused. For "apple_juice", fluidBlockId maps only joined
   * names, so the block id stays "apple_juice" while NativeFluidBlock gets "applejuice".
   */
  public static void fluid(String id, int color) {
    RegistryObject<Fluid> source = FLUIDS.register(id, () -> new ForgeFlowingFluid.Source(properties(id, color)));
    FLUIDS.register("flowing_" + id, () -> new ForgeFlowingFluid.Flowing(properties(id, color)));
    SOURCES.put(id, source);
    String blockId = fluidBlockId(id);
    if (BLOCKS.getEntries().stream().noneMatch(b -> b.getId().func_110623_a().equals(blockId)))
      BLOCKS.register(blockId, () -> new NativeFluidBlock(id.equals("apple_juice") ? "applejuice" : id));
    ITEMS.register(id + "_bucket", () -> new BucketItem(source, new Item.Properties().func_200919_a(Items.field_151133_ar).func_200917_a(1).func_200916_a(TAB)));
  }
  /**
   * Maps a joined name to its underscored block id, e.g. "grapejuice" gives "grape_juice". Any id
   * not in the table comes back unchanged, so "sap" stays "sap".
   */
  private static String fluidBlockId(String id) {
    String[][] names = {
      {"oliveoil", "olive_oil"}, {"ironberryjuice", "ironberry_juice"},
      {"wildberryjuice", "wildberry_juice"}, {"grapejuice", "grape_juice"},
      {"applejuice", "apple_juice"}, {"alewort", "ale_wort"},
      {"goldenapplejuice", "golden_apple_juice"}
    };
    for (String[] pair : names) if (pair[0].equals(id)) return pair[1];
    return id;
  }
  /**
   * Keys are joined names, so "apple_juice" is looked up as "applejuice". Listed ids get textures
   * under block/fluids/, e.g. "ironwine" flowing gives "rustic:block/fluids/booze/iron_wine_flow".
   * Any other id, such as "sap", falls back to minecraft:block/water_still or water_flow.
   */
  private static ResourceLocation texture(String id, boolean flowing) {
    Map<String, String> names = new HashMap<>();
    names.put("oliveoil", "olive_oil"); names.put("ironberryjuice", "ironberry_juice");
    names.put("wildberryjuice", "wildberry_juice"); names.put("grapejuice", "grape_juice");
    names.put("applejuice", "apple_juice"); names.put("alewort", "ale_wort");
    names.put("honey", "honey"); names.put("goldenapplejuice", "golden_apple_juice");
    names.put("vantaoil", "vanta_oil");
    String name = names.get(id.replace("_", ""));
    // Booze names are checked only when the table gave no name, against id exactly as passed, with
    // underscores kept.
    if (name == null && Arrays.asList("ale", "cider", "ironwine", "mead", "wildberrywine", "wine", "ambrosia").contains(id))
      name = "booze/" + (id.equals("ironwine") ? "iron_wine" : id.equals("wildberrywine") ? "wildberry_wine" : id);
    return name == null ? new ResourceLocation("minecraft:block/water_" + (flowing ? "flow" : "still"))
        : new ResourceLocation(ID, "block/fluids/" + name + (flowing ? "_flow" : "_still"));
  }
  /**
   * Source, flowing fluid, block and bucket are suppliers resolved later: from SOURCES, from the
   * Forge registry, and by path among queued entries, where findFirst().get() throws if nothing
   * matches. Honey gets density 1433 and viscosity 5500. Oliveoil and vantaoil get 920 and 2000,
   * alewort gets 1050 and 2000, and any other id gets 1050 and 1100. Ids are compared as given, so
   * "olive_oil" takes the defaults.
   */
  private static ForgeFlowingFluid.Properties properties(String id, int color) {
    return new ForgeFlowingFluid.Properties(
        () -> SOURCES.get(id).get(),
        () -> ForgeRegistries.FLUIDS.getValue(new ResourceLocation(ID, "flowing_" + id)),
        FluidAttributes.builder(texture(id, false), texture(id, true)).color(color)
          .density(id.equals("honey") ? 1433 : id.equals("oliveoil") || id.equals("vantaoil") ? 920 : 1050)
          .viscosity(id.equals("honey") ? 5500 : id.equals("oliveoil") || id.equals("vantaoil") || id.equals("alewort") ? 2000 : 1100))
      .block(() -> (FlowingFluidBlock) BLOCKS.getEntries().stream().filter(x -> x.getId().func_110623_a().equals(fluidBlockId(id))).findFirst().get().get())
      .bucket(() -> ITEMS.getEntries().stream().filter(x -> x.getId().func_110623_a().equals(id + "_bucket")).findFirst().get().get());
  }

  /**
   * Uses the registry path and, when FullContent.SPECS has it, the spec kind (empty otherwise).
   * Checks run in order: leaves 30, saplings 60, logs 5, then the listed woodwork ids and kinds 5.
   * A "slab" whose path starts with "olive" gives 5, while a slab with any other prefix gives 0.
   */
  public static int fireSpread(BlockState state) {
    String id = state.func_177230_c().getRegistryName().func_110623_a();
    FullContent.Spec spec = FullContent.SPECS.get(id);
    String kind = spec == null ? "" : spec.kind;
    if (id.equals("leaves_apple") || kind.equals("leaves") || kind.equals("grape_leaves")) return 30;
    if (id.equals("sapling_apple") || kind.equals("sapling")) return 60;
    if (kind.equals("log")) return 5;
    if ((id.equals("crushing_tub") || id.equals("chair_big_oak")) || Arrays.asList("planks", "chair", "table", "door", "gate", "fence").contains(kind)
        || (kind.equals("slab") && (id.startsWith("olive") || id.startsWith("ironwood"))) || id.startsWith("stairs_olive") || id.startsWith("stairs_ironwood")
        || Arrays.asList("barrel", "liquid_barrel", "brewing_barrel", "apiary", "cabinet").contains(id))
      return 5;
    return 0;
  }

  /**
   * Derived from fireSpread: 30 maps to 60, 60 to 100, kind "log" to 5, any other positive spread
   * to 20, and 0 stays 0. A "planks" block has spread 5 and is no log, so it gets 20.
   */
  public static int flammability(BlockState state) {
    String id = state.func_177230_c().getRegistryName().func_110623_a();
    FullContent.Spec spec = FullContent.SPECS.get(id);
    String kind = spec == null ? "" : spec.kind;
    int spread = fireSpread(state);
    return spread == 30 ? 60 : spread == 60 ? 100 : kind.equals("log") ? 5 : spread > 0 ? 20 : 0;
  }

}
