// Stand-in for androidx.activity's OnBackPressedDispatcher: no callbacks are registered here, so a
// back press always runs the activity's default back, which finishes it.
package androidx.activity;

import android.app.Activity;

public class OnBackPressedDispatcher {
    public final Activity activity;

    public OnBackPressedDispatcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Always finishes the activity, unlike androidx, which first runs any enabled registered
     * callbacks.
     */
    public void onBackPressed() {
        activity.finish();
    }
}
