/*
 * Robolectric tests that build each launch screen with setup, trigger a click, back press,
 * permission result or looper time, and assert the intent started, the preferences stored, the
 * toast or dialog shown, or the views hidden. Every test shares two helpers: idle moves the main
 * looper's clock so posted work runs, and next takes the newest started intent and empties the
 * queue, so each check sees only what the action just before it started.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import java.time.Duration;

import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.LockScreenWallpaperActivity;
import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.MagicEdgeLightWallpaperActivity;
import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.Wallpaper_Start_Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreensTest {

    /** The last activity started, the earlier ones dropped. */
    public static Intent next(Activity activity) {
        // Gives null when nothing was started; clearing the rest keeps an older intent from
        // surfacing in a later call.
        Intent last = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).clearNextStartedActivities();
        return last;
    }

    public static void idle(long millis) {
        // Runs every main-looper task falling due within that span, in order, with no real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashOpensStartScreenAfterFiveSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The idles bracket the five-second delay: nothing by 4900 ms, then by 5100 ms the start
        // screen has started and the splash is finishing.
        idle(4900);
        assertNull(next(splash));
        idle(200);
        assertEquals(StartActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startScreenButtons() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Only the request code of the last permission request made during setup is checked.
        assertEquals(10, shadowOf(start).getLastRequestedPermission().requestCode);

        start.startButton.performClick();
        assertEquals(MainActivity.class.getName(), next(start).getComponent().getClassName());

        start.shareButton.performClick();
        // The share click starts a chooser, so the shared intent comes from its EXTRA_INTENT; only
        // the ending of the trimmed text is checked.
        Intent share = next(start).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).trim()
                .endsWith("details?id=org.Garverio.Light.EdgeBorderLightWallpaper"));

        start.privacyButton.performClick();
        assertEquals("https://privacy-policy.example/permission-details.html", next(start).getDataString());
        start.moreButton.performClick();
        assertEquals(Intent.ACTION_VIEW, next(start).getAction());
        start.rateButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=org.Garverio.Light.EdgeBorderLightWallpaper",
                next(start).getDataString());

        // Back must open the exit page and finish this screen instead of only closing it.
        start.onBackPressed();
        assertEquals(ExitPage.class.getName(), next(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void mainScreenTilesAndDefaults() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.magicEdgeLightView.performClick();
        assertEquals(MagicEdgeLightWallpaperActivity.class.getName(), next(main).getComponent().getClassName());
        main.customWallpaperView.performClick();
        assertEquals(Wallpaper_Start_Activity.class.getName(), next(main).getComponent().getClassName());
        main.lockScreenView.performClick();
        assertEquals(LockScreenWallpaperActivity.class.getName(), next(main).getComponent().getClassName());

        // Mode 0 is MODE_PRIVATE; each fallback differs from the expected value, so any key that
        // setup did not store fails its check.
        SharedPreferences prefs = main.getSharedPreferences("org.Garverio.Light.EdgeBorderLightWallpaper", 0);
        assertEquals(20, prefs.getInt("com.eaglewar.borderlightwallpaper.bordersize", 0));
        assertEquals(96, prefs.getInt("com.eaglewar.borderlightwallpaper.radiustop", 0));
        assertTrue(prefs.getBoolean("com.eaglewar.borderlightwallpaper.enablenotch", false));
        assertEquals("Border Light", prefs.getString("com.eaglewar.borderlightwallpaper.name", null));
    }

    @Test
    public void mainScreenStorageDenialClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // -1 is PERMISSION_DENIED; a denial under request code 1 leaves the screen open, and only
        // one under 100 toasts and finishes it.
        main.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{-1});
        assertFalse(main.isFinishing());
        main.onRequestPermissionsResult(100, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{-1});
        assertEquals("Please Allow Permission First", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void autoStartDialogShowsOnceOnMatchingBrand() {
        // Robolectric resets this brand after each test, so it cannot leak into the other brand
        // test.
        ShadowBuild.setBrand("vivo");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("vivo device detected", shadowOf(dialog).getTitle().toString());
        // Drops what setup started, so the next read holds only the intent the button led to.
        next(main);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets work the click posted to the main looper run first.
        idle(10);
        assertEquals("com.vivo.permissionmanager.activity.BgStartUpManagerActivity", next(main).getComponent().getClassName());

        // With the recorded dialogs cleared, the null check proves a second MainActivity showed
        // none, so the once-only rule spans activity instances.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void autoStartDialogNeverOnOtherBrands() {
        ShadowBuild.setBrand("generic");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void bannerChainsEndHidingLayoutAndCard() {
        // b: the start screen's chain, run by its onCreate when online
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The idle lets any banner result posted to the main looper arrive before the views are
        // checked.
        idle(100);
        assertEquals(View.GONE, start.findViewById(R.id.adLayout).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.adsroot).getVisibility());
        // a: the settings screens' chain
        EdgeNotchSettingsActivity notch = Robolectric.buildActivity(EdgeNotchSettingsActivity.class).setup().get();
        idle(100);
        assertEquals(View.GONE, notch.findViewById(R.id.adLayout).getVisibility());
        assertEquals(View.GONE, notch.findViewById(R.id.adsroot).getVisibility());
        // d: the fallback into the card
        RelativeLayout layout = new RelativeLayout(start);
        CardView card = new CardView(start);
        // The test expects a child in the card right after the call, and both views GONE only
        // after 100 ms of looper time.
        c.d.b.a.d.a_2.d(start, layout, card);
        assertNotNull(card.getChildAt(0));
        idle(100);
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(View.GONE, card.getVisibility());
    }
}
