/*
 * Lists seven raw names in a grid through VideoThumbAdapter and keeps the shown instance in a
 * static field. applyLiveWallpaper reads that field and passes the adapter's selected name under
 * MESSAGE to the video settings screen. It then closes the gallery.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.wallpaper.thumbnail.VideoThumbAdapter;

import java.util.Arrays;

import org.Garverio.Light.EdgeBorderLightWallpaper.R;

/**
 * The gallery of bundled video wallpapers. The raw resources end with the unlock sound, which the
 * adapter's count leaves out.
 */
public class MagicEdgeLightWallpaperActivity extends AppCompatActivity {
    /**
     * Set in onCreate and never cleared here. applyLiveWallpaper throws a NullPointerException if
     * no instance was created first.
     */
    public static MagicEdgeLightWallpaperActivity shown;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_magic_edge_light);
        shown = this;
        ((GridView) findViewById(R.id.gridview)).setAdapter(new VideoThumbAdapter(this,
                Arrays.asList("color1", "color2", "color3", "color4", "color5", "color6", "sound")));
    }

    /**
     * Opens the video settings for the tapped video, VideoThumbAdapter.selectedName.
     */
    public static void applyLiveWallpaper() {
        Intent intent = new Intent(shown, Wallpaper_VideoLiveWallpaperSettings.class);
        intent.putExtra("MESSAGE", VideoThumbAdapter.selectedName);
        shown.startActivity(intent);
        // Because the gallery finishes, back from the video settings skips it.
        shown.finish();
    }
}
