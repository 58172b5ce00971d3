/*
 * A star-rating dialog that ends with a reward. A high rating opens the store page; a lower one
 * logs rate_us 0 and closes, and Back also logs 0. Unlike RateDialog2Activity, this screen stays
 * open while the user is in the store. The UserStatusTask callback marks a reward as pending, and
 * onResume then replaces this screen with RewardActivity.
 */
package um.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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

public class RateDialog3Activity extends BaseActivity implements StarView.OnRatingListener
{

    private TextView titleView;
    private TextView contentView;
    private TextView contentView2;
    private FrameLayout starContainer;
    /**
     * Set only by a successful UserStatusTask and read in onResume. It lives only in this
     * instance, so it is lost if the activity is recreated.
     */
    private boolean rewardPending;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_dialog3);
        bindViews();
        initData();
        setupContent();
    }

    private void setupContent()
    {
        titleView.setText(getString(R.string.rate_title, getString(R.string.app)));
        // Both body texts come from HTML-formatted string resources.
        contentView.setText(Html.fromHtml(getString(R.string.rate_content)));
        contentView2.setText(Html.fromHtml(getString(R.string.rate_content2)));
        if (starContainer != null)
        {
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
        // The activity is not finished here, so onResume runs when the user comes back from the
        // store. If the task succeeds after that resume, the reward waits for the next one.
        new UserStatusTask(5, new UserStatusTask.UserStatusCallback()
        {
            @Override
            public void onSuccess(UserStatusModel userStatusModel)
            {
                // The reward is queued whatever isEnable_rate returned; that value only goes to
                // UserPrefs.
                rewardPending = true;
                UserPrefs.getInstance().setRateShared(userStatusModel.isEnable_rate());
            }

            @Override
            public void onError(String message)
            {

            }
        }).execute();
    }

    private void finishRating()
    {
        EventTracker.getInstance().logEvent("rate_us", 0);
        finish();
    }

    private void bindViews()
    {
        titleView = findViewById(R.id.rate3_title);
        contentView = findViewById(R.id.rate3_content);
        contentView2 = findViewById(R.id.rate3_content1);
        starContainer = findViewById(R.id.rate3_container);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        EventTracker.getInstance().logEvent("rate_us", 0);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Shows the reward once the user returns after a confirmed rating
        if (rewardPending)
        {
            Intent intent = new Intent(this, RewardActivity.class);
            // Passes the two_hours string as the reward extra, which RewardActivity formats into
            // its message.
            intent.putExtra("reward", getString(R.string.two_hours));
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRatingChanged(int stars)
    {
        // The threshold is stars > 3: 4 stars opens the store, 3 closes the dialog.
        if (stars > 3)
        {
            rateOnStore();
        }
        else
        {
            finishRating();
        }
    }

    private void initData()
    {
    }
}
