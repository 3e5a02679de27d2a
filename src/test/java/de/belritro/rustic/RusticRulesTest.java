/*
 * Unit tests for the mod's pure rule code, run without a server. They cover TextProperty value
 * lists and equality, FertileSoil plant support, how FullContent.Spec decodes from JSON with its
 * defaults, the ContentBlock created from a Spec, the MachineRules formulas and TubRules fluid
 * acceptance. Each test builds its own objects, so no state is shared and the tests can run in any
 * order.
 */
package de.belritro.rustic;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.Test;

import com.google.gson.Gson;

import net.minecraft.block.BlockState;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.PlantType;

class RusticRulesTest
{
    @Test
    void textPropertiesKeepTheirValuesInOrderAndCompareByThem()
    {
        TextProperty half = new TextProperty("half", List.of("bottom", "top"));
        assertEquals(List.of("bottom", "top"), List.copyOf(half.func_177700_c()));
        // new String("bottom") is a distinct instance from the stored literal, so assertSame
        // proves func_185929_b hands back the property's own value, not the argument it was given.
        assertSame(half.func_177700_c().iterator().next(), half.func_185929_b(new String("bottom")).orElseThrow());
        // An unknown name and null both give an empty Optional instead of throwing.
        assertTrue(half.func_185929_b("middle").isEmpty() && half.func_185929_b(null).isEmpty());
        assertEquals(half, new TextProperty("half", List.of("bottom", "top")));
        assertEquals(half.hashCode(), new TextProperty("half", List.of("bottom", "top")).hashCode());
        // Equality depends on the order of the values, so the same two values reversed make an
        // unequal property.
        assertNotEquals(half, new TextProperty("half", List.of("top", "bottom")));
        assertNotEquals(half, new TextProperty("side", List.of("bottom", "top")));
    }

    @Test
    void fertileSoilSustainsItsPlantTypesFromAboveOnly()
    {
        FertileSoil soil = new FertileSoil();
        // The expected answer is computed per type: true for every listed type except NETHER and
        // WATER. The type name is the failure message, and a null world is passed in.
        for (PlantType type : new PlantType[] { PlantType.DESERT, PlantType.CROP, PlantType.CAVE, PlantType.PLAINS, PlantType.BEACH, PlantType.NETHER, PlantType.WATER })
            assertEquals(type != PlantType.NETHER && type != PlantType.WATER, soil.canSustainPlant(soil.func_176223_P(), null, BlockPos.field_177992_a, Direction.UP, plant(type)), type.getName());
        // Same soil, same state and a supported type, but the NORTH side is refused, so the side
        // matters as well as the type.
        assertFalse(soil.canSustainPlant(soil.func_176223_P(), null, BlockPos.field_177992_a, Direction.NORTH, plant(PlantType.PLAINS)));
    }

    /**
     * A minimal IPlantable that reports only the fixed type. getPlant returns null.
     */
    static IPlantable plant(PlantType type)
    {
        return new IPlantable()
        {
            @Override public PlantType getPlantType(IBlockReader world, BlockPos pos) { return type; }

            @Override public BlockState getPlant(IBlockReader world, BlockPos pos) { return null; }
        };
    }

    @Test
    void specsDefaultToDecorAndPlaceOnlyLegalValues()
    {
        // kind and height are left out, so the next two asserts read the defaults. The placement
        // asks for "up" on facing, which is not among facing's listed values.
        FullContent.Spec spec = new Gson().fromJson("{\"id\":\"stairs_test\",\"properties\":{\"half\":[\"bottom\",\"top\"],\"facing\":[\"north\",\"east\"]},\"placement\":{\"half\":\"top\",\"facing\":\"up\"}}", FullContent.Spec.class);
        assertEquals("decor", spec.kind);
        assertEquals(1.0F, spec.height);
        ContentBlock block = (ContentBlock) ContentBlock.create(spec);
        BlockState state = block.func_176223_P();
        assertEquals("top", block.value(state, "half"));
        // The illegal "up" placement is not applied, and facing keeps its first listed value,
        // "north".
        assertEquals("north", block.value(state, "facing"));
        // Asking for a property the block lacks gives "" instead of an exception.
        assertEquals("", block.value(state, "age"));
        // Setting a value outside the property's list returns the very same state instance.
        assertSame(state, block.set(state, "facing", "west"));
        assertFalse(block.machine());
        // A spec whose only property is "lit" with the single value "true" makes create throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ContentBlock.create(new Gson().fromJson("{\"id\":\"x\",\"properties\":{\"lit\":[\"true\"]}}", FullContent.Spec.class)));
        assertEquals(Map.of("variant", List.of("0", "1")), new Gson().fromJson("{\"properties\":{\"variant\":[\"0\",\"1\"]}}", FullContent.Spec.class).properties);
        assertNull(Direction.func_176739_a(block.value(state, "axis")));
    }

    @Test
    void machineRulesScaleBeesQualityBrewsAndEvaporation()
    {
        // With multiplier 1, the results are 40 and 20 times the first argument: 20 gives 800 and
        // 400.
        assertEquals(800, MachineRules.beeReproduction(20, 1));
        assertEquals(400, MachineRules.honeycombProduction(20, 1));
        // With a tiny multiplier, 64 still gives 1, not 0.
        assertEquals(1, MachineRules.beeReproduction(64, 0.00001));
        // The fixed seed makes the 200 rounds of random quality checks repeatable.
        Random random = new Random(1);
        for (int i = 0; i < 200; i++)
        {
            float fresh = MachineRules.quality(random, null, false, -1, 4), aged = MachineRules.quality(random, 0.5F, false, -5, 5);
            float ambrosia = MachineRules.quality(random, 0.999F, true, -3, 2), full = MachineRules.quality(random, 1.0F, false, 2, 9);
            // Expected bounds per call: null gives 0.05–0.75, 0.5 stays within 0.05 of itself,
            // 0.999 with true stays within 0.99–1, and 1.0 stays exactly 1.
            assertTrue(fresh >= 0.05F && fresh <= 0.75F && aged >= 0.45F && aged <= 0.55F && ambrosia >= 0.99F && ambrosia <= 1F && full == 1F, fresh + " " + aged + " " + ambrosia);
        }
        // 900 of 1000 used leaves room for 100, less than the 500 offered. When usage exceeds
        // capacity, the result is 0, not a negative amount.
        assertEquals(100, MachineRules.brewAmount(500, 900, 1000));
        assertEquals(0, MachineRules.brewAmount(500, 1100, 1000));
        // Sample values: 100 and 400 give 5, and 1000 and 300 give 66. A third argument of 200
        // raises that to 67. A zero first argument or a negative third one is rejected.
        assertEquals(5, MachineRules.evaporationDrain(100, 400, 0));
        assertEquals(66, MachineRules.evaporationDrain(1000, 300, 0));
        assertEquals(67, MachineRules.evaporationDrain(1000, 300, 200));
        assertThrows(IllegalArgumentException.class, () -> MachineRules.evaporationDrain(0, 400, 0));
        assertThrows(IllegalArgumentException.class, () -> MachineRules.evaporationDrain(100, 400, -1));
    }

    @Test
    void theTubTakesOnlyItsOwnFluidUpToItsCapacity()
    {
        // An empty tub accepts any fluid, and 7000 + 1000 = 8000 is still allowed while 8001 is
        // not. A different fluid, a zero amount, or an amount that would overflow
        // Integer.MAX_VALUE are all refused.
        assertTrue(TubRules.canProcess("", 0, "rustic:oliveoil", 250));
        assertTrue(TubRules.canProcess("rustic:oliveoil", 7000, "rustic:oliveoil", 1000));
        assertFalse(TubRules.canProcess("rustic:oliveoil", 7000, "rustic:oliveoil", 1001));
        assertFalse(TubRules.canProcess("rustic:oliveoil", 250, "rustic:applejuice", 250));
        assertFalse(TubRules.canProcess("", 0, "rustic:oliveoil", 0));
        assertFalse(TubRules.canProcess("", 0, "rustic:oliveoil", 8001));
        assertFalse(TubRules.canProcess("rustic:oliveoil", Integer.MAX_VALUE, "rustic:oliveoil", 1));
    }
}
