/*
 * Confirms a successful sign-in, shows the remaining days from the remain_days extra, and tries to
 * show an interstitial ad over it. onCreate binds views, reads the extra, then fills the text,
 * wires OK and starts the ad load; the text needs remainDays, so reading comes first. Unlike
 * LoadingActivity, nothing here closes the dialog when the ad loads or fails; only OK or Back
 * close it.
 */
package um.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.one.ads.InterstitialAd;
import com.unlimited.fast.unblock.freevpn.R;

import app.util.AppContext;
import app.util.PreferenceStore;
import um.ui.base.BaseActivity;

public class SignInSuccessDialogActivity extends BaseActivity
{

    private TextView okButton;
    private TextView contentText;
    private String remainDays;

    private InterstitialAd adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_dialog);
        bindViews();
        readRemainDays();
        setupContent();
    }

    private void setupContent()
    {
        // remainDays is null when the extra is missing, and it is passed to the format as is.
        contentText.setText(getString(R.string.sign_in_content, remainDays));
        okButton.setOnClickListener(this::onOkClick);
        loadAd();
    }

    private void onOkClick(View v)
    {
        finish();
    }

    private void loadAd()
    {
        // The same disable_ad preference used by LoadingActivity turns this ad off.
        if (PreferenceStore.getInstance().getBoolean("disable_ad",false))
        {
            return;
        }
        adLoader = new InterstitialAd();
        adLoader.load(AppContext.getContext(), "", new InterstitialAd.Listener()
        {
            @Override
            public void onAdLoaded(InterstitialAd adLoader)
            {
                if (adLoader != null)
                {
                    adLoader.show();
                }
            }

            @Override
            public void onAdFailed(InterstitialAd adLoader, String message)
            {

            }

            @Override
            public void onAdShown(InterstitialAd adLoader)
            {

            }

            @Override
            public void onAdClicked(InterstitialAd adLoader)
            {

            }

            @Override
            public void onAdClosed(InterstitialAd adLoader)
            {

            }
        });
    }

    private void readRemainDays()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            remainDays = intent.getStringExtra("remain_days");
        }
    }

    private void bindViews()
    {
        this.contentText = findViewById(R.id.sign_in_content);
        this.okButton = findViewById(R.id.sign_in_ok);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // The ad is released on each stop and the field is cleared, so it is never destroyed
        // twice.
        if (adLoader != null)
        {
            adLoader.destroy();
            adLoader = null;
        }
    }
}
