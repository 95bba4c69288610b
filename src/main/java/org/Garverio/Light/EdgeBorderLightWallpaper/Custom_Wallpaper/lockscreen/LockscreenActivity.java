/*
 * Starts LockscreenViewService and finishes inside onCreate, so the activity sets no screen of its
 * own.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Brings up the lock view, then gets out of the way.
 */
public class LockscreenActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        startService(new Intent(this, LockscreenViewService.class));
        finish();
    }
}
