/*
 * Shows a fixed notice from its layout with one OK button that closes the screen. onCreate binds
 * and wires the button, and no result is set.
 */
package um.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import um.ui.base.BaseActivity;

public class SignIn7DaysDialogActivity extends BaseActivity
{

    private TextView okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in7_days_dialog);
        bindViews();
        initData();
        setupClick();
    }

    private void onOkClick(View v)
    {
        finish();
    }

    private void setupClick()
    {
        this.okButton.setOnClickListener(this::onOkClick);
    }

    private void bindViews()
    {
        // Uses the same sign_in_ok id as the other sign-in and reward dialogs, each inside its own
        // layout.
        this.okButton = findViewById(R.id.sign_in_ok);
    }

    private void initData()
    {

    }
}
