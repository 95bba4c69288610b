/*
 * Robolectric tests for the lock screen feature: the switch activity that starts and stops
 * LockscreenService and stores a picked image, the service that disables the keyguard and
 * relaunches the lock screen on screen-off, and LockscreenViewService, which draws the lock view
 * and an edge-light view as overlay windows and unlocks on a slide. State passes through the
 * "LOCKSCREEN" preferences, whose "ISLOCK" flag gates every overlay, and through the default
 * preferences, which hold the Base64 image under "bmp" and the "sound" and "vibrate" flags. Native
 * graphics mode makes bitmap compression and decoding real, so stored images keep their true
 * sizes.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Switch;

import app.wallpaper.thumbnail.edge.lighting.widget.EdgeConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;

import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.LockScreenWallpaperActivity;
import org.Garverio.Light.EdgeBorderLightWallpaper.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenTest {
    public final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        EdgeConfig.instance = null;
        // Every sound source prepares with a 300 ms duration, so the unlock sound can start
        // playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    public SharedPreferences lockPrefs() {
        return app.getSharedPreferences("LOCKSCREEN", 0);
    }

    /**
     * Encodes a blank bitmap of the given size as PNG at quality 100, giving real image bytes for
     * the content resolver and the stored image.
     */
    public static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Advances the paused main looper by the given simulated time, running the animations and
     * delayed posts due within it.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void switchTurnsTheLockServiceOnAndOffAndImageIsStored() {
        LockScreenWallpaperActivity activity = Robolectric.buildActivity(LockScreenWallpaperActivity.class).setup().get();
        Switch lock = activity.findViewById(R.id.switch_lock);
        // Checking the switch both stores "ISLOCK" true and starts LockscreenService; unchecking
        // stores false and stops it.
        lock.setChecked(true);
        assertTrue(lockPrefs().getBoolean("ISLOCK", false));
        assertEquals(LockscreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        lock.setChecked(false);
        assertFalse(lockPrefs().getBoolean("ISLOCK", true));
        assertEquals(LockscreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        activity.findViewById(R.id.btn_pick_image).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Uri uri = Uri.parse("content://media/images/3");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png(1440, 100)));
        activity.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        byte[] stored = Base64.decode(PreferenceManager.getDefaultSharedPreferences(app).getString("bmp", ""), 0);
        // A 1440-wide image comes back from the default preferences at 720 wide, so the activity
        // scales the picture before saving it as Base64 under "bmp".
        assertEquals(720, android.graphics.BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
    }

    @Test
    public void serviceLaunchesTheLockScreenOnStartAndScreenOff() {
        // With an insecure keyguard the first start disables the keyguard through the service's
        // lock, launches the lock screen and posts a foreground notification.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(false);
        LockscreenService service = Robolectric.buildService(LockscreenService.class, new Intent()).create().startCommand(0, 1).get();
        assertEquals(LockscreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        KeyguardManager.KeyguardLock lock = service.keyguardLock;
        assertFalse(shadowOf(lock).isEnabled());

        // a second start, now with a secure lock, turns the keyguard back on through the same lock
        // (the system keeps each lock's disable apart), and each screen-off still launches the
        // lock screen once
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        // The second start reuses the same keyguard lock, so reenabling it undoes the earlier
        // disable; a different lock object would leave the keyguard disabled.
        service.onStartCommand(null, 0, 2);
        assertSame(lock, service.keyguardLock);
        assertTrue(shadowOf(lock).isEnabled());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(10);
        assertEquals(LockscreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // During an off-hook call a screen-off starts no lock screen.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(10);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Opening the lock screen activity starts the overlay service that draws the lock view.
        Robolectric.buildActivity(LockscreenActivity.class).setup();
        assertEquals(LockscreenViewService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Sets "ISLOCK" and grants the overlay permission before starting the overlay service, since
     * both must hold for the lock view to be added.
     */
    public LockscreenViewService locked() {
        lockPrefs().edit().putBoolean("ISLOCK", true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        return Robolectric.buildService(LockscreenViewService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void lockViewShowsDateTimeShimmerAndImage() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("bmp", Base64.encodeToString(png(30, 40), Base64.DEFAULT)).commit();
        // A 24-hour system setting makes the clock use "HH:mm"; the date always uses the pattern
        // "MMMM dd, EEEE".
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        LockscreenViewService service = locked();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        assertTrue(service.lockView.isAttachedToWindow());
        // the edge view, once attached, ran its animation, and its end took the view away again
        assertEquals(1f, service.edgeAnimator.getAnimatedFraction(), 0f);
        assertNull(service.edgeLightingView);
        assertEquals(List.of(service.lockView), windows.getViews());
        assertEquals(DateFormat.format("MMMM dd, EEEE", Calendar.getInstance().getTime()).toString(),
                service.dateText.getText().toString());
        assertEquals(DateFormat.format("HH:mm", Calendar.getInstance()).toString(), service.timeText.getText().toString());
        // the shimmer has swept its gradient across the text
        assertEquals(service.shimmerText.getWidth(), service.shimmerText.helper.gradientX, 0.5f);
        // The stored 30 by 40 image is decoded at its own width of 30, so the lock view does not
        // scale it.
        assertEquals(30, ((BitmapDrawable) service.lockImage.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void withoutOverlayPermissionNoLockViewIsAdded() {
        lockPrefs().edit().putBoolean("ISLOCK", true).commit();
        ShadowSettings.setCanDrawOverlays(false);
        // Starting twice without overlay permission still adds no lock view, so neither start
        // bypasses the permission check.
        Robolectric.buildService(LockscreenViewService.class).create().startCommand(0, 1).startCommand(0, 2);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        assertTrue(windows.getViews().stream().noneMatch(view -> view instanceof LockScreenView));
    }

    @Test
    public void refusedEdgeWindowIsDroppedAndRotationStillWorks() {
        lockPrefs().edit().putBoolean("ISLOCK", true).commit();
        LockscreenViewService service = Robolectric.buildService(LockscreenViewService.class).create().get();
        WindowManager windows = app.getSystemService(WindowManager.class);
        // This proxy passes every window call through to the real manager except addView, which
        // throws as a device does when an overlay window is refused.
        WindowManager refusing = (WindowManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WindowManager.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("addView")) {
                        throw new WindowManager.BadTokenException("permission denied");
                    }
                    return method.invoke(windows, args);
                });
        // The service looks up its window manager through its context field, so replacing that
        // context is enough to route addView to the refusing proxy.
        service.context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return Context.WINDOW_SERVICE.equals(name) ? refusing : super.getSystemService(name);
            }
        };
        // The refused edge window leaves edgeLightingView null, and a later configuration change
        // must still run without it.
        service.onStartCommand(new Intent(), 0, 1);
        assertNull(service.edgeLightingView);
        service.onConfigurationChanged(new Configuration());
    }

    @Test
    public void nothingIsShownWhileTheLockIsOff() {
        // Starting with no "ISLOCK" stored writes it as false and adds neither view.
        LockscreenViewService service = Robolectric.buildService(LockscreenViewService.class).create().startCommand(0, 1).get();
        assertTrue(lockPrefs().contains("ISLOCK"));
        assertFalse(lockPrefs().getBoolean("ISLOCK", true));
        assertNull(service.lockView);
        assertNull(service.edgeLightingView);
    }

    /**
     * Presses at x 10, moves twice to the target x and releases there, all at the same y, so the
     * foreground layout sees a complete horizontal slide ending at the target.
     */
    public static void drag(LockscreenViewService service, float to) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0);
        MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, 100, 0);
        service.foregroundLayout.dispatchTouchEvent(down);
        service.foregroundLayout.dispatchTouchEvent(move);
        service.foregroundLayout.dispatchTouchEvent(move);
        service.foregroundLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 100, 0));
    }

    @Test
    public void slideShortOfHalfSnapsBack() {
        LockscreenViewService service = locked();
        // A slide to half of halfScreenWidth snaps the foreground back to x 0, and the lock view
        // is still present 400 ms later.
        drag(service, service.halfScreenWidth / 2f);
        assertEquals(0f, service.foregroundLayout.getX(), 0f);
        idle(400);
        assertNotNull(service.lockView);
    }

    @Test
    public void slidePastHalfUnlocksWithVibrationAndSound() {
        List<MediaPlayer> sounds = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        LockscreenViewService service = locked();
        // A slide to 1.5 times halfScreenWidth unlocks: within 400 ms the lock view is removed,
        // the device vibrates for 500 ms and a new sound player is playing.
        drag(service, service.halfScreenWidth * 1.5f);
        idle(400);
        assertNull(service.lockView);
        assertEquals(500, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        assertTrue(sounds.get(0).isPlaying());

        // With "sound" and "vibrate" both false, the same slide still unlocks but neither vibrates
        // nor creates a second player, so the list keeps its single entry.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sound", false).putBoolean("vibrate", false).commit();
        shadowOf(app.getSystemService(Vibrator.class)).reset();
        service = locked();
        drag(service, service.halfScreenWidth * 1.5f);
        idle(400);
        assertNull(service.lockView);
        assertEquals(0, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals(1, sounds.size());
    }
}
