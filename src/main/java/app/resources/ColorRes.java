/*
 * Colour ids live in public static int fields of an abstract class; being non-final, any can be
 * reassigned at runtime.
 */
package app.resources;

// Colour resource ids.
public abstract class ColorRes {
    public static int gray_blue = 2131099783;
    public static int yzqx_setting_theme = 2131099924;
    public static int blue = 2131099687;
    public static int mssmj_theme = 2131099829;
    public static int purple_200 = 2131099891;
    public static int black = 2131099686;
    public static int white = 2131099922;
}
