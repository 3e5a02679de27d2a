// Stand-in for Forge's ForgeConfigSpec: a config value that can be read and set.
package net.minecraftforge.common;

public class ForgeConfigSpec
{
    public static class ConfigValue<T>
    {
        private T value;

        public ConfigValue(T value) { this.value = value; }

        public T get() { return value; }

        public void set(T value) { this.value = value; }
    }
}
