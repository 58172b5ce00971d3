package um;

import android.app.Application;

import app.util.AppContext;

/**
 * The application: hands its context to AppContext at start.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
    }
}
