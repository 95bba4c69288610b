// Stand-in for androidx.appcompat's AppCompatActivity, on the framework Activity.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Extends the framework Activity, unlike androidx, where it sits on FragmentActivity.
 */
public class AppCompatActivity extends Activity {
    public final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(this);

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }
}
