package android.app.wallpaper;

/**
 * Test host only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 type in its
 * methods, and android-all 35 lacks it, so WallpaperManager could not load on SDK 35 without it.
 */
public final class WallpaperDescription {
}
