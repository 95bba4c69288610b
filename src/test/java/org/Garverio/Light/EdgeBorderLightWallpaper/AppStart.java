/*
 * Builds the launcher activity with Robolectric and screenshots it. It then advances the main
 * looper one simulated second at a time until that screen starts another activity, and repeats
 * with the new one. All screens share one ten-second budget. Each screen is drawn into a bitmap
 * the size of its decor view and written as a PNG named after its class.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app from its launcher activity, follows each screen it opens for ten
 * seconds, prints each one reached and saves a screenshot of it under target/screens/.
 * Run with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int second = 0; intent != null && second < 10; ) {
            // The component's class must be an Activity subclass, or asSubclass throws
            // ClassCastException.
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("Reached " + screen.getClass().getSimpleName());
            save(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
            // second advances only here: if the first screen opens the next one at second 3, the
            // next screen gets the remaining 7.
            for (intent = null; intent == null && second < 10; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Intent next = shadowOf(screen).getNextStartedActivity();
                // Intents without a component, such as implicit ones, are skipped and the wait
                // goes on.
                intent = next != null && next.getComponent() != null ? next : null;
            }
        }
    }

    public static void save(View view, String name) throws Exception {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // A relative path, so the files land under the directory the test runs in.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
