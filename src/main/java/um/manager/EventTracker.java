/*
 * Singleton that writes each event name and its value as one info line to the Android log under
 * the EventTracker tag.
 */
package um.manager;

import android.util.Log;

/**
 * Records the app's events in the log.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void logEvent(String event, int value) {
        Log.i(TAG, event + " " + value);
    }
}
