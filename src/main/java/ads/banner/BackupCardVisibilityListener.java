/*
 * Toggles the layout and card together from the callbacks of the view it is attached to. a(int)
 * sets both to GONE, so they take no space, and d() sets both back to VISIBLE. Beyond the two
 * views it was given, it holds no state.
 */
package ads.banner;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import c.d.b.b.a.c_2;

public final class BackupCardVisibilityListener extends c_2 {
    public final androidx.cardview.widget.CardView cardView;
    public final RelativeLayout layout;

    public BackupCardVisibilityListener(RelativeLayout relativeLayout, androidx.cardview.widget.CardView cardView) {
        this.layout = relativeLayout;
        this.cardView = cardView;
    }

    @Override
    public void a(int errorCode) {
        layout.setVisibility(View.GONE);
        cardView.setVisibility(View.GONE);
    }

    @Override
    public void d() {
        layout.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.VISIBLE);
    }
}
