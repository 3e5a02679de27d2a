// Stand-in for Minecraft's Heightmap: which states count for a height.
package net.minecraft.world.gen;

import java.util.function.Predicate;

import net.minecraft.block.BlockState;
import net.minecraft.block.LeavesBlock;

public class Heightmap
{
    public enum Type
    {
        WORLD_SURFACE(s -> !s.func_196958_f()),
        WORLD_SURFACE_WG(s -> !s.func_196958_f()),
        OCEAN_FLOOR(s -> s.func_185904_a().func_76230_c()),
        /**
         * Vanilla counts any state holding a fluid, waterlogged ones included; here only liquid
         * material counts.
         */
        MOTION_BLOCKING(s -> s.func_185904_a().func_76230_c() || s.func_185904_a().func_76224_d()),
        MOTION_BLOCKING_NO_LEAVES(s -> (s.func_185904_a().func_76230_c() || s.func_185904_a().func_76224_d()) && !(s.func_177230_c() instanceof LeavesBlock));

        private final Predicate<BlockState> test;

        Type(Predicate<BlockState> test) { this.test = test; }

        /** getHeightLimitPredicate */
        public Predicate<BlockState> func_222684_d() { return test; }
    }
}
