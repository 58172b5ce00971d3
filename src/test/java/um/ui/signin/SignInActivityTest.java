/*
 * Tests signing in against a local status server. Its type 8 request counts one sign-in a day,
 * wrapping the count as signedDays % 7 + 1, and it answers 409 to a second sign-in on the same
 * day. Each test sets the server's starting days and last sign-in date, then signIn taps the
 * button and returns the dialog that the result opened. The reminder and time-out dialogs are
 * checked for where they send the user.
 */
package um.ui.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.unlimited.fast.unblock.freevpn.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;

import server.StatusServer;
import um.Waits;
import um.ui.dialog.KindlyRemindDialogActivity;
import um.ui.dialog.RemindDialogActivity;
import um.ui.dialog.SignIn7DaysDialogActivity;
import um.ui.dialog.SignInFailDialogActivity;
import um.ui.dialog.SignInSuccessDialogActivity;
import um.ui.dialog.TimeOutDialogActivity;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    /**
     * Stays null in tests that need no server, and is set back to null once a test stops it
     * itself, so tearDown does not stop it twice.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * The request runs off the main thread, so this waits until some activity has been started
     * before taking it.
     */
    private static Intent signIn(SignInActivity activity) throws InterruptedException {
        activity.findViewById(R.id.sign_in).performClick();
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Builds its own instance of the dialog from the intent, taps OK and expects that instance to
     * finish.
     */
    private static void assertOkCloses(Class<? extends Activity> dialog, Intent intent) {
        Activity activity = Robolectric.buildActivity(dialog, intent).setup().get();
        activity.findViewById(R.id.sign_in_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstSignInOfTheDayShowsSixDaysLeftAndDrawsOneDay() throws Exception {
        // From 0 days with a last sign-in yesterday, the server answers 0 % 7 + 1 = 1 signed day,
        // so 7 - 1 = 6 days remain.
        server = StatusServer.start(8765, 0, LocalDate.now().minusDays(1));
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        Intent success = signIn(activity);
        assertEquals(SignInSuccessDialogActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("6", success.getStringExtra("remain_days"));
        Activity dialog = Robolectric.buildActivity(SignInSuccessDialogActivity.class, success).setup().get();
        assertTrue(((TextView) dialog.findViewById(R.id.sign_in_content)).getText().toString().contains("6 more"));
        assertOkCloses(SignInSuccessDialogActivity.class, success);

        // NATIVE graphics mode makes the draw produce real pixels. Along the row y = 2, the pixels
        // matching the sign icon's top-left pixel must number exactly one icon width, one signed
        // day's worth.
        View signView = activity.findViewById(R.id.sign_view);
        Bitmap bitmap = Bitmap.createBitmap(signView.getWidth(), signView.getHeight(), Bitmap.Config.ARGB_8888);
        signView.draw(new Canvas(bitmap));
        Bitmap signed = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_sign);
        int signedPixels = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            signedPixels += bitmap.getPixel(x, 2) == signed.getPixel(0, 0) ? 1 : 0;
        }
        assertEquals(signed.getWidth(), signedPixels);
    }

    @Test
    public void theSeventhDayOpensTheSevenDaysDialog() throws Exception {
        // Six days plus a sign-in yesterday gives 6 % 7 + 1 = 7, the full week that opens the
        // seven-days dialog.
        server = StatusServer.start(8765, 6, LocalDate.now().minusDays(1));
        Intent intent = signIn(Robolectric.buildActivity(SignInActivity.class).setup().get());
        assertEquals(SignIn7DaysDialogActivity.class.getName(), intent.getComponent().getClassName());
        assertOkCloses(SignIn7DaysDialogActivity.class, intent);
    }

    @Test
    public void aSecondSignInTheSameDayOrNoServerFails() throws Exception {
        // The last sign-in is today, so the server answers 409 and the fail dialog opens.
        server = StatusServer.start(8765, 1, LocalDate.now());
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        Intent intent = signIn(activity);
        assertEquals(SignInFailDialogActivity.class.getName(), intent.getComponent().getClassName());
        // With no server the request fails outright, and that must open the same fail dialog.
        server.stop(0);
        server = null;
        assertEquals(intent.getComponent(), signIn(activity).getComponent());
        assertOkCloses(SignInFailDialogActivity.class, intent);
    }

    @Test
    public void remindersOpenSignIn() {
        Activity remind = Robolectric.buildActivity(RemindDialogActivity.class).setup().get();
        remind.findViewById(R.id.remind_ok).performClick();
        assertEquals(SignInActivity.class.getName(), opened(remind));
        remind = Robolectric.buildActivity(RemindDialogActivity.class).setup().get();
        // Going back finishes the reminder. The two log lines record the first reminder's OK as
        // "signin 1" and this back press as "signin 0".
        remind.onBackPressed();
        assertTrue(remind.isFinishing());
        assertEquals("signin 1", ShadowLog.getLogsForTag("EventTracker").get(0).msg);
        assertEquals("signin 0", ShadowLog.getLogsForTag("EventTracker").get(1).msg);

        Activity kindly = Robolectric.buildActivity(KindlyRemindDialogActivity.class).setup().get();
        kindly.findViewById(R.id.confirm).performClick();
        assertEquals(SignInActivity.class.getName(), opened(kindly));
        assertTrue(kindly.isFinishing());
    }

    @Test
    public void timeOutGetsTimeSignsInOrCloses() {
        // Get time only sets RESULT_OK, sign in opens the sign-in screen, and close finishes with
        // RESULT_CANCELED and starts nothing.
        Activity timeOut = Robolectric.buildActivity(TimeOutDialogActivity.class).setup().get();
        timeOut.findViewById(R.id.time_out_get_time).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(timeOut).getResultCode());
        timeOut = Robolectric.buildActivity(TimeOutDialogActivity.class).setup().get();
        timeOut.findViewById(R.id.time_out_sign_in).performClick();
        assertEquals(SignInActivity.class.getName(), opened(timeOut));
        timeOut = Robolectric.buildActivity(TimeOutDialogActivity.class).setup().get();
        timeOut.findViewById(R.id.time_out_close).performClick();
        assertTrue(timeOut.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(timeOut).getResultCode());
        assertNull(shadowOf(timeOut).getNextStartedActivity());
    }
}
