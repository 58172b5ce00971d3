/*
 * Settings screen with a toolbar and two rows. One row starts AppActivity and the other starts
 * AboutUsActivity, while the back icon finishes this screen. Views are looked up first and wired
 * afterwards, so setupViews depends on initViews having run.
 */
package um.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import um.ui.about.AboutUsActivity;
import um.ui.app.AppActivity;
import um.ui.base.BaseActivity;

/**
 * Settings: rows that open the per-app VPN list and About us.
 */
public class SettingsActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView titleView;
    private ImageView backButton;
    private TextView appView;
    private TextView aboutUsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initViews();
        setupViews();
    }

    /**
     * Binds view from layout to java.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.toolbar_title);
        appView = findViewById(R.id.settings_app_tv);
        aboutUsView = findViewById(R.id.settings_about_us_tv);
    }

    private void setupViews() {
        // The toolbar becomes the action bar; the title is written into its own text view rather
        // than set as the action bar title.
        setSupportActionBar(toolbar);
        titleView.setText(getString(R.string.label_settings));
        backButton.setVisibility(View.VISIBLE);
        // Finishes only this screen, returning to whichever screen opened it.
        backButton.setOnClickListener(v -> finish());
        // Both rows start their targets on top of this screen, which stays in the back stack.
        appView.setOnClickListener(v -> startActivity(new Intent(this, AppActivity.class)));
        aboutUsView.setOnClickListener(v -> startActivity(new Intent(this, AboutUsActivity.class)));
    }
}
