// Stand-in for Minecraft's Ingredient: the items (or a tag's items) that a recipe slot accepts.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack>
{
    /** EMPTY */
    public static final Ingredient field_193370_a = new Ingredient(List::of);
    private final Supplier<List<ItemStack>> stacks;

    private Ingredient(Supplier<List<ItemStack>> stacks) { this.stacks = stacks; }

    /** getMatchingStacks */
    public ItemStack[] func_193365_a() { return stacks.get().toArray(new ItemStack[0]); }

    @Override
    public boolean test(ItemStack stack)
    {
        if (stack == null)
            return false;
        List<ItemStack> all = stacks.get();
        if (all.isEmpty())
            return stack.func_190926_b();
        for (ItemStack s : all)
            if (s.func_77973_b() == stack.func_77973_b())
                return true;
        return false;
    }

    /** read from a packet: the matching stacks */
    public static Ingredient func_199566_b(PacketBuffer buffer)
    {
        // A count of -1 is not handled here and yields an ingredient with no stacks; Forge's
        // patched reader takes -1 to mean that a custom ingredient's serializer id and data
        // follow.
        int n = buffer.func_150792_a();
        if (n == 0)
            return field_193370_a;
        List<ItemStack> list = new ArrayList<>();
        for (int i = 0; i < n; i++)
            list.add(buffer.func_150791_c());
        return new Ingredient(() -> list);
    }

    /** write to a packet */
    public void func_199564_a(PacketBuffer buffer)
    {
        List<ItemStack> all = stacks.get();
        buffer.func_150787_b(all.size());
        all.forEach(buffer::func_150788_a);
    }

    /** hasNoMatchingItems */
    public boolean func_203189_d() { return stacks.get().isEmpty(); }

    /** fromItems */
    public static Ingredient func_199804_a(IItemProvider... items)
    {
        // With no items this gives a new empty ingredient rather than field_193370_a, which
        // Minecraft returns, so identity checks against that constant fail here.
        List<ItemStack> list = Arrays.stream(items).map(ItemStack::new).toList();
        return new Ingredient(() -> list);
    }

    /** fromStacks */
    public static Ingredient func_193369_a(ItemStack... stacks)
    {
        List<ItemStack> list = List.of(stacks);
        return new Ingredient(() -> list);
    }

    /** deserialize: {"item": id}, {"tag": id} or an array of those */
    public static Ingredient func_199802_a(JsonElement json)
    {
        if (json == null || json.isJsonNull())
            throw new JsonSyntaxException("Item cannot be null");
        List<Supplier<List<ItemStack>>> parts = new ArrayList<>();
        if (json.isJsonArray())
        {
            JsonArray a = json.getAsJsonArray();
            if (a.size() == 0)
                throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
            for (JsonElement e : a)
                parts.add(part(e.getAsJsonObject()));
        }
        else
            parts.add(part(json.getAsJsonObject()));
        return new Ingredient(() -> parts.stream().flatMap(p -> p.get().stream()).toList());
    }

    private static Supplier<List<ItemStack>> part(JsonObject o)
    {
        if (o.has("item") && o.has("tag"))
            throw new JsonParseException("An ingredient entry is either a tag or an item, not both");
        if (o.has("item"))
        {
            ResourceLocation id = new ResourceLocation(o.get("item").getAsString());
            Item item = ForgeRegistries.ITEMS.getValue(id);
            if (item == null || item == Items.field_190931_a && !id.equals(new ResourceLocation("air")))
                throw new JsonSyntaxException("Unknown item '" + id + "'");
            List<ItemStack> one = List.of(new ItemStack(item));
            return () -> one;
        }
        if (o.has("tag"))
        {
            // An unknown tag name is accepted here, while Minecraft throws JsonSyntaxException for
            // an unknown item tag.
            var tag = ItemTags.func_199901_a(o.get("tag").getAsString());
            return () -> tag.func_230236_b_().stream().map(ItemStack::new).toList();
        }
        throw new JsonParseException("An ingredient entry needs either a tag or an item");
    }
}
