/*
 * Launches with nothing published remotely, so every value comes from the bundled config, and
 * checks the gallery of three wallpapers and its three actions: set as wallpaper (pains), download
 * (mariana) and share (explain). Each action is checked by its visible effect (system wallpaper,
 * file in Downloads, chooser intent), by the counters it leaves in shared preferences and, where
 * one opens, by the text of the stuffed result screen that follows. Download goes through a
 * storage permission request first, and the result passed back to the activity decides whether any
 * file is written.
 */
package com.pelvinix.wallpaper.hdwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Launch, set as wallpaper, download, share. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The colour of the first wallpaper, which is selected at launch, so it is also the colour of
     * the preview, the wallpaper that gets set and the shared image.
     */
    private static final int RED = Color.rgb(198, 40, 40);

    /** Every key that only the bundled config supplies. */
    private static final String[] CONFIG_KEYS = ("adhipa adityanandana affecting akmal alcatel ameya ants audioslave"
            + " avalanche avoids bahubali baseball boiling buds charities checksum chico cruz damian decisions deepan"
            + " devadatta diminished dispatched does earnings essays ethanol favourable filming flew forcing freeport"
            + " fungal funds honor ilamurugu inspector jalendu maestro majordomo mermaid mickey motion nanny nations"
            + " nominate pack passion path pentax plateau pork pransukh programmes punish raakaa races raghupati"
            + " receiver reebok releases richardson sampler satyapriya sequencing serviced sherwood shubha smugmug"
            + " solitaire storage subscribed sudan sukesh supervised sylvia tandem tendency thriller tripod vehicles"
            + " vendors vietnamese vincent vonage wait wilson winery").split(" ");

    @Test
    public void launchLoadsTheConfigAndShowsGalleryAndPreview() throws Exception {
        extra activity = Launcher.launch();
        SharedPreferences prefs = Launcher.prefs();
        // Every bundled-only key must hold a non-empty string after launch.
        for (String key : CONFIG_KEYS) {
            assertFalse(key, prefs.getString(key, "").isEmpty());
        }
        // A first launch leaves "whats" at 1, "picked" at 0 and "coaxial" true, and "bharadwaj"
        // equal to "forcing".
        assertEquals(1L, prefs.getLong("whats", 0));
        assertEquals(0L, prefs.getLong("picked", -1));
        assertTrue(prefs.getBoolean("coaxial", false));
        assertEquals(prefs.getString("forcing", ""), prefs.getString("bharadwaj", null));

        Gallery gallery = activity.findViewById(R.id.weeks);
        assertEquals(3, gallery.getAdapter().getCount());
        // Reading pixel (0, 0) of each item's bitmap gives one colour per item, which must come
        // out red, green, blue in that order.
        int[] thumbs = new int[3];
        for (int i = 0; i < 3; i++) {
            ImageView item = (ImageView) gallery.getAdapter().getView(i, null, gallery);
            thumbs[i] = ((BitmapDrawable) item.getDrawable()).getBitmap().getPixel(0, 0);
        }
        assertArrayEquals(new int[] {RED, Color.rgb(46, 125, 50), Color.rgb(21, 101, 192)}, thumbs);
        // The preview of the selected item is 90 px wide, and its pixel at (45, 80) is red.
        Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.contribute)).getDrawable()).getBitmap();
        assertEquals(90, preview.getWidth());
        assertEquals(RED, preview.getPixel(45, 80));
    }

    @Test
    public void setAsWallpaperSetsTheSelectedImageAndOpensTheResultScreen() throws Exception {
        extra activity = Launcher.launch();
        // With the first item still selected, the click sets the red image as the system
        // wallpaper, moves "picked" and "imposed" to 1 and starts the stuffed screen.
        activity.findViewById(R.id.pains).performClick();

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(RED, wallpaper.getPixel(10, 10));
        SharedPreferences prefs = Launcher.prefs();
        assertEquals(1L, prefs.getLong("picked", 0));
        assertEquals(1L, prefs.getLong("imposed", 0));
        stuffed result = Launcher.next(activity, stuffed.class);
        assertEquals("Wallpaper applied", ((TextView) result.findViewById(R.id.stands)).getText().toString());
    }

    @Test
    public void downloadAsksForStorageAndCopiesTheImageOnGrant() throws Exception {
        extra activity = Launcher.launch();
        ((Gallery) activity.findViewById(R.id.weeks)).setSelection(1);
        // Item 1, the green wallpaper, is selected so that the saved file's name and bytes can be
        // told apart from the default.
        activity.findViewById(R.id.mariana).performClick();

        // Without the permission the first click writes nothing; it starts the permission request,
        // which names WRITE_EXTERNAL_STORAGE first.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] permissions = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", permissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so this call completes the
        // pending download.
        activity.onRequestPermissionsResult(0, permissions, new int[] {0, 0, 0});

        // The saved name is "HD_wallpaper_" followed by the drawable's name and ".png".
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "HD_wallpaper_green_wallpaper.png");
        byte[] image;
        // The saved file must match the raw resource byte for byte, so the image is copied, not
        // re-encoded.
        try (InputStream stream = activity.getResources().openRawResource(R.drawable.wallpaper_green)) {
            image = stream.readAllBytes();
        }
        assertArrayEquals(image, Files.readAllBytes(file.toPath()));
        SharedPreferences prefs = Launcher.prefs();
        // One saved download leaves both "cache" and "ekaksha" at 1.
        assertEquals(1L, prefs.getLong("cache", 0));
        assertEquals(1L, prefs.getLong("ekaksha", 0));
        stuffed result = Launcher.next(activity, stuffed.class);
        assertEquals("Saved to Downloads/HD_wallpaper_green_wallpaper.png",
                ((TextView) result.findViewById(R.id.stands)).getText().toString());

        // Now that the permission is granted, a second click writes again with no request,
        // overwriting the same file and moving "cache" to 2.
        activity.findViewById(R.id.mariana).performClick();
        assertArrayEquals(image, Files.readAllBytes(file.toPath()));
        assertEquals(2L, prefs.getLong("cache", 0));
    }

    @Test
    public void aRefusedStoragePermissionDoesNothing() throws Exception {
        extra activity = Launcher.launch();
        activity.findViewById(R.id.mariana).performClick();
        shadowOf(activity).getNextStartedActivity();
        // -1 is PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(0, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[] {-1});

        // A refusal starts no screen, leaves "cache" at 0 and writes no file for the red default.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0L, Launcher.prefs().getLong("cache", 0));
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "HD_wallpaper_red_wallpaper.png").exists());
    }

    @Test
    public void shareSendsThePngThroughTheFileProvider() throws Exception {
        // Granting storage first lets the share click go straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        extra activity = Launcher.launch();
        activity.findViewById(R.id.explain).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share wallpaper", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI authority is the package name, and the path is images/image_wallpaper.png.
        assertEquals("content://com.pelvinix.wallpaper.hdwallpaper/images/image_wallpaper.png", uri.toString());
        assertEquals("image/png", activity.getContentResolver().getType(uri));
        assertEquals("image/png", send.getType());
        // Decoding the shared stream must give the red wallpaper, proving the provider serves the
        // selected image.
        try (InputStream shared = activity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(shared);
            assertEquals(RED, bitmap.getPixel(45, 80));
        }
    }
}
