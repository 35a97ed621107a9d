package app.ids;

// View ids of the consent screens. Names that app.resources.ViewIdRes numbers keep its id.
public abstract class WidgetIds {
    public static int splashView = com.ralterix.bc.R.id.splashView;
    public static int title_tv = app.resources.ViewIdRes.title_tv;
    public static int webview = app.resources.ViewIdRes.webview;
    public static int backIv = app.resources.ViewIdRes.backIv;
    public static int agreen = com.ralterix.bc.R.id.agreen;
    public static int not_agreen = com.ralterix.bc.R.id.not_agreen;
    public static int all_protocol = com.ralterix.bc.R.id.all_protocol;
}
