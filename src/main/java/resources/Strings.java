package resources;

// String resource ids.
public abstract class Strings {
    public static int app_name = com.ralterix.bc.R.string.app_name;
}
