/*
 * Drives the data run's manifest validation end to end. The first test writes a manifest of three
 * specs built with Scripts.spec and points system properties at it. It then starts the data target
 * in this JVM and checks the report it writes. The second test runs the data target through
 * TestHost in a fresh process, which starts without the manifest property that the first test
 * leaves set here, and checks the error it prints.
 */
package de.belritro.topographycompat;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.Launch;
import standin.TestHost;

/** The data run that validates a migration manifest. */
class ValidationTest
{
    @Test
    void theDataRunWritesTheValidationReport(@TempDir Path dir) throws Exception
    {
        // In each spec, the ref index of an addGenerator command matches the position of an entry
        // in the objects list, so 0 is the only object here.
        String layers = Scripts.spec("SF4/x.txt", "{\"type\":\"LayerGenerator\",\"args\":[],\"calls\":[" + WorldgenTest.LAYER + "]}", "{\"name\":\"addGenerator\",\"args\":[{\"ref\":0}]}", "");
        // Three generators whose block arguments are given as legacyBlock ids, one of them from a
        // namespace other than minecraft.
        String noise = Scripts.spec("SF4/noise.txt", "{\"type\":\"DuneTestGenerator\",\"args\":[{\"legacyBlock\":\"minecraft:sand\"}],\"calls\":[]},"
            + "{\"type\":\"CellNoiseGenerator\",\"args\":[{\"legacyBlock\":\"mod:rock\"}],\"calls\":[{\"name\":\"closeTop\",\"args\":[]}]},"
            + "{\"type\":\"DeformedSphereGenerator\",\"args\":[{\"legacyBlock\":\"minecraft:stone\"},2,6,3,1],\"calls\":[]}",
            "{\"name\":\"addGenerator\",\"args\":[{\"ref\":0}]},{\"name\":\"addGenerator\",\"args\":[{\"ref\":1}]},{\"name\":\"addGenerator\",\"args\":[{\"ref\":2}]}", "");
        // Empty objects and commands give a spec with no generators. Only the extra worldType
        // field sets this spec apart.
        String flat = Scripts.spec("SF4/worldtypes/flat.txt", "", "", ",\"worldType\":\"flat\"");
        Scripts.write(dir.resolve("manifest/migration-manifest.json"), "{\"dimensions\":[" + layers + "," + noise + "," + flat + "]}");
        Files.createDirectories(dir.resolve("manifest/structures"));
        // These properties must be set before Launch.start reads them, and they stay set in this
        // JVM after the test ends.
        System.setProperty("belritro.compat.validation", "true");
        System.setProperty("belritro.compat.manifest", dir.resolve("manifest/migration-manifest.json").toString());
        // Runs the data target with dir as the game folder and dir/out as the output folder; the
        // report is read from there afterwards.
        Launch.start("data", dir, null, dir.resolve("out"));
        JsonObject report = JsonParser.parseString(Files.readString(dir.resolve("out/migration-validation.json"))).getAsJsonObject();
        assertTrue(report.get("successful").getAsBoolean());
        assertEquals(3, report.getAsJsonArray("dimensions").size());
        JsonObject first = report.getAsJsonArray("dimensions").get(0).getAsJsonObject();
        assertEquals("SF4/x.txt", first.get("source").getAsString());
        // The layer dimension reports 4 chunk hashes, and the first one counts 4 * 256 = 1024
        // non-air blocks.
        assertEquals(4, first.getAsJsonArray("deterministicChunkHashes").size());
        assertEquals(4 * 256, first.getAsJsonArray("deterministicChunkHashes").get(0).getAsJsonObject().get("nonAir").getAsInt());
        // For the noise dimension any non-air count above zero passes; no exact count is required.
        assertTrue(report.getAsJsonArray("dimensions").get(1).getAsJsonObject().getAsJsonArray("deterministicChunkHashes").get(0).getAsJsonObject().get("nonAir").getAsInt() > 0);
        // The run must leave no belritro_validation_dimension.js in the game's config/topography.
        assertFalse(Files.exists(dir.resolve("config/topography/belritro_validation_dimension.js")));
    }

    @Test
    void withoutAManifestTheDataRunNamesTheOptionToSupply(@TempDir Path dir)
    {
        // Only the validation property is passed, with no manifest. A null input keeps the child's
        // standard input open.
        TestHost.Result r = TestHost.run(dir, "data", List.of("belritro.compat.validation=true"), null);
        // The child's stderr doubles as the assertion message, so a failure shows what the run
        // printed.
        assertTrue(r.err().contains("Supply -Dbelritro.compat.manifest pointing to the converted migration-manifest.json"), r.err());
    }
}
