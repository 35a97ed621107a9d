/*
 * View ids are non-final public static int fields of an abstract class, read as ViewIdRes.name.
 * Several roles have a plain id, a 4-suffixed id and a _three-suffixed id. Each is a separate
 * value, so a lookup with the wrong variant names a different view.
 */
package app.resources;

// View id resource ids.
public abstract class ViewIdRes {
    public static int container = 2131296396;
    public static int topView = 2131296781;
    public static int tabBarLayout = 2131296730;
    public static int fragment_container = 2131296469;
    public static int logo = 2131296531;
    public static int rlRevokeAgreement = 2131296660;
    /**
     * rlAccountCancellation holds 2131296659 and rlRevokeAgreement holds 2131296660; though
     * adjacent, they name different rows.
     */
    public static int rlAccountCancellation = 2131296659;
    public static int tv_privacy = 2131296798;
    public static int tv_user_agreement = 2131296802;
    public static int tv_set_privacy = 2131296800;
    public static int tv_version = 2131296803;
    public static int ad_container_native_center = 2131296329;
    public static int ad_container_native_top = 2131296330;
    public static int tv_about_us = 2131296792;
    public static int head_ll = 2131296481;
    public static int imge_iv = 2131296497;
    public static int nameTv = 2131296590;
    public static int jiancha_three = 2131296513;
    public static int feed_back_layout = 2131296455;
    public static int feed_back_yijian_tools = 2131296458;
    /**
     * The name has two underscores and is a separate field from feed_back_layout; its id
     * 2131296454 is one below feed_back_layout's 2131296455.
     */
    public static int feed_back__three = 2131296454;
    public static int userTv_three = 2131296812;
    public static int provcyTv_three = 2131296646;
    public static int aboutTv_three = 2131296272;
    public static int include_title = 2131296502;
    public static int backIv = 2131296351;
    public static int input_feed_back = 2131296506;
    public static int commit_feed = 2131296391;
    public static int leftBack = 2131296519;
    public static int titlTv5 = 2131296768;
    public static int versionTv = 2131296813;
    public static int ll_policy = 2131296528;
    public static int ll_user_agreement = 2131296530;
    public static int ll_privacy = 2131296529;
    public static int feed_back_layout_2 = 2131296457;
    public static int feed_back_layout_1 = 2131296456;
    public static int feed_back_yijian_tools4 = 2131296459;
    public static int userTv4 = 2131296811;
    public static int provcyTv4 = 2131296645;
    public static int aboutTv4 = 2131296271;
    /**
     * aboutTv, aboutTv4 and aboutTv_three take 2131296270, 2131296271 and 2131296272. provcyTv,
     * userTv, backIv, sett_switch, title_tv and include_title follow the same plain-then-4 step of
     * one.
     */
    public static int aboutTv = 2131296270;
    public static int backIv4 = 2131296352;
    public static int title_tv4 = 2131296776;
    public static int include_title4 = 2131296503;
    public static int sett_switch4 = 2131296689;
    public static int tv_registration_number = 2131296799;
    public static int tv_case_number = 2131296793;
    public static int webview = 2131296824;
    public static int sett_switch = 2131296688;
    public static int tv_welcome = 2131296804;
    public static int title_tv = 2131296775;
    public static int title_bar = 2131296772;
    public static int title_text = 2131296774;
    public static int tv_feed_back = 2131296797;
    public static int tv_contact_us = 2131296796;
    public static int userTv = 2131296810;
    public static int provcyTv = 2131296644;
    /**
     * The permission dialog ids are adjacent: cancel is 2131296632, ok is 2131296633 and the tips
     * text is 2131296634.
     */
    public static int permiss_ok_dialog = 2131296633;
    public static int permiss_cancel_dialog = 2131296632;
    public static int permiss_tips_txt = 2131296634;
}
