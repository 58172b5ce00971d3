/*
 * Shows a help screen after a purchase does not go through, with a button and an email contact
 * link. The caller's "retry" extra is read once in onCreate, before the views are set up. It
 * decides both the button label and whether closing the screen reports RESULT_OK back to the
 * caller. Tapping the message text reuses the contact handler.
 */
package um.ui.vip;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.unlimited.fast.unblock.freevpn.R;

import um.ui.base.BaseActivity;

public class RetryTipsActivity extends BaseActivity {
    private TextView contentText;
    private TextView retryButton;
    private TextView contactView;

    /**
     * Copied from the "retry" extra. It stays false when the extra or the intent is absent, which
     * gives the later label and a plain close.
     */
    private boolean retry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retry_tips);

        bindViews();
        // Must run before setupViews, whose button label depends on retry.
        readIntent();
        setupViews();
    }

    private void bindViews() {
        contentText = findViewById(R.id.content);
        retryButton = findViewById(R.id.retry);
        contactView = findViewById(R.id.contact);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            retry = intent.getBooleanExtra("retry", false);
        }
    }

    private void setupViews() {
        // The HTML string resource is filled with the support address as its format argument and
        // rendered as styled text.
        contentText.setText(Html.fromHtml(getString(R.string.retry_content, "support@mail.example")));
        contentText.setOnClickListener(this::onContentClick);
        retryButton.setText(getString(retry ? R.string.retry_retry : R.string.retry_retry_later));
        retryButton.setOnClickListener(this::onRetryClick);
        contactView.setOnClickListener(this::onContactClick);
    }

    private void onContentClick(View view) {
        // Taps on the message are routed to the contact view's listener, so both open the same
        // mail composer.
        contactView.performClick();
    }

    private void onRetryClick(View view) {
        // The result is RESULT_OK only when retry was requested. Otherwise the caller gets the
        // default canceled result, which VipActivity ignores.
        if (retry) {
            setResult(RESULT_OK);
        }
        finish();
    }

    private void onContactClick(View view) {
        // ACTION_SENDTO with a mailto: URI offers only apps that handle email; without one, a toast
        // says so.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.no_mail_app), Toast.LENGTH_SHORT).show();
        }
    }

}
