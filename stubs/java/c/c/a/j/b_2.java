// Stand-in for the colour picker's button listener that hands the picked colour to an a_2.
package c.c.a.j;

import android.content.DialogInterface;

public class b_2 implements DialogInterface.OnClickListener {
    public final c_2 builder;
    public final a_2 listener;

    public b_2(c_2 builder, a_2 listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int color = builder.c_4.selectedColor;
        listener.a(dialog, color, new Integer[]{color});
    }
}
