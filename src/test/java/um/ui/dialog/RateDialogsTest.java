/*
 * Exercises the two rating dialogs and the feedback dialog. rate taps the n-th star inside a
 * container, storePage reads the next intent started through the application, and events collects
 * the messages logged under the EventTracker tag. A high enough rating opens the store page, and
 * the server's type 5 reply clears UserPrefs' rate flag. A low rating opens feedback or just
 * closes the dialog. A local status server on port 8765 runs for each test and is stopped
 * afterwards.
 */
package um.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.unlimited.fast.unblock.freevpn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import server.StatusServer;
import um.Waits;
import um.data.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class RateDialogsTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = StatusServer.start(8765, 0, null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The star row is the container's first child and holds the stars in order, so 4 stars clicks
     * child index 3.
     */
    private static void rate(Activity dialog, int container, int stars) {
        ViewGroup starView = (ViewGroup) ((ViewGroup) dialog.findViewById(container)).getChildAt(0);
        starView.getChildAt(stars - 1).performClick();
    }

    /**
     * Returns null when nothing was started through the application, which the low-rating cases
     * assert.
     */
    private static Intent storePage() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Messages come back in logging order, so get(0) and get(1) are the first and second events
     * the test produced.
     */
    private static List<String> events() {
        return ShadowLog.getLogsForTag("EventTracker").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void rate2SendsHighRatingsToTheStoreAndLowOnesToFeedback() throws Exception {
        Activity dialog = Robolectric.buildActivity(RateDialog2Activity.class).setup().get();
        rate(dialog, R.id.rate2_container, 4);
        assertTrue(storePage().getDataString().endsWith("?id=" + dialog.getPackageName()));
        assertTrue(dialog.isFinishing());
        Waits.until(() -> !UserPrefs.getInstance().isRateShared());
        // "rate_us 1" goes with a rating sent to the store, and "rate_us 0" with the one sent to
        // feedback below.
        assertEquals("rate_us 1", events().get(0));

        dialog = Robolectric.buildActivity(RateDialog2Activity.class).setup().get();
        rate(dialog, R.id.rate2_container, 2);
        assertEquals(FeedbackDialogActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertNull(storePage());
        assertEquals("rate_us 0", events().get(1));

        // Three stars still opens the store for this dialog, so its threshold is 3, and anything
        // lower opens feedback.
        rate(Robolectric.buildActivity(RateDialog2Activity.class).setup().get(), R.id.rate2_container, 3);
        assertEquals(Intent.ACTION_VIEW, storePage().getAction());
    }

    /**
     * This dialog finishes only after the user comes back from the store. Pause and resume play
     * that return, and only then is the reward screen started.
     */
    @Test
    public void rate3ShowsTheRewardOnReturnAfterAConfirmedRating() throws Exception {
        ActivityController<RateDialog3Activity> controller = Robolectric.buildActivity(RateDialog3Activity.class).setup();
        Activity dialog = controller.get();
        rate(dialog, R.id.rate3_container, 5);
        assertEquals(Intent.ACTION_VIEW, storePage().getAction());
        Waits.until(() -> !UserPrefs.getInstance().isRateShared());
        assertFalse(dialog.isFinishing());
        controller.pause().resume();
        Intent reward = shadowOf(dialog).getNextStartedActivity();
        assertTrue(dialog.isFinishing());
        Activity rewardScreen = Robolectric.buildActivity(RewardActivity.class, reward).setup().get();
        assertEquals("You got 2 hours of VIP for free!", ((TextView) rewardScreen.findViewById(R.id.reward_content)).getText().toString());
        rewardScreen.findViewById(R.id.sign_in_ok).performClick();
        assertTrue(rewardScreen.isFinishing());

        // For this dialog the threshold is 4: 3 stars closes it with no store page, and 4 stars
        // opens the store.
        dialog = Robolectric.buildActivity(RateDialog3Activity.class).setup().get();
        rate(dialog, R.id.rate3_container, 3);
        assertTrue(dialog.isFinishing());
        assertNull(storePage());
        rate(Robolectric.buildActivity(RateDialog3Activity.class).setup().get(), R.id.rate3_container, 4);
        assertEquals(Intent.ACTION_VIEW, storePage().getAction());
    }

    @Test
    public void feedbackWarnsOnBlankTextAndMailsTheText() {
        Activity dialog = Robolectric.buildActivity(FeedbackDialogActivity.class).setup().get();
        EditText text = dialog.findViewById(R.id.feedback_content_et);
        // Text made only of spaces counts as blank, so the tip toast appears and the dialog stays
        // open.
        text.setText("   ");
        dialog.findViewById(R.id.feedback_ok_tv).performClick();
        assertEquals(dialog.getString(R.string.feedback_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        // The mailed text is trimmed, so " Faster servers " arrives as "Faster servers".
        text.setText(" Faster servers ");
        dialog.findViewById(R.id.feedback_ok_tv).performClick();
        Intent mail = shadowOf(dialog).getNextStartedActivity();
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals("Faster servers", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void feedbackWithoutAMailAppSaysSoAndKeepsTheText() {
        // No activity resolves the mail intent now, so startActivity throws; the dialog reports
        // that and stays open with its text.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity dialog = Robolectric.buildActivity(FeedbackDialogActivity.class).setup().get();
        ((EditText) dialog.findViewById(R.id.feedback_content_et)).setText("Faster servers");
        dialog.findViewById(R.id.feedback_ok_tv).performClick();
        assertEquals(dialog.getString(R.string.no_mail_app), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
    }
}
