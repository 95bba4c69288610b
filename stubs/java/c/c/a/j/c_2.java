// Stand-in for the colour picker's dialog builder: an alert dialog holding the picker view.
package c.c.a.j;

import android.app.AlertDialog;
import android.content.Context;

import b.b.k.k;

public class c_2 {
    public final k.a_2 a_5;
    public final c.c.a.c_2 c_4;

    public c_2(Context context) {
        a_5 = new k.a_2(context);
        c_4 = new c.c.a.c_2(context);
    }

    /** The initial colour. */
    public c_2 a(int color) {
        c_4.selectedColor = color;
        return this;
    }

    public c_2 a(c.c.a.c_2.c_3 wheelType) {
        c_4.wheelType = wheelType;
        return this;
    }

    public AlertDialog a() {
        AlertDialog dialog = a_5.b();
        dialog.setView(c_4);
        return dialog;
    }
}
