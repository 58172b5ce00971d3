/*
 * Shows an "about us" screen with a back button, the installed version name and a row that opens
 * the app's store page. onCreate binds views, reads extras and then wires them; setupViews needs
 * the fields that initViews fills.
 */
package um.ui.about;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import um.ui.base.BaseActivity;
import app.util.AppVersion;
import app.util.Links;

public class AboutUsActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView titleView;
    private ImageView backButton;
    private TextView versionView;
    private TextView updateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initViews();
        initExtras();
        setupViews();
    }

    /**
     * Binds view from layout to java.
     */
    private void initViews() {
        // These views are found directly in the activity layout rather than inside a separate
        // toolbar view.
        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.toolbar_title);
        versionView = findViewById(R.id.version_name);
        updateView = findViewById(R.id.about_update);
    }

    /**
     * Sets up the toolbar, version text and click listeners.
     */
    private void setupViews() {
        setSupportActionBar(toolbar);
        titleView.setText(getString(R.string.label_about_us));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(v -> onBackClick(v));
        // The version name is prefixed with "V ", so a version name of 1.2 shows as "V 1.2".
        versionView.setText("V " + AppVersion.getVersionName(this));
        updateView.setOnClickListener(v -> openStore(v));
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
     * Opens the app's store page.
     *
     * @param view view
     */
    private void openStore(View view) {
        // Passing this app's own package name makes the store page the one for this app.
        Links.openStore(getPackageName());
    }

    private void initExtras() {

    }
}
