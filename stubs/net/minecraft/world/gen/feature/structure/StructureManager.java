// Stand-in for Minecraft's StructureManager: the structure starts of a world, by structure and chunk.
package net.minecraft.world.gen.feature.structure;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.util.math.SectionPos;
import net.minecraft.world.chunk.IChunk;

public class StructureManager
{
    /**
     * Starts live in this map keyed by packed chunk position rather than in the chunks as in
     * Minecraft; the section argument is ignored.
     */
    private final Map<Structure<?>, Map<Long, StructureStart<?>>> starts = new HashMap<>();

    private Map<Long, StructureStart<?>> of(Structure<?> structure) { return starts.computeIfAbsent(structure, s -> new HashMap<>()); }

    /** getStructureStart: the start recorded for the chunk, or null */
    public StructureStart<?> func_235013_a_(SectionPos section, Structure<?> structure, IChunk chunk) { return of(structure).get(chunk.func_76632_l().func_201841_a()); }

    /** addStructureStart */
    public void func_235014_a_(SectionPos section, Structure<?> structure, StructureStart<?> start, IChunk chunk) { of(structure).put(chunk.func_76632_l().func_201841_a(), start); }

    /** func_235011_a_: the valid starts that reach into the section's chunk */
    public Stream<? extends StructureStart<?>> func_235011_a_(SectionPos section, Structure<?> structure)
    {
        ChunkPos c = section.func_235944_r_();
        MutableBoundingBox chunk = new MutableBoundingBox(c.func_180334_c(), 0, c.func_180333_d(), c.func_180334_c() + 15, 255, c.func_180333_d() + 15);
        return of(structure).values().stream().filter(s -> s.func_75069_d() && s.func_75071_a().func_78884_a(chunk));
    }

    /** getStructureStart at a position: the valid start whose box (or a piece's, when insidePiece) holds it, else DUMMY */
    public StructureStart<?> func_235010_a_(BlockPos pos, boolean insidePiece, Structure<?> structure)
    {
        for (StructureStart<?> s : of(structure).values())
            if (s.func_75069_d() && s.func_75071_a().func_175898_b(pos)
                && (!insidePiece || s.func_186161_c().stream().anyMatch(p -> p.field_74887_e.func_175898_b(pos))))
                return s;
        return StructureStart.field_214630_a;
    }
}
