/*
 * Prompts the user to sign in. OK logs a signin event with 1, opens SignInActivity and closes this
 * dialog. Back logs signin with 0 after the default handling. onCreate binds and wires the button.
 */
package um.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import um.manager.EventTracker;
import um.ui.base.BaseActivity;
import um.ui.signin.SignInActivity;

public class RemindDialogActivity extends BaseActivity
{

    private TextView okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_dialog);
        bindViews();
        initData();
        setupClick();
    }

    private void setupClick()
    {
        this.okButton.setOnClickListener(this::onOkClick);
    }

    private void onOkClick(View view)
    {
        EventTracker.getInstance().logEvent("signin", 1);
        startActivity(new Intent(this, SignInActivity.class));
        finish();
    }

    private void bindViews()
    {
        this.okButton=findViewById(R.id.remind_ok);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Logged after super.onBackPressed, which finishes the activity. The event is still sent
        // because this method keeps running.
        EventTracker.getInstance().logEvent("signin", 0);
    }

    private void initData()
    {

    }
}
