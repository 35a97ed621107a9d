package icons;

// Image resource ids: the back arrow and the address pin.
public abstract class IconRes {
    public static int iv_back = app.resources.DrawableRes.iv_back;
    public static int ic_address = com.ralterix.bc.R.drawable.ic_address;
}
