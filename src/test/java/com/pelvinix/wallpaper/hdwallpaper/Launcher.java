package com.pelvinix.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app's screens as Android does: the launcher's intent, then the intents they start. */
final class Launcher {
    private Launcher() {
    }

    /** The remote database path of the bundled config: winery + subscribed. */
    static final String REMOTE = "apps/hdwallpaper";

    /** Remote rules as a new config would carry them: no ad rules, ads on for every launch roll. */
    static AppConfig rules() {
        AppConfig config = new AppConfig();
        config.yajnadhar = 100;
        config.newcomers = "release";
        config.practise = "apps";
        config.indratan = "rate";
        config.abdulhameed = 1;
        return config;
    }

    /** Launches with this config published remotely under the given version. */
    static extra launch(long version, AppConfig config) throws InterruptedException {
        ConfigEntry entry = new ConfigEntry();
        entry.videos = version;
        entry.callaway = config;
        FirebaseDatabase.getInstance().getReference(REMOTE).setValue(entry);
        return start();
    }

    /** Launches with nothing published remotely. */
    static extra launch() throws InterruptedException {
        FirebaseDatabase.getInstance().getReference(REMOTE).setValue(null);
        return start();
    }

    /** The launcher activity, once its config is loaded and its preview decoded. */
    static extra start() throws InterruptedException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        extra activity = Robolectric.buildActivity(extra.class, intent).setup().get();
        ImageView preview = activity.findViewById(R.id.contribute);
        for (int i = 0; i < 250 && preview.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return activity;
    }

    /** Starts the activity that the given one started last, checking that it is of that class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Whether a stand-in ad network logged that it showed this unit. */
    static boolean shown(String unit) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals("showing " + unit)) {
                return true;
            }
        }
        return false;
    }

    /** The user leaves the screen and comes back to it. */
    static void resume(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sovereign", 0);
    }
}
