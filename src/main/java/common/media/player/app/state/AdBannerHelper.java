/*
 * Two mutable static fields with no accessors; both stay null until other code assigns them.
 */
package common.media.player.app.state;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

/**
 * State shared across the app: the video wallpaper's current player, and the LOCKSCREEN prefs.
 */
public class AdBannerHelper {
    public static MediaPlayer currentPlayer;
    public static SharedPreferences sharedPreferences;
}
