// Stand-in for Forge's ForgeConfigSpec: typed values under dotted paths, saved as a TOML file of their sections.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ForgeConfigSpec
{
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

    /** The file text: one [section] per path prefix, each value at its default or its current value. */
    public String write()
    {
        StringBuilder out = new StringBuilder();
        String section = null;
        for (Map.Entry<String, ConfigValue<?>> e : values.entrySet())
        {
            int dot = e.getKey().lastIndexOf('.');
            String s = dot < 0 ? "" : e.getKey().substring(0, dot);
            if (!s.equals(section))
                out.append(section == null ? "" : "\n").append(s.isEmpty() ? "" : "[" + s + "]\n");
            section = s;
            out.append(s.isEmpty() ? "" : "\t").append(e.getKey().substring(dot + 1)).append(" = ").append(text(e.getValue().get())).append('\n');
        }
        return out.toString();
    }

    private static String text(Object v)
    {
        if (v instanceof String s)
            return '"' + s + '"';
        if (v instanceof List<?> l)
            return l.stream().map(ForgeConfigSpec::text).toList().toString();
        return String.valueOf(v);
    }

    /** Reads the file text; a value that is missing, unreadable or invalid keeps its default. */
    public void read(String toml)
    {
        String section = "";
        for (String line : toml.split("\n"))
        {
            line = line.trim();
            if (line.startsWith("["))
                section = line.substring(1, line.indexOf(']')) + ".";
            else if (line.contains("=") && !line.startsWith("#"))
            {
                ConfigValue<?> v = values.get(section + line.substring(0, line.indexOf('=')).trim());
                if (v != null)
                    v.parse(line.substring(line.indexOf('=') + 1).trim());
            }
        }
    }

    public static class Builder
    {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        private <V extends ConfigValue<?>> V add(String path, V value)
        {
            values.put(path, value);
            return value;
        }

        public BooleanValue define(String path, boolean fallback) { return add(path, new BooleanValue(fallback)); }

        public IntValue defineInRange(String path, int fallback, int min, int max) { return add(path, new IntValue(fallback, min, max)); }

        public DoubleValue defineInRange(String path, double fallback, double min, double max) { return add(path, new DoubleValue(fallback, min, max)); }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> fallback, Predicate<Object> valid)
        {
            return add(path, new ConfigValue<List<? extends T>>(fallback)
            {
                @Override
                @SuppressWarnings("unchecked")
                List<? extends T> read(String text)
                {
                    List<Object> out = new ArrayList<>();
                    for (String s : text.replaceAll("^\\[|]$", "").split(","))
                        if (!s.isBlank())
                            out.add(s.trim().replaceAll("^\"|\"$", ""));
                    return out.stream().allMatch(valid) ? (List<? extends T>) out : null;
                }
            });
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T>
    {
        private T value;

        public ConfigValue(T fallback) { value = fallback; }

        public T get() { return value; }

        public void set(T value) { this.value = value; }

        /** The value of the file's text, or null when it is not valid. */
        T read(String text) { return null; }

        void parse(String text)
        {
            try
            {
                T v = read(text);
                if (v != null)
                    value = v;
            }
            catch (RuntimeException e)
            {
                // An unreadable value keeps its default, as Forge corrects it.
            }
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean>
    {
        BooleanValue(boolean fallback) { super(fallback); }

        @Override Boolean read(String text) { return text.equals("true") ? Boolean.TRUE : text.equals("false") ? Boolean.FALSE : null; }
    }

    public static class IntValue extends ConfigValue<Integer>
    {
        private final int min, max;

        IntValue(int fallback, int min, int max)
        {
            super(fallback);
            this.min = min;
            this.max = max;
        }

        /**
         * Here a number outside min to max keeps the current value, while Forge's range correction
         * clamps it to the nearer bound, so 150 with a max of 100 becomes 100 there.
         */
        @Override Integer read(String text) { int v = Integer.parseInt(text); return v < min || v > max ? null : v; }
    }

    public static class DoubleValue extends ConfigValue<Double>
    {
        private final double min, max;

        DoubleValue(double fallback, double min, double max)
        {
            super(fallback);
            this.min = min;
            this.max = max;
        }

        @Override Double read(String text) { double v = Double.parseDouble(text); return v < min || v > max ? null : v; }
    }
}
