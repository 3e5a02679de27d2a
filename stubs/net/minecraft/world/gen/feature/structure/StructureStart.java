// Stand-in for Minecraft's StructureStart: the pieces of one structure started in a chunk.
package net.minecraft.world.gen.feature.structure;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.util.SharedSeedRandom;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.template.TemplateManager;

public abstract class StructureStart<C>
{
    /** DUMMY: a start that holds nothing */
    public static final StructureStart<?> field_214630_a = new StructureStart<>(Structure.field_236367_c_, 0, 0, MutableBoundingBox.func_78887_a(), 0, 0L)
    {
        @Override public void func_230364_a_(DynamicRegistries r, ChunkGenerator g, TemplateManager t, int x, int z, Biome b, MineshaftConfig c) {}
    };

    /** components */
    protected final List<StructurePiece> field_75075_a = new ArrayList<>();
    /** bounds */
    protected MutableBoundingBox field_75074_b;
    /** rand */
    protected final SharedSeedRandom field_214631_d = new SharedSeedRandom();

    public StructureStart(Structure<C> structure, int chunkX, int chunkZ, MutableBoundingBox bounds, int references, long seed)
    {
        // Structure, chunk position and references are dropped here, unlike Minecraft, which keeps
        // them.
        this.field_75074_b = bounds;
        field_214631_d.func_202425_c(seed, chunkX, chunkZ);
    }

    /** generatePieces */
    public abstract void func_230364_a_(DynamicRegistries registries, ChunkGenerator generator, TemplateManager templates, int chunkX, int chunkZ, Biome biome, C config);

    /** recalculateStructureSize */
    protected void func_202500_a()
    {
        field_75074_b = MutableBoundingBox.func_78887_a();
        for (StructurePiece p : field_75075_a)
            field_75074_b.func_78888_b(p.field_74887_e);
    }

    /** isValid */
    public boolean func_75069_d() { return !field_75075_a.isEmpty(); }

    /** getBoundingBox */
    public MutableBoundingBox func_75071_a() { return field_75074_b; }

    /** getComponents */
    public List<StructurePiece> func_186161_c() { return field_75075_a; }

    /** placeInChunk: the pieces within bounds */
    public void func_230366_a_(ISeedReader world, StructureManager structures, ChunkGenerator generator, Random random, MutableBoundingBox bounds, ChunkPos chunk)
    {
        // Pieces are never removed after placing, where Minecraft drops a piece whose generation
        // fails.
        for (StructurePiece p : field_75075_a)
            if (p.field_74887_e.func_78884_a(bounds))
                p.place(world, bounds);
    }
}
