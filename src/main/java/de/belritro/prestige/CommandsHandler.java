/*
 * Registers the /prestige command tree with Brigadier when Forge fires the command registration
 * event. Every subcommand body is a Work lambda passed through run, which turns any exception into
 * a command error shown to the sender. Player subcommands delegate to PrestigeMod for syncing,
 * buying, selling and respecs. Subcommands behind a requires check toggle the world mode, reload
 * configuration, and adjust or grant points for a chosen player.
 */
package de.belritro.prestige;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.play.server.SUpdateRecipesPacket;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "prestige")
public final class CommandsHandler {
    /**
     * Returns 1 on success; any exception becomes a CommandSyntaxException whose text is the
     * exception message, or the exception's simple class name when the message is null.
     */
    private static int run(CommandContext<CommandSource> c, Work w) throws CommandSyntaxException {
        try { w.run(); return 1; }
        catch (Exception e) {
            throw new SimpleCommandExceptionType(new StringTextComponent(e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage())).create();
        }
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // Bare /prestige and /prestige open do the same thing: sync the executing player with the
        // flag set to true.
        LiteralArgumentBuilder<CommandSource> root = Commands.func_197057_a("prestige")
                .executes(c -> run(c, () -> PrestigeMod.sync(c.getSource().func_197035_h(), true)))
                .then(Commands.func_197057_a("open").executes(c -> run(c, () -> PrestigeMod.sync(c.getSource().func_197035_h(), true))))
                .then(Commands.func_197057_a("info").executes(c -> run(c, () -> c.getSource().func_197030_a(new StringTextComponent("Prestige: " + PrestigeMod.account(c.getSource().func_197035_h().func_110124_au()).points + " | Welt aktiv: " + PrestigeMod.enabled()), false))))
                .then(Commands.func_197057_a("respec").executes(c -> run(c, () -> PrestigeMod.action(c.getSource().func_197035_h(), "respec", ""))))
                .then(Commands.func_197057_a("enabled").requires(s -> s.func_197034_c(2)).then(Commands.func_197056_a("enabled", BoolArgumentType.bool()).executes(c -> run(c, () -> {
                    boolean enabled = BoolArgumentType.getBool(c, "enabled");
                    PrestigeMod.mode(enabled);
                    ITextComponent message = new StringTextComponent("Prestige wurde für diese Welt " + (enabled ? "aktiviert." : "deaktiviert.")).func_240699_a_(TextFormatting.GREEN);
                    // A player source gets the confirmation as a direct message; any other source,
                    // such as the console, gets it through the source with the broadcast flag set
                    // to true.
                    if (c.getSource().func_197022_f() instanceof ServerPlayerEntity) {
                        ((ServerPlayerEntity) c.getSource().func_197022_f()).func_146105_b(message, false);
                    } else {
                        c.getSource().func_197030_a(message, true);
                    }
                }))))
                .then(Commands.func_197057_a("reload").requires(s -> s.func_197034_c(2)).executes(c -> run(c, () -> {
                    PrestigeMod.reload();
                    // After reloading, each online player is reconciled, sent a fresh recipe
                    // packet built from the server's recipe manager, then synced, in that order.
                    for (ServerPlayerEntity p : PrestigeMod.server().func_184103_al().func_181057_v()) {
                        PrestigeMod.reconcile(p);
                        p.field_71135_a.func_147359_a(new SUpdateRecipesPacket(PrestigeMod.server().func_199529_aN().func_199510_b()));
                        PrestigeMod.sync(p, false);
                    }
                    c.getSource().func_197030_a(new StringTextComponent("Prestige-Konfiguration neu geladen"), false);
                })));
        // buy and sell share one argument shape; each lambda captures its own op, and the reward
        // is parsed as a single word with every catalog identifier offered as a suggestion.
        for (String op : new String[]{"buy", "sell"}) root.then(Commands.func_197057_a(op)
                .then(Commands.func_197056_a("reward", StringArgumentType.word()).suggests((c, b) -> {
                    for (RewardCatalog.Reward r : PrestigeMod.catalog.all()) b.suggest(r.identifier);
                    return b.buildFuture();
                }).executes(c -> run(c, () -> PrestigeMod.action(c.getSource().func_197035_h(), op, StringArgumentType.getString(c, "reward"))))));
        for (String op : new String[]{"add", "remove"}) root.then(Commands.func_197057_a(op).requires(s -> s.func_197034_c(2))
                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .then(Commands.func_197056_a("amount", LongArgumentType.longArg(0L, 1_000_000_000L)).executes(c -> run(c, () -> {
                            ServerPlayerEntity p = EntityArgument.func_197089_d(c, "player");
                            long amount = LongArgumentType.getLong(c, "amount");
                            // The same branch serves both subcommands, chosen by the captured op
                            // string.
                            if (op.equals("add")) PrestigeMod.add(p.func_110124_au(), amount); else PrestigeMod.remove(p.func_110124_au(), amount);
                            c.getSource().func_197030_a(new StringTextComponent("Prestige angepasst: " + p.func_146103_bH().getName()), false);
                        })))));
        root.then(Commands.func_197057_a("grant_once").requires(s -> s.func_197034_c(2)).then(Commands.func_197056_a("player", EntityArgument.func_197096_c()).then(Commands.func_197056_a("source", StringArgumentType.word()).then(Commands.func_197056_a("amount", LongArgumentType.longArg(0L, 1_000_000_000L)).executes(c -> run(c, () -> {
            // grantOnce returns false when the source was already redeemed, which selects the
            // second message.
            boolean granted = PrestigeMod.grantOnce(EntityArgument.func_197089_d(c, "player").func_110124_au(), StringArgumentType.getString(c, "source"), LongArgumentType.getLong(c, "amount"));
            c.getSource().func_197030_a(new StringTextComponent(granted ? "Punkte vergeben" : "Quelle bereits eingelöst"), false);
        }))))));
        event.getDispatcher().register(root);
    }

    /**
     * Unlike Runnable, allows checked exceptions, so run can convert them as well.
     */
    private interface Work { void run() throws Exception; }
}
