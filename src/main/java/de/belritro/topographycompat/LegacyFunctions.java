/*
 * Runs a named function for a player, either as a function already loaded by the server or as one
 * rebuilt from a JSON config file. When the server's function manager knows the lowercased id,
 * that function is run with a command source derived from the player. Otherwise the file's command
 * lists are expanded depth-first, so that nested "function" lines are inlined in place. Each
 * old-style "give" line is rewritten through the item data fixer. The result is compiled into one
 * function and run with the same source. Any failure is rethrown as an IllegalStateException.
 */
package de.belritro.topographycompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Dynamic;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.command.CommandSource;
import net.minecraft.command.FunctionObject;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTDynamicOps;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.datafix.DataFixesManager;
import net.minecraft.util.datafix.TypeReferences;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

final class LegacyFunctions {
    private static final Pattern GIVE = Pattern.compile("^give\\s+(\\S+)\\s+(\\S+)(?:\\s+(\\d+))?(?:\\s+(\\d+))?(?:\\s+(\\{.*\\}))?$");

    private LegacyFunctions() {
    }

    static void execute(ServerPlayerEntity player, String name) {
        // Lowercasing with the root locale makes mixed-case names resolve to one id regardless of
        // the system locale.
        ResourceLocation id = new ResourceLocation(name.toLowerCase(Locale.ROOT));
        FunctionObject modern = player.func_184102_h().func_193030_aL().func_215361_a(id).orElse(null);
        CommandSource source = player.func_195051_bN().func_197033_a(2).func_197031_a();
        if (modern != null) {
            player.func_184102_h().func_193030_aL().func_195447_a(modern, source);
            return;
        }
        Path path = FMLPaths.CONFIGDIR.get().resolve("topography/compat-functions.json");
        try {
            // The whole file is read as UTF-8 and its top level must be an object, whose keys are
            // function names and whose values are arrays of command lines.
            JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonObject();
            List<String> commands = new ArrayList<>();
            // A fresh set tracks the chain of functions being expanded, so recursion is detected
            // per call.
            inline(data, id.toString(), new HashSet<>(), commands);
            FunctionObject inline = FunctionObject.func_237140_a_(id,
                    player.func_184102_h().func_195571_aL().func_197054_a(), source, commands);
            player.func_184102_h().func_193030_aL().func_195447_a(inline, source);
        } catch (Exception exception) {
            throw new IllegalStateException("Initial function " + name
                    + " requires missing/incompatible pack content: " + exception.getMessage(), exception);
        }
    }

    private static void inline(JsonObject data, String name, Set<String> active, List<String> output)
            throws Exception {
        name = name.toLowerCase(Locale.ROOT);
        // The set holds only the names on the current expansion path, so a name already present
        // means a cycle; once more than 64 names are open, the nesting is also rejected.
        if (active.size() > 64 || !active.add(name)) {
            throw new IllegalArgumentException("Recursive initial function " + name);
        }
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            throw new IllegalArgumentException("Missing initial function " + name);
        }
        for (JsonElement element : data.getAsJsonArray(name)) {
            String line = element.getAsString().trim();
            // The prefix includes the trailing space, so only a line with a name after "function"
            // is inlined; its commands are added at this point, which keeps the order.
            if (line.startsWith("function ")) {
                inline(data, line.substring("function ".length()).trim(), active, output);
            } else {
                output.add(translate(line));
            }
        }
        // Removing the name after expansion lets the same function be inlined again from a sibling
        // line; only true cycles are rejected.
        active.remove(name);
    }

    private static String translate(String command) throws Exception {
        Matcher match = GIVE.matcher(command);
        if (!match.matches()) {
            // Lines that are not in the old give form pass through unchanged.
            return command;
        }
        String target = match.group(1);
        String name = match.group(2);
        int count = match.group(3) == null ? 1 : Integer.parseInt(match.group(3));
        int meta = match.group(4) == null ? 0 : Integer.parseInt(match.group(4));
        CompoundNBT item = new CompoundNBT();
        item.func_74778_a("id", name);
        // Count is fixed at 1 for the conversion; the real count is appended to the rewritten
        // command instead.
        item.func_74774_a("Count", (byte) 1);
        item.func_74777_a("Damage", (short) meta);
        if (match.group(5) != null) {
            item.func_218657_a("tag", JsonToNBT.func_180713_a(match.group(5)));
        }
        // The data fixer upgrades the item from version 1343 to 2586, turning the old id and
        // Damage pair into the current id and tag.
        Dynamic<INBT> dynamic = DataFixesManager.func_210901_a().update(TypeReferences.field_211295_k,
                new Dynamic<INBT>(NBTDynamicOps.field_210820_a, item), 1343, 2586);
        CompoundNBT modern = (CompoundNBT) dynamic.getValue();
        ResourceLocation id = new ResourceLocation(modern.func_74779_i("id"));
        if (!ForgeRegistries.ITEMS.containsKey(id)) {
            throw new IllegalArgumentException("Missing initial item " + name);
        }
        // The result has the form "give <target> <id><tag> <count>", and the tag is added only
        // when the fixed item has a compound tag (NBT type 10).
        return "give " + target + " " + id + (modern.func_150297_b("tag", 10)
                ? modern.func_74775_l("tag").toString() : "") + " " + count;
    }
}
