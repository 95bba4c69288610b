/*
 * Uses the same callback contract as BackupBannerAdListenerWithView. A failure passes the stored
 * activity, layout and card to c.d.b.a.d.a_2.d, while d() makes the stored banner view and its
 * layout visible. The card's visibility is not touched by either callback.
 */
package ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

public final class BannerAdListenerWithView  extends c.d.b.b.a.c_2 {
    public final Activity activity;
    public final c.d.b.b.a.g adView;
    public final androidx.cardview.widget.CardView cardView;
    public final RelativeLayout layout;

    public BannerAdListenerWithView(final c.d.b.b.a.g adView, final RelativeLayout layout, final Activity activity, final CardView cardView) {
        this.adView = adView;
        this.layout = layout;
        this.activity = activity;
        this.cardView = cardView;
    }

    @Override
    public void a(int errorCode) {
        c.d.b.a.d.a_2.d(this.activity, this.layout, this.cardView);
    }

    @Override
    public void d() {
        this.adView.setVisibility(View.VISIBLE);
        this.layout.setVisibility(View.VISIBLE);
    }
}
