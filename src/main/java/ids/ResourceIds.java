package ids;

// View, menu and layout ids of the main shell (layout main.xml and its bottom menu).
public abstract class ResourceIds {
    public static int main = com.ralterix.bc.R.layout.main;
    public static int main_content_layout = com.ralterix.bc.R.id.main_content_layout;
    public static int bottom_navigation = com.ralterix.bc.R.id.bottom_navigation;
    public static int navigation_tab_1 = com.ralterix.bc.R.id.navigation_tab_1;
    public static int navigation_tab_2 = com.ralterix.bc.R.id.navigation_tab_2;
    public static int navigation_tab_3 = com.ralterix.bc.R.id.navigation_tab_3;
}
