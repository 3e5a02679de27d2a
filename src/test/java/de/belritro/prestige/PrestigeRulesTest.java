/*
 * Unit tests for the rules that need no running game: Account buying, selling, respec and
 * migration against a small catalog, catalog and gate validation, producer energy counting, respec
 * labels, the world-reward policy, effect refreshing, the armed world-creation choice and the
 * client background preference. Every test builds its own objects; only the last two touch files,
 * inside their own temp directories.
 */
package de.belritro.prestige;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.belritro.prestige.client.ClientPreferences;
import net.minecraftforge.fml.loading.FMLPaths;

class PrestigeRulesTest
{
    static RewardCatalog catalog(String json) { return RewardCatalog.parse(json); }

    /**
     * a is the root (cost 3, sell price 1), b needs a, c needs a or b because partialParents is
     * set, and d is disabled. The keys are unquoted, which the parser accepts.
     */
    static final RewardCatalog TREE = catalog("[{identifier:a,title:A,cost:3,sellPrice:1},{identifier:b,title:B,cost:2,parents:[a]},"
        + "{identifier:c,title:C,cost:1,parents:[a,b],partialParents:true},{identifier:d,title:D,cost:1,enabled:false}]");

    @Test
    void accountBuysSellsAndRespecsByTheCatalogRules()
    {
        Account a = new Account();
        a.points = 4;
        // With 4 points, b is refused because its parent is missing and d because it is disabled.
        // Buying a leaves 1 point, so b at cost 2 is refused, but c at cost 1 is allowed with a
        // alone, which brings the balance to 0.
        assertThrows(IllegalArgumentException.class, () -> a.buy(TREE, "b"));
        assertThrows(IllegalArgumentException.class, () -> a.buy(TREE, "d"));
        a.buy(TREE, "a");
        assertThrows(IllegalArgumentException.class, () -> a.buy(TREE, "b"));
        a.buy(TREE, "c");
        assertEquals(0, a.points);
        // Selling a is refused while c, which depends on it, is still owned.
        assertThrows(IllegalArgumentException.class, () -> a.sell(TREE, "a"));
        a.purchaseCosts.put("a", 10);
        // The refund is the recorded prices, 10 for a and 1 for c, giving 0 + 11 = 11 points; the
        // next respec is allowed at 1000 + 500 = 1500, so 1499 is refused.
        a.respec(TREE, 1000L, 500L);
        assertEquals(11, a.points);
        assertEquals(1500L, a.respecAfter);
        assertTrue(a.unlocked.isEmpty() && a.purchaseCosts.isEmpty());
        assertThrows(IllegalArgumentException.class, () -> a.respec(TREE, 1499L, 500L));
        // The second grant for the same source returns false, so the conjunction is false.
        assertFalse(a.grantOnce("q", 1) && a.grantOnce("q", 1));
        assertThrows(ArithmeticException.class, () -> a.add(Long.MAX_VALUE));
    }

    @Test
    void migrationRecordsCatalogPricesOnce()
    {
        Account a = new Account();
        a.unlocked.add("a");
        a.respecAfter = 99L;
        // Records the catalog price 3 for an already owned reward and resets the respec time; a
        // second run finds nothing to record and returns false.
        assertTrue(a.migrateRefunds(TREE));
        assertEquals(3, a.purchaseCosts.get("a"));
        assertEquals(0L, a.respecAfter);
        assertFalse(a.migrateRefunds(TREE));
    }

    @Test
    void theCatalogRejectsBrokenRewards()
    {
        // Refused in turn: an upper-case id, a duplicate id, a sell price above the cost, an
        // unknown parent, a parent cycle, a stage containing a space, an effect given only by id,
        // null parents and a missing title.
        for (String bad : new String[] { "[{identifier:A,title:t}]", "[{identifier:a,title:t},{identifier:a,title:t}]",
            "[{identifier:a,title:t,cost:1,sellPrice:2}]", "[{identifier:a,title:t,parents:[x]}]", "[{identifier:a,title:t,parents:[b]},{identifier:b,title:t,parents:[a]}]",
            "[{identifier:a,title:t,stages:[\"A B\"]}]", "[{identifier:a,title:t,effects:[{id:speed}]}]", "[{identifier:a,title:t,parents:null}]", "[{identifier:a}]" })
            assertThrows(IllegalArgumentException.class, () -> catalog(bad), bad);
        // An old, disabled brownmulch entry is upgraded on parse: it gets an icon, is enabled and
        // has its description rewritten.
        RewardCatalog upgraded = catalog("[{identifier:brownmulch,title:t,enabled:false,description:\"Upgrades Bonsai Growth and Loot Drops Growth Rate: 142% Drop Chance: 125%\"}]");
        assertEquals("inspirations:brown_mulch", upgraded.get("brownmulch").icon);
        assertTrue(upgraded.get("brownmulch").enabled && upgraded.get("brownmulch").description.contains("Drop chance: 140%"));
    }

    @Test
    void gateRulesBlockUntilEveryRewardIsOwned()
    {
        GateRules rules = GateRules.parse("[{reward:x,items:[\"m:i\"]},{reward:y,items:[\"m:i\"]},{reward:z,namespace:n,items:[]}]");
        // An item gated by both x and y needs both rewards; with the gate flag false, an empty set
        // is enough.
        assertFalse(rules.allowed("m:i", true, Set.of("x")));
        assertTrue(rules.allowed("m:i", true, Set.of("x", "y")) && rules.allowed("m:i", false, Set.of()));
        // The empty rule for namespace n is filled from the registry list with only the ids in
        // namespace n.
        assertEquals(List.of("n:a"), rules.withRegistryItems(List.of("n:a", "m:b")).all().get(2).items);
        // Two rewards whose ids differ only in '.' against '_' are refused together, and so is an
        // item id without a colon.
        assertThrows(IllegalArgumentException.class, () -> GateRules.parse("[{reward:\"a.b\",items:[]},{reward:a_b,items:[]}]"));
        assertThrows(IllegalArgumentException.class, () -> GateRules.parse("[{reward:x,items:[\"nocolon\"]}]"));
        List<String> upgraded = new ArrayList<>();
        // Starting from a single smeltery rule, the built-in upgrade yields 26 rules, none of them
        // for bonsai.
        GateRules.parse("[{reward:smeltery,items:[]}]").upgradeBuiltins().all().forEach(r -> upgraded.add(r.reward));
        assertEquals(26, upgraded.size());
        assertFalse(upgraded.contains("bonsai"));
    }

    @Test
    void producerProgressCountsEnergyOncePerTick()
    {
        ProducerProgress p = new ProducerProgress();
        // A second step in the same tick consumes nothing, so energy is counted once per tick; an
        // inactive step or no energy also consumes nothing, and a last argument of 0 is refused.
        assertEquals(300, p.step(1, true, 300, 512, 10).consumed);
        assertEquals(0, p.step(1, true, 300, 512, 10).consumed);
        assertEquals(0, p.step(2, false, 300, 512, 10).consumed);
        assertEquals(0, p.step(3, true, 0, 512, 10).consumed);
        p.step(4, true, 100, 256, 10);
        assertEquals(250, p.energyRemainder);
        assertTrue(p.step(5, true, 999, 1, 1).payout);
        assertThrows(IllegalArgumentException.class, () -> p.step(6, true, 1, 1, 0));
    }

    @Test
    void respecLabelRoundsUp()
    {
        // 2000 ms against 500 leaves 1.5 s, rounded up to 2. 61 000 ms shows as 01:01, and nothing
        // left shows the bare label.
        assertEquals(2, RespecTimer.secondsRemaining(2000, 500));
        assertEquals("Respec (01:01)", RespecTimer.label(61_000, 0));
        assertEquals("Respec", RespecTimer.label(5, 5));
    }

    @Test
    void theWorldRewardIsOnlyOfferedInSingleplayer()
    {
        RewardCatalog c = catalog("[{identifier:projecte_world,title:t}]");
        // Without singleplayer the reward is not placed; with it, the reward is both placed and
        // enabled.
        assertFalse(WorldRewardPolicy.view(c, false).get("projecte_world").placed);
        assertTrue(c.get("projecte_world").placed && WorldRewardPolicy.view(c, true).get("projecte_world").enabled);
        assertTrue(WorldRewardPolicy.available(false, true) && !WorldRewardPolicy.available(true, true));
        // Reads the unlocked list out of account JSON; a null account is never unlocked.
        assertTrue(WorldRewardPolicy.unlocked("{unlocked:[projecte_world],sources:[]}") && !WorldRewardPolicy.unlocked(null));
    }

    @Test
    void effectsAreAppliedWhenWeakerRenewedWhenEqualAndLeftWhenStronger()
    {
        List<String> calls = new ArrayList<>();
        // Current levels -1, 1 and 2 against level 1 give apply, extend and nothing, which is
        // exactly two calls.
        for (int current : new int[] { -1, 1, 2 })
            EffectRefresh.refresh(current, 1, () -> calls.add("apply"), () -> calls.add("extend"));
        assertEquals(List.of("apply", "extend"), calls);
    }

    @Test
    void aWorldChoiceAppliesOnlyToItsOwnNewIntegratedWorld(@TempDir Path dir) throws Exception
    {
        // A world name with a slash is refused.
        assertThrows(IllegalArgumentException.class, () -> WorldCreationChoice.arm("a/b", true));
        WorldCreationChoice.arm("New", true);
        // The earlier calls use up the armed choice, so even the matching call for New returns
        // null.
        assertNull(WorldCreationChoice.consume(dir.resolve("New"), false));
        assertNull(WorldCreationChoice.consume(dir.resolve("Other"), true));
        assertNull(WorldCreationChoice.consume(dir.resolve("New"), true));
        WorldCreationChoice.arm("New", true);
        Files.createDirectories(dir.resolve("New/data"));
        Files.createFile(dir.resolve("New/data/belritro_prestige_mode.dat"));
        // An existing mode file in the world's data folder means the world is not new, so the
        // choice is not applied.
        assertNull(WorldCreationChoice.consume(dir.resolve("New"), true));
        WorldCreationChoice.arm("Fresh", false);
        // A choice armed with false comes back as false, not as null.
        assertEquals(false, WorldCreationChoice.consume(dir.resolve("Fresh"), true));
    }

    @Test
    void theBackgroundChoiceCyclesThroughThree(@TempDir Path dir) throws Exception
    {
        // Points FMLPaths at the temp directory so ClientPreferences reads and writes the file
        // created here.
        FMLPaths.setGameDir(dir);
        Path file = dir.resolve("config/indlvarnprestige/client.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"background\":-1}");
        // The stored -1 is read as 2 of the three choices, and cycling from 2 writes 0.
        assertEquals(2, ClientPreferences.background());
        ClientPreferences.cycle();
        assertEquals("{\"background\":0}", Files.readString(file));
    }
}
