// Stand-in for Minecraft's BooleanProperty.
package net.minecraft.state;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class BooleanProperty extends Property<Boolean>
{
    private static final List<Boolean> VALUES = List.of(true, false);

    protected BooleanProperty(String name) { super(name, Boolean.class); }

    /** create */
    public static BooleanProperty func_177716_a(String name) { return new BooleanProperty(name); }

    @Override public Collection<Boolean> func_177700_c() { return VALUES; }

    @Override
    public Optional<Boolean> func_185929_b(String value)
    {
        return value.equals("true") || value.equals("false") ? Optional.of(Boolean.parseBoolean(value)) : Optional.empty();
    }

    @Override public String func_177702_a(Boolean value) { return value.toString(); }
}
