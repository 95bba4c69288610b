/*
 * A full-screen splash that passes the am_app_id string to wm2 on creation, then opens
 * StartActivity through a delayed task on its handler. openStartScreen finishes the splash, so it
 * never returns on the back stack.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import c.d.b.b.e.a.wm2;

public class SplashActivity extends AppCompatActivity {
    /**
     * Created while the activity is constructed on the main thread, so the delayed Runnable runs
     * on the UI thread.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_splash);
        String appId = getResources().getString(R.string.am_app_id);
        wm2.c().a(this, appId, null);
        // After 5000 ms (5 s) the start screen opens, unless the splash is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.proceedToStart(SplashActivity.this);
            }
        }, 5000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, including the
        // delayed Runnable.
        handler.removeCallbacksAndMessages(null);
    }

    public static void proceedToStart(SplashActivity splash) {
        splash.openStartScreen();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requests a 32-bit RGBA surface once the window is attached.
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    public final void openStartScreen() {
            startActivity(new Intent(this, StartActivity.class));
            finish();

    }
}
