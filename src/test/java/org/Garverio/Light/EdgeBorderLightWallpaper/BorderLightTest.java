/*
 * Drives the wallpaper engine and the settings screens under Robolectric with native graphics.
 * Engine tests give the engine a surface whose canvas paints into a bitmap, show it, and step the
 * main looper one task per frame. They then read pixels, or read the border path as a Region.
 * Screen tests build each activity, act on its views or dialogs, and read back the shared settings
 * file. They also check that set-wallpaper actions open the live-wallpaper chooser.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper;

import static org.Garverio.Light.EdgeBorderLightWallpaper.LaunchScreensTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;

import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.SettingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * At mdpi one dp is one pixel, so the 360 by 640 dp screen matches the 360 by 640 frame bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BorderLightTest {
    public static final String KEY = "com.eaglewar.borderlightwallpaper.";

    /** The surface the host hands the wallpaper, here backed by a bitmap that the test reads. */
    public static class FrameSurface extends Surface {
        /**
         * Replaced with a 640 by 360 bitmap before the landscape part of the name test.
         */
        public Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        public int frames;

        @Override
        public Canvas lockHardwareCanvas() {
            // Every lock returns a canvas over the same bitmap, so each frame draws over the
            // previous frame's pixels.
            return new Canvas(frame);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            frames++;
        }
    }

    public final FrameSurface surface = new FrameSurface();
    /**
     * Every method except getSurface returns null. A call the engine makes to a method with a
     * primitive return type would therefore throw NullPointerException from the proxy.
     */
    public final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> method.getName().equals("getSurface") ? surface : null);

    public static SharedPreferences settings() {
        // The same file name the app code uses for border settings, so commits made here are what
        // the engine and the screens read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("org.Garverio.Light.EdgeBorderLightWallpaper", 0);
    }

    public EdgeWallpaperService.WallpaperEngine engine(int width, int height) {
        // setupService creates the service and runs its onCreate; the engine then gets onCreate
        // and a surface of the given size, in that order.
        EdgeWallpaperService service = Robolectric.setupService(EdgeWallpaperService.class);
        EdgeWallpaperService.WallpaperEngine engine = (EdgeWallpaperService.WallpaperEngine) service.onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, 0, width, height);
        return engine;
    }

    /** Shows the wallpaper past its grow-in and runs the given number of frames. */
    public static void show(EdgeWallpaperService.WallpaperEngine engine, int frames) {
        engine.onVisibilityChanged(true);
        // Moving the recorded start back makes the engine treat the grow-in as finished from the
        // first frame.
        engine.visibleStartTime -= 2_000_000_000L;
        for (int i = 0; i < frames; i++) {
            // One main-looper task per frame; engineDrawsFramesUntilHidden expects three tasks to
            // post three frames.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    public static Region region(EdgeWallpaperService.WallpaperEngine engine) {
        Region region = new Region();
        // The clip from -10 to 400 by -10 to 700 covers both the 360 by 640 and the 640 by 360
        // screens, so no part of the path is cut. contains then tests the path's filled inside.
        region.setPath(engine.borderPath, new Region(-10, -10, 400, 700));
        return region;
    }

    @Test
    public void engineDrawsFramesUntilHidden() {
        EdgeWallpaperService.WallpaperEngine engine = engine(360, 640);
        show(engine, 3);
        assertEquals(3, surface.frames);
        // x 4 at mid-height lies on the left border, so this pixel must be drawn and must not be
        // plain black.
        int edge = surface.frame.getPixel(4, 320);
        assertNotEquals(0, Color.alpha(edge));
        assertNotEquals(Color.BLACK, edge);
        // The centre must stay untouched, and 0 is the bitmap's initial transparent value.
        assertEquals(0, surface.frame.getPixel(180, 320));

        engine.onVisibilityChanged(false);
        // idle runs every pending task; the count staying at 3 shows that a hidden engine posts no
        // further frames.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, surface.frames);
    }

    @Test
    public void borderPathFollowsRadiusAndNotch() {
        // Sets corner radius 100 at top and bottom, plus an enabled notch of width 50 and height
        // 60 with rounded corners.
        settings().edit().putInt(KEY + "radiustop", 100).putInt(KEY + "radiusbottom", 100).putBoolean(KEY + "enablenotch", true)
                .putInt(KEY + "notchwidth", 50).putInt(KEY + "notchheight", 60).putInt(KEY + "notchradiustop", 10)
                .putInt(KEY + "notchradiusbottom", 10).putInt(KEY + "notchfullnessbottom", 100).commit();
        EdgeWallpaperService.WallpaperEngine engine = engine(360, 640);
        Region border = region(engine);
        // The top-centre point (180, 30) falls in the notch and lies outside the region, while
        // (180, 100) below the notch is inside it.
        assertFalse(border.contains(180, 30));
        assertTrue(border.contains(180, 100));
        // Points 3 pixels from the top-left and bottom-right corners are cut away by the radius
        // 100 corners.
        assertFalse(border.contains(3, 3));
        assertFalse(border.contains(356, 636));

        settings().edit().putInt(KEY + "radiustop", 0).commit();
        // The same engine's path changes after a commit, with no new surface, so the engine is
        // expected to pick up settings changes by itself.
        assertTrue(region(engine).contains(3, 3));
        settings().edit().putBoolean(KEY + "enablenotch", false).commit();
        // Turning the notch off fills the top centre back in.
        assertTrue(region(engine).contains(180, 30));

        settings().edit().putBoolean(KEY + "enablenotch", true).commit();
        RuntimeEnvironment.setQualifiers("+land");
        assertTrue(region(engine(640, 360)).contains(180, 30));
    }

    @Test
    public void nameAndBackgroundImageAreDrawnWhenEnabled() throws Exception {
        Bitmap red = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "bg.png"))) {
            // An all-red background image, written where WallpaperImageCopier puts a picked image.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        settings().edit().putBoolean(KEY + "enablename", true).putString(KEY + "name", "MMMM")
                .putBoolean(KEY + "enableimage", true).commit();
        EdgeWallpaperService.WallpaperEngine engine = engine(360, 640);
        show(engine, 1);
        int image = surface.frame.getPixel(60, 600);
        // Any clearly red pixel passes; this one is near the bottom-left, away from the name box.
        assertTrue(Color.red(image) > 40 && Color.green(image) < Color.red(image));
        // The box from x 40 to 319 and y 300 to 339, across the middle, must hold some pixel other
        // than the image colour, that is, drawn text.
        assertTrue(inked(surface.frame, 40, 300, 280, 40, image));

        // in landscape the name stands at the centre of the turned screen
        engine.onVisibilityChanged(false);
        RuntimeEnvironment.setQualifiers("+land");
        surface.frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        show(engine(640, 360), 1);
        // A 20 by 20 box from (310, 170) straddles the landscape centre at (320, 180).
        assertTrue(inked(surface.frame, 310, 170, 20, 20, image));
    }

    /** Whether any pixel of the box differs from the background. */
    public static boolean inked(Bitmap frame, int x, int y, int width, int height, int background) {
        int[] box = new int[width * height];
        // The stride equals the width, so rows pack tightly; a box that reaches past the bitmap
        // makes getPixels throw IllegalArgumentException.
        frame.getPixels(box, 0, width, x, y, width, height);
        boolean ink = false;
        for (int pixel : box) {
            ink |= pixel != background;
        }
        return ink;
    }

    @Test
    public void presetsStoreColoursAndOpenTheChooser() {
        SettingActivity presets = Robolectric.buildActivity(SettingActivity.class).setup().get();
        GridView grid = presets.findViewById(R.id.gridview);
        assertEquals(50, grid.getAdapter().getCount());

        // Tapping preset 0 must store its colours into the slots, of which only slots 3 and 4 are
        // checked, and the intent from next must be the chooser.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.thumbnail1).performClick();
        assertEquals(Color.parseColor("#0d9cf5"), settings().getInt(KEY + "bordercolor3", 0));
        assertEquals(Color.BLACK, settings().getInt(KEY + "bordercolor4", 0));
        assertChooser(next(presets));

        grid.getAdapter().getView(8, null, grid).findViewById(R.id.thumbnail1).performClick();
        assertEquals(Color.parseColor("#ee4345"), settings().getInt(KEY + "bordercolor1", 0));
        assertEquals(Color.parseColor("#c0c152"), settings().getInt(KEY + "bordercolor4", 0));
        assertChooser(next(presets));

        presets.findViewById(R.id.btn_border_settings).performClick();
        assertEquals(EdgeMainSettingsActivity.class.getName(), next(presets).getComponent().getClassName());
        presets.findViewById(R.id.btn_name_settings).performClick();
        assertEquals(EdgeNameSettingActivity.class.getName(), next(presets).getComponent().getClassName());
    }

    public static void assertChooser(Intent intent) {
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // Must name EdgeWallpaperService itself; an intent naming the
        // Wallpaper_BorderlightWallpaperService subclass would fail here.
        ComponentName wallpaper = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(EdgeWallpaperService.class.getName(), wallpaper.getClassName());
    }

    @Test
    public void colourPickerStoresThePickedColourOnOk() {
        EdgeMainSettingsActivity settings = Robolectric.buildActivity(EdgeMainSettingsActivity.class).setup().get();
        // Tapping swatch 2 opens a dialog whose view holds the current colour.
        settings.colorSwatch2.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        c.c.a.c_2 picker = (c.c.a.c_2) shadowOf(dialog).getView();
        // Starts at red, the same default EdgeLightingView uses for border colour 2 when nothing
        // is stored.
        assertEquals(Color.RED, picker.selectedColor);
        // Gives the view a 300 by 300 size so the touch points (260, 150) and (150, 40) land
        // inside it.
        picker.layout(0, 0, 300, 300);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP, with no preceding down event, is expected to change the selection.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 260, 150, 0));
        int picked = picker.selectedColor;
        assertNotEquals(Color.RED, picked);
        // The positive button saves, and idle runs whatever the click posted to the main looper
        // before the checks.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picked, settings().getInt(KEY + "bordercolor2", 0));
        assertEquals(picked, ((ColorDrawable) settings.colorSwatch2.getBackground()).getColor());

        settings.colorSwatch2.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        picker = (c.c.a.c_2) shadowOf(dialog).getView();
        assertEquals(picked, picker.selectedColor);
        picker.layout(0, 0, 300, 300);
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150, 40, 0));
        // Reopening starts from the saved colour. A new touch followed by Cancel must leave the
        // stored colour unchanged.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picked, settings().getInt(KEY + "bordercolor2", 0));
    }

    @Test
    public void colourScreenBarsSetAndImagePick() throws Exception {
        EdgeMainSettingsActivity settings = Robolectric.buildActivity(EdgeMainSettingsActivity.class).setup().get();
        ((SeekBar) settings.findViewById(R.id.seekBarSpeed)).setProgress(15);
        ((SeekBar) settings.findViewById(R.id.seekBarBorderSizeLockscreen)).setProgress(33);
        // Both bars store their progress as it is: 15 under cyclespeed and 33 under
        // bordersizelockscreen, which is the key EdgeLightingView reads for the lock-screen
        // stroke.
        assertEquals(15, settings().getInt(KEY + "cyclespeed", 0));
        assertEquals(33, settings().getInt(KEY + "bordersizelockscreen", 0));
        settings.setWallpaperButton.performClick();
        assertChooser(next(settings));

        settings.findViewById(R.id.btn_pick_image).performClick();
        assertEquals(1, shadowOf(settings).getNextStartedActivityForResult().requestCode);
        Bitmap picked = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picked.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/picked/1");
        shadowOf(settings.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        settings.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        // A 20-pixel-wide image must be stored at its own width, so small images are not scaled
        // up.
        assertEquals(20, android.graphics.BitmapFactory.decodeFile(new File(settings.getFilesDir(), "bg.png").getPath()).getWidth());
        assertTrue(settings().getBoolean(KEY + "enableimage", false));
        assertTrue(settings().getBoolean(KEY + "hasnewimage", false));

        settings.onActivityResult(1, android.app.Activity.RESULT_CANCELED, null);
        // With a default of true, this passes only if the cancel stored false explicitly.
        assertFalse(settings().getBoolean(KEY + "enableimage", true));
    }

    @Test
    public void nameScreenStoresItsSettings() {
        EdgeNameSettingActivity name = Robolectric.buildActivity(EdgeNameSettingActivity.class).setup().get();
        EditText text = name.findViewById(R.id.et_name);
        text.setText("Hello");
        assertEquals("Hello", settings().getString(KEY + "name", null));
        text.setText("");
        // An empty name is stored as an empty string rather than removed, since a removed key
        // would read back as null.
        assertEquals("", settings().getString(KEY + "name", null));
        name.textSizeSeekBar.setProgress(12);
        // Progress 12 is stored as 120, ten times the bar value.
        assertEquals(120, settings().getInt(KEY + "namesize", 0));
        name.fontGrid.performItemClick(null, 4, 0);
        // Grid position 4 is stored as font type 5, one above the position.
        assertEquals(5, settings().getInt(KEY + "fonttype", 0));
        assertNotNull(text.getTypeface());
        ((ToggleButton) name.findViewById(R.id.switchName)).setChecked(true);
        assertTrue(settings().getBoolean(KEY + "enablename", false));

        name.onBackPressed();
        assertTrue(name.isFinishing());
        assertNull(next(name));
    }

    @Test
    public void notchScreenStoresItsSettings() {
        EdgeNotchSettingsActivity notch = Robolectric.buildActivity(EdgeNotchSettingsActivity.class).setup().get();
        int[] bars = {R.id.seekBarNotchWidth, R.id.seekBarNotchHeight, R.id.seekBarNotchRadiusTop,
                R.id.seekBarNotchRadiusBottom, R.id.seekBarNotchFullness};
        String[] keys = {"notchwidth", "notchheight", "notchradiustop", "notchradiusbottom", "notchfullnessbottom"};
        for (int i = 0; i < bars.length; i++) {
            ((SeekBar) notch.findViewById(bars[i])).setProgress(40 + i);
            // Bar i gets 40 + i, and the matching key must hold that value as it is: width 40,
            // height 41, top radius 42, bottom radius 43, fullness 44.
            assertEquals(40 + i, settings().getInt(KEY + keys[i], 0));
        }
        ((ToggleButton) notch.findViewById(R.id.switchNotch)).setChecked(true);
        assertTrue(settings().getBoolean(KEY + "enablenotch", false));
        notch.setWallpaperButton.performClick();
        assertChooser(next(notch));
    }
}
