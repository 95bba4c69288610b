/*
 * Plays a user-chosen video as a live wallpaper. Each engine reads the video URI from the prefs
 * file named by prefsName and builds a MediaPlayer on its surface once the surface exists.
 * onPrepared starts playback, onCompletion restarts it when looping is on, and visibility changes
 * pause or resume it unless the offscreen flag is set. A write to that prefs file rebuilds the
 * player with fresh flags from the shared "abc" prefs, while surface loss or a player error
 * releases it. The live player is also published in AdBannerHelper.currentPlayer, shared state the
 * settings activity uses to change volume and looping directly.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.Toast;

import common.media.player.app.state.AdBannerHelper;

import app.wallpaper.thumbnail.SurfaceHolderWrapper;
import app.wallpaper.thumbnail.VideoSettingsObserver;

import org.Garverio.Light.EdgeBorderLightWallpaper.R;

public class Wallpaper_VideoLiveWallpaper extends WallpaperService {
    /**
     * The canonical class name doubles as the prefs file name; the settings activity writes the
     * chosen video URI into this file, so both sides must use this constant.
     */
    public static final String prefsName = Wallpaper_VideoLiveWallpaper.class.getCanonicalName();

    /**
     * One engine is built per onCreateEngine call, each with its own MediaPlayer. The boxed flags
     * are copies of the values in appPrefs. prepared is true only between onPrepared and the next
     * release, and it guards the player use in onVisibilityChanged and onCompletion.
     */
    public class LiveEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
        public SharedPreferences appPrefs = null;
        public Boolean loopVideo;
        public MediaPlayer mediaPlayer = null;
        public Boolean offscreen;
        public Boolean playAudio;
        public Boolean prepared = Boolean.valueOf(false);
        public boolean rotationLocked = false;
        public final Wallpaper_VideoLiveWallpaper service;
        public Paint textPaint = null;
        public VideoSettingsObserver settingsObserver;
        public Uri videoUri = null;
        public SharedPreferences wallpaperPrefs = null;

        // rotationLocked is true while system auto-rotate is switched off.
        public void updateAutoRotate() {
            boolean locked;
            try {
                locked = 0 == Settings.System.getInt(this.service.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            } catch (Settings.SettingNotFoundException unused) {
                // A missing setting counts as unlocked.
                locked = false;
            }
            if (this.rotationLocked != locked) {
                this.rotationLocked = locked;
            }
        }

        @SuppressLint("NewApi")
        public void startPlayback() {
            // With no URI stored yet, no player is created and mediaPlayer stays null; playback
            // can start later, when a URI is written and the change listener runs.
            String uri = this.wallpaperPrefs.getString(this.service.getString(R.string.uri), null);
            if (uri != null) {
                try {
                    SurfaceHolder surfaceHolderWrapper = new SurfaceHolderWrapper(getSurfaceHolder());
                    this.videoUri = Uri.parse(uri);
                    // Published through AdBannerHelper.currentPlayer so the settings activity can
                    // change volume and looping on the live player.
                    this.mediaPlayer = new MediaPlayer();
                    AdBannerHelper.currentPlayer = this.mediaPlayer;
                    this.mediaPlayer.setDataSource(this.service.getApplicationContext(), this.videoUri);
                    this.mediaPlayer.setOnCompletionListener(this);
                    this.mediaPlayer.setOnErrorListener(this);
                    this.mediaPlayer.setOnPreparedListener(this);
                    this.mediaPlayer.setDisplay(surfaceHolderWrapper);
                    // prepareAsync returns at once; onPrepared marks the player prepared and
                    // starts it, so nothing starts it here.
                    this.mediaPlayer.prepareAsync();
                    // Muting is applied per player, so each player rebuilt after a prefs change
                    // takes the current playAudio flag.
                    if (!this.playAudio.booleanValue()) {
                        this.mediaPlayer.setVolume(0.0f, 0.0f);
                    }
                } catch (Exception e) {
                    // Any failure during setup, such as a URI that cannot be opened, releases the
                    // half-built player and clears prepared.
                    e.printStackTrace();
                    releasePlayer();
                }
            }
        }

        /**
         * With no player it only clears prepared; with one it stops it if playing, releases it,
         * and drops both the field and the shared reference.
         */
        public void releasePlayer() {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
                // The shared static is compared by identity because each engine publishes its own
                // player, so releasing one engine's player must not clear a newer one published by
                // another engine.
                this.mediaPlayer.release();
                // A released player is no longer published to the settings activity.
                if (AdBannerHelper.currentPlayer == mediaPlayer) {
                    AdBannerHelper.currentPlayer = null;
                }
                this.mediaPlayer = null;
                this.prepared = Boolean.valueOf(false);
            }
            this.prepared = Boolean.valueOf(false);
        }

        /**
         * When built by onCreateEngine, all three arguments are the same service. The change
         * listener is registered on wallpaperPrefs, which holds the URI, while the three flags
         * come from the app-wide "abc" file that the settings activity writes; the defaults are
         * loop on, audio on, offscreen off. The content observer watches every system setting
         * under Settings.System, and onDestroy undoes both registrations.
         */
        public LiveEngine(Wallpaper_VideoLiveWallpaper owner, Wallpaper_VideoLiveWallpaper serviceWrapper, Wallpaper_VideoLiveWallpaper videoLiveWallpaperService) {
            super();
            this.service = videoLiveWallpaperService;
            this.wallpaperPrefs = this.service.getSharedPreferences(Wallpaper_VideoLiveWallpaper.prefsName, MODE_PRIVATE);
            this.wallpaperPrefs.registerOnSharedPreferenceChangeListener(this);
            this.appPrefs = Wallpaper_VideoLiveWallpaper.this.getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE);
            this.loopVideo = Boolean.valueOf(this.appPrefs.getBoolean("loopvideo", true));
            this.playAudio = Boolean.valueOf(this.appPrefs.getBoolean("playaudio", true));
            this.offscreen = Boolean.valueOf(this.appPrefs.getBoolean("offscreen", false));
            Boolean.valueOf(this.wallpaperPrefs.getBoolean(videoLiveWallpaperService.getString(R.string.offscreen), false));
            new Handler();
            this.textPaint = new Paint();
            this.textPaint.setTextSize(42.0f);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            this.textPaint.setColor(Color.parseColor("#A6000000"));
            this.textPaint.setStyle(Paint.Style.STROKE);
            this.settingsObserver = new VideoSettingsObserver(this, this, null, serviceWrapper);
            videoLiveWallpaperService.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.settingsObserver);
        }

        /**
         * A destroyed engine stops listening to the system settings and to wallpaperPrefs.
         */
        public void onDestroy() {
            super.onDestroy();
            this.service.getApplicationContext().getContentResolver().unregisterContentObserver(this.settingsObserver);
            this.wallpaperPrefs.unregisterOnSharedPreferenceChangeListener(this);
        }

        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        }

        /**
         * Restarts the video only when it was prepared and looping is on. The settings activity
         * may replace this listener on the live player, after which this method is no longer
         * called for that player.
         */
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (this.prepared.booleanValue() && this.loopVideo.booleanValue()) {
                mediaPlayer.start();
            }
        }

        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        /**
         * prepared is cleared first so onCompletion and onVisibilityChanged leave the player
         * alone. The player is then released, and a toast tells the user.
         */
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            this.prepared = Boolean.valueOf(false);
            mediaPlayer.reset();
            releasePlayer();
            Toast.makeText(this.service.getApplicationContext(), "Video format not supported", Toast.LENGTH_SHORT).show();
            return false;
        }

        public void onPrepared(MediaPlayer mediaPlayer) {
            this.prepared = Boolean.valueOf(true);
            mediaPlayer.start();
        }

        /**
         * Runs for any key written to wallpaperPrefs, chiefly the video URI from the settings
         * activity. The flags are re-read from appPrefs and the player is rebuilt, so a new URI
         * and the current flags take effect together.
         */
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            this.loopVideo = Boolean.valueOf(this.appPrefs.getBoolean("loopvideo", true));
            this.playAudio = Boolean.valueOf(this.appPrefs.getBoolean("playaudio", true));
            this.offscreen = Boolean.valueOf(this.appPrefs.getBoolean("offscreen", false));
            releasePlayer();
            startPlayback();
        }

        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        /**
         * Playback begins only once a surface exists, because startPlayback hands the surface
         * holder to the new player.
         */
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            startPlayback();
        }

        /**
         * The player is released along with the surface it draws on; the next surface gets a fresh
         * player through onSurfaceCreated.
         */
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            releasePlayer();
        }

        /**
         * Only a prepared player is touched. Becoming visible resumes it if paused; becoming
         * hidden pauses it unless the offscreen flag asks for playback to continue.
         */
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (this.prepared.booleanValue()) {
                if (visible) {
                    if (!this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.start();
                    }
                } else if (!this.offscreen.booleanValue() && this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.pause();
                }
            }
        }
    }

    public void onCreate() {
        super.onCreate();
    }

    /**
     * Each call builds a new engine and passes this service for all three constructor arguments.
     */
    public Engine onCreateEngine() {
        return new LiveEngine(this, this, this);
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
