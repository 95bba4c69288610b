/*
 * Click handler that forwards every click to disableNotchAndOpenSettings on its stored
 * Wallpaper_Start_Activity, whichever view was clicked.
 */
package app.wallpaper.thumbnail;

import android.view.View;

import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.Wallpaper_Start_Activity;

public class StartClickListener implements View.OnClickListener {
    public final Wallpaper_Start_Activity activity;

    public StartClickListener(Wallpaper_Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.disableNotchAndOpenSettings();
    }
}
