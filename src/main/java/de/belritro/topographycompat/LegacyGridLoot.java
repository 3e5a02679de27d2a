/*
 * Fills a container found on the grid, choosing its contents from the grid's loot rules. Each
 * placement rule is tested against a numeric dimension code and the biome and block at the
 * position, and every matching rule adds all of its table names. One name is then drawn uniformly
 * from the candidates. A name listed under "lootTables" is rolled here and placed straight into
 * random slots. Any other name, after old entity table names are renamed, is set as the
 * container's loot table with a random seed. When no rule matches, the empty table is set.
 */
package de.belritro.topographycompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Dynamic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.NBTDynamicOps;
import net.minecraft.tileentity.LockableLootTileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.datafix.DataFixesManager;
import net.minecraft.util.datafix.TypeReferences;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.WorldGenRegion;

final class LegacyGridLoot {
    private LegacyGridLoot() {
    }

    static void assign(JsonObject grid, String dimension, WorldGenRegion world, BlockPos position,
            LockableLootTileEntity entity, Random random) {
        JsonObject loot = grid.getAsJsonObject("loot");
        if (loot == null) {
            throw new IllegalArgumentException("Missing original Skygrid loot definitions");
        }
        // Dimension names map to codes: "nether" is -1, "end" is 1, and every other name is 0.
        int identifier = dimension.equals("nether") ? -1 : dimension.equals("end") ? 1 : 0;
        String biome = world.func_226691_t_(position).getRegistryName().toString();
        String block = world.func_180495_p(position).func_177230_c().getRegistryName().toString();
        List<String> candidates = new ArrayList<>();
        for (JsonElement element : loot.getAsJsonArray("placement")) {
            JsonObject placement = element.getAsJsonObject();
            // An empty dimension, biome or block list matches everything.
            if (placement.getAsJsonArray("dimensions").size() > 0) {
                boolean match = false;
                for (JsonElement value : placement.getAsJsonArray("dimensions")) {
                    match |= value.getAsInt() == identifier;
                }
                if (!match) {
                    continue;
                }
            }
            if (placement.getAsJsonArray("biomes").size() > 0) {
                boolean match = false;
                for (JsonElement value : placement.getAsJsonArray("biomes")) {
                    match |= LegacyBiomeProvider.rename(value.getAsString()).equals(biome);
                }
                if (!match) {
                    continue;
                }
            }
            if (placement.getAsJsonArray("blocks").size() > 0) {
                boolean match = false;
                for (JsonElement value : placement.getAsJsonArray("blocks")) {
                    // Configured block names go through BlockResolver and are compared by registry
                    // name, so old names can still match the placed block.
                    match |= BlockResolver.state(value.getAsString()).func_177230_c().getRegistryName()
                            .toString().equals(block);
                }
                if (!match) {
                    continue;
                }
            }
            for (JsonElement value : placement.getAsJsonArray("tables")) {
                // A table named by several matching rules is added more than once, which raises
                // its chance in the uniform draw below.
                candidates.add(value.getAsString());
            }
        }
        if (candidates.isEmpty()) {
            entity.func_189404_a(new ResourceLocation("minecraft:empty"), random.nextLong());
            return;
        }
        String selected = candidates.get(random.nextInt(candidates.size()));
        JsonArray custom = loot.getAsJsonArray("lootTables");
        // Custom tables are searched by name, and the first match is used, after which the method
        // returns.
        for (JsonElement value : custom) {
            JsonObject table = value.getAsJsonObject();
            if (!table.get("name").getAsString().equals(selected)) {
                continue;
            }
            List<Integer> slots = new ArrayList<>();
            for (int i = 0; i < entity.func_70302_i_(); i++) {
                slots.add(i);
            }
            // Shuffled slot indices, taken from the end, give each item a distinct random slot;
            // once the slots run out, rolling stops even if count is larger.
            Collections.shuffle(slots, random);
            int minimum = table.get("minItems").getAsInt();
            int maximum = table.get("maxItems").getAsInt();
            // Count is uniform in [minItems, maxItems]; for min 2 and max 5, nextInt(4) gives 2
            // through 5.
            int count = minimum + random.nextInt(maximum - minimum + 1);
            JsonArray entries = table.getAsJsonArray("entries");
            int totalWeight = 0;
            for (JsonElement entry : entries) {
                totalWeight += entry.getAsJsonObject().get("weight").getAsInt();
            }
            for (int i = 0; i < count && !slots.isEmpty(); i++) {
                // The roll falls in [0, totalWeight) and weights are subtracted until it turns
                // negative; with weights 5 and 3, a roll of 6 gives 1 and then -2, which selects
                // the second entry.
                int roll = random.nextInt(totalWeight);
                JsonObject selectedEntry = null;
                for (JsonElement entry : entries) {
                    roll -= entry.getAsJsonObject().get("weight").getAsInt();
                    if (roll < 0) {
                        selectedEntry = entry.getAsJsonObject();
                        break;
                    }
                }
                // Stack size is uniform in [minStack, maxStack], drawn the same way as the item
                // count.
                int stack = selectedEntry.get("minStack").getAsInt()
                        + random.nextInt(selectedEntry.get("maxStack").getAsInt()
                        - selectedEntry.get("minStack").getAsInt() + 1);
                CompoundNBT item = new CompoundNBT();
                item.func_74778_a("id", selectedEntry.get("id").getAsString());
                item.func_74774_a("Count", (byte) stack);
                item.func_74777_a("Damage", selectedEntry.get("meta").getAsShort());
                // The same upgrade used for commands turns the stored old id and meta into a
                // current item.
                Dynamic<INBT> dynamic = DataFixesManager.func_210901_a().update(TypeReferences.field_211295_k,
                        new Dynamic<INBT>(NBTDynamicOps.field_210820_a, item), 1343, 2586);
                ItemStack itemStack = ItemStack.func_199557_a((CompoundNBT) dynamic.getValue());
                // An empty stack after reading is treated as an unknown item and stops generation.
                if (itemStack.func_190926_b()) {
                    throw new IllegalArgumentException("Missing Skygrid loot item " + selectedEntry);
                }
                entity.func_70299_a(slots.remove(slots.size() - 1), itemStack);
            }
            entity.func_70296_d();
            return;
        }
        // Old vanilla entity table names are renamed to their current paths before the table is
        // set.
        String tableName = selected
                .replace("minecraft:entities/evocation_illager", "minecraft:entities/evoker")
                .replace("minecraft:entities/vindication_illager", "minecraft:entities/vindicator")
                .replace("minecraft:entities/zombie_pigman", "minecraft:entities/zombified_piglin")
                .replace("minecraft:entities/mushroom_cow", "minecraft:entities/mooshroom")
                .replace("minecraft:entities/sheep/silver", "minecraft:entities/sheep/light_gray");
        // The table and seed are stored on the container, which generates its contents from them
        // later.
        entity.func_189404_a(new ResourceLocation(tableName), random.nextLong());
        entity.func_70296_d();
    }
}
