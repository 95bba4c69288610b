// Stand-in for Glide: b(Context) gives a request manager, a(Uri) a request for a video, and
// a(ImageView) shows a frame of that video, or nothing where none can be had.
package c.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

public class b_2 {
    public final Context context;
    public Uri uri;

    public b_2(Context context) {
        this.context = context;
    }

    public static b_2 b(Context context) {
        return new b_2(context);
    }

    public b_2 a(Uri uri) {
        this.uri = uri;
        return this;
    }

    /**
     * Decodes at once on the calling thread, unlike Glide, which loads in the background.
     */
    public void a(ImageView view) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                view.setImageBitmap(frame);
            }
        } catch (RuntimeException noFrame) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
