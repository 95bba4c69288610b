/*
 * Writes the current time into the lock view's time text and re-posts itself on the handler one
 * second later, so a single post keeps it ticking. Once the lock view or the text is null, it
 * returns without re-posting and the ticking stops.
 */
package app.wallpaper.thumbnail.edge.lighting.widget;

import android.os.Handler;
import android.text.format.DateFormat;

import java.util.Calendar;

import org.Garverio.Light.EdgeBorderLightWallpaper.Custom_Wallpaper.lockscreen.LockscreenViewService;

/**
 * Shows the time of day on the lock view, again every second while the lock view is up.
 */
public class DelayedTask implements Runnable {
    public final LockscreenViewService service;
    public final Handler handler;

    public DelayedTask(LockscreenViewService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (service.lockView != null && service.timeText != null) {
            // The 12-hour pattern has no AM/PM marker, so 14:05 shows as 02:05.
            String pattern = DateFormat.is24HourFormat(service) ? "HH:mm" : "hh:mm";
            service.timeText.setText(DateFormat.format(pattern, Calendar.getInstance()));
            handler.postDelayed(this, 1000);
        }
    }
}
