/*
 * Builds a banner view in code, adds it to a container, makes its request and attaches a listener.
 * The three public methods differ only in the container and the listener they pass to load: a and
 * b use the layout, and d uses the card.
 */
package c.d.b.a.d;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import ads.banner.AdaptiveBannerLoader;
import ads.banner.BackupAdaptiveBannerLoader;
import ads.banner.CardVisibilityListener;

import c.d.b.b.a.c_2;
import c.d.b.b.a.e_2;
import c.d.b.b.a.f_2;
import c.d.b.b.a.g;

import org.Garverio.Light.EdgeBorderLightWallpaper.R;

/**
 * Banner ads. Each helper puts a standard banner into a container and hands its callbacks to the
 * next step of its chain, which ends hiding the layout and card.
 */
public final class a_2 {
    /** Settings screens: a failed banner falls back to BackupAdaptiveBannerLoader. */
    public static void a(Activity activity, RelativeLayout layout, CardView cardView) {
        load(activity, layout, new BackupAdaptiveBannerLoader(activity, layout, cardView));
    }

    /** Start and main screens: a failed banner falls back to AdaptiveBannerLoader. */
    public static void b(Activity activity, RelativeLayout layout, CardView cardView) {
        load(activity, layout, new AdaptiveBannerLoader(activity, layout, cardView));
    }

    /** Last fallback: a banner in the card, whose failure hides the layout and the card. */
    public static void d(Activity activity, RelativeLayout layout, CardView cardView) {
        load(activity, cardView, new CardVisibilityListener(layout, cardView));
    }

    /**
     * Order: the view joins parent before the request is made, and the listener is attached only
     * after the request call.
     */
    public static void load(Activity activity, ViewGroup parent, c_2 listener) {
        g adView = new g(activity);
        // The unit id is read from a string resource on every call.
        adView.setAdUnitId(activity.getResources().getString(R.string.am_banner_ad_id));
        adView.setAdSize(f_2.m);
        parent.addView(adView);
        e_2.a_2 requestBuilder = new e_2.a_2();
        // A fixed string is added to the builder before the request is built.
        requestBuilder.a.a("6AC48494F8D5915022686121614810AD");
        adView.a(requestBuilder.a());
        adView.setAdListener(listener);
    }
}
