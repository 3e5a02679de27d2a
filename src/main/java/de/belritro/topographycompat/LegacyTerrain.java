/*
 * Builds terrain for a chunk from a legacy spec, checks the spec's block references, and computes
 * sky-island layouts that callers can also query directly. fill either hands the whole chunk to
 * LegacyGrid when the spec has a "grid" entry, or runs the spec's generator objects in list order.
 * Each generator is dispatched by its "type" string to a private routine that writes block states
 * straight into the chunk. Sphere and island placement seed their randoms from region coordinates
 * plus the seed, so every chunk in a region rebuilds the same layout. Island layouts are memoised
 * in a bounded cache shared by all callers, and the provider set by withBiomes is passed only to
 * the grid path.
 */
package de.belritro.topographycompat;

import com.bloodnbonesgaming.topography.common.util.MathUtil;
import com.bloodnbonesgaming.topography.common.util.noise.FastNoise;
import com.bloodnbonesgaming.topography.common.util.noise.OpenSimplexNoiseGeneratorOctaves;
import com.bloodnbonesgaming.topography.common.world.gen.CellNoiseGenerator;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.SharedSeedRandom;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.chunk.IChunk;

public final class LegacyTerrain {
    private final LegacySpec spec;
    /**
     * Null until withBiomes is called; only handed to LegacyGrid.fill.
     */
    private BiomeProvider biomeProvider;

    public LegacyTerrain withBiomes(BiomeProvider provider) { biomeProvider = provider; return this; }

    // Access-ordered cache of island layouts per region, limited to 128 entries
    private final Map<String, List<Island>> islandCache = Collections.synchronizedMap(new LinkedHashMap<String, List<Island>>(32, .75f, true) { protected boolean removeEldestEntry(Map.Entry<String, List<Island>> e){ return size() > 128; }});

    public LegacyTerrain(LegacySpec spec) { this.spec = spec; }

    /**
     * Positional readers for argument arrays; an index past the end makes JsonArray.get throw.
     */
    static int integer(JsonArray a, int i) { return a.get(i).getAsInt(); }
    static double number(JsonArray a, int i) { return a.get(i).getAsDouble(); }
    static String text(JsonArray a, int i) { return a.get(i).getAsString(); }
    /**
     * A call counts as enabled when spec.last finds a call of that name on the object; its
     * arguments are ignored.
     */
    static boolean enabled(LegacySpec s, JsonObject o, String method){ return s.last(o, method) != null; }

    /**
     * Walks every object's constructor arguments and every call's arguments so each embedded block
     * reference goes through the resolver before any chunk is generated; specs with a grid also
     * run the grid constructor.
     */
    public void validate() {
        if (spec.data.has("grid")) { new LegacyGrid(spec); }
        for (JsonElement e : spec.objects()) {
            JsonObject o = e.getAsJsonObject();
            validateValue(o.get("args"));
            for (JsonElement c : o.getAsJsonArray("calls")) validateValue(c.getAsJsonObject().get("args"));
        }
    }

    /**
     * Recurses through arrays and objects and ignores primitives; an object carrying "legacyBlock"
     * is treated as a block reference and passed to BlockResolver.state instead of being descended
     * into.
     */
    private void validateValue(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) validateValue(x);
        if (e.isJsonObject()) { JsonObject o = e.getAsJsonObject(); if (o.has("legacyBlock")) BlockResolver.state(e); else for (Map.Entry<String, JsonElement> x : o.entrySet()) validateValue(x.getValue()); }
    }

    public void fill(IWorld world, IChunk chunk, long seed) {
        if (spec.data.has("grid")) { new LegacyGrid(spec).fill(world, chunk, seed, biomeProvider); return; }
        // The chunk random depends only on the chunk coordinates, not the seed, and only the cell
        // generator draws from it, so each earlier cell generator shifts the seed that later ones
        // get.
        Random chunkRandom = new Random(chunk.func_76632_l().field_77276_a * 341873128712L + chunk.func_76632_l().field_77275_b * 132897987541L);
        // Keyed by region size in blocks, so two sphere generators with the same size share one
        // sequence and the second continues where the first stopped.
        Map<Integer, Random> regionRandoms = new HashMap<>();
        for (JsonObject o : spec.generators()) {
            JsonArray a = LegacySpec.args(o); String type = o.get("type").getAsString();
            // Sphere regions use floorDiv so negative coordinates round down: with a size argument
            // of 4 the region is 64 blocks, chunk origin x 96 gives region 1 and origin x -16
            // gives region -1.
            Random random = chunkRandom;
            // Spheres share one random per region size so placement stays consistent across chunks
            if (type.equals("DeformedSphereGenerator")) { int size = integer(a,1)*16; random = regionRandoms.computeIfAbsent(size, s -> new Random(Math.floorDiv(chunk.func_76632_l().func_180334_c(), s)*341873128712L + Math.floorDiv(chunk.func_76632_l().func_180333_d(), s)*132897987541L + seed)); }
            // Types listed without a body are accepted and add nothing here; any other type name
            // aborts generation with the spec's source in the message.
            switch (type) {
                case "LayerGenerator": layers(chunk, o); break;
                case "DuneTestGenerator": dunes(chunk, seed, BlockResolver.state(a.get(0))); break;
                case "CellNoiseGenerator": {
                    // With no arguments the cell generator keeps its own default block; when both
                    // closeTop and openTop calls exist, both are applied in that order.
                    CellNoiseGenerator cell = a.size() == 0 ? new CellNoiseGenerator() : new CellNoiseGenerator(BlockResolver.state(a.get(0)));
                    if (enabled(spec,o,"closeTop")) cell.closeTop(); if (enabled(spec,o,"openTop")) cell.openTop();
                    JsonArray frequency = spec.last(o,"setCellFrequency"), cutoff = spec.last(o,"setCutoff");
                    if (frequency != null) cell.setCellFrequency((float)number(frequency,0));
                    if (cutoff != null) cell.setCutoff(number(cutoff,0));
                    cell.generate(world, chunk, new SharedSeedRandom(random.nextLong()), seed); break;
                }
                case "DeformedSphereGenerator": spheres(chunk, seed, o, random); break;
                case "SkyIslandGenerator": islands(chunk, seed, o); break;
                case "ScatteredBlockGenerator": break;
                case "FluidPocketGenerator": case "HangingCrystalGenerator": case "VanillaLakeGenerator": case "VanillaCaveGenerator": case "VanillaRavineGenerator": case "VineGenerator": break;
                default: throw new IllegalArgumentException("Unsupported terrain generator " + type + " in " + spec.source());
            }
        }
    }

    /**
     * Each addLayer call gives a {range:[min,max]} object, a block and an optional required block;
     * the range is clamped to 0..255 and every column in it is filled. Later calls see blocks
     * placed by earlier ones.
     */
    private void layers(IChunk chunk, JsonObject o) {
        BlockPos.Mutable pos = new BlockPos.Mutable();
        for (JsonObject c : spec.calls(o,"addLayer")) {
            JsonArray a = LegacySpec.args(c), r = a.get(0).getAsJsonObject().getAsJsonArray("range");
            BlockState state = BlockResolver.state(a.get(1)); BlockState required = a.size() > 2 ? BlockResolver.state(a.get(2)) : null;
            for (int y = Math.max(0, integer(r,0)); y <= Math.min(255, integer(r,1)); y++) for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
                pos.func_181079_c(chunk.func_76632_l().func_180334_c()+x, y, chunk.func_76632_l().func_180333_d()+z);
                // States are compared by identity, which works because each block state is a
                // single shared instance.
                if (required == null || chunk.func_180495_p(pos) == required) chunk.func_177436_a(pos, state, false);
            }
        }
    }

    /**
     * Fills from y 0 up to a ridged-noise height whose sample point is pushed by skew*32 along a
     * 3D noise, so the ridges bend with height; a noise value of 0.5 gives (1.5/2)*64 = 48 and
     * fills y 0..48.
     */
    private void dunes(IChunk chunk, long seed, BlockState state) {
        FastNoise noise = new FastNoise((int)seed); noise.SetNoiseType(FastNoise.NoiseType.SimplexFractal); noise.SetFrequency(.0035f); noise.SetFractalOctaves(2); noise.SetFractalType(FastNoise.FractalType.RigidMulti); noise.SetFractalGain(.25f);
        OpenSimplexNoiseGeneratorOctaves simplex = new OpenSimplexNoiseGeneratorOctaves(seed); BlockPos.Mutable pos = new BlockPos.Mutable();
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = 0; y < 128; y++) {
            int wx = chunk.func_76632_l().func_180334_c()+x, wz = chunk.func_76632_l().func_180333_d()+z;
            float skew = (float)simplex.eval(wx, y, wz, 64, 4, .5);
            if ((noise.GetNoise(wx + skew*32, wz + skew*32)+1)/2*64 >= y) chunk.func_177436_a(pos.func_181079_c(wx,y,wz), state, false);
        }
    }

    /**
     * Samples a 5x5x33 lattice every 4 blocks across and 8 blocks up, covering the chunk's
     * 16x16x256 volume edge to edge, and lets MathUtil.interpolate expand it to 65536 values;
     * callers index the result as (x*16+z)*256+y.
     */
    private double[] noise(long seed, IChunk chunk, double scale, int octaves, double persistence) {
        OpenSimplexNoiseGeneratorOctaves simplex = new OpenSimplexNoiseGeneratorOctaves(seed); double[] small = new double[5*5*33], large = new double[65536];
        for (int x = 0; x < 5; x++) for (int z = 0; z < 5; z++) for (int y = 0; y < 33; y++) small[(x*5+z)*33+y] = simplex.eval(chunk.func_76632_l().func_180334_c()+x*4, y*8, chunk.func_76632_l().func_180333_d()+z*4, scale, octaves, persistence);
        MathUtil.interpolate(small, large, 5, 33, 5, 4,8,4); return large;
    }

    /**
     * With no addRequiredBlock calls the caller's default decides; otherwise the state must be
     * identical to one of the listed blocks.
     */
    private boolean acceptable(JsonObject o, BlockState state, boolean defaultValue) {
        List<JsonObject> calls = spec.calls(o,"addRequiredBlock"); if (calls.isEmpty()) return defaultValue;
        for (JsonObject c : calls) if (BlockResolver.state(LegacySpec.args(c).get(0)) == state) return true;
        return false;
    }

    /**
     * Arguments are block, region size in chunks, radius, attempt count and minimum count. Every
     * chunk of a region rebuilds the same centre list from the region random, then fills only its
     * own blocks, so spheres continue across chunk borders.
     */
    private void spheres(IChunk chunk, long seed, JsonObject o, Random random) {
        JsonArray a = LegacySpec.args(o); BlockState state = BlockResolver.state(a.get(0));
        int region = integer(a,1)*16, radius = integer(a,2), count = integer(a,3), minimum = integer(a,4);
        JsonArray height = spec.last(o,"setHeightRange"), deform = spec.last(o,"setDeformScale");
        int lo = height == null ? 0 : integer(height,0), hi = height == null ? 256 : integer(height,1); double scale = deform == null ? 16 : number(deform,0);
        double[] noise = noise(seed, chunk, 16, 3, .75), deformation = noise(seed, chunk, scale, 3, .75);
        int rx = Math.floorDiv(chunk.func_76632_l().func_180334_c(), region), rz = Math.floorDiv(chunk.func_76632_l().func_180333_d(), region);
        List<BlockPos> centers = new ArrayList<>();
        // Runs count attempts, then keeps trying up to count*2 attempts in total while fewer than
        // minimum centres were accepted.
        for (int i = 0; i < count || centers.size() < minimum && i < count*2; i++) {
            // Keeps the sphere inside the height range: with lo 0, hi 256 and radius 20 the centre
            // y falls in 20..235. Math.max keeps the bound positive, which nextInt requires.
            int y = radius + random.nextInt(Math.max(1, hi-lo-radius*2)) + lo;
            int span = Math.max(1, region-radius*2);
            // Centres are offset from the region's middle by up to span/2 either way, so when the
            // region is wider than two radii a sphere stays inside its region horizontally.
            BlockPos p = new BlockPos(random.nextInt(span)-span/2 + rx*region+region/2, y, random.nextInt(span)-span/2 + rz*region+region/2);
            // A squared distance below 4*radius² means the centres are closer than two radii, so
            // the spheres would intersect.
            boolean overlaps = false; for (BlockPos prev : centers) if (prev.func_177951_i(p) < radius*radius*4) {overlaps=true; break;}
            if (!overlaps) centers.add(p);
        }
        BlockPos.Mutable p = new BlockPos.Mutable();
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = 0; y < 256; y++) {
            // Only blocks where the density noise exceeds 0.5 can be filled, which carves holes
            // into the spheres.
            int i = (x*16+z)*256+y; if (noise[i] <= .5) continue;
            p.func_181079_c(chunk.func_76632_l().func_180334_c()+x, y, chunk.func_76632_l().func_180333_d()+z); if (!acceptable(o, chunk.func_180495_p(p), true)) continue;
            // The deformation noise scales the squared radius per block: radius 10 with
            // deformation 0.8 fills up to squared distance 80, about 8.9 blocks.
            for (BlockPos c : centers) if (c.func_177951_i(p) <= radius*radius*deformation[i]) { chunk.func_177436_a(p, state, false); break; }
        }
    }

    /**
     * Immutable record of one island's centre, radius and the spec object describing its blocks.
     */
    public static final class Island { public final BlockPos center; public final int radius; public final JsonObject type; Island(BlockPos c, int r, JsonObject t){center=c;radius=r;type=t;} }

    /**
     * Returns the island layout of the whole region containing block x,z; the default region is
     * 464 blocks (8*58) and setRegionSize is given in chunks. The result depends only on seed,
     * generator id, region and spec, so recomputing after a cache miss, even a concurrent one,
     * yields an equal list.
     */
    public List<Island> islandPositions(long seed, int x, int z, JsonObject generator) {
        JsonArray regionCall = spec.last(generator,"setRegionSize"); int region = regionCall == null ? 8*58 : (int)(number(regionCall,0)*16);
        int rx = Math.floorDiv(x, region), rz = Math.floorDiv(z, region);
        String key = seed + ":" + generator.get("id").getAsInt() + ":" + rx + ":" + rz;
        List<Island> cached = islandCache.get(key); if (cached != null) return cached;
        Random random = new Random(rx*341873128712L + rz*132897987541L + seed); List<Island> islands = new ArrayList<>();
        for (JsonObject call : spec.calls(generator,"addSkyIslands")) {
            // Arguments are radius, attempt count, whether types are picked randomly, and an
            // optional minimum; the call's result id names the group object whose addType calls
            // list the island types.
            JsonArray a = LegacySpec.args(call); int radius = integer(a,0), count = integer(a,1), minimum = a.size()>3 ? integer(a,3) : 0; boolean randomTypes = a.get(2).getAsBoolean();
            JsonObject group = spec.object(call.get("result").getAsInt()); List<JsonObject> types = new ArrayList<>();
            for (JsonObject type : spec.calls(group,"addType")) types.add(spec.object(LegacySpec.args(type).get(0)));
            if (types.isEmpty()) throw new IllegalArgumentException("Island group has no types");
            int generated = 0;
            // Rejected overlaps still use up attempts; past count the loop continues only to reach
            // the minimum and throws once it passes max(10000, count*100) attempts.
            for (int attempt = 0; attempt < count || generated < minimum; attempt++) {
                if (attempt > Math.max(10000, count*100)) throw new IllegalArgumentException("Impossible minimum island count");
                // With radius 30 the centre y falls in 30..189; a region no wider than two radii
                // is rejected.
                int y = Math.min(radius,110) + random.nextInt(Math.max(220-radius*2,1)); int span = region-radius*2; if (span < 1) throw new IllegalArgumentException("Island larger than region");
                BlockPos p = new BlockPos(random.nextInt(span)-span/2+rx*region+region/2, y, random.nextInt(span)-span/2+rz*region+region/2); boolean overlap=false;
                // Overlap is checked horizontally only and includes islands from earlier
                // addSkyIslands calls; islands need a 25-block gap between their edges.
                for (Island other : islands) if (Math.hypot(p.func_177958_n()-other.center.func_177958_n(), p.func_177952_p()-other.center.func_177952_p()) < other.radius+radius+25) { overlap=true; break; }
                if (overlap) continue;
                // Random mode draws 0..127 modulo the type count; otherwise types are assigned
                // round-robin in placement order.
                JsonObject type = types.get((randomTypes ? random.nextInt(128) : generated) % types.size()); islands.add(new Island(p,radius,type)); generated++;
            }
        }
        // Stored unmodifiable because the same list is handed to every caller.
        List<Island> immutable = Collections.unmodifiableList(islands); islandCache.put(key, immutable); return immutable;
    }

    /**
     * Builds a coarse skew field for the chunk, then for each island in the region fills the
     * columns within its radius with a body hanging below the centre y and a thinner cap starting
     * at the centre y.
     */
    private void islands(IChunk chunk, long seed, JsonObject o) {
        OpenSimplexNoiseGeneratorOctaves simplex = new OpenSimplexNoiseGeneratorOctaves(seed); double[] small = new double[5*5*33], large = new double[65536];
        int wx = chunk.func_76632_l().func_180334_c(), wz = chunk.func_76632_l().func_180333_d();
        for (int x = 0; x < 5; x++) for (int z = 0; z < 5; z++) for (int y = 0; y < 33; y++) small[(x*5+z)*33+y] = simplex.eval((wx+x*4)/128.0, y*8/32.0, (wz+z*4)/128.0, 3, .5);
        MathUtil.interpolate(small, large, 5, 33, 5, 4,8,4); BlockPos.Mutable p = new BlockPos.Mutable();
        for (Island island : islandPositions(seed, wx, wz, o)) {
            JsonArray main = spec.last(island.type,"setMainBlock"); BlockState base = main == null ? Blocks.field_150348_b.func_176223_P() : BlockResolver.state(main.get(0));
            for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
                double distance = Math.hypot(island.center.func_177958_n()-wx-x, island.center.func_177952_p()-wz-z); if (distance > island.radius) continue;
                // Thickness shrinks toward the rim: radius 50 at distance 10 gives maxDistance 60
                // and noiseDistance 16.
                double maxDistance = (island.radius-distance)*1.5, noiseDistance = island.radius*.32;
                double n2 = simplex.eval((wx+x)/noiseDistance, (wz+z)/noiseDistance, 3, .5);
                for (int y = 0; y < island.center.func_177956_o(); y++) {
                    double skew = large[(x*16+z)*256+y]*2.0-1.0;
                    double n = simplex.eval((wx+x+16*skew)/noiseDistance, (wz+z+16*skew)/noiseDistance, 3, .5);
                    // With n 1 and n2 0.5 that example gives a depth of 60-8 = 52, so the body
                    // fills from centre y-51 up to centre y-1, and a cap 13 blocks tall sits from
                    // the centre y.
                    double bottom = island.center.func_177956_o() - n*(maxDistance-noiseDistance*n2), top = n*(maxDistance-noiseDistance*n2)/4;
                    // mid and half give the island's vertical middle and half-height for
                    // islandState; in the example mid is centre y-20 and half is 32.
                    int mid = (int)Math.floor((top+island.center.func_177956_o()-bottom)/2+bottom); double half = Math.floor((top+island.center.func_177956_o()-bottom)/2);
                    if (bottom < y) chunk.func_177436_a(p.func_181079_c(wx+x,y,wz+z), islandState(island.type, base, y, mid, half), false);
                    // The cap is cut off above y 255, and the loop bound keeps it no taller than
                    // the centre y.
                    if (top > y && y+island.center.func_177956_o() < 256) chunk.func_177436_a(p.func_181079_c(wx+x,y+island.center.func_177956_o(),wz+z), islandState(island.type, base, y+island.center.func_177956_o(), mid, half), false);
                }
            }
        }
    }

    /**
     * Later matching setBlockInRange calls override earlier ones. The ratio runs from near 0 at
     * mid to 1 at half blocks away: with half 32, y at mid gives 1/32 and y at mid+31 gives 32/32
     * = 1.
     */
    private BlockState islandState(JsonObject type, BlockState base, int y, int mid, double half) {
        BlockState result = base;
        for (JsonObject call : spec.calls(type,"setBlockInRange")) {
            JsonArray a = LegacySpec.args(call), range = a.get(1).getAsJsonObject().getAsJsonArray("range");
            double d = Math.floor(Math.abs(y-mid)+1)/half; if (d >= number(range,0) && d <= number(range,1)) result = BlockResolver.state(a.get(0));
        }
        return result;
    }
}
