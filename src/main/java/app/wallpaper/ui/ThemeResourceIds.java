/*
 * Integer resource ids for six colors and one sound, usable wherever an int resource id is
 * expected.
 */
package app.wallpaper.ui;

public final class ThemeResourceIds {
    public static final int color1 = 2131492864;
    public static final int color2 = 2131492865;
    public static final int color3 = 2131492866;
    public static final int color4 = 2131492867;
    public static final int color5 = 2131492868;
    public static final int color6 = 2131492869;
    public static final int sound = 2131492870;
}
