/*
 * Asks the user to confirm a disconnect and shows a native ad while the question is open. onCreate
 * binds the views, starts the ad load, then styles and wires the two buttons. Confirming sets
 * RESULT_OK before closing. Cancel or Back close with the default canceled result, so the
 * launching screen can act only on RESULT_OK.
 */
package um.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.one.ads.NativeAd;
import com.unlimited.fast.unblock.freevpn.R;

import app.util.DisplayUtil;
import app.util.ShadowDrawable;
import um.ui.base.BaseActivity;

public class DisconnectDialogActivity extends BaseActivity
{

    private TextView cancelButton;
    private TextView disconnectButton;
    /**
     * Kept in a field after loadAd returns so that onDestroy can release it.
     */
    private NativeAd adLoader;
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disconnect_dialog);

        bindViews();
        loadAd();
        setupButtons();
    }

    private void bindViews()
    {
        cancelButton = findViewById(R.id.cancel);
        disconnectButton = findViewById(R.id.disconnect);
        container = findViewById(R.id.container);
    }

    private void loadAd()
    {
        adLoader = new NativeAd();
        adLoader.load("", new NativeAd.Listener()
        {
            @Override
            public void onAdLoaded(NativeAd adLoader)
            {
                // Clears the container first so a loaded ad replaces whatever is there instead of
                // stacking beside it. On failure the container keeps its layout contents.
                container.removeAllViews();
                container.addView(adLoader.getView());
            }

            @Override
            public void onAdFailed(NativeAd adLoader, String message)
            {

            }

            @Override
            public void onAdClicked(NativeAd adLoader)
            {

            }

            @Override
            public void onAdImpression(NativeAd adLoader)
            {

            }
        });
    }

    private void setupButtons()
    {
        // Both buttons share one shape and shadow (24dp corners, 2dp shadow radius and offset).
        // They differ only in fill color: blue_85 for Cancel, blue_29 for Disconnect.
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
                applyTo(disconnectButton);

        cancelButton.setOnClickListener(this::onCancelClick);
        disconnectButton.setOnClickListener(this::onDisconnectClick);
    }

    private void onCancelClick(View v)
    {
        finish();
    }

    private void onDisconnectClick(View v)
    {
        disconnect();
    }

    private void disconnect()
    {
        // The result must be set before finish so it reaches the caller. Without it the caller
        // sees RESULT_CANCELED, the same as for Cancel.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (adLoader != null)
        {
            adLoader.destroy();
        }
    }
}
