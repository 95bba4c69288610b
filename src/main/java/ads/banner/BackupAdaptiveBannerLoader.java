/*
 * Handles a failure callback by replacing the RelativeLayout's content with a screen-wide adaptive
 * banner. It mirrors AdaptiveBannerLoader step for step, including the same string resource,
 * except that the new view's listener is a BackupBannerAdListenerWithView. The constructor only
 * stores references, and a(int) does all the work. A later failure of the new view is passed on
 * through that listener.
 */
package ads.banner;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import c.d.b.b.a.c_2;

import org.Garverio.Light.EdgeBorderLightWallpaper.R;

public final class BackupAdaptiveBannerLoader extends c_2 {
    public final Activity activity;
    public final androidx.cardview.widget.CardView cardView;
    public final RelativeLayout layout;

    public BackupAdaptiveBannerLoader(Activity activity, RelativeLayout relativeLayout, androidx.cardview.widget.CardView cardView) {
        this.activity = activity;
        this.layout = relativeLayout;
        this.cardView = cardView;
    }

    // Replaces the layout's content with an adaptive banner as wide as the screen
    @Override
    public void a(int errorCode) {
        // Any exception is swallowed, so a failure partway through can leave the layout cleared
        // and holding a view whose size was never set.
        try {
            final c.d.b.b.a.g adView = new c.d.b.b.a.g(activity);
            adView.setAdUnitId(activity.getResources().getString(R.string.am_adaptive_banner_ad_id));
            layout.removeAllViews();
            layout.addView(adView);

            c.d.b.b.a.e_2.a_2 requestBuilder = new c.d.b.b.a.e_2.a_2();
            requestBuilder.a.a("6AC48494F8D5915022686121614810AD");
            c.d.b.b.a.e_2 adRequest = requestBuilder.a();
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            // Dividing pixels by density gives dp, truncated toward zero: 1440 px at density 3.5
            // is 411.43, so 411.
            int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
            c.d.b.b.a.f_2 adSize = c.d.b.b.a.f_2.a(activity, adWidth);
            adView.setAdSize(adSize);
            adView.a(adRequest);
            adView.setAdListener(new BackupBannerAdListenerWithView(adView, layout, activity, cardView));
        } catch (Exception ignored) {}
    }
}
