// Stand-in for Minecraft's AbstractBlock: block properties and the per-state behaviour that blocks override.
package net.minecraft.block;

import java.util.List;
import java.util.Random;
import java.util.function.ToIntFunction;

import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.Entity;
import net.minecraft.fluid.FluidState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class AbstractBlock extends ForgeRegistryEntry<Block>
{
    protected final Material field_149764_J;
    protected final boolean field_149789_z;
    protected final AbstractBlock.Properties field_235684_aB_;

    public AbstractBlock(AbstractBlock.Properties properties)
    {
        this.field_149764_J = properties.material;
        this.field_149789_z = properties.blocksMovement;
        this.field_235684_aB_ = properties;
    }

    /** getShape */
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context)
    {
        return VoxelShapes.func_197868_b();
    }

    /** getCollisionShape */
    public VoxelShape func_220071_b(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context)
    {
        return field_149789_z ? state.func_196954_c(world, pos) : VoxelShapes.func_197880_a();
    }

    /** onBlockActivated */
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit)
    {
        return ActionResultType.PASS;
    }

    /** neighborChanged */
    public void func_220069_a(BlockState state, World world, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {}

    /** onBlockAdded */
    public void func_220082_b(BlockState state, World world, BlockPos pos, BlockState oldState, boolean isMoving) {}

    /** onReplaced: the tile entity goes when the block changes */
    public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving)
    {
        if (state.hasTileEntity() && (state.func_177230_c() != newState.func_177230_c() || !newState.hasTileEntity()))
            world.func_175713_t(pos);
    }

    /** updatePostPlacement */
    public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world, BlockPos pos, BlockPos facingPos)
    {
        return state;
    }

    /** isValidPosition */
    public boolean func_196260_a(BlockState state, IWorldReader world, BlockPos pos) { return true; }

    /** isReplaceable */
    public boolean func_196253_a(BlockState state, BlockItemUseContext context)
    {
        return state.func_185904_a().func_76222_j() && (context.func_195996_i().func_190926_b() || context.func_195996_i().func_77973_b() != this.func_199767_j());
    }

    /** asItem */
    public abstract net.minecraft.item.Item func_199767_j();

    /** randomTick: a scheduled tick unless overridden */
    public void func_225542_b_(BlockState state, ServerWorld world, BlockPos pos, Random random)
    {
        func_225534_a_(state, world, pos, random);
    }

    /** tick: a scheduled tick */
    public void func_225534_a_(BlockState state, ServerWorld world, BlockPos pos, Random random) {}

    /** getDrops: this block's loot table, if the data pack has one */
    public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder)
    {
        return standin.DataPack.blockDrops(state, builder.func_216018_a().field_73012_v);
    }

    /** onEntityCollision */
    public void func_196262_a(BlockState state, World world, BlockPos pos, Entity entity) {}

    /** isSideInvisible */
    public boolean func_200122_a(BlockState state, BlockState adjacent, Direction side) { return false; }

    /** getPushReaction */
    public PushReaction func_149656_h(BlockState state) { return field_149764_J.func_186274_m(); }

    /** getRenderType */
    public BlockRenderType func_149645_b(BlockState state) { return BlockRenderType.MODEL; }

    /** rotate */
    public BlockState func_185499_a(BlockState state, Rotation rotation) { return state; }

    /** mirror */
    public BlockState func_185471_a(BlockState state, Mirror mirror) { return state; }

    /** getFluidState */
    public FluidState func_204507_t(BlockState state) { return FluidState.EMPTY; }

    /** getWeakPower */
    public int func_180656_a(BlockState state, IBlockReader world, BlockPos pos, Direction side) { return 0; }

    /** ticksRandomly */
    public boolean func_149653_t(BlockState state) { return field_235684_aB_.ticksRandomly; }

    public static class Properties
    {
        Material material;
        MaterialColor color;
        boolean blocksMovement = true;
        boolean ticksRandomly;
        boolean notSolid;
        boolean noDrops;
        boolean requiresTool;
        float hardness;
        float resistance;
        float slipperiness = 0.6F;
        SoundType sound = SoundType.field_185851_d;
        ToIntFunction<BlockState> light = s -> 0;
        ToolType harvestTool;
        int harvestLevel = -1;

        private Properties(Material material, MaterialColor color)
        {
            this.material = material;
            // create(material) passes one fixed colour, whereas Minecraft's takes the colour from
            // the material.
            this.color = color;
        }

        /** create */
        public static Properties func_200945_a(Material material) { return new Properties(material, MaterialColor.field_151660_b); }

        /** create with a colour */
        public static Properties func_200949_a(Material material, MaterialColor color) { return new Properties(material, color); }

        /** from: a copy of another block's properties */
        public static Properties func_200950_a(AbstractBlock block)
        {
            Properties o = block.field_235684_aB_;
            Properties p = new Properties(o.material, o.color);
            p.blocksMovement = o.blocksMovement;
            p.ticksRandomly = o.ticksRandomly;
            p.notSolid = o.notSolid;
            p.noDrops = o.noDrops;
            p.requiresTool = o.requiresTool;
            p.hardness = o.hardness;
            p.resistance = o.resistance;
            p.slipperiness = o.slipperiness;
            p.sound = o.sound;
            p.light = o.light;
            p.harvestTool = o.harvestTool;
            p.harvestLevel = o.harvestLevel;
            return p;
        }

        /** doesNotBlockMovement */
        public Properties func_200942_a()
        {
            blocksMovement = false;
            notSolid = true;
            return this;
        }

        /** notSolid */
        public Properties func_226896_b_()
        {
            notSolid = true;
            return this;
        }

        /** sound */
        public Properties func_200947_a(SoundType sound)
        {
            this.sound = sound;
            return this;
        }

        /** setLightLevel */
        public Properties func_235838_a_(ToIntFunction<BlockState> light)
        {
            this.light = light;
            return this;
        }

        /** hardnessAndResistance */
        public Properties func_200948_a(float hardness, float resistance)
        {
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }

        /** hardnessAndResistance(both) */
        public Properties func_200943_b(float both) { return func_200948_a(both, both); }

        /** zeroHardnessAndResistance */
        public Properties func_200946_b() { return func_200943_b(0.0F); }

        /** tickRandomly */
        public Properties func_200944_c()
        {
            ticksRandomly = true;
            return this;
        }

        /** noDrops */
        public Properties func_222380_e()
        {
            noDrops = true;
            return this;
        }

        /** setRequiresTool */
        public Properties func_235861_h_()
        {
            requiresTool = true;
            return this;
        }

        public Properties harvestTool(ToolType tool)
        {
            harvestTool = tool;
            return this;
        }

        public Properties harvestLevel(int level)
        {
            harvestLevel = level;
            return this;
        }
    }
}
