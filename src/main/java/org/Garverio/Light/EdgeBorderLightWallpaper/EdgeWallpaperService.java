/*
 * Draws a live wallpaper with a glowing border around the screen edge, coloured by a rotating
 * six-colour sweep gradient. It can also show a centred background image and name text, and
 * everything outside the border is filled black. onSurfaceChanged creates the paints, reads
 * preferences, builds the border paths and registers a listener that rebuilds them when shape
 * settings change. onVisibilityChanged starts and stops drawRunnable, which redraws one frame and
 * reposts itself. Lock state and two timestamps feed getUnlockFraction, which blends each locked
 * setting toward its unlocked value. drawRunnable uses fields created in onSurfaceChanged.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper;

import android.app.KeyguardManager;
import android.app.WallpaperColors;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import java.io.File;

/**
 * Service entry point for the wallpaper; all state lives in the engine it creates.
 */
public class EdgeWallpaperService extends WallpaperService {
    /**
     * One running instance of the wallpaper. Its fields are shared between the frame loop, the
     * preference listener and the surface and visibility callbacks.
     */
    public class WallpaperEngine extends Engine {
        /**
         * Interpolates between two values.
         */
        public final float lerp(float min, float max, float t) {
            // t is not clamped here; callers pass fractions from 0 to 1, for example lerp(20, 40,
            // 0.25) gives 25.
            return min + t * (max - min);
        }

        public SurfaceHolder surfaceHolder;
        /**
         * Always in portrait terms: in landscape the surface sizes are swapped and each frame is
         * rotated, so paths and text are built once for a portrait layout.
         */
        public int screenWidth, screenHeight;
        public int borderColor1, borderColor2, borderColor3, borderColor4, borderColor5, borderColor6;
        public int nameSize;
        public int fontType;
        public String nameText;
        public boolean isLandscape;
        /**
         * isLocked follows the keyguard; hasBeenVisible lets getUnlockFraction tell the first show
         * apart from later ones.
         */
        public boolean isVisible, hasBeenVisible, isLocked;
        public Handler handler;
        public Paint fillPaint, borderPaint, textPaint;
        public Path borderPath, outerPath;
        public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
        public SharedPreferences preferences;
        public SweepGradient sweepGradient;
        /**
         * Draws one frame and, while visible, posts itself again, so frames repeat until
         * onVisibilityChanged clears isVisible or removes the callback.
         */
        public Runnable drawRunnable = new Runnable() {

            @Override
            public void run() {
                if (isVisible) {
                    updateLockState();
                    Canvas canvas = surfaceHolder.getSurface().lockHardwareCanvas();
                    // Rotating by -90 degrees and shifting down by screenWidth maps portrait point
                    // (x, y) to (y, screenWidth - x), which fits the landscape surface whose
                    // height is screenWidth.
                    if (isLandscape) {
                        Matrix m = new Matrix();
                        m.preRotate(-90);
                        m.postTranslate(0, screenWidth);
                        canvas.setMatrix(m);
                    }
                    // Milliseconds since the wallpaper became visible, minus a 300 ms delay; for
                    // example 800 ms after showing gives 500, and the first 300 ms give negative
                    // values.
                    int timePassed = (int) ((System.nanoTime() - (visibleStartTime + 300000000L)) / 1000000L);
                    // Blends the lock-screen border size toward the unlocked size as the unlock
                    // fraction rises.
                    float borderSize = lerp((float) preferences.getInt("com.eaglewar.borderlightwallpaper.bordersizelockscreen", 20), (float) preferences.getInt("com.eaglewar.borderlightwallpaper.bordersize", 20), getUnlockFraction());
                    // Clamps elapsed time to 0..1000 ms, so over the first second the border grows
                    // from zero to borderSize, overshooting a little before it settles.
                    float pathStrokeWidth = new OvershootInterpolator().getInterpolation((float) Math.max(Math.min(timePassed, 1000), 0) / 1000f) * borderSize;

                    // Clears the previous frame, since the whole picture is redrawn each time.
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);

                    if (backgroundImage != null && preferences.getBoolean("com.eaglewar.borderlightwallpaper.enableimage", false) == true) {
                        // Centres the image at its own size, with negative offsets when it is
                        // larger than the screen. A desaturation of 50 gives saturation 0.5, and a
                        // visibility of 50 scales each colour channel by 0.5.
                        float imageX = (screenWidth - backgroundImage.getWidth()) / 2,
                                imageY = (screenHeight - backgroundImage.getHeight()) / 2,
                                imageSaturationLocked = 1f - ((float) preferences.getInt("com.eaglewar.borderlightwallpaper.imagedesaturationlocked", 50) / 100f),
                                imageSaturationUnlocked = 1f - ((float) preferences.getInt("com.eaglewar.borderlightwallpaper.imagedesaturationunlocked", 50) / 100f),
                                imageLightLocked = (float) preferences.getInt("com.eaglewar.borderlightwallpaper.imagevisibilitylocked", 50) / 100f,
                                imageLightUnlocked = (float) preferences.getInt("com.eaglewar.borderlightwallpaper.imagevisibilityunlocked", 50) / 100f,
                                currentImageLight = lerp(imageLightLocked, imageLightUnlocked, getUnlockFraction()),
                                currentSaturation = lerp(imageSaturationLocked, imageSaturationUnlocked, getUnlockFraction());
                        // setSaturation resets the matrix, so the postConcat below does not stack
                        // up across frames.
                        saturationMatrix.setSaturation(currentSaturation);
                        // Scales red, green and blue equally and leaves alpha at 1.
                        scaleMatrix.setScale(currentImageLight, currentImageLight, currentImageLight, 1);
                        saturationMatrix.postConcat(new ColorMatrix(scaleMatrix));
                        imagePaint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
                        canvas.drawBitmap(backgroundImage, imageX, imageY, imagePaint);
                    }

                    // Angle in degrees grows with time; a cycle speed of 10 divides by 11^1.3,
                    // about 22.6, so roughly 44 degrees per second, and a speed of 20 divides by
                    // 1, giving 1000 degrees per second.
                    double rotateAngle = (double) timePassed / Math.pow(21f - preferences.getInt("com.eaglewar.borderlightwallpaper.cyclespeed", 10), 1.3);

                    Matrix matrix = new Matrix();
                    // Rotates the gradient about the screen centre, where the sweep gradient is
                    // also centred, so the colours spin around the border.
                    matrix.preRotate((float) rotateAngle, screenWidth / 2, screenHeight / 2);
                    sweepGradient.setLocalMatrix(matrix);
                    borderPaint.setStrokeWidth(pathStrokeWidth);

                    int x = screenWidth / 2;
                    // Baseline that puts the middle of the first text line at the screen centre;
                    // ascent is negative, so subtracting the average of descent and ascent moves
                    // it down.
                    int y = (int) ((screenHeight / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));
                    // Skips the border while its width is still about zero at the start of the
                    // grow-in.
                    if (pathStrokeWidth > 0.001f)
                        canvas.drawPath(borderPath, borderPaint);

                    // Reloads name, font and size each frame, so text changes appear without a
                    // dedicated listener case.
                    updateNameText();
                    textPaint.setStrokeWidth(pathStrokeWidth);
                    if (preferences.getBoolean("com.eaglewar.borderlightwallpaper.enablename", false) == true) {
                        int width = canvas.getWidth();
                        int height = canvas.getHeight();

                        canvas.translate(0, 0);
                        // Each further line is drawn one line height lower, so multi-line text
                        // grows downward from the centre.
                        for (String line : nameText.split("\n")) {
                            canvas.drawText(line, x, y, textPaint);
                            y += -textPaint.ascent() + textPaint.descent();
                        }
                    }
                    // Drawn last: the inverse path paints black everything outside the border,
                    // hiding the outer half of the stroke, the rounded corners, the notch area and
                    // any image overflow.
                    canvas.drawPath(outerPath, fillPaint);

                    surfaceHolder.getSurface().unlockCanvasAndPost(canvas);
                    // Queues the next frame at once, with no delay between frames.
                    handler.post(this);
                }
            }
        };
        public Bitmap backgroundImage;
        public Paint imagePaint;
        public ColorMatrix scaleMatrix, saturationMatrix;
        public ColorMatrixColorFilter colorFilter;
        /**
         * Both hold System.nanoTime values; visibleStartTime marks the last show and
         * lastUnlockTime the last locked-to-unlocked change.
         */
        public long visibleStartTime = 0l, lastUnlockTime = 0l;

        public WallpaperEngine() {
            super();
            // A Handler built without a Looper uses the creating thread's looper, so frames run on
            // that thread.
            handler = new Handler();
        }

        /**
         * Convert input dp (device independent units) to display pixels
         */
        public int dpToPx(float in) {
            // Truncates toward zero, for example 48 dp at density 2.75 gives 132 px.
            return (int) (in * getResources().getDisplayMetrics().density);

        }

        /**
         * Builds the border path, including the optional notch, and the inverse path outside of it
         */
        public void updateBorderPath() {
            // The extra 2 px in w and h, together with the start at -1, push the border one pixel
            // past each screen edge. The notch width preference is doubled before use. midSize is
            // the straight top run between the two top corners, and notchLineSideSize is the flat
            // part on each side of the notch.
            float radiusTop = preferences.getInt("com.eaglewar.borderlightwallpaper.radiustop", 0),
                    radiusBottom = preferences.getInt("com.eaglewar.borderlightwallpaper.radiusbottom", 0),
                    notchWidth = 2f * preferences.getInt("com.eaglewar.borderlightwallpaper.notchwidth", 0),
                    notchHeight = preferences.getInt("com.eaglewar.borderlightwallpaper.notchheight", 0),
                    notchRadiusTop = preferences.getInt("com.eaglewar.borderlightwallpaper.notchradiustop", 0),
                    notchRadiusBottom = preferences.getInt("com.eaglewar.borderlightwallpaper.notchradiusbottom", 0),
                    w = screenWidth + 2,
                    h = screenHeight + 2,
                    midSize = w - (radiusTop + radiusTop),
                    notchLineSideSize = (midSize - notchWidth) / 2f,
                    fullnessFactor = preferences.getInt("com.eaglewar.borderlightwallpaper.notchfullnessbottom", 0),
                    bottomFlatness = (1 - (float) fullnessFactor / 100f) * notchRadiusBottom;

            // Start the notch and set the border path
            borderPath = new Path();
            // Starts on the right edge just below the top-right corner; the path then runs across
            // the top, down the left side, along the bottom and back up.
            borderPath.moveTo(w - 1f, -1f + radiusTop);
            borderPath.rQuadTo(0, -radiusTop, -radiusTop, -radiusTop);
            // Landscape always draws a plain top edge, whatever the notch setting.
            if (isLandscape || preferences.getBoolean("com.eaglewar.borderlightwallpaper.enablenotch", false) == false) {
                borderPath.rLineTo(-midSize, 0);
            } else {
                // Both branches move left by exactly midSize in total: 2 * notchLineSideSize +
                // notchWidth. The rest of the path therefore lines up whether or not the notch is
                // drawn.
                borderPath.rLineTo(-notchLineSideSize + notchRadiusTop, 0);
                borderPath.rQuadTo(-notchRadiusTop, 0, -notchRadiusTop, notchRadiusTop);
                borderPath.rLineTo(0, notchHeight - notchRadiusTop - notchRadiusBottom);
                // bottomFlatness moves the control point away from a square corner. With radius 30
                // and fullness 50 it is 15, so the control (-15, 15) lies on the chord to (-30,
                // 30) and the corner becomes a straight chamfer; fullness 100 gives an ordinary
                // rounded corner.
                borderPath.rQuadTo(-bottomFlatness, notchRadiusBottom - bottomFlatness, -notchRadiusBottom, notchRadiusBottom);
                borderPath.rLineTo(-notchWidth + notchRadiusBottom + notchRadiusBottom, 0);
                borderPath.rQuadTo(-notchRadiusBottom + bottomFlatness, -bottomFlatness, -notchRadiusBottom, -notchRadiusBottom);
                borderPath.rLineTo(0, -notchHeight + notchRadiusTop + notchRadiusBottom);
                borderPath.rQuadTo(0, -notchRadiusTop, -notchRadiusTop, -notchRadiusTop);
                borderPath.rLineTo(-notchLineSideSize + notchRadiusTop, 0);
            }
            borderPath.rQuadTo(-radiusTop, 0, -radiusTop, radiusTop);
            // Left side length leaves room for the top and bottom corner curves.
            borderPath.rLineTo(0, h - (radiusTop + radiusBottom));
            borderPath.rQuadTo(0, radiusBottom, radiusBottom, radiusBottom);
            borderPath.rLineTo(w - (radiusBottom + radiusBottom), 0);
            borderPath.rQuadTo(radiusBottom, 0, radiusBottom, -radiusBottom);
            borderPath.rLineTo(0, -(h - (radiusTop + radiusBottom)));
            borderPath.close();

            // Initialize the path for only the part outside the border
            outerPath = new Path(borderPath);
            // INVERSE_EVEN_ODD makes the fill cover everything outside the closed border shape.
            outerPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        }

        /**
         * Loads the name text, its font and its text size from preferences
         */
        public void updateNameText() {

            nameSize = preferences.getInt("com.eaglewar.borderlightwallpaper.namesize", 80);
            nameText = preferences.getString("com.eaglewar.borderlightwallpaper.name", "Edge");
            fontType = preferences.getInt("com.eaglewar.borderlightwallpaper.fonttype", 1);
            // Values 1 to 11 pick a bundled font; 12 and any other value fall back to the same
            // font as each other.
            if (fontType == 1) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "A HandMade Font.otf"));
            } else if (fontType == 2) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "A Sweet Melody My Lady.ttf"));
            } else if (fontType == 3) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "abaddon.TTF"));
            } else if (fontType == 4) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "adam_gorry_inline.otf"));
            } else if (fontType == 5) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "adam_gorry_lights.otf"));
            } else if (fontType == 6) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "Adore You.ttf"));
            } else if (fontType == 7) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "Adventure Hollow.otf"));
            } else if (fontType == 8) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "AfterWork.ttf"));
            } else if (fontType == 9) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "Akodia.ttf"));
            } else if (fontType == 10) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "SAMARN_.TTF"));
            } else if (fontType == 11) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "OldLondon.ttf"));
            } else if (fontType == 12) {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "Sketch 3D.otf"));
                textPaint.setTextSize(dpToPx((float) (nameSize * 0.6)));
                return;
            } else {
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), "Sketch 3D.otf"));
            }
            // Text size is 60% of the stored size in dp, so the default 80 gives 48 dp before
            // pixel conversion.
            textPaint.setTextSize(dpToPx((float) (nameSize * 0.6)));
        }

        /**
         * Returns how far the screen is unlocked, from 0 (locked) to 1 (unlocked)
         */
        public final float getUnlockFraction() {
            // Locked always gives 0, and before the first show the wallpaper counts as fully
            // unlocked.
            if (isLocked)
                return 0f;
            if (!hasBeenVisible)
                return 1f;
            // How long after showing the unlock came, and how long ago it was.
            long timeToUnlockInNanos = (lastUnlockTime - visibleStartTime),
                    timePassedInMillis = (System.nanoTime() - lastUnlockTime) / 1000000;
            // An unlock within 200 ms of the wallpaper being shown ramps in over 120 ms, otherwise
            // over 500 ms. For example, 250 ms after a later unlock gives 0.5.
            float percentage = (float) timePassedInMillis / (timeToUnlockInNanos < 200000000 ? 120f : 500f);
            return Math.min(1f, percentage);
        }

        /**
         * Looks at the keyguard to see if the device is locked and records the time of an unlock.
         */
        public final void updateLockState() {
            // Locking only sets the flag; the time is recorded only on the change from locked to
            // unlocked, which starts the unlock ramp.
            KeyguardManager kgm = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            boolean isKeyguardLocked = kgm.inKeyguardRestrictedInputMode();
            if (isKeyguardLocked)
                isLocked = true;
            else if (isLocked == true) {
                isLocked = false;
                lastUnlockTime = System.nanoTime();
            }
        }

        @Override
        public WallpaperColors onComputeColors() {
            // The colours reported to the system come from the banner drawable, not from the drawn
            // frame.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
            return WallpaperColors.fromBitmap(bmp);
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            surfaceHolder = holder;

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Stops further frames once the engine is gone.
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Swaps the surface sizes in landscape so screenWidth and screenHeight stay in
            // portrait terms, matching the rotation in drawRunnable.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenWidth = height;
                screenHeight = width;
                isLandscape = true;
            } else {
                screenWidth = width;
                screenHeight = height;
                isLandscape = false;
            }
            // Paints and matrices are recreated on each surface change, replacing any from an
            // earlier call.
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint = new Paint();
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(0xff000000);
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(0xffffffff);

            imagePaint = new Paint();
            imagePaint.setColor(0xffffffff);
            saturationMatrix = new ColorMatrix();
            scaleMatrix = new ColorMatrix();
            saturationMatrix.postConcat(scaleMatrix);
            colorFilter = new ColorMatrixColorFilter(saturationMatrix);
            imagePaint.setColorFilter(colorFilter);

            // Grab preference object and create listener
            preferences = getSharedPreferences("org.Garverio.Light.EdgeBorderLightWallpaper", MODE_PRIVATE);
            preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    // If the border or notch settings change, rebuild the path
                    if (key.equals("com.eaglewar.borderlightwallpaper.enablenotch") ||
                            key.equals("com.eaglewar.borderlightwallpaper.radiustop") ||
                            key.equals("com.eaglewar.borderlightwallpaper.radiusbottom") ||
                            key.equals("com.eaglewar.borderlightwallpaper.notchwidth") ||
                            key.equals("com.eaglewar.borderlightwallpaper.notchheight") ||
                            key.equals("com.eaglewar.borderlightwallpaper.notchradiustop") ||
                            key.equals("com.eaglewar.borderlightwallpaper.notchradiusbottom") ||
                            key.equals("com.eaglewar.borderlightwallpaper.notchfullnessbottom")) {
                        // Here this is the listener object, not the engine.
                        synchronized (this) {
                            updateBorderPath();
                        }
                    }
                    // If a new background image was saved, reload it
                    else if (key.equals("com.eaglewar.borderlightwallpaper.hasnewimage") && preferences.getBoolean("com.eaglewar.borderlightwallpaper.hasnewimage", false)) {
                        // Clears the flag first so that setting it again later fires anew; this
                        // write calls the listener again, and the value check above ignores it.
                        preferences.edit().putBoolean("com.eaglewar.borderlightwallpaper.hasnewimage", false).apply();
                        loadBackgroundImage();
                    } else if (key.equals("com.eaglewar.borderlightwallpaper.enablename")) {
                        updateNameText();
                    }
                }
            };

            // Set initial preferences
            borderColor1 = preferences.getInt("com.eaglewar.borderlightwallpaper.bordercolor1", 0xff0000ff);
            borderColor2 = preferences.getInt("com.eaglewar.borderlightwallpaper.bordercolor2", 0xffff0000);
            borderColor3 = preferences.getInt("com.eaglewar.borderlightwallpaper.bordercolor3", 0xff00ff00);
            borderColor4 = preferences.getInt("com.eaglewar.borderlightwallpaper.bordercolor4", Color.parseColor("#FF00FF"));
            borderColor5 = preferences.getInt("com.eaglewar.borderlightwallpaper.bordercolor5", Color.parseColor("#000080"));
            borderColor6 = preferences.getInt("com.eaglewar.borderlightwallpaper.bordercolor6", Color.parseColor("#FFFF00"));
            // With null positions the six colours are spaced evenly around the screen centre.
            sweepGradient = new SweepGradient(screenWidth / 2, screenHeight / 2, new int[]{borderColor1, borderColor2, borderColor3, borderColor4, borderColor5, borderColor6}, null);

            borderPaint.setShader(sweepGradient);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setShader(sweepGradient);
            textPaint.setColor(0xffffffff);

            // Register listener, calculate the path, get the background image and set the text
            preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
            updateBorderPath();
            loadBackgroundImage();
            updateNameText();

        }

        /**
         * Loads the background image from the png file and stores it into the backgroundImage instance variable.
         */
        public void loadBackgroundImage() {
            Context context = getApplicationContext();
            // Leaves backgroundImage null when the file is missing; BitmapFactory.decodeFile also
            // returns null when it cannot decode the file, and a null image is not drawn.
            Bitmap original = !(new File(context.getFilesDir() + File.separator + "bg.png").exists()) ? null : BitmapFactory.decodeFile(context.getFilesDir() + File.separator + "bg.png");
            backgroundImage = original;
        }

        /**
         * Starts drawing when the wallpaper becomes visible and stops when it is hidden
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            isVisible = visible;
            if (visible) {
                // Resetting the start time replays the border grow-in each time the wallpaper is
                // shown.
                visibleStartTime = System.nanoTime();
                updateLockState();
                hasBeenVisible = true;
                // hasBeenVisible was just set, so this always resets lastUnlockTime to 0 on each
                // show.
                lastUnlockTime = hasBeenVisible ? 0 : lastUnlockTime;
                handler.post(drawRunnable);
            } else {
                // Stops the self-posting frame loop while hidden; drawRunnable also checks
                // isVisible.
                handler.removeCallbacks(drawRunnable);
            }
        }
    }

    @Override
    public Engine onCreateEngine() {
        // Each engine request gets its own engine with its own state.
        return new WallpaperEngine();
    }
}
