/*
 * Re-exports seven drawable ids from the generated R class under the same names. The fields are
 * public static but not final, so any code can reassign them, and they are not compile-time
 * constants.
 */
package res;

// Drawable resource ids of the weather detail screen.
public abstract class DrawableRes {
    public static int wl_ic_shun_main_1_1 = com.ralterix.bc.R.drawable.wl_ic_shun_main_1_1;
    public static int wl_ic_shun_main_1_2 = com.ralterix.bc.R.drawable.wl_ic_shun_main_1_2;
    public static int wl_ic_shun_main_2_1 = com.ralterix.bc.R.drawable.wl_ic_shun_main_2_1;
    public static int wl_ic_shun_main_2_2 = com.ralterix.bc.R.drawable.wl_ic_shun_main_2_2;
    public static int wl_ic_shun_main_2_3 = com.ralterix.bc.R.drawable.wl_ic_shun_main_2_3;
    public static int wl_ic_shun_main_3_1 = com.ralterix.bc.R.drawable.wl_ic_shun_main_3_1;
    public static int wl_ic_shun_main_3_2 = com.ralterix.bc.R.drawable.wl_ic_shun_main_3_2;
}
