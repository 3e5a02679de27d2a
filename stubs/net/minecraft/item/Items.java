// Stand-in for Minecraft's Items: the vanilla items the project names, registered when first loaded.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.IGrowable;
import net.minecraft.fluid.Fluids;
import net.minecraft.util.ActionResultType;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items
{
    public static final Item field_190931_a = register(Blocks.field_150350_a, new BlockItem(Blocks.field_150350_a, new Item.Properties()));
    public static final Item field_221585_m = register(Blocks.field_150348_b);
    public static final Item field_221582_j = register(Blocks.field_196658_i);
    public static final Item field_221583_k = register(Blocks.field_150346_d);
    public static final Item field_221548_A = register(Blocks.field_150354_m);
    public static final Item field_221554_G = register(Blocks.field_196617_K);
    public static final Item field_221646_aM = register(Blocks.field_196642_W);
    public static final Item field_221650_am = register(Blocks.field_150359_w);
    /**
     * This stub builds shears as a plain Item and the glass bottle below the same way, so neither
     * has the shearing or water-filling behavior of Minecraft's ShearsItem and GlassBottleItem.
     */
    public static final Item field_151097_aZ = register("shears", new Item(new Item.Properties().func_200918_c(238).func_200916_a(ItemGroup.field_78040_i)));
    public static final Item field_151056_x = register("diamond_axe", new AxeItem(new Item.Properties().func_200918_c(1561).func_200916_a(ItemGroup.field_78040_i)));
    /** BARRIER */
    public static final Item field_221803_eL = register("barrier", new Item(new Item.Properties()));
    public static final Item field_151069_bo = register("glass_bottle", new Item(new Item.Properties().func_200916_a(ItemGroup.field_78038_k)));
    public static final Item field_151068_bn = register("potion", new PotionItem(new Item.Properties().func_200917_a(1).func_200916_a(ItemGroup.field_78038_k)));
    public static final Item field_151133_ar = register("bucket", new BucketItem(() -> Fluids.field_204541_a, new Item.Properties().func_200917_a(16).func_200916_a(ItemGroup.field_78026_f)));
    public static final Item field_151131_as = register("water_bucket", new BucketItem(() -> Fluids.field_204546_a, new Item.Properties().func_200919_a(field_151133_ar).func_200917_a(1).func_200916_a(ItemGroup.field_78026_f)));
    public static final Item field_151129_at = register("lava_bucket", new BucketItem(() -> Fluids.field_204547_b, new Item.Properties().func_200919_a(field_151133_ar).func_200917_a(1).func_200916_a(ItemGroup.field_78026_f)));
    public static final Item field_151034_e = register("apple", new Item(new Item.Properties().func_221540_a(new Food.Builder().func_221456_a(4).func_221454_a(0.3F).func_221453_d()).func_200916_a(ItemGroup.field_78039_h)));
    public static final Item field_151025_P = register("bread", new Item(new Item.Properties().func_221540_a(new Food.Builder().func_221456_a(5).func_221454_a(0.6F).func_221453_d()).func_200916_a(ItemGroup.field_78039_h)));
    /**
     * Minecraft puts sugar in the brewing group, not in materials.
     */
    public static final Item field_151102_aT = register("sugar", new Item(new Item.Properties().func_200916_a(ItemGroup.field_78035_l)));
    public static final Item field_151044_h = register("coal", new Item(new Item.Properties().func_200916_a(ItemGroup.field_78035_l)));
    /** BONE_MEAL: grows what it is used on */
    public static final Item field_196106_bc = register("bone_meal", new Item(new Item.Properties().func_200916_a(ItemGroup.field_78035_l))
    {
        @Override
        public ActionResultType func_195939_a(ItemUseContext context)
        {
            World world = context.func_195991_k();
            BlockState state = world.func_180495_p(context.func_195995_a());
            if (!(state.func_177230_c() instanceof IGrowable g) || !g.func_176473_a(world, context.func_195995_a(), state, world.field_72995_K))
                return ActionResultType.PASS;
            if (world instanceof ServerWorld server && g.func_180670_a(world, world.field_73012_v, context.func_195995_a(), state))
                g.func_225535_a_(server, world.field_73012_v, context.func_195995_a(), state);
            // Minecraft shrinks the stack only on the server and also grows seagrass under water,
            // neither of which this stub does; it also shows no growth particles.
            context.func_195996_i().func_190918_g(1);
            return ActionResultType.func_233537_a_(world.field_72995_K);
        }
    });
    public static final Item field_151041_m = register("wooden_sword", new SwordItem(new Item.Properties().func_200918_c(59).func_200916_a(ItemGroup.field_78037_j)));

    static
    {
        // Items the project and its jobs name by id only.
        register(Blocks.field_150425_aM);
        for (String block : new String[] { "oak_planks", "dark_oak_planks", "oak_sapling", "oak_trapdoor", "dispenser", "redstone_block" })
            register(ForgeRegistries.BLOCKS.getValue(new net.minecraft.util.ResourceLocation(block)));
    }

    private static Item register(Block block)
    {
        // This stub puts every block item in the building blocks group, while Minecraft gives many
        // of them, such as saplings and dispensers, other groups.
        return register(block, new BlockItem(block, new Item.Properties().func_200916_a(ItemGroup.field_78030_b)));
    }

    private static Item register(Block block, Item item)
    {
        return register(block.getRegistryName().func_110623_a(), item);
    }

    private static Item register(String name, Item item)
    {
        item.setRegistryName("minecraft", name);
        ForgeRegistries.ITEMS.register(item);
        return item;
    }

    /** The block items of the vanilla blocks that the project's data names */
    public static final Item field_221574_b = register(Blocks.field_196654_e);
    public static final Item field_221576_c = register(Blocks.field_150486_ae);
}
