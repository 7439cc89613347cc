/*
 * Checks how the config syncs with the Realtime Database at Launcher.REMOTE. With no remote entry,
 * launch uploads the defaults as version 100. A different remote version is stored locally under
 * "release" and "misty", and its launch rule takes effect. Offline, the stored "misty" config
 * applies and nothing is uploaded. read fetches a path once so uploads can be inspected.
 */
package com.pelvinix.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The config synced with the Realtime Database under winery + subscribed. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Test
    public void aFirstLaunchUploadsTheDefaults() throws Exception {
        Launcher.launch();

        ConfigEntry uploaded = read(Launcher.REMOTE, ConfigEntry.class);
        assertEquals(100L, uploaded.videos);
        assertEquals(10L, uploaded.callaway.retention);
        assertEquals("www.example.com/wallpapers", uploaded.callaway.vegetables);
        assertEquals(100L, Launcher.prefs().getLong("release", 0));
    }

    @Test
    public void anotherRemoteVersionIsStoredAndItsRulesApply() throws Exception {
        AppConfig config = Launcher.rules();
        // The network is written "AdMob", yet the countdown still starts, because AdRule
        // lowercases that field.
        config.backyard21 = "5, 1000, 3, 0, 1, 101, AdMob, remote-unit";
        extra activity = Launcher.launch(7, config);

        SharedPreferences prefs = Launcher.prefs();
        assertEquals(7L, prefs.getLong("release", 0));
        // The JSON stored under "misty" must read back through Gson with the same backyard21.
        assertEquals(config.backyard21, new Gson().fromJson(prefs.getString("misty", ""), AppConfig.class).backyard21);
        assertEquals(CountdownActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void offlineTheStoredConfigApplies() throws Exception {
        // A null active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity"))
                .setActiveNetworkInfo(null);
        AppConfig config = Launcher.rules();
        config.backyard21 = "5, 1000, 3, 0, 1, 101, admob, stored-unit";
        // The stored config and "release" 100 must stand in for the remote one, so its countdown
        // rule starts the countdown.
        Launcher.prefs().edit().putString("misty", new Gson().toJson(config)).putLong("release", 100).apply();
        extra activity = Launcher.launch();

        assertEquals(CountdownActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // launch() cleared the remote path, and offline nothing is written back, so the read finds
        // nothing.
        assertNull(read(Launcher.REMOTE, ConfigEntry.class));
    }

    private static <T> T read(String path, Class<T> type) {
        Object[] value = new Object[1];
        // A single-value listener fires once with the current data at the path.
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling the main looper delivers the callback, and value[0] stays null if it never fires
        // or the path holds no data.
        Launcher.idle();
        return type.cast(value[0]);
    }
}
