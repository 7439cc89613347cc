/*
 * Drives the launcher screen through Launcher with ad rules placed in backyard21 (the launch slot,
 * counted as "launchshow") and backyard22 (the gallery slot, counted as "gallerypreload"), then
 * checks what each network does. Each rule string reads as maxImpressions, showDuration,
 * maxClicks, initDelay, cycle, rollLimit, network, unit. A positive showDuration puts a countdown
 * activity, started for result, before the ad, while 0 lets the ad load and show at once. Counters
 * live in shared preferences per slot and in "total", and an ad counts as shown only when a
 * "showing <unit>" log line exists.
 */
package com.pelvinix.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The ads of the config's rules on each network, and the countdown before them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void loadAndShowShowsAnAdMobAdAfterTheCountdown() throws Exception {
        AppConfig config = Launcher.rules();
        // The second field, 1000, comes back as the countdown's "mains" extra, and the impression
        // is counted as soon as the countdown starts, before any ad shows.
        config.backyard21 = "5, 1000, 3, 0, 1, 101, admob, loadAndShow-admob";
        extra activity = Launcher.launch(8, config);

        ShadowActivity.IntentForResult countdown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000L, countdown.intent.getLongExtra("mains", 0));
        assertEquals(1L, AdManager.impressionsToday(activity, "launchshow"));
        assertEquals(1L, AdManager.impressionsToday(activity, "total"));
        // A cancelled countdown result must not show the ad; only the result that the finished
        // timer returns further down does.
        shadowOf(activity).receiveResult(countdown.intent, Activity.RESULT_CANCELED, null);
        assertFalse(Launcher.shown("loadAndShow-admob"));

        // The countdown runs with the very intent the launcher sent, so its "mains" of 1000 ms
        // decides when it finishes.
        CountdownActivity timer = Robolectric.buildActivity(CountdownActivity.class, countdown.intent).setup().get();
        // Advancing the main looper by exactly those 1000 ms lets the timer end and set its
        // result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The timer's own result code and intent are handed back, as the system would after it
        // finishes.
        shadowOf(activity).receiveResult(countdown.intent, shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());
        assertTrue(Launcher.shown("loadAndShow-admob"));
        // Once the launch ad shows, the launcher keeps "advert" under "bharadwaj".
        assertEquals("advert", Launcher.prefs().getString("bharadwaj", ""));
    }

    @Test
    public void preloadServesGalleryBrowsingAndResumeLoadsAgain() throws Exception {
        AppConfig config = Launcher.rules();
        // With showDuration 0 the gallery rule needs no countdown, and the ad is preloaded during
        // launch and held until browsing reaches it.
        config.backyard22 = "5, 0, 3, 0, 1, 101, admob, gallery-admob";
        extra activity = Launcher.launch(9, config);
        assertTrue(AdManager.isPreloaded(activity));
        assertFalse(Launcher.shown("gallery-admob"));

        // Sixteen binds is the amount of browsing this test relies on to reach the gallery ad.
        browse(activity, 16);
        assertTrue(Launcher.shown("gallery-admob"));
        assertEquals(1L, AdManager.impressionsToday(activity, "gallerypreload"));
        // Showing the ad uses up the preload, so isPreloaded turns false until another load runs.
        assertFalse(AdManager.isPreloaded(activity));

        // Pausing and resuming starts a new load, which completes only after the looper idles.
        Launcher.resume(activity);
        Launcher.idle();
        assertTrue(AdManager.isPreloaded(activity));
    }

    @Test
    public void aRuleWhoseDailyCapIsReachedShowsNothing() throws Exception {
        // java.sql.Date prints yyyy-MM-dd, so stripping the dashes gives the eight-digit day that
        // the key "subal" + day + slot needs.
        String today = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        // Two stored launch impressions equal the rule's first field of 2, so no countdown starts
        // and the count stays at 2.
        Launcher.prefs().edit().putLong("subal" + today + "launchshow", 2).apply();
        AppConfig config = Launcher.rules();
        config.backyard21 = "2, 1000, 3, 0, 1, 101, admob, capped-admob";
        extra activity = Launcher.launch(10, config);

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(2L, AdManager.impressionsToday(activity, "launchshow"));
    }

    @Test
    public void audienceNetworkShowsAfterTheCountdownAndReleaseDropsItsSlots() throws Exception {
        AppConfig config = Launcher.rules();
        // Both slots use the audience network here, so one launch exercises a countdown ad and a
        // preload together.
        config.backyard21 = "5, 1000, 3, 0, 1, 101, audience, loadAndShow-audience";
        config.backyard22 = "5, 0, 3, 0, 1, 101, audience, gallery-audience";
        extra activity = Launcher.launch(11, config);

        ShadowActivity.IntentForResult countdown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1L, AdManager.impressionsToday(activity, "launchshow"));
        assertFalse(Launcher.shown("loadAndShow-audience"));
        // RESULT_OK with no intent is enough to show this ad; no timer activity runs.
        shadowOf(activity).receiveResult(countdown.intent, Activity.RESULT_OK, null);
        assertTrue(Launcher.shown("loadAndShow-audience"));
        assertTrue(AdManager.isPreloaded(activity));
        // release drops the preloaded gallery slot, so browsing afterwards finds no ad to show.
        AdManager.release(activity);
        assertFalse(AdManager.isPreloaded(activity));
        browse(activity, 16);
        assertFalse(Launcher.shown("gallery-audience"));
    }

    @Test
    public void unityAdsShowWhenReadyAndCountTheirFinish() throws Exception {
        AppConfig config = Launcher.rules();
        // Unity units carry a "game#" prefix, showDuration 0 shows the launch ad without a
        // countdown, and a finished Unity ad is counted through clicksToday.
        config.backyard21 = "5, 0, 3, 0, 1, 101, unity, game#loadAndShow-unity";
        config.backyard22 = "1, 0, 3, 0, 1, 101, unity, game#gallery-unity";
        extra activity = Launcher.launch(12, config);

        assertTrue(Launcher.shown("loadAndShow-unity"));
        assertEquals(1L, AdManager.clicksToday(activity, "launchshow"));
        assertFalse(Launcher.shown("gallery-unity"));
        browse(activity, 16);
        assertTrue(Launcher.shown("gallery-unity"));
        assertEquals(1L, AdManager.clicksToday(activity, "gallerypreload"));
        // "total" adds the clicks of both slots: 1 for "launchshow" plus 1 for "gallerypreload"
        // gives 2.
        assertEquals(2L, AdManager.clicksToday(activity, "total"));
    }

    @Test
    public void unityLoadAndShowShowsAPlacementAlreadyReadyOrCheckedByIsPreloadedWhileLoading() throws Exception {
        AppConfig config = Launcher.rules();
        config.backyard21 = "5, 0, 3, 0, 1, 101, unity, game#again-unity";
        extra activity = Launcher.launch(13, config);
        assertEquals(1L, AdManager.clicksToday(activity, "launchshow"));
        // A second start in the same test keeps the same preferences, so the already-ready
        // placement shows again and the count rises to 2.
        activity = Launcher.start();
        assertEquals(2L, AdManager.clicksToday(activity, "launchshow"));

        // A unit that has not loaded yet is reported as not preloaded while it loads, and it shows
        // only after the looper idles.
        AdManager.loadAndShow("game#loading-unity", activity, 0L, "launchshow");
        assertFalse(AdManager.isPreloaded(activity));
        Launcher.idle();
        assertTrue(Launcher.shown("loading-unity"));
    }

    @Test
    public void theCountdownShowsItsLabelAndReturnsOkWhenItEnds() throws Exception {
        Launcher.launch();
        // "mains" sets the duration in milliseconds and "chinthanaichelvan" sets the label text.
        Intent intent = new Intent().putExtra("mains", 500L).putExtra("chinthanaichelvan", "Ad in a moment");
        CountdownActivity timer = Robolectric.buildActivity(CountdownActivity.class, intent).setup().get();
        // The content view's first child is the countdown's layout, and the label is that layout's
        // first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) timer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad in a moment", ((TextView) root.getChildAt(0)).getText().toString());
        assertFalse(timer.isFinishing());

        // After the 500 ms run out, the timer finishes with RESULT_OK and an intent carrying
        // "finished".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(timer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(timer).getResultCode());
        assertTrue(shadowOf(timer).getResultIntent().hasExtra("finished"));
    }

    @Test
    public void theCountdownWithoutExtrasStaysOpen() {
        // Built with no extras, the timer is still open after a full minute of looper time.
        CountdownActivity timer = Robolectric.buildActivity(CountdownActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(timer.isFinishing());
    }

    /** Binds gallery items as scrolling through the gallery does. */
    private static void browse(extra activity, int binds) {
        Gallery gallery = activity.findViewById(R.id.weeks);
        for (int i = 0; i < binds; i++) {
            // i % 3 cycles over the three gallery items, so 16 binds visit items 0, 1, 2, 0 and so
            // on.
            gallery.getAdapter().getView(i % 3, null, gallery);
        }
    }
}
