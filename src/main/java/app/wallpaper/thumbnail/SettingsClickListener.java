/*
 * Click handler that starts the Wallpaper_VideoLiveWallpaperSettings screen with an explicit
 * Intent. The stored Wallpaper_Start_Activity serves both as the Intent's Context and as the
 * caller of startActivity, and the clicked view is ignored.
 */
package app.wallpaper.thumbnail;

import android.content.Intent;
import android.view.View;

import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.Wallpaper_Start_Activity;
import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.Wallpaper_VideoLiveWallpaperSettings;

public class SettingsClickListener implements View.OnClickListener {
    public final Wallpaper_Start_Activity activity;

    public SettingsClickListener(Wallpaper_Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, Wallpaper_VideoLiveWallpaperSettings.class));
    }
}
