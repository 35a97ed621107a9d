package resources;

// String resource ids.
public abstract class StringRes {
    public static int app_name = com.ralterix.bc.R.string.app_name;
    /** A format with one %s, the app label. */
    public static int welcome_text = com.ralterix.bc.R.string.welcome_text;
}
