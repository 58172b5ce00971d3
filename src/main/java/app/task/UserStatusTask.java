/*
 * Fetches the user's status from the status server for one action type and hands the parsed result
 * to a callback. execute builds the URL from a string resource plus the type as a query parameter.
 * It then runs request on the network executor and parses the body with the shared Gson into a
 * UserStatusModel. Finally it posts either onSuccess or onError to the main executor, so callbacks
 * may update views directly.
 */
package app.task;

import com.unlimited.fast.unblock.freevpn.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.util.AppContext;
import app.util.AppExecutors;
import app.util.JsonHelper;
import um.model.UserStatusModel;

/**
 * Asks the status server for the user's status after an action of the given type (5 rate, 6 page
 * like, 7 feedback, 8 sign-in). The request runs on the network executor; the callback on the
 * main executor.
 */
public class UserStatusTask {
    private final int type;
    private final UserStatusCallback callback;

    public UserStatusTask(int type, UserStatusCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    public void execute() {
        // The URL is read on the calling thread, so AppContext must be initialised before execute;
        // for type 8 the URL ends in ?type=8.
        String url = AppContext.getContext().getString(R.string.status_server_url) + "?type=" + type;
        AppExecutors.getInstance().getNetworkExecutor().execute(() -> {
            try {
                // A malformed body makes Gson throw a runtime exception, which is caught below and
                // reported through onError.
                UserStatusModel status = JsonHelper.getInstance().fromJson(request(url), UserStatusModel.class);
                AppExecutors.getInstance().getMainExecutor().execute(() -> callback.onSuccess(status));
            } catch (IOException | RuntimeException e) {
                // String.valueOf turns a null exception message into the text "null" rather than
                // passing null to onError.
                AppExecutors.getInstance().getMainExecutor().execute(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        });
    }

    private static String request(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200, including other 2xx codes, becomes an error whose message
            // carries the code, for example "HTTP 404".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } finally {
            // Runs on every path, including the throw for a non-200 status.
            connection.disconnect();
        }
    }

    public interface UserStatusCallback {
        void onSuccess(UserStatusModel userStatusModel);

        void onError(String message);
    }
}
