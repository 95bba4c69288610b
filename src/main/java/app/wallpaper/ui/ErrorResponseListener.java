/*
 * Volley error callback for the exit page's fetch. It dismisses the progress dialog and shows a
 * long toast reporting no internet connection.
 */
package app.wallpaper.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.Garverio.Light.EdgeBorderLightWallpaper.ExitPage;

public class ErrorResponseListener implements Response.ErrorListener {

    public final ExitPage page;
    public final ProgressDialog dialog;

    public ErrorResponseListener(ExitPage page, ProgressDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dialog.dismiss();
        // Every error kind, including server errors, produces this same message.
        Toast.makeText(page, "No Internet Connection", Toast.LENGTH_LONG).show();
    }
}
