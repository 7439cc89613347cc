/*
 * Covers the stuffed screen that follows setting a wallpaper and the evansville more-apps screen.
 * On stuffed, the rate button (prakat) first opens the store app, or the Play web page when no
 * store handles the link, and a second press goes on to more apps or to the configured link. Exit
 * (organised) shows a preloaded exit ad if there is one, and the screen then leaves on return;
 * otherwise exit and close (negligence) finish at once. On evansville, each card opens its app's
 * link, a menu item shares this app's link, and ziya closes the screen.
 */
package com.pelvinix.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The after-action screen and the more-apps screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String PACKAGE = "com.pelvinix.wallpaper.hdwallpaper";

    @Test
    public void rateButtonOpensTheStoreAppThenMoreApps() throws Exception {
        // Registering the store app makes the market link resolve, so the first rate press opens
        // that app instead of the web page.
        installStore("market://details?id=" + PACKAGE);
        stuffed result = afterWallpaper(Launcher.launch());
        assertEquals("Wallpaper applied", text(result, R.id.stands));
        assertEquals("Done", text(result, R.id.loader));
        assertEquals("Enjoying the wallpapers? Rate us", text(result, R.id.delighted));
        assertEquals(View.VISIBLE, result.findViewById(R.id.stool).getVisibility());

        result.findViewById(R.id.prakat).performClick();
        Intent store = shadowOf(result).getNextStartedActivity();
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertEquals("market://details?id=" + PACKAGE, store.getDataString());
        // One rate press leaves "blinds" at 1.
        assertEquals(1L, Launcher.prefs().getLong("blinds", 0));

        result.findViewById(R.id.prakat).performClick();
        // The second press opens the more-apps screen.
        assertEquals(evansville.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheStoreAppRateOpensTheWebAddressAndTheConfigCanRouteToTheLink() throws Exception {
        AppConfig config = Launcher.rules();
        // practise "Website" sends the second press to a web link rather than to more apps.
        config.practise = "Website";
        stuffed result = afterWallpaper(Launcher.launch(13, config));

        result.findViewById(R.id.prakat).performClick();
        // No store is registered here, so the first press falls back to the Play web address.
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE,
                shadowOf(result).getNextStartedActivity().getDataString());
        result.findViewById(R.id.prakat).performClick();
        Intent link = shadowOf(result).getNextStartedActivity();
        assertEquals("https://www.example.com/wallpapers", link.getDataString());
        // The link opens as a new task, and "bharadwaj" records "weblink".
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("weblink", Launcher.prefs().getString("bharadwaj", ""));
    }

    @Test
    public void aSecondActionCentresTheRateButtonAndHidesExit() throws Exception {
        extra activity = Launcher.launch();
        // A first wallpaper action is done and its screen skipped, so the screen checked below
        // follows the second action.
        activity.findViewById(R.id.pains).performClick();
        shadowOf(activity).getNextStartedActivity();
        stuffed result = afterWallpaper(activity);

        // After a second action "pairs" is 1, exit is gone, and the rate button drops
        // ALIGN_PARENT_RIGHT for CENTER_IN_PARENT.
        assertEquals(View.GONE, result.findViewById(R.id.organised).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) result.findViewById(R.id.prakat).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1L, Launcher.prefs().getLong("pairs", 0));
    }

    @Test
    public void exitShowsThePreloadedAdAndTheScreenLeavesOnReturn() throws Exception {
        AppConfig config = Launcher.rules();
        // backyard32 holds the exit rule, and the idle lets its preload finish before exit is
        // pressed.
        config.backyard32 = "5, 0, 3, 0, 1, 101, admob, exit-admob";
        stuffed result = afterWallpaper(Launcher.launch(14, config));
        Launcher.idle();

        // Showing the exit ad keeps the screen open; only the pause and resume that follow the ad
        // finish it.
        result.findViewById(R.id.organised).performClick();
        assertTrue(Launcher.shown("exit-admob"));
        assertFalse(result.isFinishing());
        Launcher.resume(result);
        assertTrue(result.isFinishing());
    }

    @Test
    public void withoutAnAdExitAndCloseFinishAndTheScreenStaysOnReturn() throws Exception {
        stuffed result = afterWallpaper(Launcher.launch());
        // With no ad, a pause and resume leaves the screen open, while exit finishes it at once.
        Launcher.resume(result);
        assertFalse(result.isFinishing());
        result.findViewById(R.id.organised).performClick();
        assertTrue(result.isFinishing());

        stuffed other = afterWallpaper(Launcher.launch());
        // Close finishes the screen too.
        other.findViewById(R.id.negligence).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void moreAppsOpensEachCardsLinkSharesAndCloses() throws Exception {
        AppConfig config = Launcher.rules();
        config.backyard21 = "5, 0, 3, 0, 1, 101, admob, launch-admob";
        // backyard41 holds the more-apps rule, and the idle after opening the screen lets that ad
        // show.
        config.backyard41 = "5, 0, 3, 0, 1, 101, audience, more-audience";
        stuffed result = afterWallpaper(Launcher.launch(15, config));
        result.findViewById(R.id.prakat).performClick();
        evansville more = Launcher.next(result, evansville.class);
        Launcher.idle();
        assertTrue(Launcher.shown("more-audience"));

        assertEquals("More apps", text(more, R.id.mcdowell));
        // The eight card titles are checked in layout order against the names below.
        int[] titles = {R.id.hudson, R.id.danger, R.id.jake, R.id.procedural, R.id.haired, R.id.opposite, R.id.steroids, R.id.badge};
        String[] names = {"Nature", "Ocean", "Space", "Flowers", "Cities", "Cars", "Animals", "Minimal"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(names[i], text(more, titles[i]));
        }
        assertEquals("Install", text(more, R.id.glucose));

        // Without a store for its link, the first card opens its Play web address.
        more.findViewById(R.id.healing).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.wallpapers.nature",
                shadowOf(more).getNextStartedActivity().getDataString());
        // Once a store handles the last card's link, that card opens the store app.
        installStore("market://details?id=com.example.wallpapers.minimal");
        more.findViewById(R.id.harkrishna).performClick();
        assertEquals("com.android.vending", shadowOf(more).getNextStartedActivity().getComponent().getPackageName());

        // The share menu item sends this app's Play link as plain text.
        assertTrue(shadowOf(more).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        more.findViewById(R.id.ziya).performClick();
        assertTrue(more.isFinishing());
    }

    /** Sets the wallpaper from the gallery and opens the after-action screen that follows. */
    private static stuffed afterWallpaper(extra activity) {
        activity.findViewById(R.id.pains).performClick();
        return Launcher.next(activity, stuffed.class);
    }

    /** A store app that handles this link. */
    private static void installStore(String link) {
        // The resolve entry matches only an ACTION_VIEW intent for this exact link, and it points
        // to the com.android.vending package.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "Store";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)), info);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
