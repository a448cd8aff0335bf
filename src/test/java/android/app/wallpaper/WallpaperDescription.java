// Stands in for a host class that Robolectric 4.18.1's wallpaper shadow names and that
// android-all 35 lacks; without it, any WallpaperManager use fails with NoClassDefFoundError.
package android.app.wallpaper;

public class WallpaperDescription {
}
