package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A background executor for network and disk work, and one that posts to the main looper.
 */
public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();

    private final ExecutorService networkExecutor = Executors.newCachedThreadPool();
    private final Executor mainExecutor = command -> new Handler(Looper.getMainLooper()).post(command);

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor getNetworkExecutor() {
        return networkExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }
}
