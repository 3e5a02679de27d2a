// Stand-in for Botany Pots' harvest entry: {"chance":0..1,"item":"<id>","minRolls":n,"maxRolls":m}.
package net.darkhax.botanypots.crop;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class HarvestEntry
{
    private final float chance;
    private final ItemStack item;
    private final int minRolls;
    private final int maxRolls;

    public HarvestEntry(JsonObject json)
    {
        chance = json.get("chance").getAsFloat();
        Item found = ForgeRegistries.ITEMS.getValue(new ResourceLocation(json.get("item").getAsString()));
        item = new ItemStack(found);
        if (item.func_190926_b())
            throw new JsonSyntaxException("Unknown item '" + json.get("item").getAsString() + "'");
        minRolls = json.has("minRolls") ? json.get("minRolls").getAsInt() : 1;
        maxRolls = json.has("maxRolls") ? json.get("maxRolls").getAsInt() : minRolls;
    }

    public float getChance() { return chance; }

    public ItemStack getItem() { return item; }

    public int getMinRolls() { return minRolls; }

    public int getMaxRolls() { return maxRolls; }
}
