// Stand-in for Minecraft's DataFixesManager: a plain fixer from 1.12 data to 1.16 for the NBT this project upgrades:
// legacy block ids flattened through BlockStateFlatteningMap, in structures' palettes and in item stacks (also inside
// block entities' Items). Later versions pass unchanged. Not vanilla's fixers.
package net.minecraft.util.datafix;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.DataFixer;
import com.mojang.serialization.Dynamic;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.NBTDynamicOps;
import net.minecraft.util.datafix.fixes.BlockStateFlatteningMap;

public final class DataFixesManager
{
    private static final int FLATTENING = 1451;

    private static final DataFixer FIXER = new DataFixer()
    {
        @Override
        @SuppressWarnings("unchecked")
        public <T> Dynamic<T> update(DSL.TypeReference type, Dynamic<T> input, int version, int newVersion)
        {
            // newVersion is ignored: data below 1451 gets one flattening pass whatever the target,
            // and any other input comes back unchanged, whereas vanilla runs every fix between the
            // two versions.
            if (version >= FLATTENING || !(input.getValue() instanceof CompoundNBT tag))
                return input;
            CompoundNBT out = tag.func_74737_b();
            switch (type.typeName())
            {
                case "item_stack" -> item(out);
                case "block_entity" -> items(out);
                case "structure" -> structure(out);
                default -> {}
            }
            return new Dynamic<>(input.getOps(), (T) out);
        }
    };

    /** getDataFixer */
    public static DataFixer func_210901_a() { return FIXER; }

    private static void item(CompoundNBT item)
    {
        String id = item.func_74779_i("id");
        int damage = item.func_74765_d("Damage");
        String flat = BlockStateFlatteningMap.flattenedName(id, damage);
        if (flat != null)
        {
            item.func_74778_a("id", flat);
            item.func_82580_o("Damage");
        }
        else if (damage == 0)
            item.func_82580_o("Damage");
        else
        {
            CompoundNBT tag = item.func_74775_l("tag");
            tag.func_74768_a("Damage", damage);
            item.func_218657_a("tag", tag);
            item.func_82580_o("Damage");
        }
    }

    private static void items(CompoundNBT tile)
    {
        for (INBT i : tile.func_150295_c("Items", 10))
            item((CompoundNBT) i);
    }

    private static void structure(CompoundNBT nbt)
    {
        for (INBT p : nbt.func_150295_c("palette", 10))
            palette((CompoundNBT) p);
        for (INBT list : nbt.func_150295_c("palettes", 9))
            for (INBT p : (ListNBT) list)
                palette((CompoundNBT) p);
        for (INBT b : nbt.func_150295_c("blocks", 10))
            if (((CompoundNBT) b).func_150297_b("nbt", 10))
                items(((CompoundNBT) b).func_74775_l("nbt"));
    }

    private static void palette(CompoundNBT state)
    {
        // The lookup always uses meta 0 and drops the old Properties, so a 1.12 log entry on any
        // axis becomes oak_log with axis=y; vanilla's fix looks the state up together with its
        // properties.
        Dynamic<?> flat = BlockStateFlatteningMap.legacy(state.func_74779_i("Name"), 0);
        if (flat != null)
        {
            state.func_82580_o("Properties");
            state.func_197643_a((CompoundNBT) flat.convert(NBTDynamicOps.field_210820_a).getValue());
        }
    }
}
