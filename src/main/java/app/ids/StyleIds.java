package app.ids;

// Style resource ids.
public abstract class StyleIds {
    public static int dialog = com.ralterix.bc.R.style.dialog;
}
