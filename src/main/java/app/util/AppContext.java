package app.util;

import android.content.Context;

/**
 * Holds the application context, handed over by the Application class at start.
 */
public class AppContext {
    private static Context context;

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
