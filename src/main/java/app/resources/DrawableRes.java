/*
 * Image ids are public static int fields of an abstract class, so callers read them as
 * DrawableRes.name without an instance. The fields are not final, so they are not compile-time
 * constants. They cannot serve as switch case labels, and an assignment anywhere changes the id
 * that every later reader sees.
 */
package app.resources;

// Image resource ids.
public abstract class DrawableRes {
    public static int ssb_logo = 2131624063;
    public static int arrow_right = 2131623936;
    public static int icon_yinsi_s = 2131624041;
    public static int ic_sui_setting_bg = 2131623997;
    /**
     * Each gray variant sits exactly one above its base icon: ic_yj is 2131624015 and ic_yj_gray
     * is 2131624016. ic_us, ic_pr and user_agrement_icon follow the same step.
     */
    public static int ic_yj_gray = 2131624016;
    public static int ic_us_gray = 2131624011;
    public static int shezhi_xiaoren = 2131624062;
    public static int ic_us = 2131624010;
    public static int ic_yj = 2131624015;
    public static int mssmj_ic_logo = 2131624045;
    public static int ic_gxing = 2131623963;
    public static int ic_pr = 2131623976;
    public static int ic_pr_gray = 2131623977;
    public static int ic_logo = 2131623970;
    public static int iv_back = 2131624042;
    public static int tools_private_icon = 2131624067;
    public static int tools_feed_back_icon = 2131624066;
    public static int setting_user_private_icon = 2131624058;
    public static int yinsi_hei = 2131624090;
    public static int shezhi_ic2 = 2131624061;
    public static int shezhi = 2131624060;
    public static int setting_tools_gexinghua = 2131624057;
    public static int setting_about_tools_icon = 2131624055;
    public static int lianxi_hei = 2131624044;
    public static int private_agreement_icon = 2131624046;
    public static int icon_default2 = 2131624029;
    public static int icon_default = 2131624028;
    /**
     * The white and black back icons are not neighbours: icon_white_back is 2131624039 and
     * icon_black_back is 2131624027, so neither can be reached from the other by a step of one.
     */
    public static int icon_white_back = 2131624039;
    public static int icon_black_back = 2131624027;
    public static int gexing_hei = 2131623943;
    public static int user_agrement_icon_gray = 2131624069;
    public static int user_agrement_icon = 2131624068;
    public static int icon_user_s = 2131624038;
    public static int icon_white_enter_s = 2131624040;
    public static int icon_lianxi_s = 2131624031;
    public static int icon_guanyu_s = 2131624030;
    /**
     * Holds 2131623991, the same id as ic_shezhi_hei, not shezhi's 2131624060.
     */
    public static int shezhi_hei = 2131623991;
    public static int user_hei = 2131624070;
    public static int back_hei = 2131623937;
    public static int guanyu_hei = 2131623945;
    public static int title_bar2 = 2131624065;
    public static int setting_feedback_toolsimg = 2131624056;
    /**
     * The setting_4_ icons take consecutive ids from 2131624048 to 2131624053 in alphabetical
     * suffix order, from about to user, though they are declared here in a different order.
     */
    public static int setting_4_feedback_icon = 2131624050;
    public static int gexinghua_tuijian_icon = 2131623944;
    public static int setting_4_user_icon = 2131624053;
    public static int setting_4_private_icon = 2131624051;
    public static int setting_4_about_icon = 2131624048;
    public static int setting_about_icon = 2131624054;
    public static int feed_back_chuxing_icon = 2131623942;
    public static int setting_4_revoke_icon = 2131624052;
    public static int setting_4_cancel_icon = 2131624049;
    public static int ic_setting_arrow = 2131623986;
    public static int ic_setting_privacy_policy = 2131623987;
    public static int ic_setting_user_policy = 2131623988;
    public static int ic_shezhi_hei = 2131623991;
    public static int swym_ic_logo = 2131624064;
}
