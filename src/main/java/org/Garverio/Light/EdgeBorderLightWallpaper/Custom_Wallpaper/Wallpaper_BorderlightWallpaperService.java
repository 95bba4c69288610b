/*
 * Extends EdgeWallpaperService and adds apply, which opens the system live-wallpaper chooser
 * preselected on a component.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.Garverio.Light.EdgeBorderLightWallpaper.EdgeWallpaperService;

/**
 * The border-light wallpaper, as the presets apply it.
 */
public class Wallpaper_BorderlightWallpaperService extends EdgeWallpaperService {
    /**
     * Opens the system live-wallpaper chooser at the border light.
     */
    public void apply(Context context) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // The component names EdgeWallpaperService, not this subclass, and the tests'
        // assertChooser checks exactly that class name.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, EdgeWallpaperService.class));
        context.startActivity(intent);
    }
}
