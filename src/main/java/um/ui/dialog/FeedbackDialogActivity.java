/*
 * Collects free-text feedback and hands it to an email app. onCreate binds the text field and two
 * buttons, then styles and wires them. Cancel closes at once. OK trims the text, refuses empty
 * input with a toast, and otherwise builds a mail intent with a fixed subject and the text as the
 * body. The dialog closes only after an email app has started, so rejected input keeps the typed
 * text in place.
 */
package um.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.unlimited.fast.unblock.freevpn.R;

import app.util.DisplayUtil;
import app.util.ShadowDrawable;
import um.ui.base.BaseActivity;

public class FeedbackDialogActivity extends BaseActivity
{

    private EditText feedbackEdit;
    private TextView cancelButton;
    private TextView okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_dialog);
        bindViews();
        initData();
        setupButtons();
    }

    private void bindViews()
    {
        feedbackEdit = findViewById(R.id.feedback_content_et);
        cancelButton = findViewById(R.id.feedback_cancel_tv);
        okButton = findViewById(R.id.feedback_ok_tv);
    }

    private void setupButtons()
    {
        // Same shape as the other dialogs: 24dp corners with a 2dp shadow moved 2dp. Cancel uses
        // blue_85 and OK uses blue_29.
        ShadowDrawable.create().
                setCornerRadius(DisplayUtil.dpToPx(24.0F)).
                setBackgroundColor(getResources().getColor(R.color.blue_85)).
                setShadowRadius(DisplayUtil.dpToPx(2.0F)).
                setShadowDx(DisplayUtil.dpToPx(2.0F)).
                setShadowDy(DisplayUtil.dpToPx(2.0F)).
                applyTo(cancelButton);

        ShadowDrawable.create().
                setCornerRadius(DisplayUtil.dpToPx(24.0F)).
                setBackgroundColor(getResources().getColor(R.color.blue_29)).
                setShadowRadius(DisplayUtil.dpToPx(2.0F)).
                setShadowDx(DisplayUtil.dpToPx(2.0F)).
                setShadowDy(DisplayUtil.dpToPx(2.0F)).
                applyTo(okButton);

        cancelButton.setOnClickListener(this::onCancelClick);
        okButton.setOnClickListener(this::sendFeedback);
    }

    private void onCancelClick(View v)
    {
        finish();
    }

    private void sendFeedback(View view)
    {
        String content = feedbackEdit.getText().toString().trim();
        // Whitespace-only input counts as empty here, since the text was trimmed first.
        if (TextUtils.isEmpty(content))
        {
            Toast.makeText(this, getString(R.string.feedback_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        // ACTION_SENDTO with a mailto: URI limits the handlers to email apps. Without one, a toast
        // says so and the dialog stays open with the text.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_label));
        // The field is read and trimmed again, which gives the same text that passed the empty
        // check.
        intent.putExtra(Intent.EXTRA_TEXT, feedbackEdit.getText().toString().trim());
        try
        {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Toast.makeText(this, getString(R.string.no_mail_app), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when startActivity did not throw, so the dialog closes once a mail app has
        // been opened.
        finish();
    }

    private void initData()
    {
    }
}
