/*
 * Offers three ways out of a time-out notice. The close icon finishes with the default canceled
 * result. Sign-in opens SignInActivity and closes this screen. The get-time button closes with
 * RESULT_OK. The caller can therefore tell only the get-time choice apart by its result code.
 * onCreate binds the three views before wiring them.
 */
package um.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import um.ui.base.BaseActivity;
import um.ui.signin.SignInActivity;

public class TimeOutDialogActivity extends BaseActivity
{

    private ImageView closeButton;
    private TextView signInButton;
    private TextView getTimeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_out_dialog);
        bindViews();
        initData();
        setupClicks();
    }

    private void onCloseClick(View v)
    {
        finish();
    }

    private void setupClicks()
    {
        this.closeButton.setOnClickListener(this::onCloseClick);
        this.signInButton.setOnClickListener(this::onSignInClick);
        this.getTimeButton.setOnClickListener(this::onGetTimeClick);
    }

    private void onSignInClick(View v)
    {
        startActivity(new Intent(this, SignInActivity.class));
        finish();
    }

    private void onGetTimeClick(View v)
    {
        finishWithResult();
    }

    private void finishWithResult()
    {
        // Set before finish so it is delivered with the closing activity; the other two paths
        // leave RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    private void bindViews()
    {
        this.closeButton = findViewById(R.id.time_out_close);
        this.signInButton = findViewById(R.id.time_out_sign_in);
        this.getTimeButton = findViewById(R.id.time_out_get_time);
    }

    private void initData()
    {
    }
}
