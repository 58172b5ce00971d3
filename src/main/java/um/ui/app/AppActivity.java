/*
 * Lists the user's installed apps, each with a switch, and keeps a list of package names whose
 * switch is off. That list is stored as JSON under the preference key "ban_list". onCreate loads
 * the saved list before setupViews, because the switch callback writes into bannedPackages. App
 * loading runs on the network executor and hands its result back through the main executor. A
 * progress dialog is shown until the result arrives.
 */
package um.ui.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.unlimited.fast.unblock.freevpn.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import um.model.AppInfo;
import um.ui.base.BaseActivity;
import app.util.AppExecutors;
import app.util.AppHelper;
import app.util.JsonHelper;
import app.util.PreferenceStore;

public class AppActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView titleView;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private List<AppInfo> apps;
    private ProgressDialog loadingDialog;
    private List<String> bannedPackages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        initViews();
        loadBannedPackages();
        setupViews();
    }

    /**
     * Binds view from layout to java.
     */
    private void initViews() {
        View toolbarView = findViewById(R.id.toolbar);
        toolbar = toolbarView.findViewById(R.id.toolbar);
        backButton = toolbarView.findViewById(R.id.back);
        titleView = toolbarView.findViewById(R.id.toolbar_title);
        recyclerView = findViewById(R.id.app_recycler_view);
    }

    private void loadBannedPackages() {
        // An empty default means that on first run, with nothing saved, the branch below yields an
        // empty list.
        String bannedApps = PreferenceStore.getInstance().getString("ban_list", "");
        if (!TextUtils.isEmpty(bannedApps)) {
            // The anonymous TypeToken subclass keeps the generic List<String> type, so Gson can
            // decode the JSON array into strings.
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            bannedPackages = JsonHelper.getInstance().fromJson(bannedApps, listType);
        } else {
            // A fresh mutable list is used so that updateBanList can add to it.
            bannedPackages = new ArrayList<>();
        }
    }

    /**
     * Sets up work for views such as Adapter, LayoutManager...
     */
    private void setupViews() {
        setSupportActionBar(toolbar);
        titleView.setText(getString(R.string.label_app));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(v -> onBackClick(v));
        final AppAdapter adapter = new AppAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setBypassListener((packageName, bypass) -> updateBanList(packageName, bypass));
        // Any earlier dialog is dismissed before a new one is shown, so no two loading dialogs are
        // open at once.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = ProgressDialog.show(this, "", getString(R.string.loading));
        // Querying installed apps is kept off the main thread; loadApps posts the result back when
        // it is done.
        AppExecutors.getInstance().getNetworkExecutor().execute(() -> loadApps(adapter));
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
     * A switch turned on (true) removes the package and a switch turned off adds it. remove drops
     * only the first matching entry, and add appends without checking for an existing one. The
     * whole list is written back on every toggle; for example, with ["a"] stored, turning b off
     * saves ["a","b"].
     */
    private void updateBanList(String packageName, boolean isEnable) {
        if (isEnable) {
            bannedPackages.remove(packageName);
        } else {
            bannedPackages.add(packageName);
        }
        PreferenceStore.getInstance().putString("ban_list", JsonHelper.getInstance().toJson(bannedPackages));
    }

    private void loadApps(AppAdapter adapter) {
        // This runs on the network executor. The apps field it sets is read afterwards on the main
        // thread in onAppsLoaded.
        apps = AppHelper.getUserApps();
        AppExecutors.getInstance().getMainExecutor().execute(() -> onAppsLoaded(adapter));
    }

    private void onAppsLoaded(AppAdapter adapter) {
        // Runs on the main thread, so the adapter can safely redraw here.
        adapter.setApps(apps);
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed on destroy so it does not outlive the activity's window.
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
