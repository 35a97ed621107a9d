package app.agreement;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本信息
 */
public class AppVersionHelper {
    // The installed package's versionName; "" when the lookup fails, so callers never see an exception.
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
