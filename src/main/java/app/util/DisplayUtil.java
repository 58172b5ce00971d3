package app.util;

import android.content.res.Resources;

/**
 * Converts dp and sp to pixels with the system display metrics.
 */
public class DisplayUtil {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    public static int spToPx(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5F);
    }
}
