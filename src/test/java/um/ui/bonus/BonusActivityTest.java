/*
 * Drives the bonus screen's offer list against a local status server on port 8765, whose replies
 * turn each offer's flag off, and UserPrefs then shows those flags. Each click goes through claim,
 * which waits for the row to be bound before tapping its button. The task counters of the app's
 * network executor show whether a claim sent a request. Each test starts a new server with all
 * three flags on and stops it afterwards, so no test inherits another's server state.
 */
package um.ui.bonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.unlimited.fast.unblock.freevpn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

import app.util.AppExecutors;
import server.StatusServer;
import um.Waits;
import um.data.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class BonusActivityTest {
    /**
     * The cast exposes getTaskCount and getCompletedTaskCount, which the tests compare before and
     * after a claim to tell whether a request was queued.
     */
    private final ThreadPoolExecutor network = (ThreadPoolExecutor) AppExecutors.getInstance().getNetworkExecutor();
    private HttpServer server;
    private BonusActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = StatusServer.start(8765, 0, null);
        activity = Robolectric.buildActivity(BonusActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Scrolling first makes the RecyclerView bind the row, since findViewHolderForAdapterPosition
     * returns null until then. The started intent may be recorded on the application or on the
     * activity, depending on which context launched it, so both are checked.
     */
    private Intent claim(int position) throws InterruptedException {
        list.scrollToPosition(position);
        Waits.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.call_to_action).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started != null ? started : shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns once every task handed to the network executor has completed, so a claim's request
     * has ended before its effect is checked.
     */
    private void awaitNetwork() throws InterruptedException {
        Waits.until(() -> network.getCompletedTaskCount() == network.getTaskCount());
    }

    @Test
    public void eachOfferOpensItsPageAndIsClaimedOnce() throws Exception {
        UserPrefs prefs = UserPrefs.getInstance();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(2, list.getAdapter().getItemViewType(3));

        assertEquals("https://www.facebook.com/example-app-page/", claim(0).getDataString());
        // The page opens at once, but the flag only changes after the server answers the type 6
        // request and turns the page-like flag off. The other two flags must still be on.
        Waits.until(() -> !prefs.isFacebookShared());
        assertTrue(prefs.isFeedbackShared() && prefs.isRateShared());
        // A claimed offer still opens its page but must queue no request, so the task count stays
        // where it was.
        long sent = network.getTaskCount();
        assertEquals(Intent.ACTION_VIEW, claim(0).getAction());
        assertEquals(sent, network.getTaskCount());

        assertEquals("mailto:feedback@mail.example", claim(1).getDataString());
        Waits.until(() -> !prefs.isFeedbackShared());
        assertTrue(prefs.isRateShared());

        assertTrue(claim(2).getDataString().endsWith("?id=" + activity.getPackageName()));
        Waits.until(() -> !prefs.isRateShared());
        sent = network.getTaskCount();
        claim(1);
        claim(2);
        assertEquals(sent, network.getTaskCount());
    }

    @Test
    public void aFailedClaimChangesNoFlag() throws Exception {
        // With the server down, the rate claim's request fails, and the flag must stay on rather
        // than be cleared locally.
        server.stop(0);
        claim(2);
        awaitNetwork();
        assertTrue(UserPrefs.getInstance().isRateShared());
    }

    @Test
    public void theFeedbackOfferWithoutAMailAppSaysSoAndClaimsNothing() throws Exception {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // on a device with no mail app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        long sent = network.getTaskCount();
        claim(1);
        assertEquals(activity.getString(R.string.no_mail_app), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, network.getTaskCount());
    }
}
