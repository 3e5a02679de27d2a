/*
 * Upgrades a structure template from the config folder's structures directory to data version 2586
 * and writes it under converted-structures, after checking that the blocks, items, entities and
 * block entities it names are registered. migrate bounds both paths, reads the compressed NBT and
 * runs the data fixer. It then calls checkPalettes, which also rewrites overridden palette entries
 * in place, and checkContents, so the written file carries those rewrites. Every missing name is
 * collected into one sorted set and reported in a single exception before anything is written.
 */
package de.belritro.topographycompat;

import com.mojang.serialization.Dynamic;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.NBTDynamicOps;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.datafix.DataFixesManager;
import net.minecraft.util.datafix.TypeReferences;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

public final class StructureMigration {
    private StructureMigration() {}

    /**
     * Replaces a palette entry's Name and Properties with those serialized from the given state.
     * Both keys are removed first, because a merge alone would keep old property keys that the new
     * state lacks.
     */
    private static final class BlockStateMapping {
        static void replace(CompoundNBT target, BlockState state) {
            CompoundNBT replacement = NBTUtil.func_190009_a(state);
            target.func_82580_o("Name");
            target.func_82580_o("Properties");
            target.func_197643_a(replacement);
        }
    }

    /**
     * Takes a structure name relative to the structures folder, without the .nbt suffix, and
     * returns the converted path in that same form. Being synchronized, calls from several threads
     * run one after another.
     */
    public static synchronized String migrate(String structure) {
        Path root = FMLPaths.CONFIGDIR.get().resolve("topography").toAbsolutePath().normalize();
        Path source = root.resolve("structures/" + structure + ".nbt").normalize();
        // Normalizing before the prefix test rejects names that climb out: the name ../x gives
        // structures/../x.nbt, which normalizes to root/x.nbt, outside structures.
        if (!source.startsWith(root.resolve("structures"))) {
            throw new IllegalArgumentException("Structure path escapes structures folder: " + structure);
        }
        Path output = root.resolve("converted-structures/" + structure + ".nbt").normalize();
        if (!output.startsWith(root.resolve("converted-structures"))) throw new IllegalArgumentException("Invalid structure output path");
        try (InputStream in = Files.newInputStream(source)) {
            CompoundNBT nbt = CompressedStreamTools.func_74796_a(in);
            // The template must hold size and blocks as lists (tag type 9), plus palette or
            // palettes as a list; anything else is refused before fixing.
            if (!nbt.func_150297_b("size", 9) || !nbt.func_150297_b("blocks", 9)
                    || !(nbt.func_150297_b("palette", 9) || nbt.func_150297_b("palettes", 9))) {
                throw new IllegalArgumentException("Invalid structure template: " + source);
            }
            // DataVersion is used only when it is stored as an int (tag type 3); a template
            // without it is fixed from 1343.
            int version = nbt.func_150297_b("DataVersion", 3) ? nbt.func_74762_e("DataVersion") : 1343;
            Dynamic<INBT> fixed = DataFixesManager.func_210901_a().update(
                    TypeReferences.field_211290_f, new Dynamic<>(NBTDynamicOps.field_210820_a, nbt), version, 2586);
            CompoundNBT converted = (CompoundNBT) fixed.getValue();
            Set<String> missing = new TreeSet<>();
            // Palettes are checked first; overridden entries are rewritten inside converted, so
            // both checkContents and the written file see the replacement state.
            checkPalettes(converted, missing);
            checkContents(converted, missing);
            // The TreeSet sorts and deduplicates, so a block used many times is listed once.
            if (!missing.isEmpty()) throw new IllegalArgumentException(
                    "Structure " + structure + " needs missing blocks: " + missing);
            converted.func_74768_a("DataVersion", 2586);
            Files.createDirectories(output.getParent());
            // The temp file sits in the output directory, so the move below stays within one
            // directory.
            Path temp = Files.createTempFile(output.getParent(), "structure-", ".nbt");
            try {
                try (OutputStream out = Files.newOutputStream(temp)) {
                    CompressedStreamTools.func_74799_a(converted, out);
                }
                Files.move(temp, output, StandardCopyOption.REPLACE_EXISTING);
            } finally {
                // After a successful move the temp file is gone and this does nothing; after a
                // failed write or move it removes the partial file.
                Files.deleteIfExists(temp);
            }
            return "converted-structures/" + structure;
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot migrate structure " + source, exception);
        }
    }

    /**
     * Walks every list and compound recursively. A compound with a string id is judged by its
     * sibling keys: Count means an item, Pos an entity, and x, y and z a block entity, as does the
     * nbt of a template's block.
     */
    private static void checkContents(INBT tag, Set<String> missing) {
        if (tag instanceof ListNBT) {
            for (INBT child : (ListNBT) tag) checkContents(child, missing);
            return;
        }
        if (!(tag instanceof CompoundNBT)) return;
        CompoundNBT object = (CompoundNBT) tag;
        // A template's block saves its block entity under nbt, with x, y and z removed.
        if (object.func_150297_b("state", 3) && object.func_74775_l("nbt").func_150297_b("id", 8)) {
            String id = object.func_74775_l("nbt").func_74779_i("id");
            ResourceLocation key = ResourceLocation.func_208304_a(id);
            if (key != null && !ForgeRegistries.TILE_ENTITIES.containsKey(key)) missing.add("block entity " + id);
        }
        if (object.func_150297_b("id", 8)) {
            String id = object.func_74779_i("id");
            ResourceLocation key = ResourceLocation.func_208304_a(id);
            // Malformed ids yield null and are not checked.
            if (key != null) {
                // The tests run in order, so a compound with both Count and Pos is checked only as
                // an item, and one with Pos and x, y, z only as an entity.
                if (object.func_74764_b("Count") && !ForgeRegistries.ITEMS.containsKey(key)) missing.add("item " + id);
                else if (object.func_74764_b("Pos") && !ForgeRegistries.ENTITIES.containsKey(key)) missing.add("entity " + id);
                else if (object.func_74764_b("x") && object.func_74764_b("y") && object.func_74764_b("z")
                        && !ForgeRegistries.TILE_ENTITIES.containsKey(key)) missing.add("block entity " + id);
            }
        }
        // Recursion reaches every child, including the nbt compound checked above; without x, y
        // and z it is not reported a second time as a block entity.
        for (String key : object.func_150296_c()) checkContents(object.func_74781_a(key), missing);
    }

    /**
     * Both forms may be present and both are checked: palette is a list of compounds (tag type
     * 10), and palettes is a list of such lists.
     */
    private static void checkPalettes(CompoundNBT nbt, Set<String> missing) {
        if (nbt.func_150297_b("palette", 9)) {
            checkPalette(nbt.func_150295_c("palette", 10), missing);
        }
        if (nbt.func_150297_b("palettes", 9)) {
            for (INBT palette : nbt.func_150295_c("palettes", 9)) checkPalette((ListNBT) palette, missing);
        }
    }

    /**
     * An entry whose name BlockResolver.override maps to a different name is replaced with
     * BlockResolver.state for the original and is not looked up; every other name must be a
     * registered block, or it joins missing.
     */
    private static void checkPalette(ListNBT palette, Set<String> missing) {
        for (int i = 0; i < palette.size(); i++) {
            CompoundNBT state = palette.func_150305_b(i);
            String original = state.func_74779_i("Name");
            String mapped = BlockResolver.override(original);
            if (!mapped.equals(original)) {
                BlockStateMapping.replace(state, BlockResolver.state(original));
                continue;
            }
            if (!ForgeRegistries.BLOCKS.containsKey(new ResourceLocation(original))) missing.add(original);
        }
    }
}
