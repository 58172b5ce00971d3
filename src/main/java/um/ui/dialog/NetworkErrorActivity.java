/*
 * Shows a network-error notice with one OK button. onCreate inflates the layout, binds the button
 * and wires it. A tap closes the screen without setting a result, so the caller gets the default
 * canceled result.
 */
package um.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import um.ui.base.BaseActivity;

public class NetworkErrorActivity extends BaseActivity
{

    private TextView okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_error);
        bindViews();
        initData();
        setupClick();
    }

    private void onOkClick(View view)
    {
        finish();
    }

    private void setupClick()
    {
        this.okButton.setOnClickListener(this::onOkClick);
    }

    private void initData()
    {
    }

    private void bindViews()
    {
        this.okButton=findViewById(R.id.ok);
    }
}
