/*
 * Shows a connection-failure notice with one OK button. onCreate inflates the layout, binds the
 * button, then styles and wires it. A tap just closes the screen without setting a result.
 */
package um.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import app.util.DisplayUtil;
import app.util.ShadowDrawable;
import um.ui.base.BaseActivity;

public class ConnectFailDialogActivity extends BaseActivity
{

    private TextView okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_fail_dialog);
        bindViews();
        initData();
        setupOkButton();
    }

    private void setupOkButton()
    {
        // Gives the button a rounded blue background with a shadow: 24dp corners, a 2dp shadow
        // radius, and the shadow moved 2dp right and 2dp down. Each size is converted to pixels
        // for the current screen.
        ShadowDrawable.create().
                setCornerRadius(DisplayUtil.dpToPx(24.0F)).
                setBackgroundColor(getResources().getColor(R.color.blue_29)).
                setShadowRadius(DisplayUtil.dpToPx(2.0F)).
                setShadowDx(DisplayUtil.dpToPx(2.0F)).
                setShadowDy(DisplayUtil.dpToPx(2.0F)).
                applyTo(okButton);
        okButton.setOnClickListener(this::onOkClick);
    }

    private void onOkClick(View v)
    {
        finish();
    }

    private void initData()
    {
    }

    private void bindViews()
    {
        this.okButton=findViewById(R.id.time_out_ok);
    }
}
