// Stand-in for the support library's ActivityCompat.requestPermissions.
package b.g.d;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class a_2 {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
