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
    long abilities;
    String allah;
    String ally;
    String auxiliary;
    SharedPreferences bach;
    long buyers;
    String category;
    long computed;
    String constructs;
    long deepesh;
    String existed;
    String gamma;
    String ishrat;
    int jasmine;
    String josef;
    AppConfig defaultConfig;
    String kuvar;
    String lastly;
    String library;
    String molecule;
    long mosaic;
    String museum;
    String nadu;
    String nord;
    Button pipes;
    String prevail;
    String regis;
    private InterstitialAd repetitive;
    SharedPreferences.Editor rica;
    String sand;
    String sect;
    String senate;
    String shri;
    String siam;
    long sponsoring;
    String tanzania;
    Button twentieth;
    long viewpoint;
    long wrought;

    class economics implements View.OnClickListener {
        final stuffed have;

        economics(stuffed activity) {
            this.have = activity;
        }

        @Override
        public void onClick(View view) {
            this.have.finish();
        }
    }

    class cleaning implements View.OnClickListener {
        final stuffed have;

        cleaning(stuffed activity) {
            this.have = activity;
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
            if (AdManager.impressionsToday(this.have, stuffed.this.library) < rule.maxImpressions && AdManager.clicksToday(this.have, stuffed.this.library) < rule.maxClicks && stuffed.this.bach.getLong("blinds", 0L) < 1 && stuffed.this.bach.getBoolean("coaxial", false) && AdManager.isDue(this.have, stuffed.this.library, rule.initDelay, rule.cycle, rule.rollLimit)) {
                if (AdManager.isPreloaded(this.have)) {
                    AdManager.showPreloaded(this.have, rule.showDuration, stuffed.this.library);
                } else {
                    this.have.finish();
                }
            } else {
                this.have.finish();
            }
        }
    }

    class weblogs implements View.OnClickListener {
        AppConfig whispered = new Gson().fromJson(stuffed.this.bach.getString("misty", ""), AppConfig.class);
        final stuffed partner;

        weblogs(stuffed activity) {
            this.partner = activity;
        }

        @Override
        public void onClick(View view) {
            if (AdManager.impressionsToday(this.partner, stuffed.this.auxiliary) == 0 && this.partner.buyers < 1 && this.partner.mosaic < 5) {
                try {
                    stuffed.this.maharath(this.partner, this.partner.getPackageName());
                    this.partner.rica = this.partner.bach.edit();
                    this.partner.rica.putLong("blinds", 1 + this.partner.bach.getLong("blinds", 0L));
                    this.partner.rica.apply();
                    stuffed.this.bach = stuffed.this.getSharedPreferences("sovereign", 0);
                    this.partner.buyers++;
                } catch (ActivityNotFoundException e) {
                    this.partner.finish();
                }
            } else if (((this.partner.deepesh + this.partner.abilities) % 2 == 0 && this.whispered.practise.toLowerCase().equals(stuffed.this.kuvar)) || this.whispered.practise.toLowerCase().equals(stuffed.this.existed)) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stuffed.this.shri + this.partner.bach.getString("wilson", "")));
                intent.addFlags(stuffed.this.jasmine);
                try {
                    stuffed.this.getSharedPreferences("sovereign", 0).edit().putString("bharadwaj", stuffed.this.senate).apply();
                    this.partner.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    this.partner.finish();
                }
            } else {
                this.partner.startActivity(new Intent(this.partner, evansville.class));
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        String b;
        String b2;
        super.onCreate(bundle);
        this.wrought = 0;
        this.defaultConfig = new AppConfig();
        this.bach = getSharedPreferences("sovereign", 0);
        this.josef = this.bach.getString("diminished", "");
        this.museum = this.bach.getString("sukesh", "");
        this.library = this.bach.getString("ameya", "");
        this.regis = this.bach.getString("sampler", "");
        this.sect = this.bach.getString("chico", "");
        this.senate = this.bach.getString("ants", "");
        this.auxiliary = this.bach.getString("tendency", "");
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
        this.jasmine = Integer.parseInt(this.bach.getString("bahubali", this.constructs));
        getSharedPreferences("sovereign", 0).edit().putString("bharadwaj", this.josef).apply();
        AppConfig config = new Gson().fromJson(this.bach.getString("misty", ""), AppConfig.class);
        this.deepesh = this.bach.getLong("picked", 0L);
        this.abilities = this.bach.getLong("cache", 0L);
        this.viewpoint = this.bach.getLong("imposed", 0L);
        this.sponsoring = this.bach.getLong("ekaksha", 0L);
        this.computed = this.bach.getLong("whats", 0L);
        this.buyers = this.bach.getLong("blinds", 0L);
        this.mosaic = this.bach.getLong("pairs", 0L);
        setContentView(R.layout.uninstall);
        this.pipes = (Button) findViewById(R.id.prakat);
        this.pipes.setText(this.bach.getString("audioslave", ""));
        this.twentieth = (Button) findViewById(R.id.organised);
        this.twentieth.setText(this.bach.getString("raghupati", ""));
        this.pipes.setOnClickListener(new weblogs(this));
        this.twentieth.setOnClickListener(new cleaning(this));
        Button button = (Button) findViewById(R.id.negligence);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.stool);
        ratingBar.setVisibility(8);
        button.setOnClickListener(new economics(this));
        if (config.backyard31 == null) {
            b = "";
        } else {
            b = config.backyard31;
        }
        AdManager.init(this);
        AdRule rule = new AdRule(b);
        int i = (AdManager.impressionsToday(this, this.museum) < rule.maxImpressions && AdManager.clicksToday(this, this.museum) < rule.maxClicks && this.bach.getLong("blinds", 0L) < 1 && this.bach.getBoolean("coaxial", false) && AdManager.isDue(this, this.museum, rule.initDelay, rule.cycle, rule.rollLimit)) ? 1 : 0;
        if (AdManager.impressionsToday(this, this.auxiliary) == 0 && i == 0 && this.buyers < 1 && this.mosaic < 5) {
            ((TextView) findViewById(R.id.delighted)).setText(this.bach.getString("motion", ""));
            ratingBar.setVisibility(0);
            config = new Gson().fromJson(this.bach.getString("misty", ""), AppConfig.class);
            if (config.backyard32 == null) {
                b2 = "";
            } else {
                b2 = config.backyard32;
            }
            new AdRule(b2);
            if (((!this.bach.getBoolean("coaxial", false) || AdManager.impressionsToday(this, this.auxiliary) == 0) && this.deepesh + this.abilities > config.abdulhameed && config.indratan.equals(this.molecule)) || (this.viewpoint + this.sponsoring > 15 && this.deepesh + this.abilities > 1)) {
                // Hide the second button and center the remaining one
                ((Button) findViewById(R.id.organised)).setVisibility(8);
                Button button2 = (Button) findViewById(R.id.prakat);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button2.getLayoutParams();
                layoutParams.addRule(11, 0);
                layoutParams.addRule(13, -1);
                button2.setLayoutParams(layoutParams);
                this.rica = this.bach.edit();
                this.rica.putLong("pairs", this.bach.getLong("pairs", 0L) + 1);
                this.rica.apply();
                this.bach = getSharedPreferences("sovereign", 0);
                this.mosaic++;
            }
        } else {
            ((TextView) findViewById(R.id.delighted)).setText(this.bach.getString("nominate", ""));
        }
        ((TextView) findViewById(R.id.loader)).setText(this.bach.getString("vendors", ""));
        ((TextView) findViewById(R.id.stands)).setText(this.bach.getString("prophets", ""));
        if (i != 0) {
            AdManager.setNetwork(rule.network);
            AdManager.loadAndShow(rule.unitId, this, rule.showDuration, this.museum);
        }
        if (config.backyard32 == null) {
            b2 = "";
        } else {
            b2 = config.backyard32;
        }
        AdRule preloadRule = new AdRule(b2);
        if (AdManager.impressionsToday(this, this.library) < preloadRule.maxImpressions && AdManager.clicksToday(this, this.library) < preloadRule.maxClicks && this.bach.getLong("blinds", 0L) < 1 && this.bach.getBoolean("coaxial", false)) {
            AdManager.setNetwork(preloadRule.network);
            AdManager.preload(preloadRule.unitId, this, this.library);
        }
    }

    @Override
    protected void onDestroy() {
        getSharedPreferences("sovereign", 0).edit().putString("bharadwaj", this.josef).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.wrought++;
        if (this.wrought > 1) {
            boolean booleanValue = this.wrought > 1;
            // Stay only if the stored marker matches one of the expected values
            if (!getSharedPreferences("sovereign", 0).getString("bharadwaj", "").equals(this.regis)) {
                if (getSharedPreferences("sovereign", 0).getString("bharadwaj", "").equals(this.sect)) {
                    if (!AdManager.adName.equals(this.museum)) {
                        AdManager.adName.equals(this.library);
                        booleanValue = false;
                    }
                } else if (!getSharedPreferences("sovereign", 0).getString("bharadwaj", "").equals(this.josef)) {
                    booleanValue = false;
                }
            }
            if (booleanValue) {
                AppConfig config = new Gson().fromJson(this.bach.getString("misty", ""), AppConfig.class);
                String b = config.backyard32 == null ? "" : config.backyard32;
                AdRule rule = new AdRule(b);
                if (AdManager.impressionsToday(this, this.library) < rule.maxImpressions && AdManager.clicksToday(this, this.library) < rule.maxClicks && this.bach.getLong("blinds", 0L) < 1 && this.bach.getBoolean("coaxial", false)) {
                    if (AdManager.isPreloaded(this)) {
                        if (!AdManager.adPlacement.equals(this.library)) {
                            AdManager.release(this);
                            AdManager.setNetwork(rule.network);
                            AdManager.preload(rule.unitId, this, this.library);
                        }
                    } else {
                        AdManager.setNetwork(rule.network);
                        AdManager.preload(rule.unitId, this, this.library);
                    }
                }
            }
            if (!booleanValue) {
                getSharedPreferences("sovereign", 0).edit().putString("bharadwaj", this.josef).apply();
                finish();
                return;
            }
            getSharedPreferences("sovereign", 0).edit().putString("bharadwaj", this.josef).apply();
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        AdManager.onActivityResult(i, i2, intent);
    }

    public void maharath(Context context, String str) {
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
                context.startActivity(intent);
                launched = true;
                break;
            }
        }
        // Fall back to the alternative address when the preferred app is not installed
        if (!launched) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.tanzania + str)));
        }
    }
}
