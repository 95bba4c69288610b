// Volley's image-view listener under the name the app was built with: the default image while
// loading, the bitmap when it comes, the error image on error.
package c.a.b.w;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

public class h implements ImageLoader.ImageListener {
    public final int errorImage;
    public final ImageView view;
    public final int defaultImage;

    public h(int errorImage, ImageView view, int defaultImage) {
        this.errorImage = errorImage;
        this.view = view;
        this.defaultImage = defaultImage;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        if (container.getBitmap() != null) {
            view.setImageBitmap(container.getBitmap());
        } else if (defaultImage != 0) {
            view.setImageResource(defaultImage);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (errorImage != 0) {
            view.setImageResource(errorImage);
        }
    }
}
