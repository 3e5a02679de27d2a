// Stand-in for Minecraft's BlockItem: places its block's state for the context.
package net.minecraft.item;

import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.state.Property;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Places the block with no sound and no advancement trigger, unlike Minecraft's.
 */
public class BlockItem extends Item
{
    private final Block block;

    public BlockItem(Block block, Item.Properties properties)
    {
        super(properties);
        this.block = block;
    }

    /** getBlock */
    public Block func_179223_d() { return block; }

    /** addToBlockToItemMap */
    public void func_195946_a(Map<Block, Item> map, Item item) { map.put(block, item); }

    @Override
    public ActionResultType func_195939_a(ItemUseContext context)
    {
        return func_195942_a(new BlockItemUseContext(context));
    }

    /** tryPlace */
    public ActionResultType func_195942_a(BlockItemUseContext context)
    {
        if (!context.func_196011_b())
            return ActionResultType.FAIL;
        BlockState state = func_195945_b(context);
        if (state == null || !func_195944_a(context, state))
            return ActionResultType.FAIL;
        World world = context.func_195991_k();
        BlockPos pos = context.func_195995_a();
        PlayerEntity player = context.func_195999_j();
        ItemStack stack = context.func_195996_i();
        BlockState placed = world.func_180495_p(pos);
        CompoundNBT tag = stack.func_179543_a("BlockStateTag");
        if (tag != null && placed.func_177230_c() == state.func_177230_c())
        {
            for (String key : tag.func_150296_c())
                placed = with(placed, key, tag.func_74779_i(key));
            world.func_180501_a(pos, placed, 2);
        }
        CompoundNBT tile = stack.func_179543_a("BlockEntityTag");
        if (tile != null && world.func_175625_s(pos) != null)
        {
            CompoundNBT merged = world.func_175625_s(pos).func_189515_b(new CompoundNBT());
            // The tag is merged over the block entity's own data without its x, y and z being put
            // back, which Minecraft does before loading.
            merged.func_197643_a(tile);
            world.func_175625_s(pos).func_230337_a_(placed, merged);
        }
        if (placed.func_177230_c() == state.func_177230_c())
            placed.func_177230_c().func_180633_a(world, pos, placed, player, stack);
        if (player == null || !player.field_71075_bZ.field_75098_d)
            stack.func_190918_g(1);
        return ActionResultType.func_233537_a_(world.field_72995_K);
    }

    /** A state with the property of that name set to the value, if the block has it and the value is allowed. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static BlockState with(BlockState state, String name, String value)
    {
        Property p = state.func_177230_c().func_176194_O().func_185920_a(name);
        return p == null ? state : (BlockState) p.func_185929_b(value).map(v -> state.func_206870_a(p, (Comparable) v)).orElse(state);
    }

    /** getStateForPlacement: the block's, if it may stand there */
    protected BlockState func_195945_b(BlockItemUseContext context)
    {
        BlockState state = block.func_196258_a(context);
        // Checks only that the state may stand there, not, as Minecraft also does, whether it
        // would collide with an entity.
        return state != null && state.func_196955_c(context.func_195991_k(), context.func_195995_a()) ? state : null;
    }

    /** placeBlock */
    protected boolean func_195944_a(BlockItemUseContext context, BlockState state)
    {
        return context.func_195991_k().func_180501_a(context.func_195995_a(), state, 11);
    }

    @Override public String func_77658_a() { return block.func_149739_a(); }
}
