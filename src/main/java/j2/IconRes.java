/*
 * Static drawable ids: ic_splash reads the generated R class, ic_logo app.resources.DrawableRes.
 */
package j2;

// Splash screen images.
public abstract class IconRes {
    public static int ic_splash = com.ralterix.bc.R.drawable.ic_splash;
    public static int ic_logo = app.resources.DrawableRes.ic_logo;
}
