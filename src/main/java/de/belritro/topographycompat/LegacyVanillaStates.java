/*
 * Turns a legacy "namespace:name" or "namespace:name:meta" block string into a current block
 * state. resolve looks the name up in a legacy id table that names() finds once by reflection
 * inside BlockStateFlatteningMap. It combines that id with the metadata into an old state index,
 * then runs the result through the game's data fixer before reading it as a state.
 */
package de.belritro.topographycompat;

import com.mojang.serialization.Dynamic;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.NBTDynamicOps;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.datafix.DataFixesManager;
import net.minecraft.util.datafix.TypeReferences;
import net.minecraft.util.datafix.fixes.BlockStateFlatteningMap;
import net.minecraftforge.registries.ForgeRegistries;

final class LegacyVanillaStates {
  /**
   * The cached table is shared across calls; volatile plus the synchronized names() means the
   * reflective search succeeds at most once and later reads see the stored map.
   */
  private static volatile Object2IntMap<String> names;

  private LegacyVanillaStates() {}

  // Finds the legacy block name to id table inside the vanilla flattening map by reflection.
  private static synchronized Object2IntMap<String> names() {
    if (names != null) {
      return names;
    }
    try {
      // The first static Object2IntMap field holding the key minecraft:stone is taken.
      // getDeclaredFields returns fields in no guaranteed order, so the stone key is what selects
      // the table.
      for (Field field : BlockStateFlatteningMap.class.getDeclaredFields()) {
        if (Modifier.isStatic(field.getModifiers())
            && Object2IntMap.class.isAssignableFrom(field.getType())) {
          field.setAccessible(true);
          Object2IntMap<?> map = (Object2IntMap<?>) field.get(null);
          if (map.containsKey("minecraft:stone")) {
            @SuppressWarnings("unchecked")
            Object2IntMap<String> checked = (Object2IntMap<String>) map;
            names = checked;
            return names;
          }
        }
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot access vanilla legacy state table", e);
    }
    // Nothing is cached on failure, so every later call searches again and throws again.
    throw new IllegalStateException("Vanilla legacy block table was not found");
  }

  static BlockState resolve(String legacy) {
    String[] pieces = legacy.split(":");
    // Splitting on ":" gives 2 pieces for "minecraft:log" (meta 0) and 3 for "minecraft:log:4".
    // One piece, more than three, or an unknown name returns null, and non-numeric metadata throws
    // NumberFormatException from parseInt.
    if (pieces.length < 2 || pieces.length > 3) {
      return null;
    }
    String id = pieces[0] + ":" + pieces[1];
    Object2IntMap<String> table = names();
    if (!table.containsKey(id)) {
      return null;
    }
    int meta = pieces.length == 3 ? Integer.parseInt(pieces[2]) : 0;
    if (meta < 0 || meta > 15) {
      throw new IllegalArgumentException("Invalid legacy metadata " + legacy);
    }
    // Legacy state index: block id in the upper bits, metadata in the low four bits.
    int index = table.getInt(id) & ~15 | meta;
    // The index above groups as (id & ~15) | meta, so a table value of 32 with meta 4 gives 36;
    // any low bits in the table value are cleared first.
    Dynamic<?> old = BlockStateFlatteningMap.func_210049_b(index);
    Dynamic<INBT> state = old.convert(NBTDynamicOps.field_210820_a);
    // The fixer moves the state from version 1451 to 2586. If the fixed name is not a registered
    // block, the method throws instead of returning a state.
    Dynamic<INBT> fixed = DataFixesManager.func_210901_a().update(
        TypeReferences.field_211296_l, state, 1451, 2586);
    CompoundNBT tag = (CompoundNBT) fixed.getValue();
    if (!ForgeRegistries.BLOCKS.containsKey(new ResourceLocation(tag.func_74779_i("Name")))) {
      throw new IllegalArgumentException("Missing flattened vanilla block " + legacy + " -> " + tag);
    }
    return NBTUtil.func_190008_d(tag);
  }
}
