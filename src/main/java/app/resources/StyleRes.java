/*
 * Style ids are non-final public static int fields on an abstract class, so they are read
 * statically and can be reassigned.
 */
package app.resources;

// Style resource ids.
public abstract class StyleRes {
    public static int txt_style_18_FFFFFF = 2131821293;
    public static int txt_style_18_ff121212 = 2131821294;
    public static int MyDialogStyleX = 2131820800;
    public static int txt_style_14_ff121212 = 2131821291;
    public static int BlurDialog = 2131820774;
    public static int dialog_anim = 2131821284;
}
