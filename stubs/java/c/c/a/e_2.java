// Stand-in for the colour picker's colour-changed listener.
package c.c.a;

public interface e_2 {
    void a(int color);
}
