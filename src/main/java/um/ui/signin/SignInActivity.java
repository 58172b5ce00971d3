/*
 * Shows a seven-day sign-in strip and a button that asks the status server to record today's
 * sign-in. At start the strip is seeded from the count stored in preferences. A successful reply
 * overwrites that count, redraws the strip and opens either the success dialog with the days left
 * or the 7-day dialog. Any failure opens the failure dialog, whether it comes from the network,
 * the HTTP status or parsing.
 */
package um.ui.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import app.task.UserStatusTask;
import app.util.PreferenceStore;
import um.model.UserStatusModel;
import um.ui.base.BaseActivity;
import um.ui.dialog.SignIn7DaysDialogActivity;
import um.ui.dialog.SignInFailDialogActivity;
import um.ui.dialog.SignInSuccessDialogActivity;
import um.ui.widget.SignView;

/**
 * Daily sign-in over a week. Each sign-in goes to the status server, whose reply carries the days
 * signed so far; seven days open the 7-day dialog.
 */
public class SignInActivity extends BaseActivity {
    private static final int DAYS = 7;
    /**
     * Action type sent to the status server as the type query value for a sign-in.
     */
    private static final int TYPE_SIGN_IN = 8;

    private Toolbar toolbar;
    private TextView titleView;
    private ImageView backButton;
    private SignView signView;
    private TextView signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        initViews();
        setupViews();
    }

    /**
     * Binds view from layout to java.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.toolbar_title);
        signView = findViewById(R.id.sign_view);
        signInButton = findViewById(R.id.sign_in);
    }

    private void setupViews() {
        setSupportActionBar(toolbar);
        titleView.setText(getString(R.string.label_sign_in));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(v -> finish());
        signView.setDayCount(DAYS);
        signView.setLineColor(getResources().getColor(R.color.sign_line));
        // Reads the count saved by onSignedIn, which is zero before any successful sign-in.
        signView.setSignedDays(PreferenceStore.getInstance().getInt("signed_days"));
        signInButton.setOnClickListener(this::signIn);
    }

    private void signIn(View view) {
        // The callbacks arrive on the main thread, so they may update views and start activities
        // directly.
        new UserStatusTask(TYPE_SIGN_IN, new UserStatusTask.UserStatusCallback() {
            @Override
            public void onSuccess(UserStatusModel userStatusModel) {
                onSignedIn(userStatusModel.getSigned_days());
            }

            @Override
            public void onError(String message) {
                // Also reached when today's sign-in has been counted already.
                startActivity(new Intent(SignInActivity.this, SignInFailDialogActivity.class));
            }
        }).execute();
    }

    private void onSignedIn(int signedDays) {
        // The server's count replaces the stored one as it is, even when it is lower.
        PreferenceStore.getInstance().putInt("signed_days", signedDays);
        signView.setSignedDays(signedDays);
        // A count of 7 or more opens the 7-day dialog instead of the success dialog.
        if (signedDays >= DAYS) {
            startActivity(new Intent(this, SignIn7DaysDialogActivity.class));
        } else {
            Intent intent = new Intent(this, SignInSuccessDialogActivity.class);
            // The days left are sent as a string: 3 signed days give "4".
            intent.putExtra("remain_days", String.valueOf(DAYS - signedDays));
            startActivity(intent);
        }
    }
}
