// Stand-in for Minecraft's BlockStateParser: "namespace:name[property=value,...]" to a state of a registered block.
package net.minecraft.command.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.state.Property;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockStateParser
{
    private final StringReader reader;
    private BlockState state;

    /**
     * allowTags is ignored, so #tag input is never accepted, unlike Minecraft when it is true.
     */
    public BlockStateParser(StringReader reader, boolean allowTags) { this.reader = reader; }

    private static CommandSyntaxException error(String message) { return new SimpleCommandExceptionType(new LiteralMessage(message)).create(); }

    /** parse */
    public BlockStateParser func_197243_a(boolean parseTileEntity) throws CommandSyntaxException
    {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != '[' && reader.peek() != '{' && reader.peek() != ' ')
            reader.skip();
        ResourceLocation id = new ResourceLocation(reader.getString().substring(start, reader.getCursor()));
        if (!ForgeRegistries.BLOCKS.containsKey(id))
            throw error("Unknown block type '" + id + "'");
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        state = block.func_176223_P();
        if (reader.canRead() && reader.peek() == '[')
        {
            reader.skip();
            while (reader.canRead() && reader.peek() != ']')
            {
                String key = reader.readUnquotedString();
                reader.expect('=');
                String value = reader.readUnquotedString();
                Property<?> p = block.func_176194_O().func_185920_a(key);
                if (p == null)
                    throw error("Block " + id + " does not have property '" + key + "'");
                // A repeated property just overwrites the earlier value here; Minecraft rejects it
                // as set twice.
                state = with(p, value, id);
                if (reader.canRead() && reader.peek() == ',')
                    reader.skip();
            }
            reader.expect(']');
        }
        // A following {...} tile entity tag is left unread whatever parseTileEntity says, unlike
        // Minecraft.
        return this;
    }

    private <T extends Comparable<T>> BlockState with(Property<T> p, String value, ResourceLocation id) throws CommandSyntaxException
    {
        T v = p.func_185929_b(value).orElse(null);
        if (v == null)
            throw error("Block " + id + " does not accept '" + value + "' for " + p.func_177701_a() + " property");
        return state.func_206870_a(p, v);
    }

    /** getState */
    public BlockState func_197249_b() { return state; }
}
