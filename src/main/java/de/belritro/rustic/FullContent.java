/*
 * Reads block definitions from the bundled JSON resource /rustic-content.json and registers a
 * block and, usually, a block item for each one. It then registers the shared machine tile type,
 * seat entity and machine menu, and hands off to the other content registrars. register() fills
 * the static maps in file order, because they are LinkedHashMaps. MACHINE, SEAT and MENU stay null
 * until register() has run, and their get() calls only work once the deferred registries have
 * fired.
 */
package de.belritro.rustic;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.extensions.IForgeContainerType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;

public final class FullContent {
    /**
     * Keyed by spec id and holding only the blocks this class registered itself; ids already
     * present on RusticPort.BLOCKS are left out.
     */
    public static final Map<String, RegistryObject<Block>> BLOCKS = new LinkedHashMap<>();
    public static final Map<String, RegistryObject<Item>> ITEMS = new LinkedHashMap<>();
    /**
     * Holds every parsed spec, including those whose block was skipped. With a duplicate id the
     * later spec wins here, but the block keeps using the first spec it captured.
     */
    public static final Map<String, Spec> SPECS = new LinkedHashMap<>();
    public static RegistryObject<TileEntityType<MachineTile>> MACHINE;
    public static RegistryObject<EntityType<SeatEntity>> SEAT;
    public static RegistryObject<ContainerType<MachineMenu>> MENU;

    /**
     * Gson fills this from each JSON object. Fields missing from the JSON keep the defaults set
     * here: kind "decor", height 1.0 and light 0.
     */
    public static final class Spec {
        public String id;
        public String kind = "decor";
        public Map<String, List<String>> properties = new LinkedHashMap<>();
        public Map<String, String> placement = new LinkedHashMap<>();
        public float height = 1.0F;
        public int light;
    }

    public static void register() {
        try (Reader r = new InputStreamReader(FullContent.class.getResourceAsStream("/rustic-content.json"), StandardCharsets.UTF_8)) {
            for (Spec spec : new Gson().fromJson(r, Spec[].class)) {
                SPECS.put(spec.id, spec);
                // An id that already has a block entry on RusticPort.BLOCKS is not registered a
                // second time, which is what prevents a duplicate id in the JSON from being
                // registered twice.
                if (RusticPort.BLOCKS.getEntries().stream().anyMatch(x -> x.getId().func_110623_a().equals(spec.id))) {
                    continue;
                }
                RegistryObject<Block> b = RusticPort.BLOCKS.register(spec.id, () -> ContentBlock.create(spec));
                BLOCKS.put(spec.id, b);
                // Crops, grape_leaves and the four listed ids get no BlockItem here, so ITEMS has
                // no entry for them.
                if (!spec.kind.equals("crop") && !spec.kind.equals("grape_leaves") && !Arrays.asList("cloudsbluff", "core_root", "ginseng", "marsh_mallow").contains(spec.id)) {
                    ITEMS.put(spec.id, RusticPort.ITEMS.register(spec.id, () -> new BlockItem(b.get(), new Item.Properties().func_200916_a(RusticPort.TAB))));
                }
            }
        } catch (IOException e) { throw new IllegalStateException(e); }
        PortItems.register();
        // The valid-block list is built inside the supplier, so it covers every ContentBlock in
        // BLOCKS whose machine() returns true at the time the tile type is created.
        MACHINE = RusticPort.TILES.register("machine", () -> TileEntityType.Builder.func_223042_a(MachineTile::new, BLOCKS.values().stream().map(RegistryObject::get).filter(b -> b instanceof ContentBlock && ((ContentBlock) b).machine()).toArray(Block[]::new)).func_206865_a(null));
        SEAT = RusticPort.ENTITIES.register("seat", () -> EntityType.Builder.func_220322_a(SeatEntity::new, EntityClassification.MISC).func_220321_a(.01F, .01F).func_233606_a_(4).func_233608_b_(20).func_206830_a("rustic:seat"));
        MENU = RusticPort.MENUS.register("machine", () -> IForgeContainerType.create(MachineMenu::new));
        DynamicRecipes.register(); MachineRecipes.register(); PortEffects.register(); PortWorld.register();
    }

    /**
     * Resolves an id under the "rustic" namespace through the Forge registry, so it also finds
     * blocks registered outside this class.
     */
    public static Block block(String id) { return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("rustic", id)); }

    public static Item item(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation("rustic", id)); }
}
