// Stand-in for Minecraft's DispenserBlock: the behaviour table by item, and a dispense of one stack out of its front.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.dispenser.IBlockSource;
import net.minecraft.dispenser.IDispenseItemBehavior;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

public class DispenserBlock extends Block
{
    /** FACING */
    public static final DirectionProperty field_176441_a = BlockStateProperties.field_208155_H;
    private static final Map<Item, IDispenseItemBehavior> BEHAVIORS = new HashMap<>();

    public DispenserBlock(AbstractBlock.Properties properties) { super(properties); }

    /**
     * Only facing is registered here, while vanilla also has a triggered property.
     */
    @Override protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_176441_a); }

    /** registerDispenseBehavior */
    public static void func_199774_a(IItemProvider item, IDispenseItemBehavior behavior) { BEHAVIORS.put(item.func_199767_j(), behavior); }

    /** dispense: the stack's behaviour acts once; what is left of the stack is returned */
    public static ItemStack dispense(ServerWorld world, BlockPos pos, ItemStack stack)
    {
        IBlockSource source = new IBlockSource()
        {
            @Override public BlockPos func_180699_d() { return pos; }

            @Override public BlockState func_189992_e() { return world.func_180495_p(pos); }

            @Override public ServerWorld func_197524_h() { return world; }
        };
        // The caller supplies the stack here, while vanilla picks a random slot of the dispenser's
        // inventory and writes what is left back.
        return BEHAVIORS.getOrDefault(stack.func_77973_b(), new DefaultDispenseItemBehavior()).func_82482_a(source, stack);
    }
}
