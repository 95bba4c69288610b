/*
 * Decodes the picked content into a bitmap, writes it as a PNG to bg.png in the app's files
 * directory, and then sets the hasnewimage flag in the settings file.
 */
package app.wallpaper.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked image to files/bg.png and tells a running border-light wallpaper to reload it.
 */
public class WallpaperImageCopier {
    public void copy(Uri uri, Activity activity) throws IOException {
        Bitmap image;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            image = BitmapFactory.decodeStream(in);
        }
        // An undecodable stream throws here, before bg.png is opened, so the previous file and the
        // flag stay as they were.
        if (image == null) {
            throw new IOException("Not an image: " + uri);
        }
        try (OutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "bg.png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The flag is set only after the PNG has been fully written.
        activity.getSharedPreferences("org.Garverio.Light.EdgeBorderLightWallpaper", Activity.MODE_PRIVATE).edit()
                .putBoolean("com.eaglewar.borderlightwallpaper.hasnewimage", true).apply();
    }
}
