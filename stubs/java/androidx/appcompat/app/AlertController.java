// Stand-in for androidx.appcompat's AlertController: only its alert parameters, b_2.
package androidx.appcompat.app;

import android.content.DialogInterface;

public class AlertController {
    /** f title, h message, i and k the positive button, l and n the negative button. */
    public static class b_2 {
        public CharSequence f;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        public CharSequence l;
        public DialogInterface.OnClickListener n;
    }
}
