/*
 * Checks the rules behind each ad decision. AdRule parsing either fills all eight fields or leaves
 * every one at its zero or empty value. AdManager.isDue gates ads by call count and by a value
 * stored under "thoughtcycle". Config switches (yajnadhar, newcomers) and version 999 can keep the
 * launch ad from starting.
 */
package com.pelvinix.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that every ad decision rests on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void adRuleParsesEightFieldsOrKeepsNone() {
        // For this input the fields come out 5, 2, 3, 10, then cycle 1 (0 raised to the minimum of
        // 1), rollLimit 1, network "ab" and unit "c".
        AdRule rule = new AdRule("5, 2, 3, 10, 0, 1, Ab, c");
        assertEquals(5, rule.maxImpressions);
        assertEquals(2, rule.showDuration);
        assertEquals(3, rule.maxClicks);
        assertEquals(10, rule.initDelay);
        assertEquals(1, rule.cycle);
        assertEquals(1, rule.rollLimit);
        assertEquals("ab", rule.network);
        assertEquals("c", rule.unitId);

        // Each broken input fails in its own way: a trailing comma leaves seven parts, a field is
        // empty or not a number, or the input is empty. All of them must leave the sums at 0 and
        // the strings empty.
        for (String broken : new String[] {"1,2,3,4,5,6,7,", "x, 2, 3, 10, 1, 1, ab, c", "5, 2, 3, , 1, 1, ab, c", "5, 2, 3, x, 1, 1, ab, c",
                "5, 2, 3, 10, x, 1, ab, c", "5, 2, 3, 10, 1, x, ab, c", ""}) {
            AdRule none = new AdRule(broken);
            assertEquals(broken, 0, none.maxImpressions + none.showDuration + none.maxClicks + none.initDelay + none.cycle + none.rollLimit);
            assertEquals(broken, "", none.network + none.unitId);
        }
    }

    @Test
    public void isDueWaitsOutTheDelayThenAllowsEveryCycleBelowTheRollCap() throws Exception {
        extra activity = Launcher.launch();
        // With "thoughtcycle" at 50 and a last argument of 51, every third call is due, giving
        // "..x..x..x".
        Launcher.prefs().edit().putLong("thoughtcycle", 50).apply();
        StringBuilder due = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            due.append(AdManager.isDue(activity, "cycle", 2L, 3L, 51L) ? 'x' : '.');
        }
        assertEquals("..x..x..x", due.toString());
        // A last argument of 50, no higher than the stored 50, is never due, even with zero delay
        // and a cycle of 1.
        assertFalse(AdManager.isDue(activity, "cycle", 0L, 1L, 50L));
    }

    @Test
    public void aRollAboveTheConfigsShareOrTheDebugMarkerTurnAdsOff() throws Exception {
        AppConfig config = Launcher.rules();
        // yajnadhar 0 turns "coaxial" false, so the countdown rule starts nothing.
        config.yajnadhar = 0;
        config.backyard21 = "5, 1000, 3, 0, 1, 101, admob, rolled-out";
        extra activity = Launcher.launch(16, config);
        assertFalse(Launcher.prefs().getBoolean("coaxial", true));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        config = Launcher.rules();
        // newcomers "debug" sets "framed", and that also keeps the countdown from starting.
        config.newcomers = "debug";
        config.backyard21 = "5, 1000, 3, 0, 1, 101, admob, debug-off";
        activity = Launcher.launch(17, config);
        assertTrue(Launcher.prefs().getBoolean("framed", false));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void remoteVersion999KeepsTheLocalConfig() throws Exception {
        AppConfig config = Launcher.rules();
        config.backyard21 = "5, 1000, 3, 0, 1, 101, admob, never-fetched";
        // With remote version 999 the local "release" stays at the default 100, and the remote
        // rule never applies.
        extra activity = Launcher.launch(999, config);

        assertEquals(100L, Launcher.prefs().getLong("release", 0));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
