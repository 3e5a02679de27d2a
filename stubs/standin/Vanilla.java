// The stand-in's vanilla commands: only those a job or the README's start needs.
package standin;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers a few permission-level-2 commands (reload, gamerule, say, give, weather) plus the
 * GameStages ones on the given dispatcher.
 */
public final class Vanilla
{
    public static void register(CommandDispatcher<CommandSource> dispatcher)
    {
        dispatcher.register(Commands.func_197057_a("reload").requires(s -> s.func_197034_c(2)).executes(c -> {
            c.getSource().func_197030_a(new StringTextComponent("Reloading!"), true);
            try
            {
                DataPack.load(c.getSource().func_197028_i());
                return 1;
            }
            catch (RuntimeException e)
            {
                org.apache.logging.log4j.LogManager.getLogger().warn("Failed to execute reload", e);
                c.getSource().func_197021_a(new StringTextComponent("Reloading failed, keeping old data"));
                return 0;
            }
        }));
        GameStages.register(dispatcher);
        // Unlike vanilla, this gamerule needs both a rule and a value, so the one-argument form
        // that queries a rule's current value is not accepted.
        dispatcher.register(Commands.func_197057_a("gamerule").requires(s -> s.func_197034_c(2)).then(Commands.func_197056_a("rule", StringArgumentType.word())
            .then(Commands.func_197056_a("value", StringArgumentType.word()).executes(c -> {
                String rule = StringArgumentType.getString(c, "rule"), value = StringArgumentType.getString(c, "value");
                if (!c.getSource().func_197028_i().func_240793_aU_().func_82574_x().set(rule, value))
                    throw new SimpleCommandExceptionType(new LiteralMessage("Unknown game rule " + rule)).create();
                c.getSource().func_197030_a(new StringTextComponent("Gamerule " + rule + " is now set to: " + value), true);
                return 1;
            }))));
        dispatcher.register(Commands.func_197057_a("say").requires(s -> s.func_197034_c(2)).then(Commands.func_197056_a("message", StringArgumentType.greedyString()).executes(c -> {
            for (ServerPlayerEntity p : c.getSource().func_197028_i().func_184103_al().func_181057_v())
                p.func_145747_a(new StringTextComponent("[" + c.getSource().func_197037_c() + "] " + StringArgumentType.getString(c, "message")), null);
            return 1;
        })));
        // give <@p|@s|@a|name> <item>[{nbt}] [count]
        dispatcher.register(Commands.func_197057_a("give").requires(s -> s.func_197034_c(2)).then(Commands.func_197056_a("args", StringArgumentType.greedyString()).executes(c -> {
            // Targets are only the literal @a, @s or @p or an exact player name; vanilla's other
            // selectors and bracketed selector arguments are not understood here.
            Matcher m = Pattern.compile("(\\S+)\\s+([^\\s{]+)(\\{.*\\})?(?:\\s+(\\d+))?").matcher(StringArgumentType.getString(c, "args").trim());
            Item item = m.matches() ? ForgeRegistries.ITEMS.getValue(new ResourceLocation(m.group(2))) : null;
            if (item == null || item == Items.field_190931_a)
                throw new SimpleCommandExceptionType(new LiteralMessage("Unknown item " + (m.matches() ? m.group(2) : ""))).create();
            CompoundNBT tag = m.group(3) == null ? null : JsonToNBT.func_180713_a(m.group(3));
            int count = m.group(4) == null ? 1 : Integer.parseInt(m.group(4));
            List<ServerPlayerEntity> players = c.getSource().func_197028_i().func_184103_al().func_181057_v();
            List<ServerPlayerEntity> targets = switch (m.group(1))
            {
                case "@a" -> players;
                case "@s" -> List.of(c.getSource().func_197035_h());
                // Vanilla @p picks the player nearest the source; this stub takes the source
                // entity if it is a player, else the first listed player.
                case "@p" -> c.getSource().func_197022_f() instanceof ServerPlayerEntity p ? List.of(p) : players.stream().limit(1).toList();
                default -> players.stream().filter(p -> p.func_146103_bH().getName().equals(m.group(1))).toList();
            };
            for (ServerPlayerEntity p : targets)
                p.func_191521_c(new ItemStack(item, count, tag == null ? null : tag.func_74737_b()));
            c.getSource().func_197030_a(new StringTextComponent("Gave " + count + " [" + item.getRegistryName() + "] to " + targets.size() + " players"), true);
            return targets.size();
        })));
        // Unlike vanilla, there is no thunder option and no duration argument.
        dispatcher.register(Commands.func_197057_a("weather").requires(s -> s.func_197034_c(2)).then(weather("clear", false)).then(weather("rain", true)));
    }

    private static LiteralArgumentBuilder<CommandSource> weather(String name, boolean rain)
    {
        return Commands.func_197057_a(name).executes(c -> {
            c.getSource().func_197023_e().func_241113_a_(0, 6000, rain, false);
            return 1;
        });
    }
}
