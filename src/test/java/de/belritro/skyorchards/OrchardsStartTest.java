/*
 * Starts the orchards host in a temporary directory three ways and checks its exit code and
 * standard-error text. A trees config with a bad colour must stop a server start with exit 1. A
 * data run with the validate property must pass and report its registry counts. A server run with
 * the server self-test property must pass and exit 0.
 */
package de.belritro.skyorchards;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.TestHost;

class OrchardsStartTest
{
    @Test
    void aBrokenTreesFileStopsTheStartWithItsMessage(@TempDir Path dir) throws Exception
    {
        Files.createDirectories(dir.resolve("config/indlvarnskyorchards"));
        // The single tree has colour -1, which the start rejects; the error names the tree by its
        // id, dirt.
        Files.writeString(dir.resolve("config/indlvarnskyorchards/trees.json"), "{\"trees\":[{\"id\":\"dirt\",\"color\":-1}]}");
        TestHost.Result r = TestHost.run(dir, "server", List.of(), "");
        assertEquals(1, r.exit());
        assertTrue(r.err().contains("Invalid tree RGB: dirt"), r.err());
    }

    @Test
    void theDataRunValidatesTheRegistries(@TempDir Path dir)
    {
        TestHost.Result r = TestHost.run(dir, "data", List.of("belritro.orchards.validate=true"), "");
        assertEquals(0, r.exit(), r.err());
        assertTrue(r.err().contains("ORCHARDS_REGISTRY_VALIDATION_PASSED: 29 types, 116 blocks, 203 items"), r.err());
    }

    @Test
    void theServerSelfTestPassesAndStopsTheServer(@TempDir Path dir)
    {
        TestHost.Result r = TestHost.run(dir, "server", List.of("belritro.orchards.validateServer=true"), null);
        assertEquals(0, r.exit(), r.err());
        assertTrue(r.err().contains("ORCHARDS_SERVER_VALIDATION_PASSED"), r.err());
    }
}
