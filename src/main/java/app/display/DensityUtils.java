/*
 * Converts a length in dp to pixels by multiplying it by the display's density factor.
 */
package app.display;

import android.content.Context;

public class DensityUtils {
    public static float dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale;
    }
}
