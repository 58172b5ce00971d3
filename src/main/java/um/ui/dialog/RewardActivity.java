/*
 * Tells the user what reward they earned. It reads the reward text from the launching intent's
 * reward extra, formats it into a string resource, and closes on OK. RateDialog3Activity starts it
 * with that extra.
 */
package um.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import um.ui.base.BaseActivity;

public class RewardActivity extends BaseActivity
{

    private TextView okButton;
    private TextView rewardView;

    private String rewardMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        bindViews();
        readReward();
        setupViews();
    }

    private void onOkClick(View v)
    {
        finish();
    }

    private void setupViews()
    {
        okButton.setOnClickListener(this::onOkClick);
        // If the extra was absent, rewardMessage is null and is still passed as the format
        // argument.
        rewardView.setText(getString(R.string.reward_content, rewardMessage));
    }

    private void readReward()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            this.rewardMessage = intent.getStringExtra("reward");
        }
    }

    private void bindViews()
    {
        okButton = findViewById(R.id.sign_in_ok);
        rewardView = findViewById(R.id.reward_content);
    }
}
