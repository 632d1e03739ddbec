package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 type, which the SDK 35
 * android-all jar lacks, so WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
}
