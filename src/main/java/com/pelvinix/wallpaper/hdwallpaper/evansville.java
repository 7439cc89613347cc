/*
 * Shows a screen of eight entries, each a title, a shared "cruz" subtitle and a tappable image,
 * with every text and link read from the "sovereign" preferences. Tapping an image passes that
 * entry's stored link to openLink, which tries to open it in the app named by the "avoids"
 * preference and otherwise falls back to a generic view intent. After the UI is built, onCreate
 * parses a JSON rule from preferences and shows an ad through AdManager only when every daily
 * limit and flag allows it. The share menu item sends a text built from preferences, and activity
 * results go to AdManager.
 */
package com.pelvinix.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

public class evansville extends Activity {
    String alcatel;
    String appPackage;
    String decisions;
    String defaultValue;
    String fungal;
    SharedPreferences.Editor editor;
    String jalendu;
    SharedPreferences prefs;
    String races;
    /**
     * Prefix joined to a link path for the intent aimed at appPackage in openLink; it is read from
     * the "tripod" key.
     */
    String viewUriPrefix;
    /**
     * Used twice: as the fallback link prefix in openLink and as the start of the shared text.
     */
    String vincent;
    String nanny;


    /**
     * Closes the screen, doing the same thing as the ziya button's listener.
     */
    public void exits(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.papa);

        ((Button) findViewById(R.id.ziya)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                evansville.this.finish();
            }
        });
        // Every text, link, limit and flag used below comes from this one preferences file.
        this.prefs = getSharedPreferences("sovereign", 0);

        // Any key missing from the file yields this empty string, so that entry's label is blank
        // and its link is only the prefix.
        this.defaultValue = "";
        this.jalendu = prefs.getString("jalendu", this.defaultValue);
        this.fungal = prefs.getString("fungal", this.defaultValue);
        this.viewUriPrefix = prefs.getString("tripod", this.defaultValue);
        this.vincent = prefs.getString("vincent", this.defaultValue);
        this.nanny = prefs.getString("nanny", this.defaultValue);
        this.races = prefs.getString("races", this.defaultValue);
        this.appPackage = prefs.getString("avoids", this.defaultValue);
        this.decisions = prefs.getString("decisions", this.defaultValue);
        this.alcatel = prefs.getString("alcatel", this.defaultValue);
        // Copies the jalendu value under the key "bharadwaj". apply() writes to disk in the
        // background, but the in-memory preferences see the new value at once.
        SharedPreferences.Editor edit = getSharedPreferences("sovereign", 0).edit();
        edit.putString("bharadwaj", this.jalendu);
        edit.apply();

        // Each of the eight entries below follows one pattern: a title from its own key, a
        // subtitle from the shared "cruz" key, and an image whose click opens the link stored
        // under a third key.
        TextView mcdowellText = (TextView) findViewById(R.id.mcdowell);
        mcdowellText.setText(prefs.getString("mickey", this.defaultValue));
        TextView hudsonText = (TextView) findViewById(R.id.hudson);
        hudsonText.setText(prefs.getString("buds", this.defaultValue));
        ImageView healingImage = (ImageView) findViewById(R.id.healing);
        TextView decideText = (TextView) findViewById(R.id.decide);
        decideText.setText(prefs.getString("cruz", this.defaultValue));
        // The link key is read when the image is clicked, not here, so a value changed after
        // onCreate is still used.
        healingImage.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                evansville.this.openLink(evansville.this, evansville.this.prefs.getString("filming", evansville.this.defaultValue));
            }
        });
        TextView dangerText = (TextView) findViewById(R.id.danger);
        dangerText.setText(prefs.getString("raakaa", this.defaultValue));
        ImageView strollersImage = (ImageView) findViewById(R.id.strollers);
        TextView judicialText = (TextView) findViewById(R.id.judicial);
        judicialText.setText(prefs.getString("cruz", this.defaultValue));
        strollersImage.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                evansville.this.openLink(evansville.this, evansville.this.prefs.getString("devadatta", evansville.this.defaultValue));
            }
        });
        TextView jakeText = (TextView) findViewById(R.id.jake);
        jakeText.setText(prefs.getString("earnings", this.defaultValue));
        ImageView reverendImage = (ImageView) findViewById(R.id.reverend);
        TextView himnishText = (TextView) findViewById(R.id.himnish);
        himnishText.setText(prefs.getString("cruz", this.defaultValue));
        reverendImage.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                evansville.this.openLink(evansville.this, evansville.this.prefs.getString("checksum", evansville.this.defaultValue));
            }
        });
        TextView proceduralText = (TextView) findViewById(R.id.procedural);
        proceduralText.setText(prefs.getString("storage", this.defaultValue));
        ImageView pantyImage = (ImageView) findViewById(R.id.panty);
        TextView oftenText = (TextView) findViewById(R.id.often);
        oftenText.setText(prefs.getString("cruz", this.defaultValue));
        pantyImage.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                evansville.this.openLink(evansville.this, evansville.this.prefs.getString("shubha", evansville.this.defaultValue));
            }
        });
        TextView hairedText = (TextView) findViewById(R.id.haired);
        hairedText.setText(prefs.getString("charities", this.defaultValue));
        ImageView wrappedImage = (ImageView) findViewById(R.id.wrapped);
        TextView electivesText = (TextView) findViewById(R.id.electives);
        electivesText.setText(prefs.getString("cruz", this.defaultValue));
        wrappedImage.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                evansville.this.openLink(evansville.this, evansville.this.prefs.getString("reebok", evansville.this.defaultValue));
            }
        });
        TextView oppositeText = (TextView) findViewById(R.id.opposite);
        oppositeText.setText(prefs.getString("releases", this.defaultValue));
        ImageView takesImage = (ImageView) findViewById(R.id.takes);
        TextView darshText = (TextView) findViewById(R.id.darsh);
        darshText.setText(prefs.getString("cruz", this.defaultValue));
        takesImage.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                evansville.this.openLink(evansville.this, evansville.this.prefs.getString("passion", evansville.this.defaultValue));
            }
        });
        TextView steroidsText = (TextView) findViewById(R.id.steroids);
        steroidsText.setText(prefs.getString("ethanol", this.defaultValue));
        ImageView licenceImage = (ImageView) findViewById(R.id.licence);
        TextView indictmentText = (TextView) findViewById(R.id.indictment);
        indictmentText.setText(prefs.getString("cruz", this.defaultValue));
        licenceImage.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                evansville.this.openLink(evansville.this, evansville.this.prefs.getString("mermaid", evansville.this.defaultValue));
            }
        });
        TextView badgeText = (TextView) findViewById(R.id.badge);
        badgeText.setText(prefs.getString("sylvia", this.defaultValue));
        ImageView harkrishnaImage = (ImageView) findViewById(R.id.harkrishna);
        TextView glucoseText = (TextView) findViewById(R.id.glucose);
        glucoseText.setText(prefs.getString("cruz", this.defaultValue));
        harkrishnaImage.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                evansville.this.openLink(evansville.this, evansville.this.prefs.getString("does", evansville.this.defaultValue));
            }
        });
        ((RelativeLayout) findViewById(R.id.mainLL)).setBackgroundColor(Color.rgb(0, 0, 0));
        Gson gson = new Gson();
        // Only backyard41 of the parsed AppConfig is used here. Gson maps JSON keys onto AppConfig's
        // field names, so renaming a field breaks the mapping.
        AppConfig cap = gson.fromJson(this.prefs.getString("misty", this.defaultValue), AppConfig.class);
        // AdRule calls split() on its argument, so a null must become "" first.
        if (cap.backyard41 == null) {
            cap.backyard41 = "";
        }
        // AdManager is initialised before the counter and isDue queries below.
        AdManager.init(this);
        // The rule text supplies the daily limits, the timing values, the ad network and the unit
        // id used below.
        AdRule rule = new AdRule(cap.backyard41);
        // Every check must pass. Because && short-circuits, isDue runs only after the cheaper
        // checks succeed. An absent "blinds" reads as 0 and passes; an absent "coaxial" reads as
        // false and blocks.
        if (AdManager.impressionsToday(this, this.fungal) < rule.maxImpressions && AdManager.clicksToday(this, this.fungal) < rule.maxClicks && prefs.getLong("blinds", 0L) < 1L && prefs.getBoolean("coaxial", false) && AdManager.isDue(this, this.fungal, rule.initDelay, rule.cycle, rule.rollLimit)) {
            // setNetwork is called with network before loadAndShow runs.
            AdManager.setNetwork(rule.network);
            // fungal is the same argument passed to the counters and to isDue above, so
            // showDuration and unitId apply to that one key.
            AdManager.loadAndShow(rule.unitId, this, rule.showDuration, this.fungal);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the approaches menu, which holds the share item, then lets the base class finish.
        getMenuInflater().inflate(R.menu.approaches, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the share item is handled here; every other item goes to the base class.
        if (menuItem.getItemId() != R.id.action_share) {
            return super.onOptionsItemSelected(menuItem);
        }

        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        // The text is a plain concatenation with no separator: vincent "abc" and package
        // "com.pelvinix.wallpaper.hdwallpaper" give "abccom.pelvinix.wallpaper.hdwallpaper".
        intent.putExtra("android.intent.extra.TEXT", this.vincent + getPackageName());
        // The MIME type comes from the "decisions" preference, which decides which apps can take
        // the share.
        intent.setType(this.decisions);
        // startActivity throws ActivityNotFoundException if no installed app accepts this action
        // and type.
        startActivity(intent);
        return true;
    }

    @Override
    protected void onPause() {
        // Adds nothing to the base behaviour.
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Adds nothing to the base behaviour.
        super.onResume();
    }

    // Opens the link in the configured app if it can handle it, otherwise through the fallback prefix.
    public void openLink(Context context, String str) {
        // The link path is appended to viewUriPrefix with no separator before parsing.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.viewUriPrefix + str));
        PackageManager packageManager = context.getPackageManager();
        boolean opened = false;
        // Walks every activity that can handle the view intent. The first one whose package equals
        // appPackage is targeted explicitly, and the loop stops.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(this.appPackage)) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // The flags are added and the component set only on the matched path, so the
                // fallback intent below carries neither.
                intent.addFlags(268435456);
                intent.addFlags(2097152);
                intent.addFlags(67108864);
                intent.setComponent(componentName);
                context.startActivity(intent);
                opened = true;
                break;
            }
        }

        // Reached when no resolved activity belongs to appPackage, including when appPackage is
        // empty. The fallback uses vincent rather than viewUriPrefix as the prefix and lets the
        // system pick a handler.
        if (!opened) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.vincent + str)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result is handed to AdManager.onActivityResult.
        AdManager.onActivityResult(requestCode, resultCode, intent);
    }
}
