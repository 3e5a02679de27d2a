// Stand-in for Minecraft's Entity: world, position, id, riding and the NBT hooks.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.block.BlockState;
import net.minecraft.command.ICommandSource;
import net.minecraft.fluid.Fluids;
import net.minecraft.network.IPacket;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMountEvent;

public abstract class Entity implements ICommandSource
{
    private static final AtomicInteger IDS = new AtomicInteger();
    private final EntityType<?> type;
    private final int id = IDS.incrementAndGet();
    /** world */
    public World field_70170_p;
    protected UUID field_96093_i = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    /** rotationYaw, rotationPitch */
    public float field_70177_z;
    public float field_70125_A;
    /** ticksExisted */
    public int field_70173_aa;
    /** fallDistance */
    public float field_70143_R;
    private boolean removed;
    private boolean sneaking;
    private Entity ridingEntity;
    private final List<Entity> passengers = new ArrayList<>();
    private final CompoundNBT persistentData = new CompoundNBT();

    public Entity(EntityType<?> type, World world)
    {
        this.type = type;
        this.field_70170_p = world;
        func_70088_a();
    }

    /** registerData */
    protected abstract void func_70088_a();

    /** readAdditional */
    protected abstract void func_70037_a(CompoundNBT nbt);

    /** writeAdditional */
    protected abstract void func_213281_b(CompoundNBT nbt);

    /** getType */
    public EntityType<?> func_200600_R() { return type; }

    /** getEntityId */
    public int func_145782_y() { return id; }

    /** getUniqueID */
    public UUID func_110124_au() { return field_96093_i; }

    /** getPosX, getPosY, getPosZ */
    public double func_226277_ct_() { return x; }

    public double func_226278_cu_() { return y; }

    public double func_226281_cx_() { return z; }

    /** getPositionVec */
    public Vector3d func_213303_ch() { return new Vector3d(x, y, z); }

    /** getPosition */
    public BlockPos func_233580_cy_() { return new BlockPos(x, y, z); }

    /** setPosition */
    public void func_70107_b(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** setPositionAndUpdate */
    public void func_70634_a(double x, double y, double z) { func_70107_b(x, y, z); }

    /** getHorizontalFacing */
    public Direction func_174811_aO() { return Direction.func_176731_b((int) Math.floor(field_70177_z * 4.0F / 360.0F + 0.5D) & 3); }

    /** tick: the entity is on the ground when it stands on a solid block; the block it stands in acts on it */
    public void func_70071_h_()
    {
        field_70173_aa++;
        // On the ground here means y is a whole number above a movement-blocking block; Minecraft
        // sets it from collisions while moving.
        onGround = field_70170_p != null && y == Math.floor(y) && field_70170_p.func_180495_p(func_233580_cy_().func_177977_b()).func_185904_a().func_76230_c();
        // Only the block at the feet gets onEntityCollision, and only on the server; Minecraft
        // checks every block the bounding box touches as it moves.
        if (field_70170_p != null && !field_70170_p.field_72995_K)
            field_70170_p.func_180495_p(func_233580_cy_()).func_196950_a(field_70170_p, func_233580_cy_(), this);
    }

    /** isAlive */
    public boolean func_70089_S() { return !removed; }

    /** remove */
    public void func_70106_y() { removed = true; }

    /** isSneaking */
    public boolean func_225608_bj_() { return sneaking; }

    /** setSneaking */
    public void func_226284_e_(boolean value) { sneaking = value; }

    /** isCrouching */
    public boolean func_213453_ef() { return func_225608_bj_(); }

    /** getRidingEntity */
    public Entity func_184187_bx() { return ridingEntity; }

    /** getPassengers */
    public List<Entity> func_184188_bt() { return passengers; }

    /** isPassenger */
    public boolean func_184218_aH() { return ridingEntity != null; }

    /** startRiding: unless EntityMountEvent is cancelled */
    public boolean func_184220_m(Entity vehicle)
    {
        // An entity that already rides is refused here; Minecraft dismounts it first and then
        // mounts the new vehicle.
        if (vehicle == this || ridingEntity != null || MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, field_70170_p, true)))
            return false;
        ridingEntity = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    /** stopRiding */
    public void func_184210_p()
    {
        if (ridingEntity != null)
        {
            ridingEntity.passengers.remove(this);
            ridingEntity = null;
        }
    }

    /** getServer */
    public MinecraftServer func_184102_h() { return field_70170_p == null ? null : field_70170_p.func_73046_m(); }

    /** getName */
    public ITextComponent func_200200_C_() { return new net.minecraft.util.text.StringTextComponent(String.valueOf(type.getRegistryName())); }

    /** getPersistentData (Forge) */
    public CompoundNBT getPersistentData() { return persistentData; }

    /** noClip */
    public boolean field_70145_X;
    private Vector3d motion = Vector3d.field_186680_a;
    private boolean onGround;

    /** getMotion, setMotion */
    public Vector3d func_213322_ci() { return motion; }

    public void func_213317_d(Vector3d motion) { this.motion = motion; }

    /** isOnGround */
    public boolean func_233570_aj_() { return onGround; }

    /** isBeingRidden */
    public boolean func_184207_aI() { return !passengers.isEmpty(); }

    /** isInWater, isInLava: in a block of that fluid */
    public boolean func_70090_H() { return field_70170_p.func_180495_p(func_233580_cy_()).func_204520_s().func_206886_c() == Fluids.field_204546_a; }

    /**
     * Only the block at the position is read, and flowing lava fails because only the still fluid
     * matches; Minecraft measures lava height over the bounding box.
     */
    public boolean func_180799_ab() { return field_70170_p.func_180495_p(func_233580_cy_()).func_204520_s().func_206886_c() == Fluids.field_204547_b; }

    /** hasNoGravity */
    public boolean func_189652_ae() { return false; }

    /** setSprinting */
    public void func_70031_b(boolean value) {}

    /** getPosYEye: 1.62 above the feet */
    public double func_226280_cw_() { return y + 1.62D; }

    /** getLookVec */
    public Vector3d func_70040_Z()
    {
        float p = field_70125_A * (float) Math.PI / 180, w = field_70177_z * (float) Math.PI / 180;
        return new Vector3d(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    /** getDistanceSq */
    public double func_70092_e(double x, double y, double z) { return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z); }

    /** updateFallState: landing on the block below, the entity is on the ground and falls upon it */
    public void func_184231_a(double y, boolean onGround, BlockState state, BlockPos pos)
    {
        this.onGround = onGround;
        if (onGround && field_70143_R > 0)
        {
            state.func_177230_c().func_180658_a(field_70170_p, pos, this, field_70143_R);
            field_70143_R = 0;
        }
        else if (y < 0)
            field_70143_R -= y;
    }

    /** attackEntityFrom: plain entities take no damage */
    public boolean func_70097_a(DamageSource source, float amount) { return false; }

    /** playSound */
    public void func_184185_a(SoundEvent sound, float volume, float pitch) {}

    /** getMountedYOffset */
    public double func_70042_X() { return 0.75D; }

    /** createSpawnPacket */
    public IPacket<?> func_213297_N() { return null; }

    /** getBoundingBox: 0.6 wide and 1.8 high at the position */
    public AxisAlignedBB func_174813_aQ() { return new AxisAlignedBB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }

    /** sendMessage: nobody hears it */
    @Override public void func_145747_a(ITextComponent message, UUID sender) {}

    @Override public boolean func_195039_a() { return false; }

    @Override public boolean func_195040_b() { return false; }

    @Override public boolean func_225508_e_() { return false; }

    /** setLocationAndAngles */
    public void func_70012_b(double x, double y, double z, float yaw, float pitch)
    {
        func_70107_b(x, y, z);
        field_70177_z = yaw;
        field_70125_A = pitch;
    }

    /** Forge's getCapability: the stand-in attaches no capabilities to entities */
    public <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(net.minecraftforge.common.capabilities.Capability<T> capability)
    {
        // Always empty here, unlike Forge, which returns capabilities attached through
        // AttachCapabilitiesEvent.
        return net.minecraftforge.common.util.LazyOptional.empty();
    }

    /** Forge's changeDimension: EntityTravelToDimensionEvent first; then the teleporter places the entity, moved into the world;
     *  a player that arrived in another world posts PlayerChangedDimensionEvent */
    public Entity changeDimension(net.minecraft.world.server.ServerWorld destination, net.minecraftforge.common.util.ITeleporter teleporter)
    {
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityTravelToDimensionEvent(this, destination.func_234923_W_())))
            return null;
        World from = field_70170_p;
        // The same object moves between worlds here; Minecraft copies a non-player into a new
        // entity in the destination and removes the old one.
        Entity moved = teleporter.placeEntity(this, (net.minecraft.world.server.ServerWorld) from, destination, field_70177_z, portal -> {
            from.func_217467_h(this);
            destination.func_217376_c(this);
            return this;
        });
        if (moved instanceof net.minecraft.entity.player.ServerPlayerEntity p && from != destination)
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerChangedDimensionEvent(p));
        return moved;
    }
}
