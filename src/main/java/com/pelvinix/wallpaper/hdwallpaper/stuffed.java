/*
 * Shows a small screen with a rate button, an exit button and a close button, whose labels and
 * most decision values are strings read from the "sovereign" shared preferences plus a JSON config
 * stored under "misty". onCreate loads these values into fields, chooses between a rating prompt
 * and another message, may load and show an interstitial through AdManager, and preloads a second
 * one for the exit path. The click listeners read the same fields and preferences, so onCreate
 * must have run before any click. A marker string under "bharadwaj" is rewritten at several points
 * and checked in onResume, which finishes the activity when the marker is not one it accepts.
 */
package com.pelvinix.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.Iterator;

public class stuffed extends Activity {
    long downloadsThisLaunch;
    String allah;
    String ally;
    String totalTag;
    /**
     * Preferences handle; it is reassigned after some edits, and each check below rereads counters
     * from it rather than relying only on the cached long fields.
     */
    SharedPreferences bach;
    /**
     * Loaded from "blinds"; while it is below 1 the rating branch of RateListener can run, and it
     * is incremented once the rate link has been opened.
     */
    long rateClicks;
    String category;
    long computed;
    String constructs;
    long setsThisLaunch;
    String existed;
    String gamma;
    String ishrat;
    /**
     * Intent flags parsed from a preference string, added to the view intent that RateListener
     * opens.
     */
    int jasmine;
    String josef;
    AppConfig defaultConfig;
    String kuvar;
    String lastly;
    String preloadTag;
    String molecule;
    /**
     * Loaded from "pairs"; the rating prompt appears only while this is below 5.
     */
    long rateOnlyShown;
    String showTag;
    String nadu;
    String nord;
    Button rateButton;
    String prevail;
    String regis;
    private InterstitialAd repetitive;
    SharedPreferences.Editor editor;
    String sand;
    String sect;
    String senate;
    String shri;
    String siam;
    long totalDownloads;
    String tanzania;
    Button exitButton;
    long totalSets;
    long resumeCount;

    /**
     * Ends the screen directly, with no ad or counter checks.
     */
    class CloseListener implements View.OnClickListener {
        final stuffed activity;

        CloseListener(stuffed activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.finish();
        }
    }

    /**
     * Exit path: shows the interstitial preloaded in onCreate or onResume when every ad condition
     * holds, otherwise just finishes.
     */
    class ExitListener implements View.OnClickListener {
        final stuffed activity;

        ExitListener(stuffed activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            String b;
            AppConfig config = new Gson().fromJson(stuffed.this.bach.getString("misty", ""), AppConfig.class);
            if (config.backyard32 == null) {
                b = "";
            } else {
                b = config.backyard32;
            }
            AdRule rule = new AdRule(b);
            // All five must hold: today's impressions and clicks for preloadTag are below the
            // rule's caps, the rate link has never been opened ("blinds" below 1), "coaxial" is
            // true, and AdManager reports the timed slot as due. When the ad is shown the activity
            // is not finished here.
            if (AdManager.impressionsToday(this.activity, stuffed.this.preloadTag) < rule.maxImpressions && AdManager.clicksToday(this.activity, stuffed.this.preloadTag) < rule.maxClicks && stuffed.this.bach.getLong("blinds", 0L) < 1 && stuffed.this.bach.getBoolean("coaxial", false) && AdManager.isDue(this.activity, stuffed.this.preloadTag, rule.initDelay, rule.cycle, rule.rollLimit)) {
                if (AdManager.isPreloaded(this.activity)) {
                    AdManager.showPreloaded(this.activity, rule.showDuration, stuffed.this.preloadTag);
                } else {
                    this.activity.finish();
                }
            } else {
                this.activity.finish();
            }
        }
    }

    /**
     * The config field is parsed once when the listener is built, so later changes to "misty" are
     * not seen by its clicks.
     */
    class RateListener implements View.OnClickListener {
        AppConfig config = new Gson().fromJson(stuffed.this.bach.getString("misty", ""), AppConfig.class);
        final stuffed activity;

        RateListener(stuffed activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Same gate as the rating prompt in onCreate, minus the interstitial check: no
            // totalTag impression today, no rate link opened yet, and the rate-only layout shown
            // fewer than 5 times.
            if (AdManager.impressionsToday(this.activity, stuffed.this.totalTag) == 0 && this.activity.rateClicks < 1 && this.activity.rateOnlyShown < 5) {
                try {
                    // openLink can throw ActivityNotFoundException; if it does, the counter below
                    // is not incremented and the activity finishes.
                    stuffed.this.openLink(this.activity, this.activity.getPackageName());
                    this.activity.editor = this.activity.bach.edit();
                    // Raising "blinds" closes this branch for later clicks and also fails the
                    // "blinds" below 1 condition of every ad gate in this class.
                    this.activity.editor.putLong("blinds", 1 + this.activity.bach.getLong("blinds", 0L));
                    this.activity.editor.apply();
                    stuffed.this.bach = stuffed.this.getSharedPreferences("sovereign", 0);
                    this.activity.rateClicks++;
                } catch (ActivityNotFoundException e) {
                    this.activity.finish();
                }
            } else if (((this.activity.setsThisLaunch + this.activity.downloadsThisLaunch) % 2 == 0 && this.config.practise.toLowerCase().equals(stuffed.this.kuvar)) || this.config.practise.toLowerCase().equals(stuffed.this.existed)) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stuffed.this.shri + this.activity.bach.getString("wilson", "")));
                intent.addFlags(stuffed.this.jasmine);
                try {
                    // Stores senate as the marker before leaving, so the check in onResume sees
                    // that value when the user comes back.
                    stuffed.this.getSharedPreferences("sovereign", 0).edit().putString("bharadwaj", stuffed.this.senate).apply();
                    this.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    this.activity.finish();
                }
            } else {
                // Neither condition holds, so the other screen in this package is opened instead.
                this.activity.startActivity(new Intent(this.activity, evansville.class));
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        String b;
        String b2;
        super.onCreate(bundle);
        // Reset here so that onResume skips its check on the first resume that follows creation.
        this.resumeCount = 0;
        this.defaultConfig = new AppConfig();
        this.bach = getSharedPreferences("sovereign", 0);
        this.josef = this.bach.getString("diminished", "");
        this.showTag = this.bach.getString("sukesh", "");
        this.preloadTag = this.bach.getString("ameya", "");
        this.regis = this.bach.getString("sampler", "");
        this.sect = this.bach.getString("chico", "");
        this.senate = this.bach.getString("ants", "");
        this.totalTag = this.bach.getString("tendency", "");
        this.kuvar = this.bach.getString("adhipa", "");
        this.existed = this.bach.getString("boiling", "");
        this.gamma = this.bach.getString("avoids", "");
        this.nord = "";
        this.allah = this.bach.getString("flew", "");
        this.lastly = this.bach.getString("smugmug", "");
        this.prevail = this.bach.getString("programmes", "");
        this.nadu = this.bach.getString("solitaire", "");
        this.category = this.bach.getString("honor", "");
        this.ishrat = this.bach.getString("plateau", "");
        this.siam = this.bach.getString("pentax", "");
        this.sand = this.bach.getString("tripod", "");
        this.tanzania = this.bach.getString("vincent", "");
        this.shri = this.bach.getString("nanny", "");
        this.ally = this.bach.getString("races", "");
        this.constructs = this.bach.getString("vietnamese", "");
        this.molecule = this.bach.getString("akmal", "");
        // Falls back to the constructs string when "bahubali" is absent; a string that is not an
        // integer throws NumberFormatException and stops onCreate.
        this.jasmine = Integer.parseInt(this.bach.getString("bahubali", this.constructs));
        // Marker starts as josef, a value onResume accepts, so the first return to this screen
        // does not close it.
        getSharedPreferences("sovereign", 0).edit().putString("bharadwaj", this.josef).apply();
        AppConfig config = new Gson().fromJson(this.bach.getString("misty", ""), AppConfig.class);
        this.setsThisLaunch = this.bach.getLong("picked", 0L);
        this.downloadsThisLaunch = this.bach.getLong("cache", 0L);
        this.totalSets = this.bach.getLong("imposed", 0L);
        this.totalDownloads = this.bach.getLong("ekaksha", 0L);
        this.computed = this.bach.getLong("whats", 0L);
        this.rateClicks = this.bach.getLong("blinds", 0L);
        this.rateOnlyShown = this.bach.getLong("pairs", 0L);
        setContentView(R.layout.uninstall);
        this.rateButton = findViewById(R.id.prakat);
        this.rateButton.setText(this.bach.getString("audioslave", ""));
        this.exitButton = findViewById(R.id.organised);
        this.exitButton.setText(this.bach.getString("raghupati", ""));
        // RateListener parses "misty" in its field initializer, so it must be built after bach is
        // assigned above.
        this.rateButton.setOnClickListener(new RateListener(this));
        this.exitButton.setOnClickListener(new ExitListener(this));
        Button button = (Button) findViewById(R.id.negligence);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.stool);
        ratingBar.setVisibility(8);
        button.setOnClickListener(new CloseListener(this));
        if (config.backyard31 == null) {
            b = "";
        } else {
            b = config.backyard31;
        }
        AdManager.init(this);
        AdRule rule = new AdRule(b);
        // i is 1 only when the interstitial gate for showTag passes; it then blocks the rating
        // prompt and triggers the ad load further down.
        int i = (AdManager.impressionsToday(this, this.showTag) < rule.maxImpressions && AdManager.clicksToday(this, this.showTag) < rule.maxClicks && this.bach.getLong("blinds", 0L) < 1 && this.bach.getBoolean("coaxial", false) && AdManager.isDue(this, this.showTag, rule.initDelay, rule.cycle, rule.rollLimit)) ? 1 : 0;
        // The rating prompt and the interstitial are exclusive: the prompt needs i to be 0.
        if (AdManager.impressionsToday(this, this.totalTag) == 0 && i == 0 && this.rateClicks < 1 && this.rateOnlyShown < 5) {
            ((TextView) findViewById(R.id.delighted)).setText(this.bach.getString("motion", ""));
            ratingBar.setVisibility(0);
            config = new Gson().fromJson(this.bach.getString("misty", ""), AppConfig.class);
            if (config.backyard32 == null) {
                b2 = "";
            } else {
                b2 = config.backyard32;
            }
            new AdRule(b2);
            // Example for the second clause: 10 total sets plus 6 total downloads is 16, above 15,
            // and 1 set plus 1 download this launch is 2, above 1, so the exit button is hidden
            // and the rate button is repositioned.
            if (((!this.bach.getBoolean("coaxial", false) || AdManager.impressionsToday(this, this.totalTag) == 0) && this.setsThisLaunch + this.downloadsThisLaunch > config.abdulhameed && config.indratan.equals(this.molecule)) || (this.totalSets + this.totalDownloads > 15 && this.setsThisLaunch + this.downloadsThisLaunch > 1)) {
                // Hide the second button and center the remaining one
                ((Button) findViewById(R.id.organised)).setVisibility(8);
                Button button2 = (Button) findViewById(R.id.prakat);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button2.getLayoutParams();
                layoutParams.addRule(11, 0);
                layoutParams.addRule(13, -1);
                button2.setLayoutParams(layoutParams);
                this.editor = this.bach.edit();
                // Each rate-only layout raises "pairs"; after 5 of them the rating prompt in this
                // method and in RateListener stops appearing.
                this.editor.putLong("pairs", this.bach.getLong("pairs", 0L) + 1);
                this.editor.apply();
                this.bach = getSharedPreferences("sovereign", 0);
                this.rateOnlyShown++;
            }
        } else {
            ((TextView) findViewById(R.id.delighted)).setText(this.bach.getString("nominate", ""));
        }
        ((TextView) findViewById(R.id.loader)).setText(this.bach.getString("vendors", ""));
        ((TextView) findViewById(R.id.stands)).setText(this.bach.getString("prophets", ""));
        // Loads and shows the interstitial only when the showTag gate passed.
        if (i != 0) {
            AdManager.setNetwork(rule.network);
            AdManager.loadAndShow(rule.unitId, this, rule.showDuration, this.showTag);
        }
        if (config.backyard32 == null) {
            b2 = "";
        } else {
            b2 = config.backyard32;
        }
        // The preload gate omits the isDue check, so an ad may be preloaded here even when
        // ExitListener will not yet show it.
        AdRule preloadRule = new AdRule(b2);
        if (AdManager.impressionsToday(this, this.preloadTag) < preloadRule.maxImpressions && AdManager.clicksToday(this, this.preloadTag) < preloadRule.maxClicks && this.bach.getLong("blinds", 0L) < 1 && this.bach.getBoolean("coaxial", false)) {
            AdManager.setNetwork(preloadRule.network);
            AdManager.preload(preloadRule.unitId, this, this.preloadTag);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves the marker at josef, the value onCreate and onResume both write back.
        getSharedPreferences("sovereign", 0).edit().putString("bharadwaj", this.josef).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts resumes since onCreate; the first one belongs to creation itself and is not
        // checked.
        this.resumeCount++;
        if (this.resumeCount > 1) {
            boolean booleanValue = this.resumeCount > 1;
            // Stay only if the stored marker matches one of the expected values
            if (!getSharedPreferences("sovereign", 0).getString("bharadwaj", "").equals(this.regis)) {
                if (getSharedPreferences("sovereign", 0).getString("bharadwaj", "").equals(this.sect)) {
                    if (!AdManager.adName.equals(this.showTag)) {
                        AdManager.adName.equals(this.preloadTag);
                        booleanValue = false;
                    }
                } else if (!getSharedPreferences("sovereign", 0).getString("bharadwaj", "").equals(this.josef)) {
                    booleanValue = false;
                }
            }
            // When staying, keeps one preloaded ad for preloadTag ready: a preloaded ad for
            // another placement is released and replaced, and a missing one is loaded.
            if (booleanValue) {
                AppConfig config = new Gson().fromJson(this.bach.getString("misty", ""), AppConfig.class);
                String b = config.backyard32 == null ? "" : config.backyard32;
                AdRule rule = new AdRule(b);
                if (AdManager.impressionsToday(this, this.preloadTag) < rule.maxImpressions && AdManager.clicksToday(this, this.preloadTag) < rule.maxClicks && this.bach.getLong("blinds", 0L) < 1 && this.bach.getBoolean("coaxial", false)) {
                    if (AdManager.isPreloaded(this)) {
                        if (!AdManager.adPlacement.equals(this.preloadTag)) {
                            AdManager.release(this);
                            AdManager.setNetwork(rule.network);
                            AdManager.preload(rule.unitId, this, this.preloadTag);
                        }
                    } else {
                        AdManager.setNetwork(rule.network);
                        AdManager.preload(rule.unitId, this, this.preloadTag);
                    }
                }
            }
            // The marker is reset before finishing, so a later screen does not inherit the
            // rejected value.
            if (!booleanValue) {
                getSharedPreferences("sovereign", 0).edit().putString("bharadwaj", this.josef).apply();
                finish();
                return;
            }
            // Resetting the marker to josef lets the next resume pass unless another path writes a
            // different marker first.
            getSharedPreferences("sovereign", 0).edit().putString("bharadwaj", this.josef).apply();
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        // Passes every activity result to AdManager and does nothing else with it.
        AdManager.onActivityResult(i, i2, intent);
    }

    /**
     * Opens the given package's page: first looks for an activity whose package equals gamma that
     * can handle the sand-based address, and launches it explicitly with extra flags; otherwise
     * starts a plain view intent on the tanzania-based address.
     */
    public void openLink(Context context, String str) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.sand + str));
        boolean launched = false;
        Iterator it = context.getPackageManager().queryIntentActivities(intent, 0).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ResolveInfo next = (ResolveInfo) it.next();
            if (next.activityInfo.applicationInfo.packageName.equals(this.gamma)) {
                ActivityInfo activityInfo = next.activityInfo;
                ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                intent.addFlags(268435456);
                intent.addFlags(2097152);
                intent.addFlags(67108864);
                intent.setComponent(componentName);
                // The loop stops at the first matching activity, so only one launch happens here.
                context.startActivity(intent);
                launched = true;
                break;
            }
        }
        // Fall back to the alternative address when the preferred app is not installed
        if (!launched) {
            // This launch has no matching check and can throw ActivityNotFoundException to the
            // caller, which RateListener catches.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.tanzania + str)));
        }
    }
}
