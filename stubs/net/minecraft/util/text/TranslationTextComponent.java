// Stand-in for Minecraft's TranslationTextComponent: a key from the loaded language files with its %s arguments.
package net.minecraft.util.text;

public class TranslationTextComponent extends TextComponent
{
    private final String key;
    private final Object[] args;

    public TranslationTextComponent(String key, Object... args)
    {
        this.key = key;
        this.args = args;
    }

    /** getKey */
    public String func_150268_i() { return key; }

    /** getFormatArgs */
    public Object[] func_150271_j() { return args; }

    @Override
    protected String own()
    {
        String pattern = standin.Lang.get(key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            shown[i] = args[i] instanceof ITextComponent t ? t.getString() : args[i];
        try
        {
            // Any Formatter conversion works here; the game's translations accept only %s, indexed
            // %s and %%.
            return String.format(pattern.replaceAll("%(\\d+)\\$s", "%$1\\$s"), shown);
        }
        catch (java.util.IllegalFormatException e)
        {
            return pattern;
        }
    }
}
