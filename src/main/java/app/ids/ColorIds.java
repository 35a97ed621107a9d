package app.ids;

// Colour resource ids.
public abstract class ColorIds {
    public static int data_theme_color = com.ralterix.bc.R.color.data_theme_color;
}
