/*
 * Tests plan selection and purchase on the VIP screen, the retry tips screen and the VIP dialogs.
 * Billing is a singleton whose paid switch decides whether a purchase succeeds. tearDown puts it
 * back to unpaid so that no test inherits another's setting. A paid purchase writes expired_day,
 * in seconds, to PreferenceStore and opens the detail screen, while an unpaid one opens the retry
 * tips for a result.
 */
package um.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.one.billing.Billing;
import com.unlimited.fast.unblock.freevpn.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.util.PreferenceStore;
import um.ui.dialog.VipDialogActivity;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @After
    public void tearDown() {
        Billing.getInstance().setPaid(false);
    }

    /**
     * Each row pairs a plan's layout with its radio image. The selected plan must show
     * bg_plan_selected and the filled radio, and every other plan must show bg_plan and a
     * transparent radio.
     */
    private static void assertSelected(Activity vip, int layout, int radio) {
        int[][] plans = {{R.id.one_month, R.id.one_month_radio}, {R.id.three_months, R.id.three_months_radio},
                {R.id.one_year, R.id.one_year_radio}};
        for (int[] plan : plans) {
            boolean selected = plan[0] == layout;
            assertEquals(selected ? R.drawable.bg_plan_selected : R.drawable.bg_plan,
                    shadowOf(vip.findViewById(plan[0]).getBackground()).getCreatedFromResId());
            assertEquals(selected ? R.drawable.ic_radio_fg : R.color.transparent,
                    shadowOf(((ImageView) vip.findViewById(plan[1])).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aTapOnAPlanOrItsRadioSelectsIt() {
        Activity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // Three months is selected when the screen opens, and a tap on either the layout or the
        // radio alone selects that plan.
        assertSelected(vip, R.id.three_months, R.id.three_months_radio);
        vip.findViewById(R.id.one_month).performClick();
        assertSelected(vip, R.id.one_month, R.id.one_month_radio);
        vip.findViewById(R.id.one_year_radio).performClick();
        assertSelected(vip, R.id.one_year, R.id.one_year_radio);
    }

    @Test
    public void anUnpaidPurchaseOffersARetryThatBuysAgain() {
        Activity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(vip);
        vip.findViewById(R.id.purchase).performClick();
        // The retry extra tells the tips screen that the purchase can be tried again.
        ShadowActivity.IntentForResult retry = shadow.getNextStartedActivityForResult();
        assertEquals(RetryTipsActivity.class.getName(), retry.intent.getComponent().getClassName());
        assertTrue(retry.intent.getBooleanExtra("retry", false));
        // RESULT_OK from the tips retries the purchase, which fails again and reopens the tips.
        // RESULT_CANCELED ends the loop with no new start. Nothing was paid, so expired_day stays
        // 0.
        shadow.receiveResult(retry.intent, Activity.RESULT_OK, null);
        retry = shadow.getNextStartedActivityForResult();
        assertEquals(RetryTipsActivity.class.getName(), retry.intent.getComponent().getClassName());
        shadow.receiveResult(retry.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(0L, PreferenceStore.getInstance().getLong("expired_day"));

        // Built from the retry intent, the tips show the retry label, and a tap on it returns
        // RESULT_OK.
        Activity tips = Robolectric.buildActivity(RetryTipsActivity.class, retry.intent).setup().get();
        assertEquals(vip.getString(R.string.retry_retry), ((TextView) tips.findViewById(R.id.retry)).getText().toString());
        tips.findViewById(R.id.retry).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(tips).getResultCode());
    }

    @Test
    public void aPaidYearlyPlanStoresItsExpiryAndShowsTheDetail() {
        Billing.getInstance().setPaid(true);
        Activity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        vip.findViewById(R.id.one_year).performClick();
        vip.findViewById(R.id.purchase).performClick();
        // The yearly plan adds 12 months. The expiry is stored in seconds, so the check divides
        // the calendar's milliseconds by 1000 and allows 60 s for the time the purchase took.
        Calendar yearAhead = Calendar.getInstance();
        yearAhead.add(Calendar.MONTH, 12);
        long expiry = PreferenceStore.getInstance().getLong("expired_day");
        assertTrue(Math.abs(yearAhead.getTimeInMillis() / 1000L - expiry) < 60);

        Intent detailIntent = shadowOf(vip).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(VipDetailActivity.class, detailIntent).setup().get();
        // The detail screen shows the expiry as MMM dd, yyyy, taken from the stored seconds times
        // 1000.
        assertEquals(new SimpleDateFormat("MMM dd, yyyy").format(new Date(expiry * 1000L)),
                ((TextView) detail.findViewById(R.id.day)).getText().toString());
        // The detail screen starts the super VIP dialog itself, and that dialog's button closes
        // it.
        Intent superVip = shadowOf(detail).getNextStartedActivity();
        assertEquals(SuperVipDialogActivity.class.getName(), superVip.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(SuperVipDialogActivity.class, superVip).setup().get();
        dialog.findViewById(R.id.enjoy_it_now).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void retryTipsWithoutRetrySayRetryLaterAndGiveNoResult() {
        // Without the retry extra, the tips offer retry later, and that button closes the screen
        // with RESULT_CANCELED instead of retrying.
        Activity tips = Robolectric.buildActivity(RetryTipsActivity.class).setup().get();
        assertEquals(tips.getString(R.string.retry_retry_later), ((TextView) tips.findViewById(R.id.retry)).getText().toString());
        tips.findViewById(R.id.contact).performClick();
        assertEquals("mailto:support@mail.example", shadowOf(tips).getNextStartedActivity().getDataString());
        tips.findViewById(R.id.retry).performClick();
        assertTrue(tips.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(tips).getResultCode());
    }

    @Test
    public void retryTipsWithoutAMailAppSaySo() {
        // No activity resolves the mail intent, so starting it throws and the tips show the
        // no-mail-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity tips = Robolectric.buildActivity(RetryTipsActivity.class).setup().get();
        tips.findViewById(R.id.content).performClick();
        assertEquals(tips.getString(R.string.no_mail_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipDialogStoresAndBroadcastsTheUserType() {
        // Opening the dialog alone stores user type 10 and sends a broadcast, limited to the app's
        // own package, that carries the same value.
        Activity dialog = Robolectric.buildActivity(VipDialogActivity.class).setup().get();
        assertEquals(10, PreferenceStore.getInstance().getInt("user_type"));
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(dialog.getPackageName(), broadcast.getPackage());
        assertEquals(10, broadcast.getIntExtra("user_type", 0));
        dialog.findViewById(R.id.enjoy_now).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertTrue(dialog.isFinishing());
    }
}
