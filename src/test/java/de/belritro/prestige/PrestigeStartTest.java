/*
 * Starts the Prestige host through TestHost in a temporary directory and judges each start by its
 * exit code, its error output and a result file.
 */
package de.belritro.prestige;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.TestHost;

class PrestigeStartTest
{
    @Test
    void badSettingsStopTheStartWithTheirMessage(@TempDir Path dir) throws Exception
    {
        Files.createDirectories(dir.resolve("config/indlvarnprestige"));
        // paraboxMinutes 0 is the refused value here; the run must end with exit code 1 and name
        // both the read failure and the invalid settings.
        Files.writeString(dir.resolve("config/indlvarnprestige/settings.json"), "{\"paraboxMinutes\":0}");
        TestHost.Result r = TestHost.run(dir, "server", List.of(), "");
        assertEquals(1, r.exit());
        assertTrue(r.err().contains("Cannot read Prestige configuration") && r.err().contains("Invalid Prestige settings"), r.err());
    }

    @Test
    void theServerSelfTestPassesAndHalts(@TempDir Path dir) throws Exception
    {
        // With the validate property set, the self-test must exit 0 and write exactly PASSED to
        // validation-result.txt.
        TestHost.Result r = TestHost.run(dir, "server", List.of("belritro.prestige.validate=true"), null);
        assertEquals(0, r.exit(), r.err());
        assertEquals("PASSED", Files.readString(dir.resolve("validation-result.txt")));
    }
}
