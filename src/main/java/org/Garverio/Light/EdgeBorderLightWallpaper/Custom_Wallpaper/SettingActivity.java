/*
 * Fills a grid with one thumbnail per file in the thumb1 assets folder, and wires two buttons to
 * the border settings and name settings screens. saveColor is the store the presets use. It writes
 * one border colour per slot to the settings file that EdgeLightingView reads its sweep colours
 * from.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.wallpaper.thumbnail.ThumbnailAdapter;

import java.io.IOException;

import org.Garverio.Light.EdgeBorderLightWallpaper.EdgeMainSettingsActivity;
import org.Garverio.Light.EdgeBorderLightWallpaper.EdgeNameSettingActivity;
import org.Garverio.Light.EdgeBorderLightWallpaper.R;

/**
 * The colour presets, one thumbnail each, and the ways to the colour and name settings.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        String[] thumbnails;
        try {
            thumbnails = getAssets().list("thumb1");
        } catch (IOException e) {
            // A failed listing leaves an empty array, so the grid shows nothing.
            thumbnails = new String[0];
        }
        ((GridView) findViewById(R.id.gridview)).setAdapter(new ThumbnailAdapter(this, thumbnails));
        findViewById(R.id.btn_border_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, EdgeMainSettingsActivity.class));
            }
        });
        findViewById(R.id.btn_name_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, EdgeNameSettingActivity.class));
            }
        });
    }

    /**
     * Stores the colour of border slot 1 to 6.
     */
    public void saveColor(int slot, int color) {
        // The key is the border-colour key with the slot number appended, so slot 3 writes
        // bordercolor3. Slots outside 1 to 6 are not rejected, and apply saves in the background.
        getSharedPreferences("org.Garverio.Light.EdgeBorderLightWallpaper", MODE_PRIVATE).edit()
                .putInt("com.eaglewar.borderlightwallpaper.bordercolor" + slot, color).apply();
    }
}
