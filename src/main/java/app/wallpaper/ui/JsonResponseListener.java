package app.wallpaper.ui;

import android.app.ProgressDialog;

import c.a.b.q;

import org.Garverio.Light.EdgeBorderLightWallpaper.ExitPage;
import org.json.JSONObject;

public class JsonResponseListener implements q.b_2 {

    public final ExitPage page;
    public final ProgressDialog dialog;

    public JsonResponseListener(ExitPage page, ProgressDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void a(Object result) {
        // The result must be a JSONObject; the dialog is dismissed before the page handles it.
        JSONObject response = (JSONObject) result;
        dialog.dismiss();
        page.onAppsFetched(response);
    }
}
