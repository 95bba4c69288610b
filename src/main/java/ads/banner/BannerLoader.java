/*
 * Second stage of the banner chain started by AdaptiveBannerLoader. It listens on the adaptive
 * banner, and if that view reports failure through a(int), it discards it and loads a fixed-size
 * banner into the card instead.
 */
package ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import c.d.b.b.a.c_2;

import org.Garverio.Light.EdgeBorderLightWallpaper.R;

// Puts a standard banner into the card in place of the earlier views
public final class BannerLoader extends c_2 {
    public final Activity activity;
    public final c.d.b.b.a.g adView;
    public final androidx.cardview.widget.CardView cardView;
    public final RelativeLayout layout;

    public BannerLoader(final c.d.b.b.a.g adView, final RelativeLayout relativeLayout, final Activity activity, final androidx.cardview.widget.CardView cardView) {
        this.adView = adView;
        this.layout = relativeLayout;
        this.activity = activity;
        this.cardView = cardView;
    }

    @Override
    public void a(int errorCode) {
        // Both containers are emptied first so that neither the failed adaptive view nor any
        // earlier card child remains on screen.
        layout.removeAllViews();
        cardView.removeAllViews();
        c.d.b.b.a.g adView2 = new c.d.b.b.a.g(activity);
        adView2.setAdUnitId(activity.getResources().getString(R.string.am_banner_ad_id));
        adView2.setAdSize(c.d.b.b.a.f_2.m);
        c.d.b.b.a.e_2.a_2 requestBuilder = new c.d.b.b.a.e_2.a_2();
        requestBuilder.a.a("6AC48494F8D5915022686121614810AD");

        adView2.a(requestBuilder.a());
        // CardVisibilityListener ends the chain: its failure callback hides the layout and card
        // rather than trying yet another banner.
        adView2.setAdListener(new CardVisibilityListener(layout, cardView));
        cardView.addView(adView2);
    }

    @Override
    public void d() {
        // When the adaptive banner's d() fires, that banner and its layout become visible, while
        // the card is left untouched.
        adView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
    }
}
