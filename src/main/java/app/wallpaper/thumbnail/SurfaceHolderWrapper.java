/*
 * Wraps another SurfaceHolder and passes each call straight through, so code given this wrapper
 * draws on, sizes and watches the same surface as the wrapped holder. The only state is the
 * wrapped reference, set in the constructor.
 */
package app.wallpaper.thumbnail;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

// Forwards to the wrapped holder, except that setKeepScreenOn is ignored
public class SurfaceHolderWrapper implements SurfaceHolder {
    public SurfaceHolder wrapped;

    public SurfaceHolderWrapper(SurfaceHolder surfaceHolder) {
        this.wrapped = surfaceHolder;
        // The type is set to SURFACE_TYPE_PUSH_BUFFERS as soon as the wrapper is built; a later
        // setType through the wrapper can still change it, and on newer Android versions the
        // platform ignores this deprecated setting.
        this.wrapped.setType(SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void addCallback(Callback callback) {
        this.wrapped.addCallback(callback);
    }

    @Override
    public Surface getSurface() {
        return this.wrapped.getSurface();
    }

    @Override
    public Rect getSurfaceFrame() {
        return this.wrapped.getSurfaceFrame();
    }

    @Override
    public boolean isCreating() {
        return this.wrapped.isCreating();
    }

    @Override
    public Canvas lockCanvas() {
        // Each lockCanvas must be paired with unlockCanvasAndPost; because both forward to the
        // same wrapped holder, mixing calls on the wrapper and on the wrapped holder stays
        // consistent.
        return this.wrapped.lockCanvas();
    }

    @Override
    public Canvas lockCanvas(Rect rect) {
        return this.wrapped.lockCanvas(rect);
    }

    @Override
    public void removeCallback(Callback callback) {
        this.wrapped.removeCallback(callback);
    }

    @Override
    public void setFixedSize(int width, int height) {
        this.wrapped.setFixedSize(width, height);
    }

    @Override
    public void setFormat(int format) {
        this.wrapped.setFormat(format);
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public void setSizeFromLayout() {
        this.wrapped.setSizeFromLayout();
    }

    @Override
    public void setType(int type) {
        this.wrapped.setType(type);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        this.wrapped.unlockCanvasAndPost(canvas);
    }
}
