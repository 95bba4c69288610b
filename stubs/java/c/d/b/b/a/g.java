// Stand-in for the ads SDK's banner view. No ad service is reached: every load answers later,
// on the main looper, with the listener's a(3), no fill.
package c.d.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class g extends View {
    public String adUnitId;
    public f_2 adSize;
    public c_2 listener;

    public g(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Can be set twice here, unlike the SDK's banner, which then throws.
     */
    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(3);
            }
        });
    }
}
