/*
 * Opens URLs with a VIEW intent started from the application context; openStore appends a package
 * name to the store page base.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens web pages and store pages from the application context.
 */
public class Links {
    public static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    public static void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the context used to start the activity is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    public static void openStore(String packageName) {
        openLink(STORE_PAGE + packageName);
    }
}
