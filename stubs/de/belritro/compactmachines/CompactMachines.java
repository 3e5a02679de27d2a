// Stand-in for the compact-machine mod (mod id indlvarncompactmachines; not in this repository): its machine block,
// room wall, shrinking device and compact world, registered by the start before the mods.
package de.belritro.compactmachines;

import de.belritro.compactmachines.tile.TileEntityMachine;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.event.server.FMLServerAboutToStartEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class CompactMachines
{
    public static final RegistryKey<World> COMPACT_WORLD = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("indlvarncompactmachines:compact_world"));
    public static final Block WALL = new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200948_a(-1.0F, 3600000.0F));
    public static final TileEntityType<TileEntityMachine> MACHINE_TILE = new TileEntityType<>(TileEntityMachine::new, java.util.Set.of(), null);
    public static final Block MACHINE = new Block(AbstractBlock.Properties.func_200945_a(Material.field_151573_f).func_200943_b(8.0F))
    {
        @Override public boolean hasTileEntity(BlockState state) { return true; }

        @Override public TileEntity createTileEntity(BlockState state, IBlockReader world) { return new TileEntityMachine(); }
    };

    static
    {
        ForgeRegistries.BLOCKS.register(WALL.setRegistryName("indlvarncompactmachines", "wall"));
        ForgeRegistries.BLOCKS.register(MACHINE.setRegistryName("indlvarncompactmachines", "machine_3"));
        ForgeRegistries.TILE_ENTITIES.register(MACHINE_TILE.setRegistryName("indlvarncompactmachines", "machine"));
        ForgeRegistries.ITEMS.register(new Item(new Item.Properties()).setRegistryName("indlvarncompactmachines", "personal_shrinking_device"));
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGH, false, FMLServerAboutToStartEvent.class, e -> e.getServer().world(COMPACT_WORLD));
    }
}
