package app.ids;

// Layout resource ids of the consent screens (app.resources.LayoutRes numbers none of them).
public abstract class ActivityIds {
    public static int activity_splash = com.ralterix.bc.R.layout.activity_splash;
    public static int activity_xieyi = com.ralterix.bc.R.layout.activity_xieyi;
    public static int dialog_protocol_layout = com.ralterix.bc.R.layout.dialog_protocol_layout;
}
