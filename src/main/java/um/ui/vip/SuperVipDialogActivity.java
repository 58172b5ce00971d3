/*
 * Confirmation screen that VipDetailActivity opens when it receives the success extra. Its one
 * button closes it and returns to the screen below.
 */
package um.ui.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import um.ui.base.BaseActivity;

public class SuperVipDialogActivity extends BaseActivity {
    private TextView enjoyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_vip_dialog);

        bindViews();
        initData();
        setupViews();
    }

    private void bindViews() {
        enjoyButton = findViewById(R.id.enjoy_it_now);
    }

    private void onEnjoyClick(View view) {
        finish();
    }

    private void setupViews() {
        enjoyButton.setOnClickListener(this::onEnjoyClick);
    }

    private void initData() {

    }

}
