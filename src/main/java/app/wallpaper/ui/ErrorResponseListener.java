package app.wallpaper.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import c.a.b.q;
import c.a.b.u;

import org.Garverio.Light.EdgeBorderLightWallpaper.ExitPage;

public class ErrorResponseListener implements q.a_2 {

    public final ExitPage page;
    public final ProgressDialog dialog;

    public ErrorResponseListener(ExitPage page, ProgressDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void a(u volleyError) {
        // Every error, whatever its cause, dismisses the dialog and shows the same connection
        // message.
        dialog.dismiss();
        Toast.makeText(page, "No Internet Connection", Toast.LENGTH_LONG).show();
    }
}
