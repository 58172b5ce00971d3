/*
 * Asks for a star rating and routes it. A high rating opens the app's store page and a low one
 * opens the feedback dialog. Each path logs a rate_us event, with 1 for the store and 0 otherwise,
 * and Back also logs 0. The StarView is built in code and reports the rating through
 * onRatingChanged. On the store path the screen closes at once, and a UserStatusTask then saves
 * the returned isEnable_rate value in UserPrefs.
 */
package um.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import app.task.UserStatusTask;
import app.util.Links;
import um.manager.EventTracker;
import um.data.UserPrefs;
import um.model.UserStatusModel;
import um.ui.base.BaseActivity;
import um.ui.widget.StarView;

public class RateDialog2Activity extends BaseActivity implements StarView.OnRatingListener
{

    private TextView titleView;
    private FrameLayout starContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_dialog2);
        bindViews();
        initData();
        setupTitleAndStars();
    }

    private void setupTitleAndStars()
    {
        // The title resource takes the app name as its format argument.
        titleView.setText(getString(R.string.rate_title, getString(R.string.app)));
        if (starContainer != null)
        {
            // Clearing the container first means only one StarView exists even if this setup runs
            // again.
            starContainer.removeAllViews();
            StarView starView = new StarView(this);
            starView.setOnRatingListener(this);
            starContainer.addView(starView);
        }
    }

    private void rateOnStore()
    {
        EventTracker.getInstance().logEvent("rate_us", 1);
        Links.openStore(getPackageName());
        finish();
        // The task starts after finish. Its callback touches only UserPrefs, not views, so it can
        // safely complete after this activity is gone. Errors are ignored and leave the stored
        // value unchanged.
        new UserStatusTask(5, new UserStatusTask.UserStatusCallback()
        {
            @Override
            public void onSuccess(UserStatusModel userStatusModel)
            {
                UserPrefs.getInstance().setRateShared(userStatusModel.isEnable_rate());
            }

            @Override
            public void onError(String message)
            {

            }
        }).execute();
    }

    private void goToFeedback()
    {
        EventTracker.getInstance().logEvent("rate_us", 0);
        startActivity(new Intent(this, FeedbackDialogActivity.class));
        finish();
    }

    private void bindViews()
    {
        this.titleView=findViewById(R.id.rate2_title);
        this.starContainer=findViewById(R.id.rate2_container);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        EventTracker.getInstance().logEvent("rate_us", 0);
    }

    @Override
    public void onRatingChanged(int stars)
    {
        // The threshold is stars > 2: 3 stars opens the store, 2 opens feedback.
        // RateDialog3Activity uses stars > 3.
        if (stars > 2)
        {
            rateOnStore();
        }
        else
        {
            goToFeedback();
        }
    }

    private void initData()
    {
    }
}
