// Stand-in for Minecraft's BlockStateFlatteningMap: the 1.12 block ids and metadata of the blocks this project's data
// names, to their flattened states. A plain excerpt, not vanilla's whole table.
package net.minecraft.util.datafix.fixes;

import com.mojang.serialization.Dynamic;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.NBTDynamicOps;

public final class BlockStateFlatteningMap
{
    /** The flattened state of each legacy state index (id << 4 | meta). */
    private static final CompoundNBT[] STATES = new CompoundNBT[4096];
    /** Legacy block name to the index of its meta 0. */
    private static final Object2IntMap<String> field_210052_b = new Object2IntOpenHashMap<>();

    static
    {
        add(0, "air", "air");
        add(1, "stone", "stone", "granite", "polished_granite", "diorite", "polished_diorite", "andesite", "polished_andesite");
        add(2, "grass", "grass_block");
        add(3, "dirt", "dirt");
        add(4, "cobblestone", "cobblestone");
        add(7, "bedrock", "bedrock");
        add(8, "flowing_water", "water");
        add(9, "water", "water");
        add(12, "sand", "sand", "red_sand");
        add(13, "gravel", "gravel");
        add(17, "log", "oak_log[axis=y]", "", "", "", "oak_log[axis=x]", "", "", "", "oak_log[axis=z]");
        add(18, "leaves", "oak_leaves");
        add(20, "glass", "glass");
        add(24, "sandstone", "sandstone");
        add(52, "mob_spawner", "spawner");
        add(54, "chest", "chest");
        add(79, "ice", "ice");
        add(106, "vine", "vine");
        add(168, "prismarine", "prismarine", "prismarine_bricks", "dark_prismarine");
    }

    private static void add(int id, String name, String... states)
    {
        field_210052_b.put("minecraft:" + name, id << 4);
        for (int meta = 0; meta < states.length; meta++)
            if (!states[meta].isEmpty())
            {
                String[] p = states[meta].split("[\\[\\]=,]");
                CompoundNBT tag = new CompoundNBT();
                tag.func_74778_a("Name", "minecraft:" + p[0]);
                CompoundNBT properties = new CompoundNBT();
                for (int i = 1; i + 1 < p.length; i += 2)
                    properties.func_74778_a(p[i], p[i + 1]);
                if (!properties.isEmpty())
                    tag.func_218657_a("Properties", properties);
                STATES[id << 4 | meta] = tag;
            }
    }

    /** getFixedNBTForID: the flattened state of a legacy index; an unknown meta gives the block's meta 0, an unknown block air */
    public static Dynamic<?> func_210049_b(int index)
    {
        CompoundNBT s = index >= 0 && index < STATES.length ? STATES[index] : null;
        if (s == null && index >= 0 && index < STATES.length)
            s = STATES[index & ~15];
        return new Dynamic<INBT>(NBTDynamicOps.field_210820_a, (s == null ? STATES[0] : s).func_74737_b());
    }

    /** The flattened state of a legacy name and meta, or null for a name not in the table. */
    public static Dynamic<?> legacy(String name, int meta)
    {
        // This lookup belongs to this stub and has no vanilla counterpart. The name needs its
        // "minecraft:" prefix and only the low four bits of meta are kept, so ("minecraft:log", 4)
        // reads index 276, which is oak_log with axis=x. Meta 1 is left empty in the table, so it
        // falls back to axis=y.
        return field_210052_b.containsKey(name) ? func_210049_b(field_210052_b.getInt(name) | meta & 15) : null;
    }

    /** The flattened block name of a legacy name and meta, or null. */
    public static String flattenedName(String name, int meta)
    {
        Dynamic<?> d = legacy(name, meta);
        return d == null ? null : ((CompoundNBT) d.getValue()).func_74779_i("Name");
    }
}
