/*
 * Describes a recipe for the condenser, brewing and evaporating machines, and reads or writes it
 * through a Serializer for each kind. register() fills TYPES and registers one Serializer per
 * kind. Each Serializer stamps its kind onto every recipe it builds, and func_222127_g and
 * func_199559_b find the type and serializer again by that kind. The constructor applies the same
 * checks to JSON and network recipes. Item matching first counts occupied slots, then gives each
 * ingredient its own slot by backtracking search. TYPES stays empty until register() runs.
 */
package de.belritro.rustic;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.fluid.Fluid;
import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;

public final class MachineRecipes implements IRecipe<Inventory> {
    /**
     * Registers the recipe type and serializer of each machine.
     */
    public static void register() {
        // Each kind string serves as the TYPES key, the path of its type id and the name handed to
        // SERIALIZERS.
        for(String type : new String[] {"condenser", "brewing", "evaporating"}) {
            TYPES.put(type, IRecipeType.func_222147_a("rustic:" + type));
            RusticPort.SERIALIZERS.register(type, () -> new Serializer(type));
        }
    }

    /**
     * Filled only by register(), in the order condenser, brewing, evaporating; any lookup before
     * then yields null.
     */
    public static final Map<String, IRecipeType<MachineRecipes>> TYPES = new LinkedHashMap<>();

    public final ResourceLocation id;
    public final String kind;
    /**
     * Holds at most three entries, as the constructor enforces; the same ingredient may appear
     * more than once.
     */
    public final List<Ingredient> inputs;
    public final Ingredient modifier;
    public final ItemStack output;
    /**
     * After construction this is always non-empty, with an amount from 1 to 16000.
     */
    public final FluidStack fluidIn;
    /**
     * The constructor does not check this; the JSON reader leaves it empty when outputFluid is
     * absent.
     */
    public final FluidStack fluidOut;
    /**
     * At least 1; the JSON reader defaults it to 12000 for brewing and 400 for the other kinds.
     */
    public final int ticks;
    public final boolean advanced;

    MachineRecipes(ResourceLocation id, String kind, List<Ingredient> inputs, Ingredient modifier,
            ItemStack output, FluidStack in, FluidStack out, int ticks, boolean advanced) {
        // Reject recipes without a positive duration, with an empty or out-of-range input fluid, or with more
        // than three item inputs.
        if(ticks < 1 || in.isEmpty() || in.getAmount() < 1 || in.getAmount() > 16_000 || inputs.size() > 3)
            throw new IllegalArgumentException("Invalid machine recipe " + id);
        this.id = id;
        this.kind = kind;
        this.inputs = inputs;
        this.modifier = modifier;
        this.output = output;
        fluidIn = in;
        fluidOut = out;
        this.ticks = ticks;
        this.advanced = advanced;
    }

    /**
     * Returns true only when the occupied count equals inputs.size() and match can give every
     * ingredient a different slot. For example, inputs [A, A] against slots [A, empty, A] give an
     * occupied count of 2, and the two ingredients take slots 0 and 2.
     */
    public boolean matchInputs(List<ItemStack> stacks) {
        // Empty slots are ignored, but the number of occupied slots must equal the number of ingredients.
        int occupied = 0;
        for(ItemStack stack : stacks)
            if(!stack.func_190926_b())
                occupied++;
        return occupied == inputs.size() && match(0, stacks, new boolean[stacks.size()]);
    }

    /**
     * Depth-first search over the ingredients in list order, where index is the next ingredient to
     * place. Example: with inputs [A or B, A] and slots [A, B], ingredient 0 first takes slot 0.
     * Ingredient 1 then finds only B and fails, so the flag is cleared. Ingredient 0 takes slot 1,
     * and ingredient 1 takes slot 0.
     */
    private boolean match(int index, List<ItemStack> stacks, boolean[] used) {
        if(index == inputs.size())
            return true;
        for(int i = 0; i < stacks.size(); i++)
            if(!used[i] && inputs.get(index).test(stacks.get(i))) {
                // Backtracking ensures duplicate ingredients do not prevent another valid arrangement.
                used[i] = true;
                if(match(index + 1, stacks, used))
                    return true;
                used[i] = false;
            }
        return false;
    }

    /**
     * Copies every inventory slot in index order and defers to matchInputs; the world argument is
     * not consulted.
     */
    @Override public boolean func_77569_a(Inventory inv, World world) {
        List<ItemStack> stacks = new ArrayList<>();
        for(int i = 0; i < inv.func_70302_i_(); i++)
            stacks.add(inv.func_70301_a(i));
        return matchInputs(stacks);
    }

    /**
     * Passes output through func_77946_l on each call, where func_77571_b returns the stored stack
     * directly.
     */
    @Override public ItemStack func_77572_b(Inventory inv) { return output.func_77946_l(); }

    public ItemStack func_77571_b() { return output; }

    public boolean func_194133_a(int width, int height) { return true; }

    public ResourceLocation func_199560_c() { return id; }

    /**
     * Resolves the serializer from the registry on every call, under the name rustic:<kind>.
     */
    public IRecipeSerializer<?> func_199559_b() {
        return ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(
            "rustic", kind));
    }

    /**
     * Returns null if register() has not run.
     */
    public IRecipeType<?> func_222127_g() { return TYPES.get(kind); }

    // Only the item inputs are listed; the modifier is not included.
    public NonNullList<Ingredient> func_192400_c() {
        // Builds a new list on each call, so adding to it leaves inputs unchanged.
        NonNullList<Ingredient> all = NonNullList.func_191196_a();
        all.addAll(inputs);
        return all;
    }

    public static final class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements
        IRecipeSerializer<MachineRecipes> {
        private final String kind;

        Serializer(String kind) { this.kind = kind; }

        /**
         * A missing key yields FluidStack.EMPTY. Otherwise the object must name a fluid known to
         * the registry, or a JsonParseException is thrown; amount defaults to 1. For example,
         * {"fluid": "minecraft:water", "amount": 250} gives 250 of water. A missing inputFluid
         * fails later, in the constructor.
         */
        private FluidStack fluid(JsonObject json, String key) {
            if(!json.has(key))
                return FluidStack.EMPTY;
            JsonObject value = json.getAsJsonObject(key);
            ResourceLocation id = new ResourceLocation(value.get("fluid").getAsString());
            if(!ForgeRegistries.FLUIDS.containsKey(id))
                throw new JsonParseException("Unknown fluid " + id);
            return new FluidStack(ForgeRegistries.FLUIDS.getValue(id),
                JSONUtils.func_151208_a(value, "amount", 1));
        }

        /**
         * The ingredients, result, modifier, time and advanced keys are optional and fall back to
         * defaults. Constructor rejections surface as IllegalArgumentException, not
         * JsonParseException.
         */
        @Override public MachineRecipes func_199425_a_(ResourceLocation id, JsonObject json) {
            List<Ingredient> input = new ArrayList<>();
            if(json.has("ingredients"))
                for(JsonElement e : json.getAsJsonArray("ingredients"))
                    input.add(Ingredient.func_199802_a(e));
            ItemStack output = json.has("result") ?
                CraftingHelper.getItemStack(json.getAsJsonObject("result"), true) :
                ItemStack.field_190927_a;
            if(json.has("effect")) {
                // A JSON effect turns the result into an elixir carrying that effect in its NBT.
                output = new ItemStack(FullContent.item("elixir"));
                JsonObject effect = json.getAsJsonObject("effect");
                CompoundNBT tag = new CompoundNBT();
                // id and duration are required, because Gson's get returns null for a missing key
                // and the call on it throws. amplifier defaults to 0.
                tag.func_74778_a("Effect", effect.get("id").getAsString());
                tag.func_74768_a("Duration", effect.get("duration").getAsInt());
                tag.func_74768_a("Amplifier", JSONUtils.func_151208_a(effect, "amplifier", 0));
                ListNBT effects = new ListNBT();
                effects.add(tag);
                output.func_196082_o().func_218657_a("ElixirEffects", effects);
            }
            return new MachineRecipes(id, kind, input, json.has("modifier") ?
                Ingredient.func_199802_a(json.get("modifier")) : Ingredient.field_193370_a,
                output, fluid(json, "inputFluid"), fluid(json, "outputFluid"),
                JSONUtils.func_151208_a(json, "time", kind.equals("brewing") ? 12_000 : 400),
                JSONUtils.func_151209_a(json, "advanced", false));
        }

        /**
         * Reads the fields in the order func_199427_a_ writes them: count, each ingredient,
         * modifier, output, input fluid, output fluid, ticks, advanced.
         */
        @Override public MachineRecipes func_199426_a_(ResourceLocation id,
                PacketBuffer buffer) {
            List<Ingredient> input = new ArrayList<>();
            int count = buffer.func_150792_a();
            // Rejects an oversized count before looping; the constructor still rejects more than
            // three inputs.
            if(count > 64)
                throw new IllegalArgumentException();
            for(int i = 0; i < count; i++)
                input.add(Ingredient.func_199566_b(buffer));
            // Java evaluates arguments left to right, so this call reads the buffer in the
            // writer's order; swapping arguments would misread the stream.
            return new MachineRecipes(id, kind, input, Ingredient.func_199566_b(buffer), buffer
                    .func_150791_c(), buffer.readFluidStack(), buffer.readFluidStack(), buffer
                            .func_150792_a(), buffer.readBoolean());
        }

        /**
         * The buffer carries no field names, so any change to the fields or their order here must
         * be mirrored in func_199426_a_.
         */
        @Override public void func_199427_a_(PacketBuffer buffer, MachineRecipes r) {
            buffer.func_150787_b(r.inputs.size());
            for(Ingredient i : r.inputs)
                i.func_199564_a(buffer);
            r.modifier.func_199564_a(buffer);
            buffer.func_150788_a(r.output);
            buffer.writeFluidStack(r.fluidIn);
            buffer.writeFluidStack(r.fluidOut);
            buffer.func_150787_b(r.ticks);
            buffer.writeBoolean(r.advanced);
        }
    }
}
