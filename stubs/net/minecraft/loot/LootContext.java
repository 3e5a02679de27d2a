// Stand-in for Minecraft's LootContext: the world, a random and the parameters of one loot roll.
package net.minecraft.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.world.server.ServerWorld;

public class LootContext
{
    private final ServerWorld world;
    private final Random random;
    private final Map<LootParameter<?>, Object> parameters;

    private LootContext(ServerWorld world, Random random, Map<LootParameter<?>, Object> parameters)
    {
        this.world = world;
        this.random = random;
        this.parameters = parameters;
    }

    /** has */
    public boolean func_216033_a(LootParameter<?> parameter) { return parameters.containsKey(parameter); }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T func_216031_c(LootParameter<T> parameter) { return (T) parameters.get(parameter); }

    /** getRandom */
    public Random func_216032_b() { return random; }

    /** getWorld */
    public ServerWorld func_202879_g() { return world; }

    public static class Builder
    {
        private final ServerWorld world;
        private final Map<LootParameter<?>, Object> parameters = new HashMap<>();
        private Random random;

        public Builder(ServerWorld world) { this.world = world; }

        /** withRandom */
        public Builder func_216023_a(Random random)
        {
            this.random = random;
            return this;
        }

        /** withParameter */
        public <T> Builder func_216015_a(LootParameter<T> parameter, T value)
        {
            parameters.put(parameter, value);
            return this;
        }

        /** withNullableParameter */
        public <T> Builder func_216021_b(LootParameter<T> parameter, T value)
        {
            if (value == null)
                parameters.remove(parameter);
            else
                parameters.put(parameter, value);
            return this;
        }

        /** get */
        @SuppressWarnings("unchecked")
        public <T> T func_216019_b(LootParameter<T> parameter) { return (T) parameters.get(parameter); }

        /** getWorld */
        public ServerWorld func_216018_a() { return world; }

        /** build */
        public LootContext func_216022_a(LootParameterSet set)
        {
            // The set is ignored here; Minecraft's builder throws IllegalArgumentException when a
            // required parameter is missing or one the set does not allow is present.
            return new LootContext(world, random == null ? world.field_73012_v : random, new HashMap<>(parameters));
        }
    }
}
