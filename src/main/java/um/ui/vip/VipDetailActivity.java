/*
 * Shows the purchased plan's expiry date, read from the seconds value stored under "expired_day".
 * When started with the success extra, it first opens the post-purchase dialog above itself. The
 * toolbar's back button closes the screen.
 */
package um.ui.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import java.text.SimpleDateFormat;

import app.util.PreferenceStore;
import um.ui.base.BaseActivity;

public class VipDetailActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleView;
    private TextView planView;
    private TextView dayView;
    private TextView autoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_detail);

        bindViews();
        checkSuccessIntent();
        setupViews();
    }

    private void bindViews() {
        backButton = findViewById(R.id.toolbar).findViewById(R.id.back);
        titleView = findViewById(R.id.toolbar).findViewById(R.id.title);
        planView = findViewById(R.id.plan);
        dayView = findViewById(R.id.day);
        autoView = findViewById(R.id.auto);
    }

    private void checkSuccessIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("success", false)) {
            // Runs before setupViews, so the dialog is launched while this screen is still being
            // built and appears on top of it.
            startActivity(new Intent(this, SuperVipDialogActivity.class));
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void setupViews() {
        backButton.setOnClickListener(this::onBackClick);
        titleView.setText(getString(R.string.label_super_vip_plan));

        // The pattern gives an abbreviated month name, a two-digit day and a four-digit year, in
        // the default locale's language.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        long expiredDay = PreferenceStore.getInstance().getLong("expired_day");
        // The stored value is in seconds, so it is scaled back to milliseconds before formatting;
        // 5 stored seconds become 5,000 ms.
        dayView.setText(sdf.format(expiredDay * 1000L));
    }

}
