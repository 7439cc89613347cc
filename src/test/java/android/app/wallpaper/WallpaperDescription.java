/*
 * The host's missing piece: Robolectric 4.18.1's wallpaper shadow names this API-36 class, which
 * android-all 15 lacks. Empty on purpose.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
