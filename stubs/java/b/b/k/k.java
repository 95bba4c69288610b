// Stand-in for the support library's alert dialog: its builder a_2 makes a framework AlertDialog.
package b.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

public class k {
    public static class a_2 {
        public final Context b;
        public final AlertController.b_2 a = new AlertController.b_2();

        public a_2(Context context) {
            this.b = context;
        }

        /** The positive button. */
        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.i = text;
            a.k = listener;
            return this;
        }

        /** Builds the dialog from the parameters. */
        public AlertDialog b() {
            // Makes a framework AlertDialog, unlike the support library, whose builder returns its
            // own AlertDialog class.
            return new AlertDialog.Builder(b).setTitle(a.f).setMessage(a.h)
                    .setPositiveButton(a.i, a.k).setNegativeButton(a.l, a.n).create();
        }

        public AlertDialog c() {
            AlertDialog dialog = b();
            dialog.show();
            return dialog;
        }
    }
}
