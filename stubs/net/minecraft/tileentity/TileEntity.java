// Stand-in for Minecraft's TileEntity with Forge's hooks: position, world, type and NBT.
package net.minecraft.tileentity;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class TileEntity implements ICapabilityProvider
{
    private final TileEntityType<?> type;
    /** world */
    protected World field_145850_b;
    /** pos */
    protected BlockPos field_174879_c = BlockPos.field_177992_a;
    protected boolean field_145846_f;

    public TileEntity(TileEntityType<?> type) { this.type = type; }

    /** getType */
    public TileEntityType<?> func_200662_C() { return type; }

    /** getWorld */
    public World func_145831_w() { return field_145850_b; }

    /** hasWorld */
    public boolean func_145830_o() { return field_145850_b != null; }

    /** getPos */
    public BlockPos func_174877_v() { return field_174879_c; }

    /** setWorldAndPos */
    public void func_226984_a_(World world, BlockPos pos)
    {
        field_145850_b = world;
        field_174879_c = pos;
    }

    /** getBlockState */
    public BlockState func_195044_w() { return field_145850_b.func_180495_p(field_174879_c); }

    /** read */
    public void func_230337_a_(BlockState state, CompoundNBT nbt)
    {
        // Forge's TileEntity also restores ForgeData and attached capabilities when reading; this
        // stub reads back only the position.
        field_174879_c = new BlockPos(nbt.func_74762_e("x"), nbt.func_74762_e("y"), nbt.func_74762_e("z"));
    }

    /** write */
    public CompoundNBT func_189515_b(CompoundNBT nbt)
    {
        ResourceLocation id = ForgeRegistries.TILE_ENTITIES.getKey(type);
        if (id == null)
            throw new RuntimeException(getClass() + " is missing a mapping! This is a bug!");
        nbt.func_74778_a("id", id.toString());
        nbt.func_74768_a("x", field_174879_c.func_177958_n());
        nbt.func_74768_a("y", field_174879_c.func_177956_o());
        nbt.func_74768_a("z", field_174879_c.func_177952_p());
        return nbt;
    }

    /** getUpdateTag */
    public CompoundNBT func_189517_E_() { return func_189515_b(new CompoundNBT()); }

    /** markDirty */
    public void func_70296_d() {}

    /** isRemoved */
    public boolean func_145837_r() { return field_145846_f; }

    /** remove */
    public void func_145843_s()
    {
        field_145846_f = true;
        invalidateCaps();
    }

    /** validate */
    public void func_145829_t() { field_145846_f = false; }

    public void onLoad() {}

    /**
     * Forge answers attached capabilities here; this stub always gives an empty LazyOptional.
     */
    @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return LazyOptional.empty(); }

    /**
     * Forge invalidates attached capabilities here; this stub does nothing, so remove() only sets
     * the removed flag.
     */
    public void invalidateCaps() {}

    public void reviveCaps() {}

    /** getUpdatePacket: the client shares the server's tile entities here */
    public SUpdateTileEntityPacket func_189518_D_() { return null; }

    public void onDataPacket(NetworkManager network, SUpdateTileEntityPacket packet) {}
}
