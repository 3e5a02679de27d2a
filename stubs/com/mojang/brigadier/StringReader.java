// Stand-in for brigadier's StringReader: a cursor over command text with the readers the arguments use.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader implements ImmutableStringReader
{
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public StringReader(StringReader other)
    {
        this.string = other.string;
        this.cursor = other.cursor;
    }

    public String getString() { return string; }

    public int getCursor() { return cursor; }

    public void setCursor(int cursor) { this.cursor = cursor; }

    public int getRemainingLength() { return string.length() - cursor; }

    public String getRemaining() { return string.substring(cursor); }

    public String getRead() { return string.substring(0, cursor); }

    public boolean canRead(int length) { return cursor + length <= string.length(); }

    public boolean canRead() { return canRead(1); }

    public char peek() { return string.charAt(cursor); }

    public char peek(int offset) { return string.charAt(cursor + offset); }

    public char read() { return string.charAt(cursor++); }

    public void skip() { cursor++; }

    public void skipWhitespace()
    {
        while (canRead() && Character.isWhitespace(peek()))
            skip();
    }

    public static boolean isAllowedInUnquotedString(char c)
    {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public String readUnquotedString()
    {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek()))
            skip();
        return string.substring(start, cursor);
    }

    public String readQuotedString() throws CommandSyntaxException
    {
        if (!canRead())
            return "";
        char quote = peek();
        if (quote != '"' && quote != '\'')
            throw CommandSyntaxException.error(this, "Expected quote to start a string");
        skip();
        StringBuilder b = new StringBuilder();
        boolean escaped = false;
        while (canRead())
        {
            char c = read();
            // Keeps any character after a backslash, where brigadier allows only a backslash or
            // the opening quote there and throws an invalid escape error otherwise.
            if (escaped)
            {
                b.append(c);
                escaped = false;
            }
            else if (c == '\\')
                escaped = true;
            else if (c == quote)
                return b.toString();
            else
                b.append(c);
        }
        throw CommandSyntaxException.error(this, "Unclosed quoted string");
    }

    public String readString() throws CommandSyntaxException
    {
        return canRead() && (peek() == '"' || peek() == '\'') ? readQuotedString() : readUnquotedString();
    }

    private String readNumber()
    {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '.' || peek() == '-'))
            skip();
        return string.substring(start, cursor);
    }

    private <T> T readNumber(String kind, java.util.function.Function<String, T> parse) throws CommandSyntaxException
    {
        int start = cursor;
        String n = readNumber();
        if (n.isEmpty())
            throw CommandSyntaxException.error(this, "Expected " + kind);
        try
        {
            return parse.apply(n);
        }
        catch (NumberFormatException e)
        {
            cursor = start;
            throw CommandSyntaxException.error(this, "Invalid " + kind + " '" + n + "'");
        }
    }

    public int readInt() throws CommandSyntaxException { return readNumber("integer", Integer::parseInt); }

    public long readLong() throws CommandSyntaxException { return readNumber("long", Long::parseLong); }

    public double readDouble() throws CommandSyntaxException { return readNumber("double", Double::parseDouble); }

    public boolean readBoolean() throws CommandSyntaxException
    {
        int start = cursor;
        String value = readString();
        if (value.isEmpty())
            throw CommandSyntaxException.error(this, "Expected bool");
        if (value.equals("true"))
            return true;
        if (value.equals("false"))
            return false;
        cursor = start;
        throw CommandSyntaxException.error(this, "Invalid bool, expected true or false but found '" + value + "'");
    }

    public void expect(char c) throws CommandSyntaxException
    {
        if (!canRead() || peek() != c)
            throw CommandSyntaxException.error(this, "Expected '" + c + "'");
        skip();
    }
}
