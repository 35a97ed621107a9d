/*
 * Mirrors view ids from the app's generated R class as static int fields, so weather code can
 * refer to them under these short names.
 */
package weatherids;

// View ids of the weather layouts.
public abstract class ViewIds {
    public static int et_search = com.ralterix.bc.R.id.et_search;
    public static int rv_hot_city = com.ralterix.bc.R.id.rv_hot_city;
    public static int rv_search = com.ralterix.bc.R.id.rv_search;
    public static int tv_close = com.ralterix.bc.R.id.tv_close;
    public static int tv_city_name = com.ralterix.bc.R.id.tv_city_name;
    public static int tvCity = com.ralterix.bc.R.id.tvCity;
}
