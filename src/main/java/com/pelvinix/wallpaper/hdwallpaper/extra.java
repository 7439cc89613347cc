/*
 * Shows a gallery of images bundled as app resources with a large preview, and lets the user set
 * the selected image as wallpaper, save it to the public Downloads folder, or share it through a
 * FileProvider link. It also decides when to load and show interstitial ads from a stored JSON
 * config. At startup loadConfig decodes a bundled resource into string preferences, and onCreate
 * copies those into fields and seeds random values. onCreate then compares the stored config
 * version with one kept in Firebase Realtime Database, and either keeps the stored config or
 * downloads a new one before applyConfig reads it. Selecting a gallery item starts an
 * ImageLoadTask that decodes the full image off the UI thread, and every ImageAdapter.getView call
 * counts toward the next interstitial. All persistent state is shared through the "sovereign"
 * preferences file and the prefs and editor fields.
 */
package com.pelvinix.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class extra extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    String numericDefault;
    String flewValue;
    String selectedName;
    private Gallery gallery;
    SharedPreferences prefs;
    String pathSeparator;
    String dbRootPrefix;
    /**
     * Which action is waiting for the storage permission: 1 means download and 2 means share. It
     * is set just before requestStoragePermission and read in onRequestPermissionsResult.
     */
    int pendingAction;
    String vietnameseValue;
    private ImageLoadTask loadTask;
    String unitKey4;
    String unitKey8;
    String essaysValue;
    private ImageView preview;
    String resourceType;
    private ArrayList<Integer> thumbIds;
    private Bitmap currentBitmap;
    /**
     * Random value in 1..baseValue, drawn once per onCreate. applyConfig compares it with the
     * config's yajnadhar to decide whether ads stay enabled for this launch.
     */
    long randomRoll;
    int baseValue;
    boolean versionChecked;
    String fileExtension;
    String diminishedValue;
    private ArrayList<Integer> imageIds;
    String cacheDirName;
    String launchMarker;
    String imageType;
    String unitKey6;
    String debugMarker;
    String shareTitle;
    AppConfig mLocalConfig;
    /**
     * Counts interstitial attempts made from ImageAdapter.getView. While it is 0 the retention
     * threshold applies, and after that the kinetics threshold applies.
     */
    long adShownCount;
    ConfigEntry remoteConfig;
    String unitKey7;
    FirebaseDatabase firebaseDatabase;
    String akmalValue;
    String unitKey5;
    String solitaireValue;
    Long remoteVersion;
    String spareText;
    String empty;
    String supervisedValue;
    boolean loadingDisabled;
    AppConfig defaultConfig;
    String fileNamePart;
    boolean spareFlag;
    ConfigEntry spareEntry;
    String samplerValue;
    int permissionRequestCode;
    String unitKey3;
    SharedPreferences.Editor editor;
    long baseVersion;
    String chicoValue;
    String ilamuruguValue;
    String downloadPrefix;
    String downloadExtension;
    String unitKey2;
    DatabaseReference versionReference;
    String jalenduValue;
    String clientMarker;
    String unitKey1;
    ConfigEntry localConfig;
    long fundsValue;
    String pransukhValue;
    AppConfig currentConfig;
    /**
     * Version of the config stored under "release". It is 0 when no config JSON is stored yet.
     */
    Long localVersion;
    /**
     * Number of onResume calls since this activity instance was created. The first resume follows
     * onCreate; later ones follow a return from another screen.
     */
    long resumeCount;
    /**
     * Number of ImageAdapter.getView calls since the last interstitial attempt. It counts every
     * bind, including rebinding of items already visible, not distinct images.
     */
    int viewCount = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        resumeCount = 0L;
        adShownCount = 0L;
        // Every value below comes from this preferences file, so loadConfig has to run first to
        // write the keys those reads depend on.
        prefs = getSharedPreferences("sovereign", 0);
        editor = prefs.edit();
        loadConfig();
        // Each string read falls back to this empty string when its key is absent.
        empty = "";
        numericDefault = prefs.getString("freeport", empty);
        vietnameseValue = prefs.getString("vietnamese", empty);
        supervisedValue = prefs.getString("supervised", empty);
        unitKey1 = prefs.getString("sequencing", empty);
        unitKey2 = prefs.getString("adityanandana", empty);
        launchMarker = prefs.getString("forcing", empty);
        unitKey3 = prefs.getString("pack", empty);
        unitKey4 = prefs.getString("satyapriya", empty);
        diminishedValue = prefs.getString("diminished", empty);
        unitKey5 = prefs.getString("sukesh", empty);
        unitKey6 = prefs.getString("ameya", empty);
        jalenduValue = prefs.getString("jalendu", empty);
        unitKey7 = prefs.getString("fungal", empty);
        unitKey8 = prefs.getString("sherwood", empty);
        dbRootPrefix = prefs.getString("winery", empty);
        chicoValue = prefs.getString("chico", empty);
        samplerValue = prefs.getString("sampler", empty);
        debugMarker = prefs.getString("inspector", empty);
        clientMarker = prefs.getString("avalanche", empty);
        flewValue = prefs.getString("flew", empty);
        imageType = prefs.getString("smugmug", empty);
        cacheDirName = prefs.getString("path", empty);
        fileNamePart = prefs.getString("programmes", empty);
        downloadPrefix = prefs.getString("alcatel", empty);
        solitaireValue = prefs.getString("solitaire", empty);
        pathSeparator = prefs.getString("honor", empty);
        fileExtension = prefs.getString("plateau", empty);
        downloadExtension = prefs.getString("pentax", empty);
        pransukhValue = prefs.getString("pransukh", empty);
        essaysValue = prefs.getString("essays", empty);
        ilamuruguValue = prefs.getString("ilamurugu", empty);
        vietnameseValue = prefs.getString("vietnamese", empty);
        akmalValue = prefs.getString("akmal", empty);
        resourceType = prefs.getString("serviced", empty);
        shareTitle = prefs.getString("vehicles", empty);
        // Long.parseLong and Integer.parseInt throw NumberFormatException when both "richardson"
        // and its fallback "freeport" are absent. onCreate therefore depends on the bundled config
        // supplying them. The same "richardson" value is used as the long baseVersion and the int
        // baseValue.
        baseVersion = Long.parseLong(prefs.getString("richardson", numericDefault));
        fundsValue = Long.parseLong(prefs.getString("funds", numericDefault));
        baseValue = Integer.parseInt(prefs.getString("richardson", numericDefault));
        baseValue = Integer.parseInt(prefs.getString("richardson", numericDefault));
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        viewCount = 0;
        AdManager.init(this);
        // nextInt(n) returns 0..n-1, so adding 1 gives 1..baseValue; with baseValue 100 the roll
        // is 1..100. nextInt throws IllegalArgumentException when baseValue is 0 or negative.
        randomRoll = new Random().nextInt(baseValue) + 1;
        editor = prefs.edit();
        editor.putString("bharadwaj", launchMarker);
        // Launch counter kept across runs, so a stored 3 becomes 4. The three counters after it
        // restart at 0 on every launch.
        editor.putLong("whats", 1L + prefs.getLong("whats", 0L));
        editor.putLong("picked", 0L);
        editor.putLong("cache", 0L);
        editor.putLong("pairs", 0L);
        int roll1 = new Random().nextInt(baseValue) + 1;
        // Each of the eight unit keys gets its own "thought" + key roll in 1..baseValue. If two
        // unit keys are equal, the later write replaces the earlier one.
        editor.putLong("thought" + unitKey1, roll1);
        int roll2 = new Random().nextInt(baseValue) + 1;
        editor.putLong("thought" + unitKey2, roll2);
        int roll3 = new Random().nextInt(baseValue) + 1;
        editor.putLong("thought" + unitKey3, roll3);
        int roll4 = new Random().nextInt(baseValue) + 1;
        editor.putLong("thought" + unitKey4, roll4);
        int roll5 = new Random().nextInt(baseValue) + 1;
        editor.putLong("thought" + unitKey5, roll5);
        int roll6 = new Random().nextInt(baseValue) + 1;
        editor.putLong("thought" + unitKey6, roll6);
        int roll7 = new Random().nextInt(baseValue) + 1;
        editor.putLong("thought" + unitKey7, roll7);
        int roll8 = new Random().nextInt(baseValue) + 1;
        editor.putLong("thought" + unitKey8, roll8);
        // "coaxial" starts true and applyConfig may clear it, which blocks every ad condition that
        // checks it. "framed" starts false and is set only when the config matches debugMarker; it
        // controls whether error Toasts appear.
        editor.putBoolean("coaxial", true);
        editor.putBoolean("framed", false);
        editor.putString("chinthanaichelvan", prefs.getString("vonage", empty));
        editor.apply();
        // apply updates the in-memory preferences at once, so reads after this line already see
        // the values just put.
        prefs = getSharedPreferences("sovereign", 0);
        // The layout and gallery must exist before any config work, because the adapter's getView
        // reads the stored config as soon as the gallery binds items.
        setupViews();
        Gson gson = new Gson();
        // "misty" holds the AppConfig JSON and "release" holds its version. When no JSON is
        // stored, localVersion stays 0.
        String storedConfig = prefs.getString("misty", empty);
        localConfig = new ConfigEntry();
        localVersion = 0L;
        if (!storedConfig.equals(empty)) {
            localConfig.callaway = gson.fromJson(storedConfig, AppConfig.class);
            localVersion = prefs.getLong("release", 0L);
            localConfig.videos = localVersion;
        }
        // With no stored config, a default built from preference keys is saved under baseVersion.
        // Setting localVersion to baseVersion then lets the localVersion >= baseVersion checks
        // below pass.
        if (localVersion.longValue() == 0L) {
            saveDefaultConfig();
            localVersion = baseVersion;
        }
        // Offline, the stored config is applied only when its version is at least baseVersion.
        if (isNetworkConnected()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    remoteVersion = null;
                    firebaseDatabase = FirebaseDatabase.getInstance();
                    // The version is read from the "videos" child of the node named by
                    // dbRootPrefix plus the "subscribed" preference. The listener below reads that
                    // same path through a fresh reference.
                    versionReference = firebaseDatabase.getReference(dbRootPrefix + prefs.getString("subscribed", empty)).child("videos");
                    versionChecked = false;
                    firebaseDatabase.getReference(dbRootPrefix + prefs.getString("subscribed", empty)).child("videos")
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            extra.this.versionChecked = true;
                            // getValue returns null when the "videos" node does not exist. In that
                            // case the default entry is uploaded and the remote version is treated
                            // as baseVersion.
                            extra.this.remoteVersion = snapshot.getValue(Long.class);
                            if (extra.this.remoteVersion == null) {
                                extra.this.uploadDefaultConfig();
                                extra.this.remoteVersion = new Long(extra.this.baseVersion);
                            }
                            // Equal versions keep the stored config, and a remote 999 keeps it too
                            // when the local version is at least baseVersion; anything else
                            // downloads the remote entry. Example: local 3 and remote 5 fetch,
                            // while local 3, remote 999 and base 1 apply. Long.equals compares
                            // values, not references.
                            if (extra.this.remoteVersion.equals(extra.this.localVersion)) {
                                extra.this.applyConfig();
                            } else if (extra.this.remoteVersion.longValue() == 999L && extra.this.localVersion >= extra.this.baseVersion) {
                                extra.this.applyConfig();
                            } else {
                                extra.this.fetchRemoteConfig();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError e) {
                            // When the read is cancelled, startup falls back to the stored config
                            // under the same version check as the offline path.
                            extra.this.versionChecked = true;
                            if (extra.this.getSharedPreferences("sovereign", 0).getBoolean("framed", false)) {
                                Toast.makeText(extra.this, e.getMessage(), 1).show();
                            }
                            if (extra.this.localVersion >= extra.this.baseVersion) {
                                extra.this.applyConfig();
                            }
                        }
                    });
                } else {
                    // Without Google Play services Firebase is not used, and the stored config is
                    // applied under the same version check.
                    if (getSharedPreferences("sovereign", 0).getBoolean("framed", false)) {
                        Toast.makeText(this, "bhavesh", 1).show();
                    }
                    if (localVersion >= baseVersion) {
                        applyConfig();
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while setting up the Firebase read also falls back to the
                // stored config.
                if (getSharedPreferences("sovereign", 0).getBoolean("framed", false)) {
                    Toast.makeText(this, e.getMessage(), 1).show();
                }
                if (localVersion >= baseVersion) {
                    applyConfig();
                }
            }
        } else if (localVersion >= baseVersion) {
            applyConfig();
        }
    }

    private void requestStoragePermission() {
        // The result arrives in onRequestPermissionsResult, which checks only the first entry, the
        // write permission.
        ActivityCompat.requestPermissions(this,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
    }

    /** Builds the default config from preferences and writes it to the database. */
    private void uploadDefaultConfig() {
        defaultConfig = new AppConfig();
        // Reads the same preference keys as saveDefaultConfig. parseLong throws
        // NumberFormatException when a key is absent, because its fallback is the empty string.
        defaultConfig.yajnadhar = Long.parseLong(prefs.getString("tandem", empty));
        defaultConfig.woods = 0L;
        defaultConfig.retention = Long.parseLong(prefs.getString("dispatched", empty));
        defaultConfig.kinetics = Long.parseLong(prefs.getString("sudan", empty));
        defaultConfig.abdulhameed = Long.parseLong(prefs.getString("favourable", empty));
        defaultConfig.indratan = prefs.getString("pork", empty);
        defaultConfig.practise = prefs.getString("thriller", empty);
        defaultConfig.vegetables = prefs.getString("wilson", empty);
        defaultConfig.newcomers = clientMarker;
        // All eight backyard slots start empty, and applyConfig passes these strings straight to
        // AdRule.
        defaultConfig.backyard11 = empty;
        defaultConfig.backyard12 = empty;
        defaultConfig.backyard21 = empty;
        defaultConfig.backyard22 = empty;
        defaultConfig.backyard31 = empty;
        defaultConfig.backyard32 = empty;
        defaultConfig.backyard41 = empty;
        defaultConfig.backyard42 = empty;
        ConfigEntry remoteEntry = new ConfigEntry();
        remoteEntry.videos = baseVersion;
        remoteEntry.callaway = defaultConfig;
        // Writes to the parent of the "videos" node, so the version and the config are set
        // together in one value. baseVersion lands in "videos" and the AppConfig in "callaway".
        firebaseDatabase.getReference(dbRootPrefix + prefs.getString("subscribed", empty)).setValue(remoteEntry);
    }

    /** Builds the default config from preferences and stores it locally. */
    private void saveDefaultConfig() {
        defaultConfig = new AppConfig();
        defaultConfig.yajnadhar = Long.parseLong(prefs.getString("tandem", empty));
        defaultConfig.woods = 0L;
        defaultConfig.retention = Long.parseLong(prefs.getString("dispatched", empty));
        defaultConfig.kinetics = Long.parseLong(prefs.getString("sudan", empty));
        defaultConfig.abdulhameed = Long.parseLong(prefs.getString("favourable", empty));
        defaultConfig.indratan = prefs.getString("pork", empty);
        defaultConfig.practise = prefs.getString("thriller", empty);
        defaultConfig.vegetables = prefs.getString("wilson", empty);
        defaultConfig.newcomers = clientMarker;
        defaultConfig.backyard11 = empty;
        defaultConfig.backyard12 = empty;
        defaultConfig.backyard21 = empty;
        defaultConfig.backyard22 = empty;
        defaultConfig.backyard31 = empty;
        defaultConfig.backyard32 = empty;
        defaultConfig.backyard41 = empty;
        defaultConfig.backyard42 = empty;
        // Stores the JSON and its version in the same layout that fetchRemoteConfig writes, so
        // applyConfig reads either source the same way.
        String json = new Gson().toJson(defaultConfig);
        editor.putLong("release", baseVersion);
        editor.putString("misty", json);
        editor.apply();
        prefs = getSharedPreferences("sovereign", 0);
    }

    private void fetchRemoteConfig() {
        // Runs only when the remote version differs from the stored one, and reads the whole entry
        // once.
        firebaseDatabase.getReference(dbRootPrefix + prefs.getString("subscribed", empty))
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                extra.this.remoteConfig = null;
                // A snapshot that does not map to ConfigEntry yields null, and then nothing is stored
                // or applied.
                extra.this.remoteConfig = snapshot.getValue(ConfigEntry.class);
                if (extra.this.remoteConfig != null) {
                    extra.this.editor = extra.this.prefs.edit();
                    String json = new Gson().toJson(extra.this.remoteConfig.callaway);
                    extra.this.editor.putString("misty", json);
                    extra.this.editor.putLong("release", extra.this.remoteConfig.videos);
                    extra.this.editor.apply();
                    extra.this.prefs = extra.this.getSharedPreferences("sovereign", 0);
                    extra.this.applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError e) {
                // A cancelled read only shows a Toast. applyConfig is not called, so no ad is set
                // up during this launch.
                Toast.makeText(extra.this, "daitya", 1).show();
            }
        });
    }

    /**
     * Each call in onCreate comes after "misty" was written by saveDefaultConfig or
     * fetchRemoteConfig, or after it was found at startup.
     */
    private void applyConfig() {
        prefs.getString("misty", empty);
        currentConfig = new Gson().fromJson(prefs.getString("misty", empty), AppConfig.class);
        // A roll above yajnadhar turns off "coaxial" for this launch. Example: with baseValue 100
        // and yajnadhar 30, rolls 31 through 100 disable ads, which is 70 of the 100 possible
        // values.
        if (randomRoll > currentConfig.yajnadhar) {
            editor.putBoolean("coaxial", false);
            editor.apply();
            prefs = getSharedPreferences("sovereign", 0);
        }
        // When newcomers matches debugMarker, only "framed" is turned on and no ad rule is
        // evaluated.
        if (currentConfig.newcomers.equals(debugMarker)) {
            editor.putBoolean("framed", true);
            editor.apply();
            prefs = getSharedPreferences("sovereign", 0);
        } else {
            // AdRule is built from the raw string, so null is replaced with an empty string first.
            if (currentConfig.backyard21 == null) {
                currentConfig.backyard21 = "";
            }
            // The first rule applies to unitKey3 and loads and shows an ad at once. It requires
            // being under today's impression and click limits, "blinds" below 1, "coaxial" true,
            // and AdManager.isDue with the rule's timings.
            AdRule firstRule = new AdRule(currentConfig.backyard21);
            if (AdManager.impressionsToday(this, unitKey3) < firstRule.maxImpressions && AdManager.clicksToday(this, unitKey3) < firstRule.maxClicks
                    && prefs.getLong("blinds", 0L) < 1L && prefs.getBoolean("coaxial", false)
                    && AdManager.isDue(this, unitKey3, firstRule.initDelay, firstRule.cycle, firstRule.rollLimit)) {
                AdManager.setNetwork(firstRule.network);
                AdManager.loadAndShow(firstRule.unitId, this, firstRule.showDuration, unitKey3);
            }
            if (currentConfig.backyard22 == null) {
                currentConfig.backyard22 = "";
            }
            // The second rule applies to unitKey4 and only preloads, with no isDue check. The ad
            // is shown later by showInterstitialIfDue, and onResume may reload it.
            AdRule secondRule = new AdRule(currentConfig.backyard22);
            if (AdManager.impressionsToday(this, unitKey4) < secondRule.maxImpressions && AdManager.clicksToday(this, unitKey4) < secondRule.maxClicks
                    && prefs.getLong("blinds", 0L) < 1L && prefs.getBoolean("coaxial", false)) {
                AdManager.setNetwork(secondRule.network);
                AdManager.preload(secondRule.unitId, this, unitKey4);
            }
        }
    }

    public boolean hasStoragePermission() {
        // 0 is PackageManager.PERMISSION_GRANTED. Only the write permission is checked.
        return ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    /**
     * ImageLoadTask calls this so the activity keeps the shown bitmap, which is recycled when the
     * next one replaces it.
     */
    static void setCurrentBitmap(extra activity, Bitmap bitmap) {
        activity.currentBitmap = bitmap;
    }

    static void setLoadTask(extra activity, ImageLoadTask task) {
        activity.loadTask = task;
    }

    /**
     * The position comes from the adapter, which counts thumbIds, so it indexes imageIds correctly
     * only while both lists line up index for index.
     */
    private void setAsWallpaper(int position) {
        try {
            setWallpaper(getResources().openRawResource(imageIds.get(position).intValue()));
            // -1 is Activity.RESULT_OK. onWallpaperSet runs only when setWallpaper did not throw.
            setResult(-1);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("opted", e.getMessage());
        }
    }

    private void showInterstitialIfDue() {
        // Re-reads the stored config each time. Unlike applyConfig, this method also needs
        // AdManager.isDue and an already preloaded ad before it shows anything.
        currentConfig = new Gson().fromJson(prefs.getString("misty", empty), AppConfig.class);
        if (currentConfig.backyard22 == null) {
            currentConfig.backyard22 = "";
        }
        AdRule rule = new AdRule(currentConfig.backyard22);
        if (AdManager.impressionsToday(this, unitKey4) < rule.maxImpressions && AdManager.clicksToday(this, unitKey4) < rule.maxClicks
                && prefs.getLong("blinds", 0L) < 1L && prefs.getBoolean("coaxial", false)
                && AdManager.isDue(this, unitKey4, rule.initDelay, rule.cycle, rule.rollLimit) && AdManager.isPreloaded(this)) {
            AdManager.showPreloaded(this, rule.showDuration, unitKey4);
        }
    }

    private void loadImageIds(Resources resources, String packageName, int imagesArrayId, int thumbsArrayId) {
        String[] imageNames = resources.getStringArray(imagesArrayId);
        for (String name : imageNames) {
            // Names are resolved as resources of the type held in resourceType. A name that does
            // not resolve returns 0 and is skipped, which shifts later indexes: with names a, b
            // and c where b is missing, the list is [a, c] and position 1 is c.
            int identifier = resources.getIdentifier(name, resourceType, packageName);
            if (identifier != 0) {
                imageIds.add(Integer.valueOf(identifier));
            }
        }
        String[] thumbNames = resources.getStringArray(thumbsArrayId);
        for (String name : thumbNames) {
            int identifier = resources.getIdentifier(name, resourceType, packageName);
            if (identifier != 0) {
                thumbIds.add(Integer.valueOf(identifier));
            }
        }
    }

    private void initImageLists() {
        // 24 is only an initial capacity, and the lists grow as names resolve.
        thumbIds = new ArrayList<>(24);
        imageIds = new ArrayList<>(24);
        loadImageIds(getResources(), getApplication().getPackageName(), R.array.velocity, R.array.muktananda);
    }

    public void onWallpaperSet() {
        editor = prefs.edit();
        // Copies "punish" into "prophets" before stuffed opens. "picked" restarts at 0 every
        // onCreate, while "imposed" keeps growing across launches.
        editor.putString("prophets", prefs.getString("punish", empty));
        editor.putLong("picked", 1L + prefs.getLong("picked", 0L));
        editor.putLong("imposed", 1L + prefs.getLong("imposed", 0L));
        editor.apply();
        prefs = getSharedPreferences("sovereign", 0);
        startActivity(new Intent(this, stuffed.class));
    }

    public void onImageDownloaded() {
        editor = prefs.edit();
        // Builds the same tail as the path in downloadImage, so selectedName must already be set
        // by a successful downloadImage call.
        editor.putString("prophets",
                prefs.getString("damian", empty) + prefs.getString("affecting", empty) + downloadPrefix + selectedName + fileNamePart
                + downloadExtension);
        editor.putLong("cache", 1L + prefs.getLong("cache", 0L));
        editor.putLong("ekaksha", 1L + prefs.getLong("ekaksha", 0L));
        editor.apply();
        prefs = getSharedPreferences("sovereign", 0);
        startActivity(new Intent(this, stuffed.class));
    }

    @Override
    public void onClick(View view) {
        // explain shares, mariana downloads and pains sets the wallpaper. From API 23 on, storage
        // needs a runtime grant, and pendingAction records which action to resume after the grant.
        int id = view.getId();
        if (id != R.id.explain) {
            if (id != R.id.mariana) {
                if (id == R.id.pains) {
                    setAsWallpaper(gallery.getSelectedItemPosition());
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                if (hasStoragePermission()) {
                    if (downloadImage(gallery.getSelectedItemPosition())) {
                        onImageDownloaded();
                    }
                } else {
                    pendingAction = 1;
                    requestStoragePermission();
                }
            } else {
                if (downloadImage(gallery.getSelectedItemPosition())) {
                    onImageDownloaded();
                }
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            if (hasStoragePermission()) {
                shareImage(gallery.getSelectedItemPosition());
            } else {
                pendingAction = 2;
                requestStoragePermission();
            }
        } else {
            shareImage(gallery.getSelectedItemPosition());
        }
    }

    private void shareImage(int position) {
        // The bitmap is written as PNG into a subfolder of the app cache. PNG is lossless, so
        // compress ignores the quality value baseValue.
        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(imageIds.get(position).intValue()));
        try {
            File file = new File(getCacheDir(), cacheDirName);
            file.mkdirs();
            // This path joins the folder and file name with pathSeparator. The FileProvider lookup
            // below rebuilds the same name with File(parent, child), and the two must name the
            // same file.
            FileOutputStream stream = new FileOutputStream(file + pathSeparator + imageType + fileNamePart + fileExtension);
            bitmap.compress(Bitmap.CompressFormat.PNG, baseValue, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, nothing is shared.
            return;
        }
        File file = new File(getCacheDir(), cacheDirName);
        // The authority must match a FileProvider declared for the app whose paths cover this
        // cache folder, or getUriForFile throws IllegalArgumentException.
        Uri uriForFile = FileProvider.getUriForFile(this, "com.pelvinix.wallpaper.hdwallpaper",
                new File(file, imageType + fileNamePart + fileExtension));
        if (uriForFile != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the app chosen in the chooser
            // read the content URI.
            intent.addFlags(1);
            intent.setDataAndType(uriForFile, getContentResolver().getType(uriForFile));
            intent.putExtra("android.intent.extra.STREAM", uriForFile);
            startActivity(Intent.createChooser(intent, shareTitle));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling a running load keeps its onPostExecute from touching the preview after the
        // activity is gone.
        AdManager.release(this);
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A decode still running for an earlier selection is stopped first, so only the newest
        // selection reaches the preview. Because callbacks during a fling are off, this runs once
        // the gallery settles rather than for every item passed.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }
        if (!loadingDisabled) {
            loadTask = (ImageLoadTask) new ImageLoadTask(this).execute(Integer.valueOf(position));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate. From the second on, when the activity returns from
        // another screen, the unitKey4 interstitial is prepared again.
        prefs = getSharedPreferences("sovereign", 0);
        this.resumeCount += 1L;
        prefs.getString("bharadwaj", empty).equals(supervisedValue);
        // Tracing the flags: resumeCount 2 sets showAd to 1 in the first branch, and 3 or more set
        // it through the second check.
        if (this.resumeCount > 1L) {
            int showAd;
            if (this.resumeCount == 2L) {
                if (!prefs.getString("bharadwaj", empty).equals(samplerValue)) {
                    prefs.getString("bharadwaj", empty).equals(samplerValue);
                }
                showAd = 1;
            } else {
                showAd = 0;
            }
            if (this.resumeCount > 2L) {
                showAd = 1;
            }
            if (showAd != 0) {
                // currentConfig must already have been set by applyConfig or by the adapter's
                // getView.
                if (currentConfig.backyard22 == null) {
                    currentConfig.backyard22 = "";
                }
                AdRule rule = new AdRule(currentConfig.backyard22);
                if (AdManager.impressionsToday(this, unitKey4) < rule.maxImpressions && AdManager.clicksToday(this, unitKey4) < rule.maxClicks
                        && prefs.getLong("blinds", 0L) < 1L && prefs.getBoolean("coaxial", false)) {
                    // When AdManager.isPreloaded is true, the AdManager.release reset runs only if
                    // AdManager.adPlacement differs from unitKey4.
                    if (AdManager.isPreloaded(this)) {
                        if (!AdManager.adPlacement.equals(unitKey4)) {
                            // A preloaded ad for a different placement is released before the
                            // unitKey4 ad loads, so only one preload is kept at a time.
                            AdManager.release(this);
                            AdManager.setNetwork(rule.network);
                            AdManager.preload(rule.unitId, this, unitKey4);
                        }
                    } else {
                        AdManager.setNetwork(rule.network);
                        AdManager.preload(rule.unitId, this, unitKey4);
                    }
                }
            }
            if (showAd == 0) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which is the write permission in the request. 0 is
        // PERMISSION_GRANTED; on denial the pending action is dropped.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            if (pendingAction == 1) {
                if (downloadImage(gallery.getSelectedItemPosition())) {
                    onImageDownloaded();
                }
            }
            if (pendingAction == 2) {
                shareImage(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes every result to AdManager.
        AdManager.onActivityResult(requestCode, resultCode, intent);
    }

    private boolean downloadImage(int position) {
        BitmapFactory.decodeStream(getResources().openRawResource(imageIds.get(position).intValue()));
        // The name is taken from the same array loadImageIds used for imageIds. The bytes to copy
        // are looked up again by name, so they match the chosen name even though the position
        // indexes the array directly.
        selectedName = getResources().getStringArray(R.array.velocity)[position];
        // Target is the public Downloads folder, then pathSeparator and the "affecting"
        // preference, then downloadPrefix, the image name, fileNamePart and downloadExtension.
        String target = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + pathSeparator + prefs.getString("affecting", empty)) + downloadPrefix + selectedName + fileNamePart
                + downloadExtension;
        File file = new File(target);
        InputStream stream = getResources()
                .openRawResource(getResources().getIdentifier(selectedName, resourceType, getPackageName()));
        try {
            // Returns true only when the whole copy finished. An IOException returns false, so the
            // caller skips onImageDownloaded.
            copy(stream, file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void copy(InputStream stream, File file) throws IOException {
        // Creates missing parent folders and the file itself before writing.
        file.getParentFile().mkdirs();
        file.createNewFile();
        FileOutputStream output = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        while (true) {
            int read = stream.read(buffer);
            // read returns -1 at end of stream, and the loop also ends on 0. Both streams are
            // closed on this path before returning.
            if (read <= 0) {
                stream.close();
                output.close();
                return;
            }
            output.write(buffer, 0, read);
        }
    }

    private void insertIntoMediaStore(File file) {
        // Inserts a row marked as pending into the external images collection. It records the file
        // path, a MIME type built from imageType with a wildcard subtype, and the current time in
        // milliseconds as the date taken.
        ContentValues values = new ContentValues();
        values.put("relative_path", file.getAbsolutePath());
        values.put("mime_type", imageType + "/*");
        values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        values.put("is_pending", Boolean.valueOf(true));
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static boolean makeDirectories(String path) {
        File file = new File(path);
        boolean exists;
        // Returns true when the path already exists, including as a plain file, or when mkdirs
        // created it. It returns false only when it was missing and mkdirs failed.
        if (!file.exists() && !file.mkdirs()) {
            Log.e("novell :: ", "fine");
            exists = false;
        } else {
            exists = true;
        }
        return exists;
    }

    public boolean isPlayServicesAvailable(Context context) {
        // 0 is ConnectionResult.SUCCESS.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    /** Decodes the bundled raw config and stores its quoted key/value pairs in preferences. */
    private String loadConfig() {
        BufferedReader reader = null;
        try {
            InputStream stream = getResources().openRawResource(R.raw.vacancies);
            reader = new BufferedReader(new InputStreamReader(stream));
            // The buffer is sized by available() and filled with a single read call.
            char[] buffer = new char[stream.available()];
            reader.read(buffer);
            reader.close();
            // The key is the hex result of encoding one fixed string with another. decode then
            // XORs the hex resource with that key string, so both strings must stay exactly as
            // written or the decoded text is garbled.
            String decoded = decode(new String(buffer),
                    encode("com.pelvinix.wallpaper.hdwallpapergoogle",
                    "repapllawdh.repapllaw.repapllawgnirdnomid.moc"));
            editor = prefs.edit();
            String[] lines = decoded.split("\n");
            for (int i = 0; i < lines.length; i++) {
                // Splitting on double quotes turns a line of the form "k": "v" into ["", "k", ":
                // ", "v"], so index 1 is the key and index 3 the value. A line with fewer than
                // four parts is skipped.
                String[] parts = lines[i].split("\"");
                if (parts.length > 3) {
                    String key = parts[1];
                    String value = parts[3];
                    editor.putString(key, value);
                }
            }
            editor.apply();
            prefs = getSharedPreferences("sovereign", 0);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        // Always returns the empty string, and onCreate ignores it.
        return "";
    }

    private void setupViews() {
        viewCount = 0;
        setContentView(R.layout.preventive);
        // The image lists have to be filled before the adapter is attached, because getCount reads
        // thumbIds.
        initImageLists();
        setContentView(R.layout.preventive);
        (gallery = (Gallery) findViewById(R.id.weeks)).setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With callbacks during a fling turned off, onItemSelected fires once the fling stops
        // instead of for every item passed, which avoids one decode per item.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.pains).setOnClickListener(this);
        findViewById(R.id.mariana).setOnClickListener(this);
        findViewById(R.id.explain).setOnClickListener(this);
        preview = (ImageView) findViewById(R.id.contribute);
    }

    /** XORs a hex-encoded string with the (repeated) key. */
    private static String decode(String hex, String key) {
        StringBuilder builder = new StringBuilder();
        // Doubles the key until it has at least one character per output byte. Example: hex of
        // length 10 holds 5 bytes, so a 3-character key grows to 6.
        for (; key.length() < hex.length() / 2; key = key + key) {}
        int next;
        for (int i = 0; i < hex.length(); i = next) {
            next = i + 2;
            // Each two-digit pair is one byte, so "4a" gives 74, which is XORed with the key
            // character at i / 2. An odd-length input makes the last substring run past the end
            // and throw StringIndexOutOfBoundsException.
            int value = Integer.parseInt(hex.substring(i, next), 16);
            builder.append(Character.toString((char) (key.charAt(i / 2) ^ value)));
        }
        return builder.toString();
    }

    /** XORs a string with the (repeated) key and returns the result as hex. */
    private static String encode(String text, String key) {
        String result = "";
        // Doubles the key until it is at least as long as the text, giving one key character per
        // text character.
        for (; key.length() < text.length(); key = key + key) {}
        for (int i = 0; i < text.length(); i++) {
            String hex = Integer.toHexString(Integer.valueOf(text.charAt(i)).intValue()
                    ^ Integer.valueOf(key.charAt(i)).intValue());
            // Pads a single digit so that 0x7 becomes "07", giving two hex digits per character.
            // An XOR result above 0xff gives more digits, which decode's fixed two-digit pairs
            // would not read back.
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            if (i == 0) {
                result = hex;
            } else {
                result = result + hex;
            }
        }
        return result;
    }

    private boolean isNetworkConnected() {
        // "connectivity" is Context.CONNECTIVITY_SERVICE. The result is false when there is no
        // active network.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * Decodes the full-size image at a gallery position on a background thread in ARGB_8888
     * without dithering. On the UI thread it places the result in the preview, unless the task was
     * cancelled.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        extra activity;
        BitmapFactory.Options options;

        ImageLoadTask(extra activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            // Sets the options' cancel flag and asks a running decode to stop. onPostExecute
            // checks that flag together with isCancelled.
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... positions) {
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.imageIds.get(positions[0].intValue()).intValue(), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            if (!isCancelled() && !options.mCancel) {
                // The old bitmap is recycled before the new one is set, so at most one full image
                // is held. Both steps run on the UI thread before the next draw.
                if (this.activity.currentBitmap != null) {
                    this.activity.currentBitmap.recycle();
                }
                ImageView view = this.activity.preview;
                view.setImageBitmap(bitmap);
                extra.setCurrentBitmap(this.activity, bitmap);
                Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();
                // Clearing the field stops later onItemSelected or onDestroy calls from cancelling
                // a task that already finished.
                extra.setLoadTask(this.activity, null);
                return;
            }
            // A result that arrives after cancellation is recycled, because nothing else
            // references it.
            bitmap.recycle();
        }
    }

    /**
     * Supplies the gallery's thumbnails from thumbIds. Each getView call also advances the
     * interstitial counter.
     */
    private class ImageAdapter extends BaseAdapter {
        extra activity;
        private LayoutInflater inflater;

        ImageAdapter(extra activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.thumbIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            extra.this.viewCount++;
            // Parses the stored config JSON again on every bind.
            extra.this.currentConfig = new Gson().fromJson(extra.this.prefs.getString("misty", extra.this.empty), AppConfig.class);
            if (extra.this.currentConfig != null) {
                // The first attempt needs viewCount - 5 > retention, so with retention 10 it
                // happens on the 16th bind. Later attempts need viewCount > kinetics, so with
                // kinetics 8 it is the 9th bind. Both counters move even when
                // showInterstitialIfDue shows nothing.
                if (extra.this.adShownCount == 0L) {
                    if (activity.viewCount - 5 > extra.this.currentConfig.retention) {
                        activity.showInterstitialIfDue();
                        activity.viewCount = 0;
                        extra.this.adShownCount += 1L;
                    }
                } else if (activity.viewCount > extra.this.currentConfig.kinetics) {
                    activity.showInterstitialIfDue();
                    activity.viewCount = 0;
                    extra.this.adShownCount += 1L;
                }
            }
            ImageView imageView;
            if (convertView == null) {
                // Recycles convertView when the gallery supplies one, and inflates a new item view
                // only when it does not.
                imageView = (ImageView) inflater.inflate(R.layout.england, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            int resourceId = activity.thumbIds.get(position);
            imageView.setImageResource(resourceId);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
                return imageView;
            }
            // No drawable means the thumbnail resource did not load, and the view is returned
            // without an image either way.
            Log.e("worksheet", String.format("sanat", Integer.valueOf(resourceId), Integer.valueOf(position)));
            return imageView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
