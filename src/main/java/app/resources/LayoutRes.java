/*
 * Layout ids sit in non-final public static int fields of an abstract class, read statically and
 * assignable at runtime.
 */
package app.resources;

// Layout resource ids.
public abstract class LayoutRes {
    public static int permiss_tips_layout = 2131492976;
    public static int activity_about_us_tool = 2131492892;
    public static int activity_policy_tools_set = 2131492896;
    public static int activity_default_policy_tools_set = 2131492894;
    /**
     * fragment_setting_tool_4_layout (2131492924) and fragment_setting_tool4 (2131492922) are
     * different layouts, so swapping the two names inflates the other screen.
     */
    public static int fragment_setting_tool_4_layout = 2131492924;
    public static int fragment_setting_tool5 = 2131492923;
    public static int fragment_setting_tool3 = 2131492921;
    public static int activity_bus_setting = 2131492893;
    public static int fragment_bus_setting = 2131492918;
    public static int fragment_setting_tool2 = 2131492920;
    public static int activity_feed_back_setting = 2131492895;
    public static int fragment_setting_tool = 2131492919;
    public static int fragment_setting_tool4 = 2131492922;
    public static int activity_setting_tool = 2131492898;
}
