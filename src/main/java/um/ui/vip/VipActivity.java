/*
 * Plan selection and purchase screen. setupViews fills three plan rows with fixed price strings
 * and preselects the three-month plan. Row and radio taps then update selectedPlan, the screen's
 * only selection state, which purchase hands to the billing singleton. The billing callback either
 * stores an expiry time and opens the detail screen, or opens the retry screen for a result. A
 * RESULT_OK from that screen comes back through onActivityResult and calls purchase again, so the
 * loop lasts until the user pays or leaves.
 */
package um.ui.vip;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.one.billing.Billing;
import com.unlimited.fast.unblock.freevpn.R;

import java.util.Calendar;

import app.util.PreferenceStore;
import um.ui.base.BaseActivity;

public class VipActivity extends BaseActivity {
    /**
     * Ties the retry screen's result to onActivityResult; results with any other request code are
     * ignored there.
     */
    private static final int REQUEST_RETRY = 1;
    private ImageView closeButton;
    private RelativeLayout oneMonthLayout;
    private TextView oneMonthPlan;
    private TextView oneMonthPerMonth;
    private RelativeLayout threeMonthsLayout;
    private TextView threeMonthsPlan;
    private TextView threeMonthsPerMonth;
    private TextView threeMonthsTotalOld;
    private TextView threeMonthsTotal;
    private RelativeLayout oneYearLayout;
    private TextView oneYearPlan;
    private TextView oneYearPerMonth;
    private TextView oneYearTotalOld;
    private TextView oneYearTotal;
    private ImageView oneMonthRadio;
    private ImageView threeMonthsRadio;
    private ImageView oneYearRadio;
    private TextView purchaseButton;

    /**
     * Holds "1_month", "3_months" or "12_months" and is passed as the billing product key.
     */
    private String selectedPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);

        bindViews();
        initData();
        // Must follow bindViews, since it writes to every bound view.
        setupViews();
    }

    private void bindViews() {
        closeButton = findViewById(R.id.close);
        oneMonthLayout = findViewById(R.id.one_month);
        oneMonthPlan = findViewById(R.id.one_month_plan);
        oneMonthPerMonth = findViewById(R.id.one_mont_per_month);
        threeMonthsLayout = findViewById(R.id.three_months);
        threeMonthsPlan = findViewById(R.id.three_months_plan);
        threeMonthsPerMonth = findViewById(R.id.three_months_per_month);
        threeMonthsTotalOld = findViewById(R.id.three_months_in_total_old);
        threeMonthsTotal = findViewById(R.id.three_months_in_total);
        oneYearLayout = findViewById(R.id.one_year);
        oneYearPlan = findViewById(R.id.one_year_plan);
        oneYearPerMonth = findViewById(R.id.one_year_per_month);
        oneYearTotalOld = findViewById(R.id.one_year_in_total_old);
        oneYearTotal = findViewById(R.id.one_year_in_total);
        oneMonthRadio = findViewById(R.id.one_month_radio);
        threeMonthsRadio = findViewById(R.id.three_months_radio);
        oneYearRadio = findViewById(R.id.one_year_radio);
        purchaseButton = findViewById(R.id.purchase);
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void setupViews() {
        closeButton.setOnClickListener(this::onCloseClick);
        // Prices are literal strings. Each per-month figure is the total divided by the months,
        // e.g. $19.99 / 3 = $6.66 and $49.99 / 12 = $4.17.
        oneMonthPlan.setText(getString(R.string.plan, 1, 3));
        oneMonthPerMonth.setText(getString(R.string.per_month, "$ 11.99"));
        threeMonthsPlan.setText(getString(R.string.plan, 3, 3));
        threeMonthsPerMonth.setText(getString(R.string.per_month, "$ 6.66"));
        threeMonthsTotalOld.setText(getString(R.string.in_total, "$71.94"));
        // setFlags replaces the paint's whole flag set rather than adding to it, so strike-through
        // becomes its only flag.
        threeMonthsTotalOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        threeMonthsTotal.setText(getString(R.string.in_total, "$19.99"));
        oneYearPlan.setText(getString(R.string.plan, 12, 3));
        oneYearPerMonth.setText(getString(R.string.per_month, "$ 4.17"));
        // The old yearly total is twelve times the one-month price, $11.99 × 12 = $143.88, shown
        // struck through beside the real total.
        oneYearTotalOld.setText(getString(R.string.in_total, "$143.88"));
        oneYearTotalOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oneYearTotal.setText(getString(R.string.in_total, "$49.99"));

        // The initial highlight must match selectedPlan below. The three-month row gets the
        // selected background and the filled radio; the others get the plain background and a
        // transparent image.
        oneMonthLayout.setBackgroundResource(R.drawable.bg_plan);
        threeMonthsLayout.setBackgroundResource(R.drawable.bg_plan_selected);
        oneYearLayout.setBackgroundResource(R.drawable.bg_plan);
        oneMonthRadio.setImageResource(R.color.transparent);
        threeMonthsRadio.setImageResource(R.drawable.ic_radio_fg);
        oneYearRadio.setImageResource(R.color.transparent);
        // Set before the listeners are attached, so every handler can call equals on it without
        // meeting null.
        selectedPlan = "3_months";
        // Row and radio taps for the same plan run identical code, so either target selects that
        // plan.
        oneMonthLayout.setOnClickListener(this::onOneMonthClick);
        threeMonthsLayout.setOnClickListener(this::onThreeMonthsClick);
        oneYearLayout.setOnClickListener(this::onOneYearClick);
        oneMonthRadio.setOnClickListener(this::onOneMonthRadioClick);
        threeMonthsRadio.setOnClickListener(this::onThreeMonthsRadioClick);
        oneYearRadio.setOnClickListener(this::onOneYearRadioClick);
        purchaseButton.setOnClickListener(this::onPurchaseClick);
    }

    private void onPurchaseClick(View v) {
        purchase();
    }

    /**
     * Buys the selected plan. Paid: the expiry, now plus the plan's months, is stored in seconds
     * and the detail screen opens. Unpaid: the retry tips open, and their RESULT_OK buys again.
     */
    private void purchase() {
        // The callback receives the plan key that was bought and a paid flag. It computes the
        // expiry from that key, not from selectedPlan, which may have changed since.
        Billing.getInstance().purchase(this, selectedPlan, (plan, paid) -> {
            if (paid) {
                // Starts from the current time. Calendar.add on MONTH clamps the day to the end of
                // a shorter target month; for example, "12_months" parses to 12 and adds a full
                // year.
                Calendar expiry = Calendar.getInstance();
                // The plan keys start with their months: "1_month", "3_months", "12_months".
                expiry.add(Calendar.MONTH, Integer.parseInt(plan.substring(0, plan.indexOf('_'))));
                // Stored in whole seconds; integer division truncates, so 5,999 ms becomes 5 s.
                // VipDetailActivity multiplies by 1000 to read it back.
                PreferenceStore.getInstance().putLong("expired_day", expiry.getTimeInMillis() / 1000L);
                // The success extra makes the detail screen open the post-purchase dialog above
                // itself.
                startActivity(new Intent(this, VipDetailActivity.class).putExtra("success", true));
            } else {
                // retry=true gives the retry screen its retry label and makes its button return
                // RESULT_OK.
                startActivityForResult(new Intent(this, RetryTipsActivity.class).putExtra("retry", true), REQUEST_RETRY);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the retry button restarts the purchase. Pressing back there leaves resultCode as
        // RESULT_CANCELED.
        if (requestCode == REQUEST_RETRY && resultCode == RESULT_OK) {
            purchase();
        }
    }

    private void onOneMonthClick(View v) {
        // Re-tapping the current plan returns early and leaves the views untouched.
        if (selectedPlan.equals("1_month")) {
            return;
        }
        // Each handler rewrites all three rows and radios, not just the old and new ones, so the
        // screen stays consistent whatever was selected before.
        oneMonthLayout.setBackgroundResource(R.drawable.bg_plan_selected);
        threeMonthsLayout.setBackgroundResource(R.drawable.bg_plan);
        oneYearLayout.setBackgroundResource(R.drawable.bg_plan);
        oneMonthRadio.setImageResource(R.drawable.ic_radio_fg);
        threeMonthsRadio.setImageResource(R.color.transparent);
        oneYearRadio.setImageResource(R.color.transparent);
        selectedPlan = "1_month";
    }

    private void onThreeMonthsClick(View v) {
        if (selectedPlan.equals("3_months")) {
            return;
        }
        oneMonthLayout.setBackgroundResource(R.drawable.bg_plan);
        threeMonthsLayout.setBackgroundResource(R.drawable.bg_plan_selected);
        oneYearLayout.setBackgroundResource(R.drawable.bg_plan);
        oneMonthRadio.setImageResource(R.color.transparent);
        threeMonthsRadio.setImageResource(R.drawable.ic_radio_fg);
        oneYearRadio.setImageResource(R.color.transparent);
        selectedPlan = "3_months";
    }

    private void onOneYearClick(View v) {
        if (selectedPlan.equals("12_months")) {
            return;
        }

        oneMonthLayout.setBackgroundResource(R.drawable.bg_plan);
        threeMonthsLayout.setBackgroundResource(R.drawable.bg_plan);
        oneYearLayout.setBackgroundResource(R.drawable.bg_plan_selected);
        oneMonthRadio.setImageResource(R.color.transparent);
        threeMonthsRadio.setImageResource(R.color.transparent);
        oneYearRadio.setImageResource(R.drawable.ic_radio_fg);
        selectedPlan = "12_months";
    }

    /**
     * Same body as onOneMonthClick. Any change to a selection handler must be made to both its row
     * and radio versions.
     */
    private void onOneMonthRadioClick(View v) {
        if (selectedPlan.equals("1_month")) {
            return;
        }
        oneMonthLayout.setBackgroundResource(R.drawable.bg_plan_selected);
        threeMonthsLayout.setBackgroundResource(R.drawable.bg_plan);
        oneYearLayout.setBackgroundResource(R.drawable.bg_plan);
        oneMonthRadio.setImageResource(R.drawable.ic_radio_fg);
        threeMonthsRadio.setImageResource(R.color.transparent);
        oneYearRadio.setImageResource(R.color.transparent);
        selectedPlan = "1_month";
    }

    /**
     * Same body as onThreeMonthsClick.
     */
    private void onThreeMonthsRadioClick(View v) {
        if (selectedPlan.equals("3_months")) {
            return;
        }
        oneMonthLayout.setBackgroundResource(R.drawable.bg_plan);
        threeMonthsLayout.setBackgroundResource(R.drawable.bg_plan_selected);
        oneYearLayout.setBackgroundResource(R.drawable.bg_plan);
        oneMonthRadio.setImageResource(R.color.transparent);
        threeMonthsRadio.setImageResource(R.drawable.ic_radio_fg);
        oneYearRadio.setImageResource(R.color.transparent);
        selectedPlan = "3_months";
    }

    /**
     * Same body as onOneYearClick.
     */
    private void onOneYearRadioClick(View v) {
        if (selectedPlan.equals("12_months")) {
            return;
        }

        oneMonthLayout.setBackgroundResource(R.drawable.bg_plan);
        threeMonthsLayout.setBackgroundResource(R.drawable.bg_plan);
        oneYearLayout.setBackgroundResource(R.drawable.bg_plan_selected);
        oneMonthRadio.setImageResource(R.color.transparent);
        threeMonthsRadio.setImageResource(R.color.transparent);
        oneYearRadio.setImageResource(R.drawable.ic_radio_fg);
        selectedPlan = "12_months";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {

    }

}
