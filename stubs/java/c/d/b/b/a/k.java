// Stand-in for the ads SDK's interstitial. No ad service is reached, so none is ever loaded.
package c.d.b.b.a;

import android.content.Context;

public class k {
    public final a_2 a = new a_2();
    public String adUnitId;
    public c_2 listener;

    public k(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(e_2 request) {
        a.a(request.a);
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    /** Loaded yet: never. */
    public boolean a() {
        return false;
    }

    public static class a_2 {
        public void a(e_2.b_2 request) {
        }

        public void c() {
        }
    }
}
