// Stand-in for Minecraft's TileEntityType: makes the tile entity of its valid blocks.
package net.minecraft.tileentity;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class TileEntityType<T extends TileEntity> extends ForgeRegistryEntry<TileEntityType<?>>
{
    private final Supplier<? extends T> factory;
    private final Set<Block> validBlocks;

    public TileEntityType(Supplier<? extends T> factory, Set<Block> validBlocks, Object dataFixerType)
    {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    /** create */
    public T func_200968_a() { return factory.get(); }

    /** isValidBlock */
    public boolean func_223045_a(Block block) { return validBlocks.contains(block); }

    public static final class Builder<T extends TileEntity>
    {
        private final Supplier<? extends T> factory;
        private final Set<Block> blocks;

        private Builder(Supplier<? extends T> factory, Set<Block> blocks)
        {
            this.factory = factory;
            this.blocks = blocks;
        }

        /** create */
        public static <T extends TileEntity> Builder<T> func_223042_a(Supplier<? extends T> factory, Block... blocks)
        {
            return new Builder<>(factory, new java.util.HashSet<>(java.util.Arrays.asList(blocks)));
        }

        /** build */
        public TileEntityType<T> func_206865_a(Object dataFixerType) { return new TileEntityType<>(factory, blocks, dataFixerType); }
    }

    /** CHEST, MOB_SPAWNER: registered when first loaded */
    public static final TileEntityType<LockableLootTileEntity> field_200989_b = register("chest", net.minecraft.block.Blocks.field_150486_ae);
    public static final TileEntityType<MobSpawnerTileEntity> field_200985_p = register("mob_spawner", net.minecraft.block.Blocks.field_150474_ac);

    private static <T extends TileEntity> TileEntityType<T> register(String name, Block block)
    {
        // With no factory, create() on CHEST or MOB_SPAWNER throws NullPointerException, whereas
        // Minecraft's types construct their tile entities.
        TileEntityType<T> type = new TileEntityType<>(null, Set.of(block), null);
        type.setRegistryName("minecraft", name);
        net.minecraftforge.registries.ForgeRegistries.TILE_ENTITIES.register(type);
        return type;
    }
}
