/*
 * Shows an about screen with a toolbar back button and four text rows: like a Facebook page, send
 * feedback by email, share the app, and open the settings screen. onCreate inflates the layout,
 * then binds views, then reads extras, then wires listeners. setupViews must run after initViews
 * because it uses the fields that initViews fills. Each row's listener calls a small handler
 * method, and none of these handlers reads the clicked view it receives.
 */
package um.ui.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.unlimited.fast.unblock.freevpn.R;

import um.ui.base.BaseActivity;
import um.ui.settings.SettingsActivity;
import app.util.Links;

public class AboutActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView titleView;
    private ImageView backButton;
    private TextView likeView;
    private TextView feedbackView;
    private TextView shareView;
    private TextView settingsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
        initExtras();
        setupViews();
    }

    /**
     * Binds view from layout to java.
     */
    private void initViews() {
        // The back button and title are searched only inside the toolbar view, so a view elsewhere
        // in the layout with the same id cannot be matched.
        View toolbarView = findViewById(R.id.toolbar);
        toolbar = toolbarView.findViewById(R.id.toolbar);
        backButton = toolbarView.findViewById(R.id.back);
        titleView = toolbarView.findViewById(R.id.toolbar_title);
        likeView = findViewById(R.id.about_like_tv);
        feedbackView = findViewById(R.id.about_feedback_tv);
        shareView = findViewById(R.id.about_share_tv);
        settingsView = findViewById(R.id.about_settings_tv);
    }

    /**
     * Sets up the toolbar and click listeners.
     */
    private void setupViews() {
        setSupportActionBar(toolbar);
        titleView.setText(getString(R.string.label_about));
        backButton.setVisibility(View.VISIBLE);
        // Finishing the activity returns to whichever screen started it.
        backButton.setOnClickListener(v -> onBackClick(v));
        likeView.setOnClickListener(v -> openFacebook(v));
        feedbackView.setOnClickListener(v -> sendFeedback(v));
        shareView.setOnClickListener(v -> onShareClick(v));
        // The method reference behaves the same as the lambdas above; each passes the clicked view
        // through.
        settingsView.setOnClickListener(this::openSettings);
    }

    /**
     * Handles back button's click events.
     *
     * @param view view
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Opens Facebook link.
     *
     * @param view view
     */
    private static void openFacebook(View view) {
        // The handler is static because it uses no activity state; the link is a fixed page URL
        // passed to Links.
        Links.openLink("https://www.facebook.com/example-app-page/");
    }

    /**
     * Sends feedback.
     *
     * @param view view
     */
    private void sendFeedback(View view) {
        // ACTION_SENDTO with a mailto URI offers only email apps; when none can handle it, a toast
        // says so.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // The mailto URI fixes the recipient, so the email app opens with the address already
        // filled in.
        emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
        // The subject comes from a string resource, so it follows the device language.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_label));
        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.no_mail_app), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles share button's click events.
     *
     * @param view view
     */
    private void onShareClick(View view) {
        // Delegates to shareApp; the clicked view is not used.
        shareApp();
    }

    private void openSettings(View view) {
        // An explicit intent opens SettingsActivity on top, leaving this screen in the back stack
        // so back returns here.
        startActivity(new Intent(this, SettingsActivity.class));
    }

    private void initExtras() {

    }
}
