/*
 * Index table for the selectable rounded image view's styleable attributes. Each int constant is a
 * position in the attribute id array.
 */
package app.styleable;

public final class RoundedImageStyleable {
    /**
     * Index 0 is the platform scaleType attribute. Indices 1 to 7 are the view's own attributes,
     * in alphabetical order of their names.
     */
    public static final int SelectableRoundedImageView_android_scaleType = 0;
    public static final int SelectableRoundedImageView_sriv_border_color = 1;
    public static final int SelectableRoundedImageView_sriv_border_width = 2;
    public static final int SelectableRoundedImageView_sriv_left_bottom_corner_radius = 3;
    public static final int SelectableRoundedImageView_sriv_left_top_corner_radius = 4;
    public static final int SelectableRoundedImageView_sriv_oval = 5;
    public static final int SelectableRoundedImageView_sriv_right_bottom_corner_radius = 6;
    public static final int SelectableRoundedImageView_sriv_right_top_corner_radius = 7;
    // Attribute ids, indexed by the constants above
    public static final int[] SelectableRoundedImageView = {16843037, 2130903494, 2130903495, 2130903496, 2130903497, 2130903498, 2130903499, 2130903500};
}
