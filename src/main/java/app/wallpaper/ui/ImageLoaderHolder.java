package app.wallpaper.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import c.a.b.p;
import c.a.b.w.k;

/**
 * ImageLoaderHolder provides singleton access to the image loader
 */
public class ImageLoaderHolder {


    // The singleton instance for the image loader
    public static ImageLoaderHolder instance = null;
    // The context
    public static Context appContext = null;
    // A queue for all of the network requests
    public p RequestQueue = null;

    // Constructor
    public ImageLoaderHolder(Context context) {
        // Held in a static field, so it outlives any one caller.
        appContext = context;
        // The queue is built before the loader, which takes it as an argument.
        if (RequestQueue == null) {
            // Instantiate the cache
            c.a.b.w.d_2 cache = new c.a.b.w.d_2(appContext.getCacheDir(), 10 * 1024 * 1024); // 10MB cap

            // Set up the network
            c.a.b.w.b_2 network = new c.a.b.w.b_2(new c.a.b.w.g());

            // Instantiate the RequestQueue with the cache and network.
            RequestQueue = new p(cache, network);

            // Start the queue
            RequestQueue.a();
        }

        this.RequestQueue = RequestQueue;
        // Field initializers run before this body, so the null initializer of imageLoader below
        // does not overwrite this assignment.
        this.imageLoader = new k(this.RequestQueue,
                new k.c_2() {

                    // Holds up to 20 bitmaps
                    public final LruCache<String, Bitmap>
                            cache = new LruCache<String, Bitmap>(20);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    /**
     * Returns the shared instance, creating it on first use.
     * @return instance for the image loader
     */
    public static synchronized ImageLoaderHolder getInstance(Context context) {
        // Only the first call's context is used; later arguments are ignored.
        if (instance == null) {
            instance = new ImageLoaderHolder(context);
        }

        return instance;
    }

    // A imageLoader is a helper class for loading images from the network.
    public k imageLoader = null;
}
