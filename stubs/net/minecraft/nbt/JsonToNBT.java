// Stand-in for Minecraft's JsonToNBT: parses SNBT text into tags.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class JsonToNBT
{
    /**
     * These patterns are case-sensitive, so 1.5E3 becomes a string here; Minecraft compiles its
     * patterns case-insensitively and reads 1.5E3 as a double.
     */
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?[dD]?");
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?[fF]");
    private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)[bB]");
    private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)[lL]");
    private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)[sS]");
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");
    private final StringReader reader;

    public JsonToNBT(StringReader reader) { this.reader = reader; }

    /** getTagFromJson */
    public static CompoundNBT func_180713_a(String text) throws CommandSyntaxException
    {
        JsonToNBT p = new JsonToNBT(new StringReader(text));
        CompoundNBT c = p.func_193593_f();
        p.reader.skipWhitespace();
        if (p.reader.canRead())
            throw CommandSyntaxException.error(p.reader, "Unexpected trailing data");
        return c;
    }

    /** readStruct */
    public CompoundNBT func_193593_f() throws CommandSyntaxException
    {
        expect('{');
        CompoundNBT c = new CompoundNBT();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != '}')
        {
            reader.skipWhitespace();
            String key = reader.readString();
            if (key.isEmpty())
                throw CommandSyntaxException.error(reader, "Expected key");
            expect(':');
            c.func_218657_a(key, value());
            if (!separator())
                break;
        }
        expect('}');
        return c;
    }

    private boolean separator()
    {
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == ',')
        {
            reader.skip();
            reader.skipWhitespace();
            return true;
        }
        return false;
    }

    private void expect(char c) throws CommandSyntaxException
    {
        reader.skipWhitespace();
        reader.expect(c);
    }

    private INBT value() throws CommandSyntaxException
    {
        reader.skipWhitespace();
        if (!reader.canRead())
            throw CommandSyntaxException.error(reader, "Expected value");
        char c = reader.peek();
        if (c == '{')
            return func_193593_f();
        if (c == '[')
            return list();
        if (c == '"' || c == '\'')
            return StringNBT.func_229705_a_(reader.readQuotedString());
        String s = reader.readUnquotedString();
        if (s.isEmpty())
            throw CommandSyntaxException.error(reader, "Expected value");
        return primitive(s);
    }

    private static INBT primitive(String s)
    {
        try
        {
            if (FLOAT.matcher(s).matches())
                return FloatNBT.func_229689_a_(Float.parseFloat(s.substring(0, s.length() - 1)));
            if (BYTE.matcher(s).matches())
                return ByteNBT.func_229671_a_(Byte.parseByte(s.substring(0, s.length() - 1)));
            if (LONG.matcher(s).matches())
                return LongNBT.func_229698_a_(Long.parseLong(s.substring(0, s.length() - 1)));
            if (SHORT.matcher(s).matches())
                return ShortNBT.func_229701_a_(Short.parseShort(s.substring(0, s.length() - 1)));
            if (INT.matcher(s).matches())
                return IntNBT.func_229692_a_(Integer.parseInt(s));
            if (DOUBLE.matcher(s).matches())
                return DoubleNBT.func_229684_a_(Double.parseDouble(s.endsWith("d") || s.endsWith("D") ? s.substring(0, s.length() - 1) : s));
        }
        catch (NumberFormatException e)
        {
            return StringNBT.func_229705_a_(s);
        }
        if (s.equalsIgnoreCase("true"))
            return ByteNBT.func_229672_a_(true);
        if (s.equalsIgnoreCase("false"))
            return ByteNBT.func_229672_a_(false);
        return StringNBT.func_229705_a_(s);
    }

    private INBT list() throws CommandSyntaxException
    {
        expect('[');
        if (reader.canRead(2) && reader.peek(1) == ';' && "BIL".indexOf(reader.peek()) >= 0)
        {
            char kind = reader.read();
            reader.skip();
            List<Long> values = new ArrayList<>();
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != ']')
            {
                INBT v = value();
                // Any number is accepted and then cast down, so [B;300] holds byte 44 and [I;1b]
                // is accepted; Minecraft's parser rejects any element that is not of the array's
                // own type.
                if (!(v instanceof NumberNBT n))
                    throw CommandSyntaxException.error(reader, "Invalid array element");
                values.add(n.func_150291_c());
                if (!separator())
                    break;
            }
            expect(']');
            if (kind == 'B')
            {
                byte[] b = new byte[values.size()];
                for (int i = 0; i < b.length; i++) b[i] = values.get(i).byteValue();
                return new ByteArrayNBT(b);
            }
            if (kind == 'I')
                return new IntArrayNBT(values.stream().mapToInt(Long::intValue).toArray());
            return new LongArrayNBT(values.stream().mapToLong(Long::longValue).toArray());
        }
        ListNBT l = new ListNBT();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != ']')
        {
            INBT v = value();
            try
            {
                l.add(v);
            }
            catch (UnsupportedOperationException e)
            {
                throw CommandSyntaxException.error(reader, "Can't insert " + v + " into list");
            }
            if (!separator())
                break;
        }
        expect(']');
        return l;
    }
}
