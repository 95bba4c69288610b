// Stand-in for the colour picker's OK listener: the dialog, the selected colour, all colours.
package c.c.a.j;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
