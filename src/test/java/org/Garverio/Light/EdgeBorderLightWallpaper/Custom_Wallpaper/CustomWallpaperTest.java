/*
 * Robolectric tests for the custom video wallpaper flow: the home screen's device prompt and
 * buttons, the gallery grid that opens the settings screen, the settings controls that store
 * preferences and act on the shared player, and the live wallpaper engine. Static state on
 * EdgeConfig and AdBannerHelper is reset before each test so results do not leak between them. The
 * settings screen and the engine meet only through the preferences named by
 * Wallpaper_VideoLiveWallpaper.prefsName and "abc": settings write the "uri", "playaudio",
 * "loopvideo" and "offscreen" keys, and the engine reads them when it starts and again when they
 * change. The playing helper must run before any engine assertion, because it attaches and
 * prepares the player.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper;

import static org.Garverio.Light.EdgeBorderLightWallpaper.LaunchScreensTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.internal.os.HandlerCaller;

import app.wallpaper.thumbnail.VideoThumbAdapter;
import app.wallpaper.thumbnail.edge.lighting.widget.EdgeConfig;
import common.media.player.app.state.AdBannerHelper;

import java.util.ArrayList;
import java.util.List;

import org.Garverio.Light.EdgeBorderLightWallpaper.EdgeNotchSettingsActivity;
import org.Garverio.Light.EdgeBorderLightWallpaper.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CustomWallpaperTest {
    public static final String VIDEO = "android.resource://org.Garverio.Light.EdgeBorderLightWallpaper/raw/color3";

    @Before
    public void everyVideoPlays() {
        // Clearing both statics means each test builds its own config and sees no player left by
        // an earlier test; videoSettingsActOnThePlayer sets its own player afterwards.
        EdgeConfig.instance = null;
        AdBannerHelper.currentPlayer = null;
        // Every data source reports a 1000 ms duration with no preparation delay, so any video URI
        // prepares at once; without a registered media info, ShadowMediaPlayer fails on unknown
        // sources.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Mode 0 is MODE_PRIVATE; within one test every caller gets the same in-memory preferences, so
     * values written by the activities under test are visible here.
     */
    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    @Test
    public void homeAsksOnceAndForOverlays() {
        // The faked manufacturer is what makes the home screen show its device dialog on first
        // launch.
        ShadowBuild.setManufacturer("Xiaomi");
        Wallpaper_Start_Activity home = Robolectric.buildActivity(Wallpaper_Start_Activity.class).setup().get();
        assertEquals("Xiaomi device detected", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Besides the dialog, the first launch both requests a runtime permission with request
        // code 1 and starts a screen for result with code 123, which is the code onActivityResult
        // handles below.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(123, shadowOf(home).getNextStartedActivityForResult().requestCode);

        ShadowAlertDialog.reset();
        // A second launch in the same test shows no dialog, so the prompt is remembered after the
        // first launch.
        Wallpaper_Start_Activity again = Robolectric.buildActivity(Wallpaper_Start_Activity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        List<Boolean> granted = new ArrayList<>();
        d.a.a.d.a_2<Boolean> subject = new d.a.a.d.a_2<>();
        d.a.a.d.a_2.a_3<Boolean> subscriber = new d.a.a.d.a_2.a_3<>();
        subscriber.b = new d.a.a.d.b_2<Boolean>() {
            @Override
            public void a(Boolean value) {
                granted.add(value);
            }
        };
        subject.a.set(new d.a.a.d.a_2.a_3[]{subscriber});
        // The activity publishes its overlay result through the subject held by the shared
        // EdgeConfig, so installing a subject whose callback fills granted lets the test see
        // exactly what is published.
        EdgeConfig.getInstance(again).overlayPermissionSubject = subject;
        // A cancelled result with the overlay permission still missing publishes nothing; only
        // after the permission is granted does a result for code 123 publish true, once.
        again.onActivityResult(123, Activity.RESULT_CANCELED, null);
        assertTrue(granted.isEmpty());
        ShadowSettings.setCanDrawOverlays(true);
        again.onActivityResult(123, Activity.RESULT_OK, null);
        assertEquals(List.of(true), granted);
    }

    @Test
    public void homeButtons() {
        Wallpaper_Start_Activity home = Robolectric.buildActivity(Wallpaper_Start_Activity.class).setup().get();
        SharedPreferences settings = prefs("org.Garverio.Light.EdgeBorderLightWallpaper");
        // The notch and video buttons both write the same "enablenotch" flag, true and false
        // respectively, before opening their screens, so the flag records which path was taken
        // last.
        home.notchButton.performClick();
        assertTrue(settings.getBoolean("com.eaglewar.borderlightwallpaper.enablenotch", false));
        assertEquals(EdgeNotchSettingsActivity.class.getName(), next(home).getComponent().getClassName());
        home.videoButton.performClick();
        assertFalse(settings.getBoolean("com.eaglewar.borderlightwallpaper.enablenotch", true));
        assertEquals(SettingActivity.class.getName(), next(home).getComponent().getClassName());
        home.magicButton.performClick();
        assertEquals(Wallpaper_VideoLiveWallpaperSettings.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void galleryTapOpensSettingsWhoseSetStoresTheVideo() {
        MagicEdgeLightWallpaperActivity gallery = Robolectric.buildActivity(MagicEdgeLightWallpaperActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.gridview);
        // The adapter holds six names, the last being "color6"; tapping the thumbnail of position
        // 2 passes its name "color3" in the MESSAGE extra and finishes the gallery.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("color6", grid.getAdapter().getItem(5));
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.thumbnail).performClick();
        Intent open = next(gallery);
        assertEquals("color3", open.getStringExtra("MESSAGE"));
        assertTrue(gallery.isFinishing());

        Wallpaper_VideoLiveWallpaperSettings settings = Robolectric.buildActivity(Wallpaper_VideoLiveWallpaperSettings.class, open).setup().get();
        settings.setWallpaperLayout.performClick();
        // The settings screen turns the received name into a raw-resource URI of the app's
        // package, which is exactly VIDEO for "color3".
        assertEquals(VIDEO, prefs(Wallpaper_VideoLiveWallpaper.prefsName).getString("uri", null));
        // Set launches the live wallpaper chooser with this component as its extra, so the lookup
        // below proves it names a service the manifest declares with BIND_WALLPAPER.
        ComponentName wallpaper = next(settings).getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        // the chooser finds the wallpaper service that the manifest declares under that component
        List<ResolveInfo> found = settings.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(wallpaper), 0);
        assertEquals(Wallpaper_VideoLiveWallpaper.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);

        // a video picked from the gallery afterwards is the one Set keeps
        Uri picked = Uri.parse("content://media/video/8");
        // Result code 16 carrying a data URI counts as a video picked from the gallery and
        // replaces the name received in the intent.
        settings.onActivityResult(16, Activity.RESULT_OK, new Intent().setData(picked));
        settings.setWallpaperLayout.performClick();
        assertEquals(picked.toString(), prefs(Wallpaper_VideoLiveWallpaper.prefsName).getString("uri", null));

        // a name given with its extension finds its video's thumbnail
        Uri color2 = Uri.parse("android.resource://" + gallery.getPackageName() + "/" + R.raw.color2);
        // The frame is registered for the raw-resource URI of color2, so the adapter must strip
        // ".mp4" from "color2.mp4" to reach the same resource and draw a thumbnail.
        ShadowMediaMetadataRetriever.addFrame(gallery, color2, 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        View row = new VideoThumbAdapter(gallery, List.of("color2.mp4", "sound")).getView(0, null, grid);
        assertNotNull(((ImageView) row.findViewById(R.id.thumbnail)).getDrawable());
    }

    @Test
    public void setWithoutAVideoAsksForOne() {
        Wallpaper_VideoLiveWallpaperSettings settings = Robolectric.buildActivity(Wallpaper_VideoLiveWallpaperSettings.class).setup().get();
        // With neither an intent extra nor a picked video, Set only shows a toast and writes no
        // "uri".
        settings.setWallpaperLayout.performClick();
        assertEquals("Please Select Wallpaper", ShadowToast.getTextOfLatestToast());
        assertNull(prefs(Wallpaper_VideoLiveWallpaper.prefsName).getString("uri", null));
    }

    @Test
    public void videoSettingsActOnThePlayer() throws Exception {
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(RuntimeEnvironment.getApplication(), Uri.parse(VIDEO));
        // The settings screen acts on whatever player AdBannerHelper.currentPlayer holds, so the
        // test installs one whose volume and playback it can inspect.
        AdBannerHelper.currentPlayer = player;
        Wallpaper_VideoLiveWallpaperSettings settings = Robolectric.buildActivity(Wallpaper_VideoLiveWallpaperSettings.class).setup().get();
        SharedPreferences abc = prefs("abc");
        AudioManager audio = settings.getSystemService(AudioManager.class);

        // The seek bar drives the system music stream directly: progress 5 gives stream volume 5.
        settings.volumeSeekBar.setProgress(5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        settings.playAudioCheckBox.setChecked(false);
        assertFalse(abc.getBoolean("playaudio", true));
        // Turning audio off both stores "playaudio" false and mutes the player's left volume to 0.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        // While audio is off the seek bar no longer changes the stream, which stays at 5 instead
        // of becoming 2.
        settings.volumeSeekBar.setProgress(2);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        settings.offscreenCheckBox.setChecked(true);
        assertTrue(abc.getBoolean("offscreen", false));
        settings.loopCheckBox.setChecked(false);
        assertFalse(abc.getBoolean("loopvideo", true));
        settings.loopCheckBox.setChecked(true);
        // With looping checked again, a completion event restarts the player, so it is playing
        // after the listener runs.
        shadowOf(player).setState(ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        shadowOf(player).invokeCompletionListener();
        assertTrue(player.isPlaying());

        Uri picked = Uri.parse("content://media/video/7");
        settings.onActivityResult(16, Activity.RESULT_OK, new Intent().setData(picked));
        // A picked video is stored as soon as the result arrives, and the later Set keeps it
        // rather than falling back to an intent extra.
        assertEquals(picked.toString(), prefs(Wallpaper_VideoLiveWallpaper.prefsName).getString("uri", null));
        settings.setWallpaperLayout.performClick();
        assertEquals(picked.toString(), prefs(Wallpaper_VideoLiveWallpaper.prefsName).getString("uri", null));
        assertNotNull(next(settings).getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));

        settings.backButton.performClick();
        assertTrue(settings.isFinishing());
    }

    /**
     * Builds the wallpaper service and its engine as the system would, then creates the surface so
     * the engine reads the stored video and starts its player; idling the main looper lets the
     * prepare and start run.
     */
    public Wallpaper_VideoLiveWallpaper.LiveEngine playing() {
        Wallpaper_VideoLiveWallpaper service = Robolectric.setupService(Wallpaper_VideoLiveWallpaper.class);
        Wallpaper_VideoLiveWallpaper.LiveEngine engine = (Wallpaper_VideoLiveWallpaper.LiveEngine) service.onCreateEngine();
        // What the host's attach would give the engine: a caller for its surface holder's messages
        ReflectionHelpers.setField(android.service.wallpaper.WallpaperService.Engine.class, engine, "mCaller",
                new HandlerCaller(service, Looper.getMainLooper(), message -> { }, true));
        // Creating the surface is what makes the engine open the stored URI; without the caller
        // set above, the surface holder has nothing to post its messages through.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        shadowOf(Looper.getMainLooper()).idle();
        return engine;
    }

    @Test
    public void videoEnginePlaysTheStoredVideo() {
        prefs(Wallpaper_VideoLiveWallpaper.prefsName).edit().putString("uri", VIDEO).commit();
        // Audio and looping are both off, so the first player must start muted and stop for good
        // on completion.
        prefs("abc").edit().putBoolean("playaudio", false).putBoolean("loopvideo", false).commit();
        Wallpaper_VideoLiveWallpaper.LiveEngine engine = playing();
        MediaPlayer first = engine.mediaPlayer;
        assertTrue(engine.prepared);
        assertTrue(first.isPlaying());
        assertEquals(0f, shadowOf(first).getLeftVolume(), 0f);
        // The player's data source is the stored URI itself, proving the engine plays what
        // settings wrote.
        assertEquals(DataSource.toDataSource(VIDEO), shadowOf(first).getDataSource());

        shadowOf(first).setState(ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        engine.onCompletion(first);
        assertFalse(first.isPlaying());

        prefs("abc").edit().putBoolean("loopvideo", true).commit();
        // Changing the stored URI while the engine runs makes it, after the looper idles, replace
        // its player with a new one; that player reads the loop flag set just before, so it
        // restarts on completion.
        prefs(Wallpaper_VideoLiveWallpaper.prefsName).edit().putString("uri", VIDEO.replace("color3", "color4")).commit();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer second = engine.mediaPlayer;
        assertTrue(second != first && second.isPlaying());
        shadowOf(second).setState(ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        engine.onCompletion(second);
        assertTrue(second.isPlaying());

        // Hiding the wallpaper pauses the player and showing it resumes, because "offscreen" is
        // not set in this test.
        engine.onVisibilityChanged(false);
        assertFalse(second.isPlaying());
        engine.onVisibilityChanged(true);
        assertTrue(second.isPlaying());
    }

    @Test
    public void videoEngineKeepsPlayingOffscreenAndDropsBadVideo() {
        prefs(Wallpaper_VideoLiveWallpaper.prefsName).edit().putString("uri", VIDEO).commit();
        prefs("abc").edit().putBoolean("offscreen", true).commit();
        Wallpaper_VideoLiveWallpaper.LiveEngine engine = playing();
        MediaPlayer player = engine.mediaPlayer;
        // EMULATE makes calls on the player in an invalid state behave as on a device instead of
        // failing the test, so calls made after the error's release do not throw.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // With "offscreen" true, hiding the wallpaper leaves the player running.
        engine.onVisibilityChanged(false);
        assertTrue(player.isPlaying());

        // A player error shows a toast, then drops the player and clears prepared, so nothing
        // later touches a released player.
        engine.onError(player, 1, 0);
        assertEquals("Video format not supported", ShadowToast.getTextOfLatestToast());
        assertNull(engine.mediaPlayer);
        assertFalse(engine.prepared);
        // the settings screen no longer reaches the released player
        Robolectric.buildActivity(Wallpaper_VideoLiveWallpaperSettings.class).setup().get().playAudioCheckBox.setChecked(false);
    }

    @Test
    public void autoRotateObserverUpdatesTheLockFlag() {
        Wallpaper_VideoLiveWallpaper.LiveEngine engine = playing();
        // Writing "accelerometer_rotation" fires the engine's content observer once the looper
        // idles: 0 sets rotationLocked, 1 clears it.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "accelerometer_rotation", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine.rotationLocked);
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "accelerometer_rotation", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(engine.rotationLocked);

        // a destroyed engine hears neither the system settings nor the stored video
        engine.onDestroy();
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "accelerometer_rotation", 0);
        prefs(Wallpaper_VideoLiveWallpaper.prefsName).edit().putString("uri", VIDEO).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(engine.rotationLocked);
        assertNull(engine.mediaPlayer);
    }
}
