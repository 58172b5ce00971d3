/*
 * Shows a bonus screen with three offers (like a page, send feedback, rate the app) and a footer.
 * Tapping an offer's action opens the matching page, email draft or store page, then runs a
 * UserStatusTask to claim that bonus. Positions 0, 1 and 2 map to type codes 6, 7 and 5.
 * claimBonus goes ahead only when the UserPrefs flag for that type is true, and on success it
 * stores the flag value from the response. Errors are ignored.
 */
package um.ui.bonus;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.unlimited.fast.unblock.freevpn.R;

import java.util.ArrayList;
import java.util.List;

import um.data.UserPrefs;
import um.model.BonusModel;
import um.model.UserStatusModel;
import app.task.UserStatusTask;
import um.ui.base.BaseActivity;
import app.util.Links;

public class BonusActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView titleView;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private List<BonusModel> bonuses;

    private UserPrefs bonusStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);
        initViews();
        initData();
        setupViews();
    }

    /**
     * Binds view from layout to java.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.toolbar_title);
        recyclerView = findViewById(R.id.recycler_view);
    }

    private void initData() {
        // claimBonus reads and writes the bonus flags through this shared instance.
        bonusStore = UserPrefs.getInstance();
        // The offers in onItemClick's order, then the footer as the last entry.
        bonuses = new ArrayList<>();
        bonuses.add(new BonusModel(getString(R.string.bonus_like_title), getString(R.string.bonus_like_content), getString(R.string.bonus_like_action)));
        bonuses.add(new BonusModel(getString(R.string.bonus_feedback_title), getString(R.string.bonus_feedback_content), getString(R.string.bonus_feedback_action)));
        bonuses.add(new BonusModel(getString(R.string.bonus_rate_title), getString(R.string.bonus_rate_content), getString(R.string.bonus_rate_action)));
        // The footer has null title and action; BonusAdapter's footer holder reads only the
        // content, so those nulls are never displayed.
        bonuses.add(new BonusModel(null, getString(R.string.bonus_footer), null));
    }

    /**
     * Sets up work for views such as Adapter, LayoutManager...
     */
    private void setupViews() {
        setSupportActionBar(toolbar);
        titleView.setText(getString(R.string.label_bonus));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this::onBackClick);
        final BonusAdapter adapter = new BonusAdapter(this, bonuses);
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Handles back button's click events.
     *
     * @param view view
     */
    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(int position) {
        // Position 3 (the footer) and any other value match no case, so they do nothing.
        switch (position) {
            case 0:
                openFacebookBonus();
                break;
            case 1:
                openFeedbackBonus();
                break;
            case 2:
                openRateBonus();
                break;
        }
    }

    private void openFacebookBonus() {
        Links.openLink("https://www.facebook.com/example-app-page/");
        // The bonus is claimed right after the page opens; whether the user actually likes the
        // page is not checked.
        claimBonus(6);
    }

    private void openFeedbackBonus() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_label));
        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            // Without an email app no feedback can be sent, so the bonus is not claimed.
            Toast.makeText(this, getString(R.string.no_mail_app), Toast.LENGTH_SHORT).show();
            return;
        }
        // This is reached only when an email app accepted the intent.
        claimBonus(7);
    }

    private void openRateBonus() {
        Links.openStore(getPackageName());
        // As with the Facebook bonus, the claim follows opening the store page with no further
        // check.
        claimBonus(5);
    }

    // 6 = Facebook, 7 = feedback, 5 = rate
    private void claimBonus(final int type) {
        // && binds tighter than ||, so each line pairs a type with its own flag. The method
        // returns when that flag is false; for example, type 7 with isFeedbackShared() false
        // starts no task.
        if (type == 6 && !bonusStore.isFacebookShared() ||
                type == 7 && !bonusStore.isFeedbackShared() ||
                type == 5 && !bonusStore.isRateShared()) {
            return;
        }
        UserStatusTask call = new UserStatusTask(type, new UserStatusTask.UserStatusCallback() {
            @Override
            public void onSuccess(UserStatusModel response) {
                // The callback captures the final type, so only the flag for the claimed bonus is
                // updated from the response.
                if (type == 6) {
                    bonusStore.setFacebookShared(response.isEnable_facebook_share());
                } else if (type == 7) {
                    bonusStore.setFeedbackShared(response.isEnable_feedback_bonus());
                } else if (type == 5) {
                    bonusStore.setRateShared(response.isEnable_rate());
                }
            }

            // On error no flag is written, so the stored value stays as it was before the claim.
            @Override
            public void onError(String error) {

            }
        });
        call.execute();
    }
}
