// Stand-in for Minecraft's CommandSource: who runs a command, where, and with which permission level.
package net.minecraft.command;

import java.util.UUID;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;

public class CommandSource
{
    private static final SimpleCommandExceptionType REQUIRES_PLAYER = new SimpleCommandExceptionType(new TranslationTextComponent("permissions.requires.player"));
    private final ICommandSource source;
    private final Vector3d pos;
    private final ServerWorld world;
    private final int permissionLevel;
    private final String name;
    private final ITextComponent displayName;
    private final MinecraftServer server;
    private final Entity entity;
    private final boolean feedbackDisabled;

    public CommandSource(ICommandSource source, Vector3d pos, ServerWorld world, int permissionLevel, String name, ITextComponent displayName, MinecraftServer server, Entity entity)
    {
        this(source, pos, world, permissionLevel, name, displayName, server, entity, false);
    }

    private CommandSource(ICommandSource source, Vector3d pos, ServerWorld world, int permissionLevel, String name, ITextComponent displayName, MinecraftServer server, Entity entity, boolean feedbackDisabled)
    {
        this.source = source;
        this.pos = pos;
        this.world = world;
        this.permissionLevel = permissionLevel;
        this.name = name;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.feedbackDisabled = feedbackDisabled;
    }

    /** withPermissionLevel: at least this level */
    public CommandSource func_197033_a(int level)
    {
        return level <= permissionLevel ? this : new CommandSource(source, pos, world, level, name, displayName, server, entity, feedbackDisabled);
    }

    /** withFeedbackDisabled */
    public CommandSource func_197031_a() { return new CommandSource(source, pos, world, permissionLevel, name, displayName, server, entity, true); }

    /** hasPermissionLevel */
    public boolean func_197034_c(int level) { return permissionLevel >= level; }

    /** getName */
    public String func_197037_c() { return name; }

    /** getDisplayName */
    public ITextComponent func_197019_b() { return displayName; }

    /** getPos */
    public Vector3d func_197036_d() { return pos; }

    /** getWorld */
    public ServerWorld func_197023_e() { return world; }

    /** getServer */
    public MinecraftServer func_197028_i() { return server; }

    /** getEntity */
    public Entity func_197022_f() { return entity; }

    /** asPlayer */
    public ServerPlayerEntity func_197035_h() throws CommandSyntaxException
    {
        if (entity instanceof ServerPlayerEntity p)
            return p;
        throw REQUIRES_PLAYER.create();
    }

    /** sendFeedback */
    public void func_197030_a(ITextComponent message, boolean allowLogging)
    {
        // allowLogging is ignored here, so unlike Minecraft nothing is relayed to operators or
        // written to the server log.
        if (source.func_195039_a() && !feedbackDisabled)
            source.func_145747_a(message, UUID.randomUUID());
    }

    /** sendErrorMessage */
    public void func_197021_a(ITextComponent message)
    {
        if (source.func_195040_b() && !feedbackDisabled)
        {
            IFormattableTextComponent red = new StringTextComponent("").func_230529_a_(message).func_240699_a_(TextFormatting.RED);
            source.func_145747_a(red, UUID.randomUUID());
        }
    }

    /** withWorld */
    public CommandSource func_201003_a(ServerWorld world) { return new CommandSource(source, pos, world, permissionLevel, name, displayName, server, entity, feedbackDisabled); }
}
