/*
 * Lets the user choose the video for the wallpaper service and set its playback options. A video
 * comes either from a raw resource named by the launching intent's MESSAGE extra or from the
 * document picker. Either way its URI is written into the service's prefs file under R.string.uri,
 * and the set wallpaper button then opens the system live wallpaper preview for
 * Wallpaper_VideoLiveWallpaper. The loop, offscreen and audio checkboxes store flags in the shared
 * "abc" prefs; loop and audio also act at once on the player published in
 * AdBannerHelper.currentPlayer. The seek bar sets the music stream volume while audio is on.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import common.media.player.app.state.AdBannerHelper;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.Garverio.Light.EdgeBorderLightWallpaper.R;

public class Wallpaper_VideoLiveWallpaperSettings extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    public AudioManager audioManager;
    public ImageView backButton;
    public Button galleryButton;
    /**
     * hideRunnable is posted on this handler 4000 ms after each resume unless isHidden is set, and
     * onPause removes it.
     */
    public Handler handler = new Handler();
    public Runnable hideRunnable = new IdleRunnable(this);
    public boolean isHidden = false;
    public CheckBox loopCheckBox;
    public LinearLayout magicLayout;
    public CheckBox offscreenCheckBox;
    public CheckBox playAudioCheckBox;
    /**
     * Null until a video is chosen, either from the MESSAGE extra at click time or from a gallery
     * pick; SetWallpaperClickListener shows a toast instead of opening the preview while it is
     * null.
     */
    public String selectedResource = null;
    public LinearLayout setWallpaperLayout;
    /**
     * The music stream volume read in onCreate; it sets the seek bar's starting position.
     */
    public int savedVolume;
    public SeekBar volumeSeekBar;
    public LinearLayout volumeLayout;

    public class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        public void onClick(View view) {
            Wallpaper_VideoLiveWallpaperSettings.this.onBackPressed();
        }
    }

    public class MagicClickListener implements View.OnClickListener {
        MagicClickListener() {
        }

        public void onClick(View view) {
            startActivity(new Intent(getApplicationContext(), MagicEdgeLightWallpaperActivity.class));
        }
    }

    public class GalleryClickListener implements View.OnClickListener {
        GalleryClickListener() {
        }

        public void onClick(View view) {
            Wallpaper_VideoLiveWallpaperSettings.this.pickVideo();
        }
    }

    public class SetWallpaperClickListener implements View.OnClickListener {
        SetWallpaperClickListener() {
        }

        public void onClick(View view) {
            Intent intent = Wallpaper_VideoLiveWallpaperSettings.this.getIntent();
            // The resource name comes from the launching intent's "MESSAGE" extra. A gallery pick
            // is stored by onActivityResult, which sets selectedResource and drops the extra.
            String message = intent.getStringExtra("MESSAGE");
            if (message != null) {
                Wallpaper_VideoLiveWallpaperSettings.this.selectedResource = message;
                StringBuilder builder = new StringBuilder("android.resource://").append(Wallpaper_VideoLiveWallpaperSettings.this.getPackageName()).append("/raw/").append(Wallpaper_VideoLiveWallpaperSettings.this.selectedResource);
                Wallpaper_VideoLiveWallpaperSettings.this.getSharedPreferences(org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.Wallpaper_VideoLiveWallpaper.prefsName, MODE_PRIVATE).edit().putString(Wallpaper_VideoLiveWallpaperSettings.this.getString(R.string.uri), Uri.parse(builder.toString()).toString()).commit();
            }
            if (Wallpaper_VideoLiveWallpaperSettings.this.selectedResource != null) {
                Intent chooser = new Intent();
                chooser.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                // The component names the service class in this app's package, where the manifest
                // declares it, so the system preview opens this wallpaper directly.
                chooser.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(Wallpaper_VideoLiveWallpaperSettings.this, Wallpaper_VideoLiveWallpaper.class));
                Wallpaper_VideoLiveWallpaperSettings.this.startActivity(chooser);
                return;
            }
            Toast.makeText(Wallpaper_VideoLiveWallpaperSettings.this.getApplicationContext(), "Please Select Wallpaper", Toast.LENGTH_SHORT).show();
        }
    }

    public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        VolumeSeekBarListener() {
        }

        /**
         * progress maps one to one to the music stream's volume index, because onCreate set the
         * bar's maximum to that stream's maximum.
         */
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (Wallpaper_VideoLiveWallpaperSettings.this.playAudioCheckBox.isChecked()) {
                // Flag 0 shows no system volume UI. Moving the bar while audio is unchecked
                // changes nothing.
                Wallpaper_VideoLiveWallpaperSettings.this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
        }
    }

    /**
     * One listener serves three checkboxes, told apart by view id. Each branch writes its flag to
     * the "abc" prefs the engine reads, and the loop and audio branches also change the player
     * currently published in AdBannerHelper so the change shows at once.
     */
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = compoundButton.getId();
        if (id == R.id.loopvideo) {
            // With looping on, the engine's own completion listener is replaced by one that
            // restarts unconditionally; with looping off, an empty listener lets the video stop at
            // its end. A null player means no engine is playing, and only the stored flag changes.
            MediaPlayer mediaPlayer = AdBannerHelper.currentPlayer;
            if (isChecked) {
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                        }
                    });
                }
            } else if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                    }
                });
            }
            // commit blocks until the value is written; the engine reads these flags when it is
            // created and when its prefs listener fires.
            SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE).edit();
            edit.putBoolean("loopvideo", isChecked);
            edit.commit();
        } else if (id == R.id.offscreen) {
            // The live player is not touched here; the engine checks offscreen only when its
            // visibility changes.
            SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE).edit();
            edit.putBoolean("offscreen", isChecked);
            edit.commit();
        } else if (id == R.id.playaudio) {
            if (isChecked) {
                try {
                    // 1.0 is full volume on both channels, which undoes a mute set by the engine
                    // or by the unchecked branch below.
                    if (AdBannerHelper.currentPlayer != null) {
                        AdBannerHelper.currentPlayer.setVolume(1.0f, 1.0f);
                    }
                    // The volume row is shown only while audio is on, matching the check in
                    // VolumeSeekBarListener.
                    this.volumeLayout.setVisibility(View.VISIBLE);
                } catch (Exception unused) {
                }
            } else {
                MediaPlayer mediaPlayer = AdBannerHelper.currentPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(0.0f, 0.0f);
                }
                // INVISIBLE, so the row keeps its space in the layout.
                this.volumeLayout.setVisibility(View.INVISIBLE);
            }
            SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE).edit();
            edit.putBoolean("playaudio", isChecked);
            edit.commit();
        }
    }

    public String getFileName(Uri uri) {
        if (uri.getScheme().toString().compareTo("content") == 0) {
            try (Cursor query = getApplicationContext().getContentResolver().query(uri, null, null, null, null)) {
                if (query.moveToFirst()) {
                    return Uri.parse(query.getString(query.getColumnIndexOrThrow("_data"))).getLastPathSegment().toString();
                }
                return "unknown";
            }
        } else if (uri.getScheme().compareTo("file") == 0) {
            return uri.getLastPathSegment().toString();
        } else {
            return "unknown_" + uri.getLastPathSegment().toString();
        }
    }

    /**
     * The three readers share the "abc" file. Their defaults (offscreen false, audio and loop
     * true) match the defaults the wallpaper engine uses, so both sides agree before anything is
     * stored.
     */
    public boolean readOffscreenPref(String key) {
        return getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE).getBoolean(key, false);
    }

    public boolean readPlayAudioPref(String key) {
        return getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE).getBoolean(key, true);
    }

    public boolean readLoopPref(String key) {
        return getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE).getBoolean(key, true);
    }

    /**
     * Receives the pick from pickVideo, matched by request code 16; a cancelled pick with no data
     * is ignored. The URI goes into the wallpaper service's prefs file and into selectedResource,
     * which enables the set wallpaper button.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16 && data != null) {
            Uri uri = data.getData();
            SharedPreferences.Editor edit = getSharedPreferences(org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.Wallpaper_VideoLiveWallpaper.prefsName, MODE_PRIVATE).edit();
            edit.putString(getString(R.string.uri), uri.toString()).commit();
            this.selectedResource = uri.toString();
            // Without the extra, SetWallpaperClickListener no longer overwrites the picked URI
            // with a raw resource URI.
            getIntent().removeExtra("MESSAGE");
            // Below KITKAT, the file name is stored as well and no persistable grant is taken.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                edit.putString("file_name", getFileName(uri));
                edit.commit();
                return;
            }
            // Only the read and write grant bits are kept. Persisting them lets the wallpaper
            // service reopen the URI after a restart.
            getContentResolver().takePersistableUriPermission(uri, data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            try {
                // Opening and closing a read descriptor checks that the URI can be read; a failure
                // is only logged, and the stored URI stays.
                ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(uri, "r");
                descriptor.getFileDescriptor();
                descriptor.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.settings_layout);
        this.backButton = (ImageView) findViewById(R.id.backk);
        this.backButton.setOnClickListener(new BackClickListener());
        // Records consent as done in the "consentpreff" file each time this screen is created.
        markConsentDone();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        this.magicLayout = (LinearLayout) findViewById(R.id.text_raw);
        this.galleryButton = (Button) findViewById(R.id.text_gallery);
        this.setWallpaperLayout = (LinearLayout) findViewById(R.id.text_setwallpaper);
        this.offscreenCheckBox = (CheckBox) findViewById(R.id.offscreen);
        this.playAudioCheckBox = (CheckBox) findViewById(R.id.playaudio);
        this.loopCheckBox = (CheckBox) findViewById(R.id.loopvideo);
        this.volumeSeekBar = (SeekBar) findViewById(R.id.media_seekBar);
        this.volumeLayout = (LinearLayout) findViewById(R.id.linearseekbar);
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The bar's maximum is the stream's maximum index and its start is the current index; for
        // example, a maximum of 15 with a current volume of 7 puts the thumb at 7 of 15.
        this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.volumeSeekBar.setMax(this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        this.volumeSeekBar.setProgress(this.savedVolume);
        this.selectedResource = null;
        // Each checkbox is set from prefs before its listener is attached, so restoring state
        // neither writes prefs back nor touches the live player.
        this.offscreenCheckBox.setChecked(readOffscreenPref("offscreen"));
        this.offscreenCheckBox.setOnCheckedChangeListener(this);
        this.playAudioCheckBox.setChecked(readPlayAudioPref("playaudio"));
        this.volumeLayout.setVisibility(this.playAudioCheckBox.isChecked() ? View.VISIBLE : View.INVISIBLE);
        this.playAudioCheckBox.setOnCheckedChangeListener(this);
        this.loopCheckBox.setChecked(readLoopPref("loopvideo"));
        this.loopCheckBox.setOnCheckedChangeListener(this);
        this.magicLayout.setOnClickListener(new MagicClickListener());
        this.galleryButton.setOnClickListener(new GalleryClickListener());
        this.setWallpaperLayout.setOnClickListener(new SetWallpaperClickListener());
        this.volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener());
    }

    public void onPause() {
        super.onPause();
        this.handler.removeCallbacks(this.hideRunnable);
    }

    /**
     * Each resume posts hideRunnable to run after 4000 ms unless isHidden is true, and onPause
     * removes it, so it does not run while the activity is paused.
     */
    public void onResume() {
        super.onResume();
        if (this.isHidden) {
            this.handler.removeCallbacks(this.hideRunnable);
        } else {
            this.handler.postDelayed(this.hideRunnable, 4000);
        }
    }

    /**
     * On KITKAT and up, OPEN_DOCUMENT returns a URI whose grant onActivityResult can make
     * persistable, and OPENABLE limits results to content that can be opened as a stream; below
     * KITKAT, GET_CONTENT is used. Request code 16 ties the result to onActivityResult.
     */
    public void pickVideo() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent("android.intent.action.GET_CONTENT");
        } else {
            intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
        }
        intent.setType("video/*");
        startActivityForResult(intent, 16);
    }

    public void markConsentDone() {
        SharedPreferences.Editor edit = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
        edit.putBoolean("isDone", true);
        edit.apply();
    }

    /**
     * Delegates to the AndroidX dispatcher, which runs any registered back callbacks or else
     * finishes the activity; BackClickListener sends the back image's clicks here.
     */
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    // Posted from onResume; does nothing when run.
    public class IdleRunnable implements Runnable {
        public IdleRunnable(Wallpaper_VideoLiveWallpaperSettings settings) {
        }

        public void run() {
        }
    }
}
