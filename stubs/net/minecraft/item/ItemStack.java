// Stand-in for Minecraft's ItemStack: item, count and tag, with damage and enchantments kept in the tag.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack
{
    /** EMPTY */
    public static final ItemStack field_190927_a = new ItemStack((IItemProvider) null);

    private final Item item;
    private int count;
    private CompoundNBT tag;

    public ItemStack(IItemProvider item) { this(item, 1); }

    public ItemStack(IItemProvider item, int count) { this(item, count, null); }

    public ItemStack(IItemProvider item, int count, CompoundNBT tag)
    {
        this.item = item == null ? null : item.func_199767_j();
        this.count = count;
        // In Forge this third argument is the stack's capability NBT, not its tag, but this stub
        // copies it in as the stack's tag.
        this.tag = tag == null ? null : tag.func_74737_b();
    }

    /** isEmpty */
    public boolean func_190926_b()
    {
        return this == field_190927_a || item == null || item == Items.field_190931_a || count <= 0;
    }

    /** getItem */
    public Item func_77973_b() { return func_190926_b() ? Items.field_190931_a : item; }

    /** getCount */
    public int func_190916_E() { return func_190926_b() ? 0 : count; }

    /** setCount */
    public void func_190920_e(int count) { this.count = count; }

    /** grow */
    public void func_190917_f(int n) { func_190920_e(count + n); }

    /** shrink */
    public void func_190918_g(int n) { func_190920_e(count - n); }

    /** split: takes up to n off this stack */
    public ItemStack func_77979_a(int n)
    {
        int take = Math.min(n, count);
        ItemStack out = func_77946_l();
        out.func_190920_e(take);
        func_190918_g(take);
        return out;
    }

    /** copy */
    public ItemStack func_77946_l()
    {
        return func_190926_b() ? field_190927_a : new ItemStack(item, count, tag);
    }

    /** getMaxStackSize */
    public int func_77976_d() { return func_77973_b().func_77639_j(); }

    /** isStackable */
    public boolean func_77985_e() { return func_77976_d() > 1 && (!func_77984_f() || !func_77951_h()); }

    /** isDamageable */
    public boolean func_77984_f() { return !func_190926_b() && item.func_77645_m() && (tag == null || !tag.func_74767_n("Unbreakable")); }

    /** isDamaged */
    public boolean func_77951_h() { return func_77984_f() && func_77952_i() > 0; }

    /** getDamage */
    public int func_77952_i() { return tag == null ? 0 : tag.func_74762_e("Damage"); }

    /** setDamage */
    public void func_196085_b(int damage) { func_196082_o().func_74768_a("Damage", Math.max(0, damage)); }

    /** getMaxDamage */
    public int func_77958_k() { return func_77973_b().func_77612_l(); }

    /** getTag */
    public CompoundNBT func_77978_p() { return tag; }

    /** hasTag */
    public boolean func_77942_o() { return !func_190926_b() && tag != null && !tag.isEmpty(); }

    /** getOrCreateTag */
    public CompoundNBT func_196082_o()
    {
        if (tag == null)
            tag = new CompoundNBT();
        return tag;
    }

    /** setTag */
    public void func_77982_d(CompoundNBT tag) { this.tag = tag; }

    /** getChildTag */
    public CompoundNBT func_179543_a(String key) { return tag != null && tag.func_150297_b(key, 10) ? tag.func_74775_l(key) : null; }

    /** getOrCreateChildTag */
    public CompoundNBT func_190925_c(String key)
    {
        if (!func_196082_o().func_150297_b(key, 10))
            tag.func_218657_a(key, new CompoundNBT());
        return tag.func_74775_l(key);
    }

    /** addEnchantment */
    public void func_77966_a(Enchantment enchantment, int level)
    {
        CompoundNBT t = func_196082_o();
        if (!t.func_150297_b("Enchantments", 9))
            t.func_218657_a("Enchantments", new ListNBT());
        CompoundNBT e = new CompoundNBT();
        e.func_74778_a("id", String.valueOf(enchantment.getRegistryName()));
        // Minecraft casts the level to byte before short, so level 200 is stored there as -56,
        // while this stub stores 200.
        e.func_74777_a("lvl", (short) level);
        t.func_150295_c("Enchantments", 10).add(e);
    }

    /** getEnchantmentTagList */
    public ListNBT func_77986_q() { return tag == null ? new ListNBT() : tag.func_150295_c("Enchantments", 10); }

    /** isEnchanted */
    public boolean func_77948_v() { return !func_77986_q().isEmpty(); }

    /** getDisplayName */
    public ITextComponent func_200301_q()
    {
        CompoundNBT display = func_179543_a("display");
        // Minecraft parses the display Name as a JSON text component and drops it if parsing
        // fails, while this stub shows the raw string as plain text.
        if (display != null && display.func_150297_b("Name", 8))
            return new StringTextComponent(display.func_74779_i("Name"));
        return func_77973_b().func_200295_i(this);
    }

    /** getTranslationKey */
    public String func_77977_a() { return func_77973_b().func_77667_c(this); }

    /** write */
    public CompoundNBT func_77955_b(CompoundNBT nbt)
    {
        nbt.func_74778_a("id", String.valueOf(ForgeRegistries.ITEMS.getKey(func_77973_b())));
        nbt.func_74774_a("Count", (byte) func_190916_E());
        if (tag != null)
            nbt.func_218657_a("tag", tag.func_74737_b());
        return nbt;
    }

    /** read */
    public static ItemStack func_199557_a(CompoundNBT nbt)
    {
        // A malformed id makes the ResourceLocation constructor throw here, while Minecraft
        // catches that and gives the empty stack.
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.func_74779_i("id")));
        return new ItemStack(item, nbt.func_74771_c("Count"), nbt.func_150297_b("tag", 10) ? nbt.func_74775_l("tag") : null);
    }

    /** areItemsEqual */
    public static boolean func_179545_c(ItemStack a, ItemStack b) { return a.func_77973_b() == b.func_77973_b(); }

    /** areItemStackTagsEqual */
    public static boolean func_77970_a(ItemStack a, ItemStack b)
    {
        if (a.func_190926_b() && b.func_190926_b())
            return true;
        return !a.func_190926_b() && !b.func_190926_b() && Objects.equals(a.tag, b.tag);
    }

    /** areItemStacksEqual */
    public static boolean func_77989_b(ItemStack a, ItemStack b)
    {
        if (a.func_190926_b() && b.func_190926_b())
            return true;
        return a.func_190916_E() == b.func_190916_E() && func_179545_c(a, b) && func_77970_a(a, b);
    }

    /** isItemEqual */
    public boolean func_77969_a(ItemStack other) { return !other.func_190926_b() && func_77973_b() == other.func_77973_b(); }

    /** getTooltip: the name line, the item's information, then ItemTooltipEvent, as the client builds it */
    public List<ITextComponent> func_82840_a(PlayerEntity player, ITooltipFlag flag)
    {
        // Minecraft's tooltip also adds lines for enchantments, attributes and advanced info, and
        // styles the name, while this stub adds only these three parts.
        List<ITextComponent> lines = new ArrayList<>(List.of(func_200301_q()));
        func_77973_b().func_77624_a(this, player == null ? null : player.field_70170_p, lines, flag);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    /** isFood */
    public boolean func_222117_E() { return func_77973_b().func_219971_r(); }

    /** Forge's getContainerItem */
    public ItemStack getContainerItem() { return func_77973_b().getContainerItem(this); }

    /** Forge's getCapability: what the item's initCapabilities gives for this stack */
    public <T> LazyOptional<T> getCapability(Capability<T> cap)
    {
        // Forge builds a stack's capability providers once, when the stack is created; this stub
        // calls initCapabilities again on every lookup.
        ICapabilityProvider p = func_190926_b() ? null : item.initCapabilities(this, null);
        return p == null ? LazyOptional.empty() : p.getCapability(cap, null);
    }

    @Override public String toString() { return func_190916_E() + " " + func_77973_b(); }
}
