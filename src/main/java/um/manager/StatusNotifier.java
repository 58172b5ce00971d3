package um.manager;

import android.content.Context;
import android.content.Intent;

import app.util.AppContext;

/**
 * Tells the rest of the app of a new user type, as a broadcast within the app's package.
 */
public class StatusNotifier {
    public static final String ACTION_USER_TYPE = "um.action.USER_TYPE";
    private static final StatusNotifier INSTANCE = new StatusNotifier();

    public static StatusNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyUserType(int userType) {
        Context context = AppContext.getContext();
        Intent intent = new Intent(ACTION_USER_TYPE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("user_type", userType);
        context.sendBroadcast(intent);
    }
}
