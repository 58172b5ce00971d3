/*
 * Checks the loading, disconnect, connect-failed and network-error screens under Robolectric,
 * advancing the main looper by hand to step the loading animation and its timeout. frame reads
 * which drawable resource the loading ImageView currently shows. The disable_ad preference in
 * PreferenceStore changes which path the loading screen takes.
 */
package um.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.unlimited.fast.unblock.freevpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ConnectionDialogsTest {

    /**
     * Robolectric records the resource id a drawable was created from, which identifies the
     * animation frame on screen.
     */
    private static int frame(Activity loading) {
        return shadowOf(((ImageView) loading.findViewById(R.id.frame_iv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loadingAnimatesAndClosesOnceTheAdIsShown() {
        // Starting the screen runs the main looper, where the ad's answer arrives.
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(R.drawable.ic_loading_2, frame(loading));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void withAdsOffLoadingStepsThroughItsFramesUntilTwentySeconds() {
        // With ads off, the loading screen animates until its own timeout instead of closing once
        // an ad is shown.
        PreferenceStore.getInstance().putBoolean("disable_ad", true);
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_loading_2, frame(loading));
        // The delays add up: 70 ms moves from frame 2 to frame 3, and 570 ms more wraps round to
        // frame 1, so the frames cycle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(70));
        assertEquals(R.drawable.ic_loading_3, frame(loading));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(570));
        assertEquals(R.drawable.ic_loading_1, frame(loading));
        // After 19.64 s in total the screen is still open, and one more second (20.64 s) finishes
        // it, so the timeout lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertFalse(loading.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void disconnectShowsTheAdAndOnlyDisconnectGivesOk() {
        Activity dialog = Robolectric.buildActivity(DisconnectDialogActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the ad's view is the container's only child.
        assertEquals(1, ((FrameLayout) dialog.findViewById(R.id.container)).getChildCount());
        dialog.findViewById(R.id.disconnect).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertTrue(dialog.isFinishing());

        // A new dialog is needed because the first one is already finishing; Cancel alone must
        // give RESULT_CANCELED.
        dialog = Robolectric.buildActivity(DisconnectDialogActivity.class).setup().get();
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void connectFailedAndNetworkErrorCloseOnOk() {
        Activity failed = Robolectric.buildActivity(ConnectFailDialogActivity.class).setup().get();
        failed.findViewById(R.id.time_out_ok).performClick();
        assertTrue(failed.isFinishing());
        Activity error = Robolectric.buildActivity(NetworkErrorActivity.class).setup().get();
        error.findViewById(R.id.ok).performClick();
        assertTrue(error.isFinishing());
    }
}
