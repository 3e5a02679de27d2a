// Stand-in for Minecraft's PlayerEntity: profile, inventory, abilities and the player tick events.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.FoodStats;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import com.mojang.authlib.GameProfile;

public abstract class PlayerEntity extends LivingEntity
{
    /** inventory */
    public final PlayerInventory field_71071_by = new PlayerInventory(this);
    /** inventoryMenu, containerMenu */
    public final net.minecraft.inventory.container.PlayerContainer field_71069_bz = new net.minecraft.inventory.container.PlayerContainer(field_71071_by, false, this);
    public net.minecraft.inventory.container.Container field_71070_bA = field_71069_bz;
    /** abilities */
    public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
    private final GameProfile profile;

    public PlayerEntity(World world, GameProfile profile)
    {
        super(cast(EntityType.field_200729_aH), world);
        this.profile = profile;
        // The profile id is used as it stands, even null; Minecraft falls back to an offline id
        // made from the name.
        this.field_96093_i = profile.getId();
    }

    @SuppressWarnings("unchecked")
    private static EntityType<? extends LivingEntity> cast(EntityType<?> t) { return (EntityType<? extends LivingEntity>) t; }

    /** getGameProfile */
    public GameProfile func_146103_bH() { return profile; }

    @Override public ITextComponent func_200200_C_() { return new StringTextComponent(profile.getName()); }

    /** sendStatusMessage: chat, or the action bar */
    public void func_146105_b(ITextComponent message, boolean actionBar) {}

    /** hasPermissions */
    public boolean func_211513_k(int level) { return false; }

    /** closeContainer: back to the player's own menu */
    public void func_71053_j()
    {
        field_71070_bA.func_75134_a(this);
        field_71070_bA = field_71069_bz;
    }

    /** isCreative */
    public boolean func_184812_l_() { return field_71075_bZ.field_75098_d; }

    /** isSpectator */
    public boolean func_175149_v() { return false; }

    /** isSecondaryUseActive: sneaking */
    public boolean func_226563_dT_() { return func_225608_bj_(); }

    /** canEat */
    public boolean func_71043_e(boolean ignoreHunger) { return true; }

    /** addItemStackToInventory */
    public boolean func_191521_c(ItemStack stack) { return field_71071_by.func_70441_a(stack); }

    /** dropItem */
    public ItemEntity func_71019_a(ItemStack stack, boolean traceItem)
    {
        if (stack.func_190926_b())
            return null;
        // The item gets no throw motion and no pickup delay, both of which Minecraft gives a
        // dropped item.
        ItemEntity e = new ItemEntity(field_70170_p, func_226277_ct_(), func_226278_cu_() + 1.3D, func_226281_cx_(), stack);
        field_70170_p.func_217376_c(e);
        return e;
    }

    @Override
    public ItemStack func_184582_a(EquipmentSlotType slot)
    {
        return switch (slot)
        {
            case MAINHAND -> field_71071_by.func_70448_g();
            case OFFHAND -> field_71071_by.field_184439_c.get(0);
            default -> field_71071_by.field_70460_b.get(slot.func_188454_b());
        };
    }

    @Override
    public void func_184201_a(EquipmentSlotType slot, ItemStack stack)
    {
        switch (slot)
        {
            case MAINHAND -> field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
            case OFFHAND -> field_71071_by.field_184439_c.set(0, stack);
            default -> field_71071_by.field_70460_b.set(slot.func_188454_b(), stack);
        }
    }

    @Override
    public void func_70071_h_()
    {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.func_70071_h_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    private final FoodStats food = new FoodStats();

    /** getFoodStats */
    public FoodStats func_71024_bL() { return food; }

    /** onFoodEaten: the food fills the food stats */
    @Override
    public ItemStack func_213357_a(World world, ItemStack stack)
    {
        if (stack.func_222117_E())
            food.func_75122_a(stack.func_77973_b().func_219967_s().func_221466_a(), stack.func_77973_b().func_219967_s().func_221469_b());
        return super.func_213357_a(world, stack);
    }

    /** attackEntityFrom: nothing hurts a player whose damage is disabled, but what harms in creative */
    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        // Mob damage is not scaled by difficulty, unlike Minecraft, which halves it plus one on
        // easy, cancels it on peaceful and raises it by half on hard.
        return (!field_71075_bZ.field_75102_a || source.func_76357_e()) && super.func_70097_a(source, amount);
    }

    @Override protected void func_70088_a() {}

    /**
     * Nothing is read or written, where Minecraft saves inventory, abilities and food stats.
     */
    @Override protected void func_70037_a(CompoundNBT nbt) {}

    @Override protected void func_213281_b(CompoundNBT nbt) {}

    /** func_242374_a: where a player respawns at a respawn point; forced points take the block's centre, and the stand-in has no beds */
    public static java.util.Optional<net.minecraft.util.math.vector.Vector3d> func_242374_a(net.minecraft.world.server.ServerWorld world, net.minecraft.util.math.BlockPos pos, float angle, boolean forced, boolean keepAlive)
    {
        // A forced point is taken at the block's own height without checking that there is room to
        // stand, and respawn anchors are not handled; Minecraft checks both blocks and adds 0.1 to
        // y.
        return forced ? java.util.Optional.of(new net.minecraft.util.math.vector.Vector3d(pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D)) : java.util.Optional.empty();
    }
}
