/*
 * Shows a switch that mirrors the ISLOCK flag in the LOCKSCREEN prefs, and a button that opens a
 * picker for any image. Flipping the switch saves the flag and then starts or stops
 * LockscreenService to match. The picked image comes back through onActivityResult under request
 * code 1. It is shrunk to 720 pixels wide when larger and saved as Base64 text in the default
 * preferences.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.lockscreen.LockscreenService;
import org.Garverio.Light.EdgeBorderLightWallpaper.R;

/**
 * Turns the overlay lock screen on or off, and picks the image it shows.
 */
public class LockScreenWallpaperActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lock_screen);
        Switch lockSwitch = (Switch) findViewById(R.id.switch_lock);
        // Set before the listener is attached, so restoring the saved state neither starts nor
        // stops the service.
        lockSwitch.setChecked(getSharedPreferences("LOCKSCREEN", MODE_PRIVATE).getBoolean("ISLOCK", false));
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so the flag is on disk before the service is
                // started or stopped.
                getSharedPreferences("LOCKSCREEN", MODE_PRIVATE).edit().putBoolean("ISLOCK", isChecked).commit();
                Intent service = new Intent(LockScreenWallpaperActivity.this, LockscreenService.class);
                if (isChecked) {
                    startService(service);
                } else {
                    stopService(service);
                }
            }
        });
        findViewById(R.id.btn_pick_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        });
    }

    /**
     * Stores the picked image, at most 720 pixels wide, as Base64 PNG under "bmp".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, another request code or a missing result all return without touching the
        // stored image.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap image = BitmapFactory.decodeStream(in);
            if (image == null) {
                return;
            }
            if (image.getWidth() > 720) {
                // The height keeps the aspect ratio in integer maths: 1080 by 1920 becomes 720 by
                // 1280, and 1000 by 1001 gives 720.72, truncated to 720.
                image = Bitmap.createScaledBitmap(image, 720, image.getHeight() * 720 / image.getWidth(), true);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Base64.DEFAULT inserts line breaks into the text.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("bmp", Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)).apply();
        } catch (IOException e) {
            // On a read failure nothing is stored.
            e.printStackTrace();
        }
    }
}
