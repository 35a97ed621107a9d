package app.ids;

// String resource ids.
public abstract class StringIds {
    public static int app_name = com.ralterix.bc.R.string.app_name;
}
