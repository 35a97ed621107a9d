/*
 * Gathers nineteen drawable ids into public static int fields. Seventeen come straight from the
 * generated R class. ic_logo and arrow_right are read from app.resources.DrawableRes.
 */
package resources;

// Images of the home tips, the wrong-question tab and the profile.
public abstract class IconRes {
    /**
     * The nine tip ids are numbered by name only. No array ties them together, so code that needs
     * them in order must list each field.
     */
    public static int ic_tip1 = com.ralterix.bc.R.drawable.ic_tip1;
    public static int ic_tip2 = com.ralterix.bc.R.drawable.ic_tip2;
    public static int ic_tip3 = com.ralterix.bc.R.drawable.ic_tip3;
    public static int ic_tip4 = com.ralterix.bc.R.drawable.ic_tip4;
    public static int ic_tip5 = com.ralterix.bc.R.drawable.ic_tip5;
    public static int ic_tip6 = com.ralterix.bc.R.drawable.ic_tip6;
    public static int ic_tip7 = com.ralterix.bc.R.drawable.ic_tip7;
    public static int ic_tip8 = com.ralterix.bc.R.drawable.ic_tip8;
    public static int ic_tip9 = com.ralterix.bc.R.drawable.ic_tip9;
    public static int ic_review_plan = com.ralterix.bc.R.drawable.ic_review_plan;
    public static int ic_wrong_book = com.ralterix.bc.R.drawable.ic_wrong_book;
    public static int ic_no_wrong = com.ralterix.bc.R.drawable.ic_no_wrong;
    /**
     * These two are read from another class during static initialization. Their values are
     * whatever app.resources.DrawableRes holds when this class is first loaded.
     */
    public static int ic_logo = app.resources.DrawableRes.ic_logo;
    public static int arrow_right = app.resources.DrawableRes.arrow_right;
    public static int yhtk_icon = com.ralterix.bc.R.drawable.yhtk_icon;
    public static int ysxy_icon = com.ralterix.bc.R.drawable.ysxy_icon;
    public static int gywm_icon = com.ralterix.bc.R.drawable.gywm_icon;
    public static int yjfk_icon = com.ralterix.bc.R.drawable.yjfk_icon;
    public static int cxyy_icon = com.ralterix.bc.R.drawable.cxyy_icon;
}
