/*
 * Changes the stored user type as soon as the screen opens, before any button is pressed. onCreate
 * stores user_type 10 in PreferenceStore and passes the same value to StatusNotifier. The enjoy
 * button closes with RESULT_OK. Back closes with the default canceled result, but the user type is
 * already saved.
 */
package um.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import um.manager.StatusNotifier;
import app.util.PreferenceStore;
import um.ui.base.BaseActivity;

public class VipDialogActivity extends BaseActivity
{

    private TextView enjoyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_dialog);
        bindViews();
        recordVip();
        setupClick();
    }

    private void bindViews()
    {
        this.enjoyButton=findViewById(R.id.enjoy_now);
    }

    private void recordVip()
    {
        // Runs on every onCreate, including recreation, and writes the same value each time.
        PreferenceStore.getInstance().putInt("user_type", 10);
        StatusNotifier.getInstance().notifyUserType(10);
    }

    private void setupClick()
    {
        this.enjoyButton.setOnClickListener(this::onEnjoyClick);
    }

    private void onEnjoyClick(View v)
    {
        setResult(RESULT_OK);
        finish();
    }
}
