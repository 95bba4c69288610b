package app.wallpaper.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

/**
 * ImageLoaderHolder provides singleton access to the image loader
 */
public class ImageLoaderHolder {


    // The singleton instance for the image loader
    public static ImageLoaderHolder instance = null;
    // The context
    public static Context appContext = null;
    // A queue for all of the network requests
    public RequestQueue requestQueue = null;

    // Constructor
    public ImageLoaderHolder(Context context) {
        // Held in a static field, so it outlives any one caller.
        appContext = context;
        // The queue is built before the loader, which takes it as an argument.
        if (requestQueue == null) {
            // Instantiate the cache
            DiskBasedCache cache = new DiskBasedCache(appContext.getCacheDir(), 10 * 1024 * 1024); // 10MB cap

            // Set up the network
            BasicNetwork network = new BasicNetwork(new HurlStack());

            // Instantiate the RequestQueue with the cache and network.
            requestQueue = new RequestQueue(cache, network);

            // Start the queue
            requestQueue.start();
        }

        // Field initializers run before this body, so the null initializer of imageLoader below
        // does not overwrite this assignment.
        this.imageLoader = new ImageLoader(this.requestQueue,
                new ImageLoader.ImageCache() {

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
    public ImageLoader imageLoader = null;
}
