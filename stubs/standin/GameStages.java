// Stand-in for the GameStages mod: its command `gamestage add|remove <player> <stage>` and each player's stages.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;

/**
 * Stages live only in this static map keyed by player UUID, so unlike GameStages they are not
 * saved with the player's data and are lost when the process ends.
 */
public final class GameStages
{
    private static final Map<UUID, Set<String>> STAGES = new HashMap<>();

    /** The stages a player has. */
    public static Set<String> stages(UUID player) { return STAGES.computeIfAbsent(player, k -> new TreeSet<>()); }

    static void register(CommandDispatcher<CommandSource> dispatcher)
    {
        for (String op : new String[] { "add", "remove" })
            dispatcher.register(Commands.func_197057_a("gamestage").requires(s -> s.func_197034_c(2)).then(Commands.func_197057_a(op)
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c()).then(Commands.func_197056_a("stage", StringArgumentType.greedyString()).executes(c -> {
                    ServerPlayerEntity player = EntityArgument.func_197089_d(c, "player");
                    String stage = StringArgumentType.getString(c, "stage");
                    boolean changed = op.equals("add") ? stages(player.func_110124_au()).add(stage) : stages(player.func_110124_au()).remove(stage);
                    c.getSource().func_197030_a(new StringTextComponent((op.equals("add") ? "Added stage " : "Removed stage ") + stage + " for " + player.func_146103_bH().getName()), true);
                    return changed ? 1 : 0;
                })))));
    }
}
