package weatherids;

// Layout resource ids of the weather screens.
public abstract class LayoutIds {
    public static int wl_ac_add_city = com.ralterix.bc.R.layout.wl_ac_add_city;
    public static int wl_hot_city_item = com.ralterix.bc.R.layout.wl_hot_city_item;
    public static int wl_listitem_searching = com.ralterix.bc.R.layout.wl_listitem_searching;
}
