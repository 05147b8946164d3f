package android.app.wallpaper;

/**
 * Robolectric's android-all 15 lacks this class, which Robolectric's own ShadowWallpaperManager
 * names; without it WallpaperManager can't load in tests (the app asks it for the live
 * wallpaper's package).
 */
public final class WallpaperDescription {
}
