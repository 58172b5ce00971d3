/*
 * Launcher screen that shows a plain list of screen labels and starts the matching activity on a
 * tap. onCreate sets the layout, binds the list and then installs its adapter and click listener.
 * The labels come from a string array and the targets come from SCREENS, matched only by position.
 */
package um.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.unlimited.fast.unblock.freevpn.R;

import um.ui.about.AboutActivity;
import um.ui.base.BaseActivity;
import um.ui.bonus.BonusActivity;
import um.ui.dialog.ConnectFailDialogActivity;
import um.ui.dialog.DisconnectDialogActivity;
import um.ui.dialog.KindlyRemindDialogActivity;
import um.ui.dialog.LoadingActivity;
import um.ui.dialog.NetworkErrorActivity;
import um.ui.dialog.RateDialog2Activity;
import um.ui.dialog.RateDialog3Activity;
import um.ui.dialog.RemindDialogActivity;
import um.ui.dialog.TimeOutDialogActivity;
import um.ui.dialog.VipDialogActivity;
import um.ui.signin.SignInActivity;
import um.ui.vip.VipActivity;
import um.ui.vip.VipDetailActivity;

/**
 * The launcher: lists the screens that no other screen opens; a tap starts that screen. The
 * labels in R.array.screens are in the order of SCREENS.
 */
public class MainActivity extends BaseActivity {
    /**
     * Holds 15 entries, in the same order as R.array.screens. A tap at position p starts
     * SCREENS[p], so a label array longer than this one makes its extra rows throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final Class<?>[] SCREENS = {AboutActivity.class, BonusActivity.class, VipActivity.class,
            VipDetailActivity.class, SignInActivity.class, LoadingActivity.class, ConnectFailDialogActivity.class,
            DisconnectDialogActivity.class, NetworkErrorActivity.class, TimeOutDialogActivity.class,
            RateDialog2Activity.class, RateDialog3Activity.class, RemindDialogActivity.class,
            KindlyRemindDialogActivity.class, VipDialogActivity.class};

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initViews must run before setupViews, which uses the list it finds.
        initViews();
        setupViews();
    }

    private void initViews() {
        listView = findViewById(R.id.list);
    }

    private void setupViews() {
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.screens)));
        // Position 0 opens AboutActivity and position 14 opens VipDialogActivity.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, SCREENS[position])));
    }
}
