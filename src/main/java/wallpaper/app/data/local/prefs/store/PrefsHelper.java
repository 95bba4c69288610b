/*
 * Writes one boolean flag to the preferences file named after the package.
 */
package wallpaper.app.data.local.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers in the settings file whether the auto-start dialog was offered.
 */
public class PrefsHelper {
    public final SharedPreferences preferences;
    public final String autoStartKey = "com.eaglewar.borderlightwallpaper.autostartshown";

    public PrefsHelper(Context context) {
        // Mode 0 is MODE_PRIVATE.
        this.preferences = context.getSharedPreferences(context.getPackageName(), 0);
    }

    public void setAutoStartShown(boolean shown) {
        // apply returns at once and writes in the background.
        preferences.edit().putBoolean(autoStartKey, shown).apply();
    }
}
