// Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its method signatures, and
// SDK 35 lacks it, so WallpaperManager can't load without a class under this name. Nothing uses it.
package android.app.wallpaper;

/**
 * An empty final class; only its fully qualified name has to resolve.
 */
public final class WallpaperDescription {
}
