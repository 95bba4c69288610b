/*
 * Observes content changes and, on each onChange, asks the stored LiveEngine to re-read its
 * auto-rotate state through updateAutoRotate. The Handler passed to the superclass decides which
 * thread delivers onChange.
 */
package app.wallpaper.thumbnail;

import android.database.ContentObserver;
import android.os.Handler;

import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.Wallpaper_VideoLiveWallpaper;

public class VideoSettingsObserver extends ContentObserver {
    public final Wallpaper_VideoLiveWallpaper.LiveEngine engine;

    public VideoSettingsObserver(Wallpaper_VideoLiveWallpaper.LiveEngine ownerEngine, Wallpaper_VideoLiveWallpaper.LiveEngine engine, Handler handler, Wallpaper_VideoLiveWallpaper service) {
        super(handler);
        this.engine = engine;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        this.engine.updateAutoRotate();
    }
}
