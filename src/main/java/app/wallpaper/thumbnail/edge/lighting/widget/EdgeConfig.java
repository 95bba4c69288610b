/*
 * Lazily creates one shared instance that holds the application context, and answers whether the
 * keyguard is secure.
 */
package app.wallpaper.thumbnail.edge.lighting.widget;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * App-wide lock-screen state, one instance for the application.
 */
public class EdgeConfig {
    public static EdgeConfig instance;
    public final Context context;
    /** Emits true once the overlay permission is granted. */
    public d.a.a.d.a_2<Boolean> overlayPermissionSubject;

    public EdgeConfig(Context context) {
        this.context = context;
    }

    public static synchronized EdgeConfig getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so no activity is held;
            // later calls ignore their context argument.
            instance = new EdgeConfig(context.getApplicationContext());
        }
        return instance;
    }

    /** True while the device's own lock screen is secured (PIN, pattern or password). */
    public boolean isLockEnabled() {
        // Looks up the keyguard service on every call.
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure();
    }
}
