/*
 * Implements one data-driven block type whose properties, shape, placement, use, growth and
 * redstone behaviour are all chosen by comparing the kind and id strings of a FullContent.Spec.
 * The block state layout is built from the spec's named string properties: create hands the spec
 * to the state-container hook through a thread-local while the super constructor runs. Every
 * method reads and writes state through value and set, which ignore names a block lacks, so one
 * code path can serve all kinds. Two-part blocks (doors and condensers) keep their halves in step
 * across placement, removal, use and power changes, and machine ids carry a MachineTile.
 */
package de.belritro.rustic;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.FenceBlock;
import net.minecraft.block.IGrowable;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.state.Property;
import net.minecraft.state.StateContainer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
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
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.PlantType;
import net.minecraftforge.fml.network.NetworkHooks;

/**
 * A single class stands in for many blocks; each branch below is selected by spec.kind or spec.id,
 * and the first matching test wins, so the order of the if-chains decides which behaviour a block
 * gets.
 */
public class ContentBlock extends Block implements IGrowable, IPlantable {
    // The state container is built inside the super constructor, before the spec field is assigned.
    private static final ThreadLocal<FullContent.Spec> CONSTRUCTION = new ThreadLocal<>();

    /**
     * Public so other code, including extendRope and sameHalf on other instances, can read the
     * kind and id of a neighbouring ContentBlock.
     */
    public final FullContent.Spec spec;
    /**
     * Maps each property name to its property object, filled in the constructor in the order the
     * state container reports them; value and set look names up here.
     */
    private final Map<String, Property<String>> props = new LinkedHashMap<>();

    /**
     * The only way to build the block, since the constructor is private: the spec must sit in
     * CONSTRUCTION before super runs, because func_206840_a reads it from there.
     */
    public static Block create(FullContent.Spec spec) {
        CONSTRUCTION.set(spec);
        try {
            return new ContentBlock(spec);
        } finally {
            // Clearing in finally keeps a failed construction from leaving its spec behind for the
            // next block built on the same thread.
            CONSTRUCTION.remove();
        }
    }

    /**
     * Picks the Block whose settings are copied by func_200950_a, then adjusts them by kind; each
     * chain is checked top to bottom, so for example a "leaves" kind never reaches the stone test.
     */
    private static Properties properties(FullContent.Spec s) {
        Block material = s.kind.equals("leaves") || s.kind.equals("grape_leaves") ? Blocks.field_196642_W
                : s.id.equals("iron_lattice") ? Blocks.field_150411_aY
                : s.kind.equals("crop") || s.kind.equals("herb") || s.kind.equals("sapling") ? Blocks.field_196674_t
                : s.kind.equals("stone") ? Blocks.field_150348_b
                : Blocks.field_196662_n;
        Properties p = Properties.func_200950_a(material);
        // Applied to every kind except stone, planks and log.
        if (!(s.kind.equals("stone") || s.kind.equals("planks") || s.kind.equals("log"))) p.func_226896_b_();
        // These kinds, apart from beehive, are the ones whose periodic behaviour func_225542_b_
        // handles below (sapling, leaves, crop, herb, grape_leaves).
        if (s.kind.equals("crop") || s.kind.equals("herb") || s.kind.equals("leaves") || s.kind.equals("sapling") || s.kind.equals("grape_leaves") || s.id.equals("beehive")) {
            p.func_200944_c();
        }
        // The lambda ignores the state, so every state of the block gets the same spec.light; a
        // value of zero or less leaves the copied setting untouched.
        if (s.light > 0) p.func_235838_a_(state -> s.light);
        // Crop, herb and sapling get 0.0, stone 2.0, leaves 0.2 and all else 1.5; grape_leaves is
        // not equal to "leaves", so it takes 1.5.
        return p.func_200943_b(s.kind.equals("crop") || s.kind.equals("herb") || s.kind.equals("sapling") ? 0.0F : s.kind.equals("stone") ? 2.0F : s.kind.equals("leaves") ? 0.2F : 1.5F);
    }

    /**
     * Runs after the super constructor has already built the state container from CONSTRUCTION,
     * then records the properties and applies spec.placement as the starting values.
     */
    private ContentBlock(FullContent.Spec spec) {
        super(properties(spec));
        this.spec = spec;
        // Starts from the container's base state, in which each property holds whatever
        // TextProperty gives it first.
        BlockState initial = field_176227_L.func_177621_b();
        for (Property<?> prop : field_176227_L.func_177623_d()) {
            // every property of these blocks is a TextProperty
            Property<String> p = (Property<String>) prop;
            props.put(p.func_177701_a(), p);
            // A placement entry that is missing or that the property cannot parse is skipped, so
            // that property keeps its base value instead of failing construction.
            String value = spec.placement.get(p.func_177701_a());
            if (value != null && p.func_185929_b(value).isPresent()) {
                initial = initial.func_206870_a(p, p.func_185929_b(value).get());
            }
        }
        // Installs the adjusted state as the block's default, which func_196258_a, getPlant and
        // the crop conversions later start from.
        func_180632_j(initial);
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        // The spec field is still null at this point because super has not returned; only create
        // calls the constructor, so the thread-local is set here.
        FullContent.Spec spec = CONSTRUCTION.get();
        // One TextProperty per spec entry, with its allowed values taken from the spec's list.
        for (Map.Entry<String, List<String>> e : spec.properties.entrySet()) builder.func_206894_a(new TextProperty(e.getKey(), e.getValue()));
    }

    /**
     * Returns "" for a property this block lacks, so every caller's equals test against "true",
     * "false", "top" and so on fails for blocks without it; for example a condenser without
     * "bottom" reads "", which is not "false".
     */
    public String value(BlockState state, String name) {
        Property<String> p = props.get(name);
        return p == null ? "" : state.func_177229_b(p);
    }

    /**
     * Leaves the state unchanged when the name is unknown or the value is not one the property
     * accepts, which lets placement set facing, axis, persistent and half on every block whatever
     * its kind.
     */
    public BlockState set(BlockState state, String name, String value) {
        Property<String> p = props.get(name);
        return p != null && p.func_185929_b(value).isPresent() ? state.func_206870_a(p, p.func_185929_b(value).get()) : state;
    }

    /**
     * Nine ids count as machines; the list is rebuilt on each call.
     */
    public boolean machine() {
        return Arrays.asList("barrel", "liquid_barrel", "brewing_barrel", "cabinet", "vase", "apiary", "condenser", "condenser_advanced", "evaporating_basin").contains(spec.id);
    }

    @Override
    public BlockRenderType func_149645_b(BlockState state) {
        return spec.id.equals("cabinet") ? BlockRenderType.ENTITYBLOCK_ANIMATED : super.func_149645_b(state);
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        // For ids starting with "condenser", only a part whose "bottom" is not "false" gets a
        // tile, so the upper part placed by func_180633_a has none and func_225533_a_ reaches down
        // to the lower one.
        return machine() && (!spec.id.startsWith("condenser") || !value(state, "bottom").equals("false"));
    }

    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        // Returns a new MachineTile for any machine id; it does not recheck the condenser "bottom"
        // rule itself.
        return machine() ? new MachineTile() : null;
    }

    /**
     * Kind tests come first, then id tests, then a full-width box scaled by spec.height; a block
     * matched by an earlier kind never reaches the id cases.
     */
    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext ctx) {
        String k = spec.kind;
        // Height grows 4 per age step from 4, capped at 16: age 0 gives 4, age 2 gives 12, age 3
        // or more gives 16.
        if (k.equals("crop") || k.equals("herb") || k.equals("sapling")) return Block.func_208617_a(2.0D, 0.0D, 2.0D, 14.0D, Math.min(16, 4 + age(state) * 4), 14.0D);
        // Seat box up to 9 plus a back strip from 9 to 18 along the z range 12 to 14.
        if (k.equals("chair")) return VoxelShapes.func_197872_a(Block.func_208617_a(2.0D, 0.0D, 2.0D, 14.0D, 9.0D, 14.0D), Block.func_208617_a(2.0D, 9.0D, 12.0D, 14.0D, 18.0D, 14.0D));
        if (k.equals("table")) {
            // Top slab from 14 to 16, then a 2 by 2 leg for each corner whose property is not
            // "false"; a block lacking corner properties therefore gets all four legs.
            VoxelShape result = Block.func_208617_a(0.0D, 14.0D, 0.0D, 16.0D, 16.0D, 16.0D);
            for (String corner : new String[]{"nw", "ne", "sw", "se"}) {
                if (!value(state, corner).equals("false")) {
                    // The corner name places the leg: "ne" gives x 13 and z 1, so its box runs
                    // from 13 to 15 in x and 1 to 3 in z.
                    int x = corner.endsWith("w") ? 1 : 13;
                    int z = corner.startsWith("n") ? 1 : 13;
                    result = VoxelShapes.func_197872_a(result, Block.func_208617_a(x, 0.0D, z, x + 2, 14.0D, z + 2));
                }
            }
            return result;
        }
        if (k.equals("lattice")) {
            // Central 4-wide cube, with a 2-wide arm reaching from the centre to each face whose
            // direction property is "true".
            VoxelShape result = Block.func_208617_a(6.0D, 6.0D, 6.0D, 10.0D, 10.0D, 10.0D);
            for (Direction d : Direction.values()) if (value(state, d.func_176742_j()).equals("true")) {
                result = VoxelShapes.func_197872_a(result, d == Direction.DOWN ? Block.func_208617_a(7.0D, 0.0D, 7.0D, 9.0D, 8.0D, 9.0D) : d == Direction.UP ? Block.func_208617_a(7.0D, 8.0D, 7.0D, 9.0D, 16.0D, 9.0D) : d == Direction.NORTH ? Block.func_208617_a(7.0D, 7.0D, 0.0D, 9.0D, 9.0D, 8.0D) : d == Direction.SOUTH ? Block.func_208617_a(7.0D, 7.0D, 8.0D, 9.0D, 9.0D, 16.0D) : d == Direction.WEST ? Block.func_208617_a(0.0D, 7.0D, 7.0D, 8.0D, 9.0D, 9.0D) : Block.func_208617_a(8.0D, 7.0D, 7.0D, 16.0D, 9.0D, 9.0D));
            }
            return result;
        }
        if (k.equals("slab")) return value(state, "half").equals("top") ? Block.func_208617_a(0.0D, 8.0D, 0.0D, 16.0D, 16.0D, 16.0D) : Block.func_208617_a(0.0D, 0.0D, 0.0D, 16.0D, 8.0D, 16.0D);
        if (k.equals("stairs")) {
            boolean top = value(state, "half").equals("top");
            // The slab half first, then up to four 8 by 8 quarter columns in the other half form
            // the step.
            VoxelShape result = top ? Block.func_208617_a(0.0D, 8.0D, 0.0D, 16.0D, 16.0D, 16.0D) : Block.func_208617_a(0.0D, 0.0D, 0.0D, 16.0D, 8.0D, 16.0D);
            Direction facing = Direction.func_176739_a(value(state, "facing"));
            // Falls back to north when the facing value names no direction, including the ""
            // returned when the property is missing.
            if (facing == null) facing = Direction.NORTH;
            Direction left = facing.func_176735_f();
            String shape = value(state, "shape");
            for (int x = 0; x < 2; x++) for (int z = 0; z < 2; z++) {
                // front marks the quarters on the facing side; side marks the quarters on the left
                // of it.
                boolean front = facing == Direction.NORTH ? z == 0 : facing == Direction.SOUTH ? z == 1 : facing == Direction.WEST ? x == 0 : x == 1;
                boolean side = left == Direction.NORTH ? z == 0 : left == Direction.SOUTH ? z == 1 : left == Direction.WEST ? x == 0 : x == 1;
                // Right-handed shapes use the opposite side, mirroring the left-handed ones.
                if (shape.endsWith("right")) side = !side;
                // Straight fills the two front quarters, an outer corner only the one that is both
                // front and side, an inner corner the three that are front or side.
                boolean fill = shape.startsWith("outer") ? front && side : shape.startsWith("inner") ? front || side : front;
                // A top-half stair has its slab above, so its step quarters go in the lower 0 to 8
                // range; a bottom-half stair puts them in 8 to 16.
                if (fill) result = VoxelShapes.func_197872_a(result, Block.func_208617_a(x * 8, top ? 0.0D : 8.0D, z * 8, x * 8 + 8, top ? 8.0D : 16.0D, z * 8 + 8));
            }
            return result;
        }
        if (k.equals("fence")) {
            // Post and arms reach 24, half a block above the block space.
            VoxelShape result = Block.func_208617_a(6.0D, 0.0D, 6.0D, 10.0D, 24.0D, 10.0D);
            for (Direction d : Direction.Plane.HORIZONTAL) if (value(state, d.func_176742_j()).equals("true")) result = VoxelShapes.func_197872_a(result, d == Direction.NORTH ? Block.func_208617_a(6.0D, 0.0D, 0.0D, 10.0D, 24.0D, 8.0D) : d == Direction.SOUTH ? Block.func_208617_a(6.0D, 0.0D, 8.0D, 10.0D, 24.0D, 16.0D) : d == Direction.WEST ? Block.func_208617_a(0.0D, 0.0D, 6.0D, 8.0D, 24.0D, 10.0D) : Block.func_208617_a(8.0D, 0.0D, 6.0D, 16.0D, 24.0D, 10.0D));
            return result;
        }
        // An open gate uses func_197880_a's shape in place of the closed bar across x.
        if (k.equals("gate")) return value(state, "open").equals("true") ? VoxelShapes.func_197880_a() : Block.func_208617_a(0.0D, 0.0D, 6.0D, 16.0D, 24.0D, 10.0D);
        if (k.equals("door")) {
            String dir = value(state, "facing");
            boolean open = value(state, "open").equals("true");
            // An open door is shaped as if its facing were turned by func_176746_e.
            if (open) dir = Direction.func_176739_a(dir).func_176746_e().func_176742_j();
            // The 3-thick panel sits against the side opposite the facing: facing north puts it at
            // z 13 to 16.
            return dir.equals("north") ? Block.func_208617_a(0.0D, 0.0D, 13.0D, 16.0D, 16.0D, 16.0D) : dir.equals("south") ? Block.func_208617_a(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 3.0D) : dir.equals("east") ? Block.func_208617_a(0.0D, 0.0D, 0.0D, 3.0D, 16.0D, 16.0D) : Block.func_208617_a(13.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);
        }
        // Axis x or z gives a horizontal bar; any other value, including "y", gives the vertical
        // one.
        if (k.equals("rope")) return value(state, "axis").equals("x") ? Block.func_208617_a(0.0D, 6.0D, 6.0D, 16.0D, 10.0D, 10.0D) : value(state, "axis").equals("z") ? Block.func_208617_a(6.0D, 6.0D, 0.0D, 10.0D, 10.0D, 16.0D) : Block.func_208617_a(6.0D, 0.0D, 6.0D, 10.0D, 16.0D, 10.0D);
        if (k.equals("stake")) return Block.func_208617_a(7.0D, 0.0D, 7.0D, 9.0D, 16.0D, 9.0D);
        // These id tests only apply to kinds that matched none of the kind tests above.
        if (spec.id.contains("lantern")) return Block.func_208617_a(3.0D, 0.0D, 3.0D, 13.0D, 14.0D, 13.0D);
        if (spec.id.startsWith("candle")) return Block.func_208617_a(5.0D, 0.0D, 5.0D, 11.0D, 10.0D, 11.0D);
        if (spec.id.startsWith("chandelier")) return Block.func_208617_a(0.0D, 0.0D, 0.0D, 16.0D, 8.0D, 16.0D);
        if (spec.id.equals("vase")) return Block.func_208617_a(3.0D, 0.0D, 3.0D, 13.0D, 16.0D, 13.0D);
        if (spec.id.equals("evaporating_basin")) return Block.func_208617_a(0.0D, 0.0D, 0.0D, 16.0D, 8.0D, 16.0D);
        if (spec.id.equals("beehive")) return Block.func_208617_a(3.0D, 0.0D, 3.0D, 13.0D, 16.0D, 13.0D);
        if (k.equals("grape_leaves")) return value(state, "axis").equals("x") ? Block.func_208617_a(0.0D, 3.0D, 3.0D, 16.0D, 13.0D, 13.0D) : Block.func_208617_a(3.0D, 3.0D, 0.0D, 13.0D, 13.0D, 16.0D);
        // A spec.height of 0.5 gives a box 8 high.
        return Block.func_208617_a(0.0D, 0.0D, 0.0D, 16.0D, spec.height * 16.0F, 16.0D);
    }

    @Override
    public BlockState func_196258_a(BlockItemUseContext ctx) {
        // two-block-tall blocks need free space above
        if ((spec.kind.equals("door") || spec.id.startsWith("condenser")) && (!ctx.func_195991_k().func_175623_d(ctx.func_195995_a().func_177984_a()) || ctx.func_195995_a().func_177956_o() >= ctx.func_195991_k().func_217301_I() - 1)) return null;
        // Reached when func_196253_a let a slab item replace the same slab: the id's "_slab"
        // becomes "_doubleslab", so "a_slab" yields the default state of "a_doubleslab".
        if (spec.kind.equals("slab") && ctx.func_195991_k().func_180495_p(ctx.func_195995_a()).func_177230_c() == this) return FullContent.block(spec.id.replace("_slab", "_doubleslab")).func_176223_P();
        BlockState state = func_176223_P();
        // The block faces opposite to the context's func_195992_f direction.
        state = set(state, "facing", ctx.func_195992_f().func_176734_d().func_176742_j());
        if (spec.id.equals("cabinet")) {
            Direction facing = ctx.func_195992_f().func_176734_d();
            // x and z are the hit point's offsets inside the block space, from 0 to 1.
            double x = ctx.func_221532_j().field_72450_a - ctx.func_195995_a().func_177958_n();
            double z = ctx.func_221532_j().field_72449_c - ctx.func_195995_a().func_177952_p();
            // Picks the mirrored variant by which half of the front was clicked; facing north with
            // x at 0.7 gives mirror true.
            boolean mirror = facing == Direction.NORTH ? x >= 0.5 : facing == Direction.SOUTH ? x < 0.5 : facing == Direction.EAST ? z >= 0.5 : z < 0.5;
            state = set(state, "mirror", String.valueOf(mirror));
            BlockState below = ctx.func_195991_k().func_180495_p(ctx.func_195995_a().func_177977_b());
            // Becomes the upper cabinet only over a lower one with the same mirror and facing, so
            // cabinets stack in pairs: a third placed on an upper one is a lower one again.
            boolean top = below.func_177230_c() == this && !value(below, "top").equals("true") && value(below, "mirror").equals(String.valueOf(mirror)) && value(below, "facing").equals(facing.func_176742_j());
            state = set(state, "top", String.valueOf(top));
        }
        // Axis follows the axis of the clicked face.
        state = set(state, "axis", ctx.func_196000_l().func_176740_k().func_176719_a());
        Direction clicked = ctx.func_196000_l();
        // Placed leaves are marked persistent, so the leaves branch of func_225542_b_ never
        // removes them.
        state = set(state, "persistent", "true");
        // Top when the bottom face was clicked or the hit lies above the middle of the space;
        // clicking the top face of the block below gives a hit offset of 0, hence bottom.
        state = set(state, "half", clicked != Direction.DOWN && !(ctx.func_221532_j().field_72448_b - ctx.func_195995_a().func_177956_o() > 0.5D) ? "bottom" : "top");
        // Runs the neighbour update for all six directions so fences, lattices, tables and stairs
        // start with the connections already computed.
        if (spec.kind.equals("fence") || spec.kind.equals("lattice") || spec.kind.equals("table") || spec.kind.equals("stairs")) for (Direction d : Direction.values()) {
            state = func_196271_a(state, d, ctx.func_195991_k().func_180495_p(ctx.func_195995_a().func_177972_a(d)), ctx.func_195991_k(), ctx.func_195995_a(), ctx.func_195995_a().func_177972_a(d));
        }
        return state;
    }

    @Override
    public boolean func_196253_a(BlockState state, BlockItemUseContext ctx) {
        // Only a slab held against the same slab block gets this test; every other case uses the
        // inherited rule.
        if (spec.kind.equals("slab") && ctx.func_195996_i().func_77973_b() instanceof BlockItem && ((BlockItem) ctx.func_195996_i().func_77973_b()).func_179223_d() == this) {
            boolean top = value(state, "half").equals("top");
            // A top slab can be filled from below or from a side hit in its lower half; a bottom
            // slab from above or from a side hit in its upper half, which then leads func_196258_a
            // to place the double slab.
            return top ? ctx.func_196000_l() == Direction.DOWN || ctx.func_196000_l().func_176740_k() != Direction.Axis.Y && ctx.func_221532_j().field_72448_b - ctx.func_195995_a().func_177956_o() < 0.5D : ctx.func_196000_l() == Direction.UP || ctx.func_196000_l().func_176740_k() != Direction.Axis.Y && ctx.func_221532_j().field_72448_b - ctx.func_195995_a().func_177956_o() >= 0.5D;
        }
        return super.func_196253_a(state, ctx);
    }

    @Override
    public void func_180633_a(World world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // Places the upper part once the lower one exists, on the server side and only if the
        // space above is still empty; set ignores "half" or "bottom" where a block lacks them, and
        // an upper condenser marked bottom false gets no tile.
        if ((spec.kind.equals("door") || spec.id.startsWith("condenser")) && !world.field_72995_K && world.func_175623_d(pos.func_177984_a())) world.func_180501_a(pos.func_177984_a(), set(set(state, "half", "upper"), "bottom", "false"), 3);
    }

    @Override
    public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState next, boolean moving) {
        // Only a change to a different block counts; state-only changes such as opening a door
        // skip the cleanup.
        if (state.func_177230_c() != next.func_177230_c() && !world.field_72995_K) {
            TileEntity tile = world.func_175625_s(pos);
            // Machine contents are dropped before the block goes.
            if (tile instanceof MachineTile) ((MachineTile) tile).dropAll();
            if (spec.kind.equals("door") || spec.id.startsWith("condenser")) {
                // A lower part removes the part above it and any other part removes the one below;
                // the position is only cleared when it still holds this block.
                BlockPos other = pos.func_177972_a(!value(state, "half").equals("upper") && !value(state, "bottom").equals("false") ? Direction.UP : Direction.DOWN);
                if (world.func_180495_p(other).func_177230_c() == this) world.func_217377_a(other, false);
            }
        }
        // Called for every replacement, including state-only changes.
        super.func_196243_a(state, world, pos, next, moving);
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        // A lattice without leaves takes a held block item whose default state is in
        // BlockTags.field_206952_E.
        if (spec.kind.equals("lattice") && !value(state, "leaves").equals("true") && player.func_184586_b(hand).func_77973_b() instanceof BlockItem && ((BlockItem) player.func_184586_b(hand).func_77973_b()).func_179223_d().func_176223_P().func_235714_a_(BlockTags.field_206952_E)) {
            if (!world.field_72995_K) {
                world.func_180501_a(pos, set(state, "leaves", "true"), 3);
                // One item is used up unless player.func_184812_l_() is true; the same rule
                // applies to the rope, stake and seed cases below.
                if (!player.func_184812_l_()) player.func_184586_b(hand).func_190918_g(1);
            }
            return ActionResultType.func_233537_a_(world.field_72995_K);
        }
        if (spec.kind.equals("rope") && player.func_184586_b(hand).func_77973_b() == FullContent.item("rope")) {
            // The rope item is used only when extendRope actually placed a rope.
            if (!world.field_72995_K && extendRope(world, pos) && !player.func_184812_l_()) player.func_184586_b(hand).func_190918_g(1);
            return ActionResultType.func_233537_a_(world.field_72995_K);
        }
        // Checked before the seed case below, so a stake holding rope never reaches it.
        if (spec.id.equals("crop_stake") && player.func_184586_b(hand).func_77973_b() == FullContent.item("rope")) {
            if (!world.field_72995_K) {
                world.func_180501_a(pos, FullContent.block("stake_tied").func_176223_P(), 3);
                if (!player.func_184812_l_()) player.func_184586_b(hand).func_190918_g(1);
            }
            return ActionResultType.func_233537_a_(world.field_72995_K);
        }
        if (spec.kind.equals("chair")) {
            // A seat is made only when both player checks are false and no SeatEntity is already
            // inside the block's box, so one chair holds one seat.
            if (!world.field_72995_K && !player.func_184218_aH() && !player.func_225608_bj_() && world.func_217357_a(SeatEntity.class, new AxisAlignedBB(pos)).isEmpty()) {
                SeatEntity seat = FullContent.SEAT.get().func_200721_a(world);
                // Centres the seat in x and z and raises it 0.375 above the block's base.
                seat.func_70107_b(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.375D, pos.func_177952_p() + 0.5D);
                world.func_217376_c(seat);
                // The player rides the new seat straight away.
                player.func_184220_m(seat);
            }
            return ActionResultType.func_233537_a_(world.field_72995_K);
        }
        if (spec.kind.equals("door") || spec.kind.equals("gate")) {
            if (!world.field_72995_K) {
                // Toggles "open" without touching "powered", which func_220069_a compares against.
                BlockState changed = set(state, "open", value(state, "open").equals("true") ? "false" : "true");
                world.func_180501_a(pos, changed, 3);
                if (spec.kind.equals("door")) {
                    BlockPos other = pos.func_177972_a(value(state, "half").equals("upper") ? Direction.DOWN : Direction.UP);
                    BlockState s = world.func_180495_p(other);
                    // The other door half copies the new open value from changed, so both halves
                    // end equal even if they differed before.
                    if (s.func_177230_c() == this) world.func_180501_a(other, set(s, "open", value(changed, "open")), 3);
                }
                world.func_184133_a(null, pos, SoundEvents.field_187875_gN, SoundCategory.BLOCKS, 1.0F, 1.0F);
            }
            return ActionResultType.func_233537_a_(world.field_72995_K);
        }
        // Tomato seeds turn the stake into tomato_crop and chili pepper seeds into chili_crop,
        // each at its default state.
        if (spec.id.equals("crop_stake") && (player.func_184586_b(hand).func_77973_b() == FullContent.item("tomato_seeds") || player.func_184586_b(hand).func_77973_b() == FullContent.item("chili_pepper_seeds"))) {
            if (!world.field_72995_K) {
                world.func_180501_a(pos, FullContent.block(player.func_184586_b(hand).func_77973_b() == FullContent.item("tomato_seeds") ? "tomato_crop" : "chili_crop").func_176223_P(), 3);
                if (!player.func_184812_l_()) player.func_184586_b(hand).func_190918_g(1);
            }
            return ActionResultType.func_233537_a_(world.field_72995_K);
        }
        TileEntity tile = world.func_175625_s(pos);
        // the upper half of a condenser uses the tile entity of the lower half
        if (spec.id.startsWith("condenser") && value(state, "bottom").equals("false")) tile = world.func_175625_s(pos.func_177977_b());
        if (tile instanceof MachineTile) {
            // A cabinet only opens from its front face; clicks on any other face pass on.
            if (spec.id.equals("cabinet") && !value(state, "facing").equals(hit.func_216354_b().func_176742_j())) return ActionResultType.PASS;
            if (!world.field_72995_K) {
                MachineTile machine = (MachineTile) tile;
                // The tile gets first try through interact, and the menu opens only when it
                // returns false; the cast relies on this branch running on the server side.
                if (!machine.interact(player, hand)) NetworkHooks.openGui((ServerPlayerEntity) player, machine, machine.func_174877_v());
            }
            return ActionResultType.func_233537_a_(world.field_72995_K);
        }
        if (spec.kind.equals("crop") || spec.kind.equals("herb") || spec.kind.equals("grape_leaves")) {
            int age = age(state);
            // Grape leaves always need grapes, and an unripe crop or herb needs grapes too; a crop
            // or herb at its highest age can be picked without them.
            if (spec.kind.equals("grape_leaves") || age < maxAge()) {
                if (!value(state, "grapes").equals("true")) return ActionResultType.PASS;
            }
            if (!world.field_72995_K) {
                // The id picks the dropped item, falling back to an item named like the block;
                // chili gives ghost_pepper on a 1 in 42 roll.
                String drop = spec.id.equals("wildberry_bush") ? "wildberries" : spec.id.equals("tomato_crop") ? "tomato" : spec.id.equals("chili_crop") ? world.field_73012_v.nextInt(42) == 0 ? "ghost_pepper" : "chili_pepper" : spec.id.startsWith("grape") ? "grapes" : spec.id;
                // Drops 1 or 2 items at the block.
                Block.func_180635_a(world, pos, new ItemStack(FullContent.item(drop), 1 + world.field_73012_v.nextInt(2)));
                // Picking resets age to 0 and grapes to false; set skips either property the block
                // lacks.
                world.func_180501_a(pos, set(set(state, "age", "0"), "grapes", "false"), 3);
            }
            return ActionResultType.func_233537_a_(world.field_72995_K);
        }
        return ActionResultType.PASS;
    }

    /**
     * A missing age reads as "" and fails to parse, so blocks without age count as age 0.
     */
    private int age(BlockState state) {
        try { return Integer.parseInt(value(state, "age")); } catch (Exception e) { return 0; }
    }

    /**
     * Highest value in the spec's age list, or 0 when the block has no age; the listed values must
     * all be numbers.
     */
    private int maxAge() {
        List<String> values = spec.properties.get("age");
        return values == null ? 0 : values.stream().mapToInt(Integer::parseInt).max().orElse(0);
    }

    @Override
    public void func_225542_b_(BlockState state, ServerWorld world, BlockPos pos, Random random) {
        if (spec.kind.equals("sapling")) {
            // A 1 in 7 chance, needing func_201696_r above the sapling to be at least 9.
            if (random.nextInt(7) == 0 && world.func_201696_r(pos.func_177984_a()) >= 9) PortWorld.growTree(world, pos, value(state, "variant"), random);
            return;
        }
        if (spec.kind.equals("leaves")) {
            // Non-persistent leaves break with drops when connectedLog finds no log within reach.
            if (!value(state, "persistent").equals("true") && !connectedLog(world, pos)) world.func_175655_b(pos, true);
            return;
        }
        if (spec.kind.equals("crop") || spec.kind.equals("herb")) {
            // A crop that fails func_196260_a, for example after its soil changed, breaks with
            // drops and does nothing else this tick.
            if (!func_196260_a(state, world, pos)) { world.func_175655_b(pos, true); return; }
            // One stage at a time, with a 1 in 26 chance and func_201696_r above at least 7.
            if (age(state) < maxAge() && random.nextInt(26) == 0 && world.func_201696_r(pos.func_177984_a()) >= 7) {
                world.func_180501_a(pos, set(state, "age", String.valueOf(age(state) + 1)), 2);
            }
            // state still holds the age from before the line above, so a plant that just ripened
            // waits for a later tick; the check two blocks down caps a stack at three: plants at
            // heights 64 and 65 let 65 grow into a stake at 66, but 66 then sees a plant at 64.
            if ((spec.id.equals("tomato_crop") || spec.id.equals("chili_crop")) && age(state) == maxAge() && world.func_180495_p(pos.func_177984_a()).func_177230_c() == FullContent.block("crop_stake") && world.func_180495_p(pos.func_177979_c(2)).func_177230_c() != this && random.nextInt(12) == 0) {
                // The plant takes the stake's place as a fresh age 0 copy of itself.
                world.func_180501_a(pos.func_177984_a(), set(state, "age", "0"), 3);
            }
            if (spec.id.equals("wildberry_bush") && age(state) == maxAge() && random.nextInt(20) == 0) {
                // A ripe wildberry bush tries one random horizontal neighbour, which must be empty
                // and pass the default state's placement check.
                BlockPos at = pos.func_177972_a(Direction.Plane.HORIZONTAL.func_179518_a(random));
                if (world.func_175623_d(at) && func_176223_P().func_196955_c(world, at)) world.func_180501_a(at, func_176223_P(), 3);
            }
            // A ripe grape stem puts grape leaves into the space above if it is empty or holds
            // rope.
            if (spec.id.equals("grape_stem") && age(state) == maxAge() && (world.func_175623_d(pos.func_177984_a()) || world.func_180495_p(pos.func_177984_a()).func_177230_c() == FullContent.block("rope"))) {
                world.func_180501_a(pos.func_177984_a(), FullContent.block("grape_leaves").func_176223_P(), 3);
            }
            return;
        }
        // Grape leaves try to fruit or spread on a 1 in 30 chance.
        if (spec.kind.equals("grape_leaves") && random.nextInt(30) == 0) growGrapes(world, pos, state);
    }

    @Override
    public boolean func_176473_a(IBlockReader world, BlockPos pos, BlockState state, boolean client) {
        // Grape leaves and saplings can always be helped to grow; crops and herbs only below their
        // highest age.
        return spec.kind.equals("grape_leaves") || spec.kind.equals("sapling") || ((spec.kind.equals("crop") || spec.kind.equals("herb")) && age(state) < maxAge());
    }

    @Override
    public boolean func_180670_a(World world, Random random, BlockPos pos, BlockState state) {
        // Every attempt passes, so func_176473_a alone decides whether growth can be helped.
        return true;
    }

    @Override
    public void func_225535_a_(ServerWorld world, Random random, BlockPos pos, BlockState state) {
        // Saplings grow a tree at once and grape leaves fruit or spread; everything else gains 2
        // to 5 age stages capped at maxAge, so age 1 with a roll of 3 and a max of 7 becomes 6.
        if (spec.kind.equals("sapling")) PortWorld.growTree(world, pos, value(state, "variant"), random);
        else if (spec.kind.equals("grape_leaves")) growGrapes(world, pos, state);
        else world.func_180501_a(pos, set(state, "age", String.valueOf(Math.min(maxAge(), age(state) + 2 + random.nextInt(4)))), 3);
    }

    @Override
    public BlockState getPlant(IBlockReader world, BlockPos pos) {
        // Always the default state, whatever is at the position.
        return func_176223_P();
    }

    @Override
    public PlantType getPlantType(IBlockReader world, BlockPos pos) {
        // Ids "core_root" and those containing "mushroom" count as cave plants, "aloe_vera" as a
        // desert plant, all others as plains.
        return spec.id.equals("core_root") || spec.id.contains("mushroom") ? PlantType.CAVE : spec.id.equals("aloe_vera") ? PlantType.DESERT : PlantType.PLAINS;
    }

    @Override
    public boolean func_196260_a(BlockState state, IWorldReader world, BlockPos pos) {
        // A beehive is valid only while the block above is in BlockTags.field_206952_E.
        if (spec.id.equals("beehive")) return world.func_180495_p(pos.func_177984_a()).func_235714_a_(BlockTags.field_206952_E);
        if (!(spec.kind.equals("sapling") || spec.kind.equals("herb") || spec.kind.equals("crop"))) return true;
        BlockState under = world.func_180495_p(pos.func_177977_b());
        // tomato and chili plants may stand on each other, on a stake or on farmland
        if ((spec.id.equals("tomato_crop") || spec.id.equals("chili_crop")) && (under.func_177230_c() == this || under.func_177230_c() == FullContent.block("crop_stake") || under.func_203425_a(Blocks.field_150458_ak))) return true;
        // Passing this to canSustainPlant lets the soil check use getPlantType above; the cave ids
        // may also stand on any block passing func_200015_d.
        return under.canSustainPlant(world, pos.func_177977_b(), Direction.UP, this) || ((spec.id.equals("core_root") || spec.id.contains("mushroom")) && under.func_200015_d(world, pos.func_177977_b()));
    }

    /**
     * Walks down from just below pos through vertical ropes and puts a new rope into the first
     * empty space; returns true only when one was placed. Ropes at 69 and 68 below a pos at 70
     * with air at 67 put the rope at distance 3.
     */
    public static boolean extendRope(World world, BlockPos pos) {
        int distance = 1;
        // Stops after 63 steps or once the next step would reach height 0.
        while (distance < 64 && pos.func_177956_o() - distance > 0) {
            BlockPos at = pos.func_177979_c(distance);
            BlockState state = world.func_180495_p(at);
            if (state.func_177230_c() == FullContent.block("rope")) {
                // A horizontal rope blocks the way down and nothing is placed.
                if (!((ContentBlock) state.func_177230_c()).value(state, "axis").equals("y")) return false;
                distance++;
            } else if (world.func_175623_d(at)) {
                world.func_180501_a(at, FullContent.block("rope").func_176223_P(), 3);
                return true;
            } else return false;
        }
        return false;
    }

    /**
     * Leaves at distance 1 turn fruiting when the space below is empty; other leaves instead
     * spread along their axis into matching ropes.
     */
    private void growGrapes(ServerWorld world, BlockPos pos, BlockState state) {
        if (value(state, "distance").equals("1")) {
            if (world.func_175623_d(pos.func_177977_b())) world.func_180501_a(pos, set(state, "grapes", "true"), 2);
            return;
        }
        Direction a = value(state, "axis").equals("z") ? Direction.NORTH : Direction.EAST;
        // Looks both ways along the axis: north and south for "z", east and west otherwise.
        for (Direction d : new Direction[]{a, a.func_176734_d()}) {
            BlockPos at = pos.func_177972_a(d);
            BlockState s = world.func_180495_p(at);
            // Only a rope lying on the same axis is taken over.
            if (s.func_177230_c() == FullContent.block("rope") && ((ContentBlock) s.func_177230_c()).value(s, "axis").equals(value(state, "axis"))) {
                // The rope becomes this block with the same axis and distance "1".
                world.func_180501_a(at, set(set(func_176223_P(), "axis", value(state, "axis")), "distance", "1"), 3);
            }
        }
    }

    /**
     * True when b is any stairs ContentBlock, not only this one, whose half matches a's.
     */
    private boolean sameHalf(BlockState a, BlockState b) {
        return b.func_177230_c() instanceof ContentBlock && ((ContentBlock) b.func_177230_c()).spec.kind.equals("stairs") && ((ContentBlock) b.func_177230_c()).value(b, "half").equals(value(a, "half"));
    }

    /**
     * Breadth-first search over all six neighbours for up to 5 rings, expanding only through
     * blocks in BlockTags.field_206952_E and succeeding on the first block in
     * BlockTags.field_200031_h; a log three steps away through leaves is found in the third ring.
     */
    private boolean connectedLog(IBlockReader world, BlockPos pos) {
        Set<BlockPos> visited = new HashSet<>();
        Set<BlockPos> frontier = new HashSet<>();
        frontier.add(pos);
        for (int distance = 0; distance < 5; distance++) {
            Set<BlockPos> next = new HashSet<>();
            for (BlockPos p : frontier) for (Direction d : Direction.values()) {
                BlockPos at = p.func_177972_a(d);
                // visited keeps each position read once even when several frontier blocks share
                // it.
                if (visited.add(at)) {
                    BlockState state = world.func_180495_p(at);
                    if (state.func_235714_a_(BlockTags.field_200031_h)) return true;
                    if (state.func_235714_a_(BlockTags.field_206952_E)) next.add(at);
                }
            }
            frontier = next;
        }
        return false;
    }

    @Override
    public BlockState func_196271_a(BlockState state, Direction dir, BlockState neighbor, IWorld world, BlockPos pos, BlockPos other) {
        // Stairs ignore which neighbour changed and always look at the blocks in front and behind.
        if (spec.kind.equals("stairs")) {
            Direction facing = Direction.func_176739_a(value(state, "facing"));
            if (facing == null) return state;
            String shape = "straight";
            BlockState front = world.func_180495_p(pos.func_177972_a(facing));
            BlockState back = world.func_180495_p(pos.func_177972_a(facing.func_176734_d()));
            // A same-half stair in front facing across this one makes an outer corner, on the left
            // when its facing is this one's left.
            if (sameHalf(state, front)) {
                Direction d = Direction.func_176739_a(((ContentBlock) front.func_177230_c()).value(front, "facing"));
                if (d != null && d.func_176740_k() != facing.func_176740_k()) shape = d == facing.func_176735_f() ? "outer_left" : "outer_right";
            }
            // The back is checked only when the front gave no corner, so an outer corner wins over
            // an inner one.
            if (shape.equals("straight") && sameHalf(state, back)) {
                Direction d = Direction.func_176739_a(((ContentBlock) back.func_177230_c()).value(back, "facing"));
                if (d != null && d.func_176740_k() != facing.func_176740_k()) shape = d == facing.func_176735_f() ? "inner_left" : "inner_right";
            }
            return set(state, "shape", shape);
        }
        if (spec.kind.equals("lattice")) {
            // Connects to the same lattice, to a rope or grape leaves lying along this direction's
            // axis, or to a neighbour whose facing side passes func_224755_d.
            boolean connect = neighbor.func_177230_c() == this || neighbor.func_177230_c() instanceof ContentBlock && (((ContentBlock) neighbor.func_177230_c()).spec.kind.equals("rope") || ((ContentBlock) neighbor.func_177230_c()).spec.kind.equals("grape_leaves")) && ((ContentBlock) neighbor.func_177230_c()).value(neighbor, "axis").equals(dir.func_176740_k().func_176719_a()) || neighbor.func_224755_d(world, other, dir.func_176734_d());
            return set(state, dir.func_176742_j(), String.valueOf(connect));
        }
        if (spec.kind.equals("fence")) {
            // Connects to vanilla fences, fence-kind ContentBlocks of any id, or a neighbour whose
            // facing side passes func_224755_d.
            boolean connect = neighbor.func_177230_c() instanceof FenceBlock || neighbor.func_177230_c() instanceof ContentBlock && ((ContentBlock) neighbor.func_177230_c()).spec.kind.equals("fence") || neighbor.func_224755_d(world, other, dir.func_176734_d());
            return set(state, dir.func_176742_j(), String.valueOf(connect));
        }
        if (spec.kind.equals("table")) {
            // All four sides are read on every update, not only dir; a corner keeps its leg only
            // when neither adjoining side has the same table, so a table with another to its north
            // loses nw and ne.
            boolean north = world.func_180495_p(pos.func_177978_c()).func_177230_c() == this;
            boolean south = world.func_180495_p(pos.func_177968_d()).func_177230_c() == this;
            boolean east = world.func_180495_p(pos.func_177974_f()).func_177230_c() == this;
            boolean west = world.func_180495_p(pos.func_177976_e()).func_177230_c() == this;
            state = set(state, "nw", String.valueOf(!north && !west));
            state = set(state, "ne", String.valueOf(!north && !east));
            state = set(state, "sw", String.valueOf(!south && !west));
            return set(state, "se", String.valueOf(!south && !east));
        }
        // When the block above stops being in the tag, a tick is scheduled one step later instead
        // of breaking at once; func_225534_a_ then decides.
        if (spec.id.equals("beehive") && dir == Direction.UP && !neighbor.func_235714_a_(BlockTags.field_206952_E) && !world.func_201670_d()) world.func_205220_G_().func_205360_a(pos, this, 1);
        return super.func_196271_a(state, dir, neighbor, world, pos, other);
    }

    @Override
    public void func_225534_a_(BlockState state, ServerWorld world, BlockPos pos, Random random) {
        // Breaks the beehive with drops only if the block above is still outside the tag when the
        // tick runs.
        if (spec.id.equals("beehive") && !world.func_180495_p(pos.func_177984_a()).func_235714_a_(BlockTags.field_206952_E)) world.func_175655_b(pos, true);
    }

    @Override
    public void func_220069_a(BlockState state, World world, BlockPos pos, Block block, BlockPos other, boolean moving) {
        if ((spec.kind.equals("door") || spec.kind.equals("gate")) && !world.field_72995_K) {
            // The other half's position is worked out for gates too but only used for doors.
            BlockPos half = pos.func_177972_a(value(state, "half").equals("upper") ? Direction.DOWN : Direction.UP);
            // A door counts as powered when either half is, a gate only by its own position.
            boolean powered = world.func_175640_z(pos) || spec.kind.equals("door") && world.func_175640_z(half);
            // Acts only when the powered flag changes, setting open to match on both halves of a
            // door. A door opened by hand stays open until power changes.
            if (!value(state, "powered").equals(String.valueOf(powered))) {
                // Writes both "powered" and "open", so power opens the block and losing power
                // closes it.
                world.func_180501_a(pos, set(set(state, "powered", String.valueOf(powered)), "open", String.valueOf(powered)), 2);
                BlockState s = world.func_180495_p(half);
                if (spec.kind.equals("door") && s.func_177230_c() == this) world.func_180501_a(half, set(set(s, "powered", String.valueOf(powered)), "open", String.valueOf(powered)), 2);
            }
        }
    }

    @Override
    public boolean isLadder(BlockState state, IWorldReader world, BlockPos pos, LivingEntity entity) {
        // Only vertical ropes can be climbed.
        return spec.kind.equals("rope") && value(state, "axis").equals("y");
    }

    @Override
    public void func_196262_a(BlockState state, World world, BlockPos pos, Entity entity) {
        // An arrow touching a rope breaks it with drops, on the server side only.
        if (spec.kind.equals("rope") && entity instanceof AbstractArrowEntity && !world.field_72995_K) world.func_175655_b(pos, true);
    }

    @Override
    public BlockState func_185499_a(BlockState state, Rotation rotation) {
        Direction d = Direction.func_176739_a(value(state, "facing"));
        if (d != null) state = set(state, "facing", rotation.func_185831_a(d).func_176742_j());
        if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
            String axis = value(state, "axis");
            if (axis.equals("x")) state = set(state, "axis", "z");
            else if (axis.equals("z")) state = set(state, "axis", "x");
        }
        return state;
    }

    @Override
    public BlockState func_185471_a(BlockState state, Mirror mirror) {
        Direction d = Direction.func_176739_a(value(state, "facing"));
        // Mirroring is done as the rotation func_185800_a gives for the current facing; blocks
        // without a facing are returned unchanged.
        return d == null ? state : func_185499_a(state, mirror.func_185800_a(d));
    }

    @Override
    public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
        // Fire behaviour is decided in RusticPort from the state alone; the world, position and
        // face are not passed on.
        return RusticPort.flammability(state);
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
        return RusticPort.fireSpread(state);
    }
}
