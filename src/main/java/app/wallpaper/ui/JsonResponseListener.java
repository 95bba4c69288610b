/*
 * Volley success callback for the exit page's JSON fetch. It closes the progress dialog and then
 * hands the whole response object to the page.
 */
package app.wallpaper.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.Garverio.Light.EdgeBorderLightWallpaper.ExitPage;
import org.json.JSONObject;

public class JsonResponseListener implements Response.Listener<JSONObject> {

    public final ExitPage page;
    public final ProgressDialog dialog;

    public JsonResponseListener(ExitPage page, ProgressDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The dialog is dismissed before the page handles the response.
        dialog.dismiss();
        // The page receives the JSON object as is, with no parsing done here.
        page.onAppsFetched(response);
    }
}
