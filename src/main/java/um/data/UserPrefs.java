package um.data;

import app.util.PreferenceStore;

/**
 * The user's bonus flags, kept in PreferenceStore. A flag is on while that bonus may still be
 * claimed, until the status server's reply turns it off.
 */
public class UserPrefs {
    private static final UserPrefs INSTANCE = new UserPrefs();

    public static UserPrefs getInstance() {
        return INSTANCE;
    }

    public boolean isFacebookShared() {
        return PreferenceStore.getInstance().getBoolean("facebook_shared", true);
    }

    public void setFacebookShared(boolean enabled) {
        PreferenceStore.getInstance().putBoolean("facebook_shared", enabled);
    }

    public boolean isFeedbackShared() {
        return PreferenceStore.getInstance().getBoolean("feedback_shared", true);
    }

    public void setFeedbackShared(boolean enabled) {
        PreferenceStore.getInstance().putBoolean("feedback_shared", enabled);
    }

    public boolean isRateShared() {
        return PreferenceStore.getInstance().getBoolean("rate_shared", true);
    }

    public void setRateShared(boolean enabled) {
        PreferenceStore.getInstance().putBoolean("rate_shared", enabled);
    }
}
