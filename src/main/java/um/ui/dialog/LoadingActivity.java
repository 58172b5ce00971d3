/*
 * Shows a looping frame animation while an interstitial ad loads. The screen closes when the ad is
 * shown, when the load fails, or when a 20-second message fires, whichever comes first.
 * startLoading starts the animation, the ad load and the delayed message. onAdLoaded reuses the
 * same handler to finish at once. onStop releases the ad and pauses the animation, and onDestroy
 * drops pending messages.
 */
package um.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.one.ads.InterstitialAd;
import com.unlimited.fast.unblock.freevpn.R;

import java.lang.ref.WeakReference;

import app.util.AppContext;
import app.util.PreferenceStore;
import um.ui.base.BaseActivity;
import um.ui.widget.FrameImageView;

public class LoadingActivity extends BaseActivity
{

    private FrameImageView frameImage;
    private InterstitialAd adLoader;
    private FinishHandler finishHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate, so the value is already in place when BaseActivity.onCreate
        // runs.
        setFullScreen(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        bindViews();
        initData();
        startLoading();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (frameImage != null)
        {
            frameImage.start();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // The ad is released on every stop, not only in onDestroy. The field is cleared so a later
        // stop does not destroy it twice.
        if (adLoader != null)
        {
            adLoader.destroy();
            adLoader = null;
        }
        if (frameImage != null)
        {
            frameImage.stop();
        }
    }

    private void bindViews()
    {
        frameImage = findViewById(R.id.frame_iv);
    }

    private void startLoading()
    {
        frameImage.setAnimationFrames(new int[]{R.drawable.ic_loading_1, R.drawable.ic_loading_2, R.drawable.ic_loading_3});
        frameImage.setRepeatCount(-1);
        frameImage.start();
        loadAd();
        // Closes the loading screen after 20 seconds at the latest
        finishHandler = new FinishHandler(this);
        finishHandler.sendEmptyMessageDelayed(0,20000L);
    }

    private void loadAd()
    {
        // With ads turned off no load starts, so only the 20-second message closes the screen.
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
                // This adLoader is the callback parameter, which shadows the field of the same
                // name.
                if (adLoader != null)
                {
                    adLoader.show();
                }
                // This message has no delay, so the activity finishes on a following pass of the
                // main loop. The delayed timeout message stays queued until onDestroy removes it.
                if (finishHandler != null)
                    finishHandler.sendEmptyMessage(0);
            }


            @Override
            public void onAdFailed(InterstitialAd adLoader, String message)
            {
                LoadingActivity.this.finish();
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

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (frameImage != null)
        {
            frameImage.stop();
            frameImage = null;
        }

        if (finishHandler != null)
        {
            finishHandler.removeCallbacksAndMessages(null);
        }
    }

    private void initData(){}

    /**
     * Holds the activity through a WeakReference so a message queued for up to 20 seconds does not
     * keep a closed activity alive. Being static, the class has no hidden reference to the outer
     * activity.
     */
    private static class FinishHandler extends Handler
    {
        private WeakReference<Activity> activityRef;

        FinishHandler(Activity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            if (activityRef != null && activityRef.get() != null)
            {
                activityRef.get().finish();
            }
        }
    }
}
