/*
 * Edits the notch settings: five seek bars bound through bindSeekBar to integer keys and one
 * toggle for the enablenotch flag, all kept in the preferences file the other settings screens
 * use. Every control loads its stored value first and writes each change straight back. The
 * set-wallpaper button opens the system live wallpaper chooser with EdgeWallpaperService
 * preselected.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

public class EdgeNotchSettingsActivity extends AppCompatActivity {
    public SharedPreferences prefs;
    public RelativeLayout setWallpaperButton;

    @Override
    public void onBackPressed() {

        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_notch_settings_b);

        boolean isNetworkAvailable = false;
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            isNetworkAvailable = true;
        }
        // Runs only with a connected active network; any exception is printed and dropped so the
        // settings still load.
        if (isNetworkAvailable) {
            try {
                c.d.b.a.d.a_2.a(this, (RelativeLayout) findViewById(R.id.adLayout), (CardView) findViewById(R.id.adsroot));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setWallpaperButton=findViewById(R.id.btn_set_lwp);
        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(EdgeNotchSettingsActivity.this, EdgeWallpaperService.class));
                startActivity(intent);
            }
        });

        ImageView backButton=findViewById(R.id.img_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must come before the bindSeekBar calls below, which read prefs at once; moving it after
        // them would throw a NullPointerException.
        prefs = getSharedPreferences("org.Garverio.Light.EdgeBorderLightWallpaper", Context.MODE_PRIVATE);



        // Missing keys load as 0; the fullness bar writes to the notchfullnessbottom key.
        bindSeekBar(R.id.seekBarNotchWidth, "com.eaglewar.borderlightwallpaper.notchwidth");
        bindSeekBar(R.id.seekBarNotchHeight, "com.eaglewar.borderlightwallpaper.notchheight");
        bindSeekBar(R.id.seekBarNotchRadiusTop, "com.eaglewar.borderlightwallpaper.notchradiustop");
        bindSeekBar(R.id.seekBarNotchRadiusBottom, "com.eaglewar.borderlightwallpaper.notchradiusbottom");
        bindSeekBar(R.id.seekBarNotchFullness, "com.eaglewar.borderlightwallpaper.notchfullnessbottom");


        // Despite the variable name, this toggle controls enablenotch, which defaults to false.
        ToggleButton nameSwitch = findViewById(R.id.switchNotch);

        nameSwitch.setChecked(prefs.getBoolean("com.eaglewar.borderlightwallpaper.enablenotch", false));

        nameSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                prefs.edit().putBoolean("com.eaglewar.borderlightwallpaper.enablenotch", isChecked).apply();

            }
        });




    }

    /**
     * Progress is set from the stored value, or 0 if the key is absent, before the listener is
     * attached, so loading writes nothing. Each later change, whether made by the user or not, is
     * saved under prefKey with apply(); a missing view id would make findViewById return null.
     */
    public final void bindSeekBar(int seekBarId, final String prefKey) {
        SeekBar seekBar = (SeekBar) findViewById(seekBarId);
        seekBar.setProgress(prefs.getInt(prefKey, 0));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                prefs.edit().putInt(prefKey, progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
