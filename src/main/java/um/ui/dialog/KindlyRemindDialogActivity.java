/*
 * Shows a reminder whose text comes from an HTML-formatted string resource. Its single button
 * opens the sign-in screen and closes this dialog so it is not left underneath. onCreate binds the
 * views, then sets the text and the click handler.
 */
package um.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import um.ui.base.BaseActivity;
import um.ui.signin.SignInActivity;

public class KindlyRemindDialogActivity extends BaseActivity
{

    private TextView confirmButton;
    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kindly_remind_dialog);
        bindViews();
        initData();
        setupContent();
    }

    private void setupContent()
    {
        // Html.fromHtml turns the tags in the resource into styled spans before the text is shown.
        contentText.setText(Html.fromHtml(getString(R.string.kindly_reminder_content)));
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View v)
    {
        startActivity(new Intent(this, SignInActivity.class));
        finish();
    }

    private void initData()
    {
    }

    private void bindViews()
    {
        this.confirmButton=findViewById(R.id.confirm);
        this.contentText=findViewById(R.id.content);
    }
}
