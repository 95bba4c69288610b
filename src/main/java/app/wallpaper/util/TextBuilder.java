/*
 * Parses a hex colour into a border slot and returns a newly constructed wallpaper service object,
 * which this method does not start.
 */
package app.wallpaper.util;

import android.graphics.Color;

import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.SettingActivity;
import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.Wallpaper_BorderlightWallpaperService;

public class TextBuilder {
    /**
     * Saves the colour given as hex text in the slot, and returns a wallpaper to apply.
     */
    public static Wallpaper_BorderlightWallpaperService createService(String hex, SettingActivity activity, int slot) {
        // Color.parseColor throws IllegalArgumentException on bad text, and then nothing is saved.
        activity.saveColor(slot, Color.parseColor(hex));
        return new Wallpaper_BorderlightWallpaperService();
    }
}
