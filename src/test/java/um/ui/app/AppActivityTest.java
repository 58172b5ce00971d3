/*
 * Robolectric tests of the per-app list. The before-method installs two user apps and one system
 * app into the shadow package manager. Each test then either opens AppActivity and toggles
 * switches, or drives AppAdapter directly. The row helper waits with Waits.until for the
 * RecyclerView to get children before reading them. Switch states are checked against the ban_list
 * preference, a JSON array of switched-off package names.
 */
package um.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.PreferenceStore;
import um.Waits;
import um.model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void install() {
        install("com.example.mail", "Mail", 0);
        install("com.example.maps", "Maps", 0);
        // FLAG_SYSTEM makes AppHelper.getUserApps skip this app, which the row checks assert.
        install("com.example.system", "System UI", ApplicationInfo.FLAG_SYSTEM);
    }

    private static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // loadLabel returns nonLocalizedLabel when it is set, so this text becomes the row's name.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Switch row(String label) throws InterruptedException {
        // Each call builds a fresh activity, so a row read later reflects what was saved in
        // ban_list, not the previous screen's views.
        RecyclerView list = Robolectric.buildActivity(AppActivity.class).setup().get().findViewById(R.id.app_recycler_view);
        Waits.until(() -> list.getChildCount() > 0);
        Switch found = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            String name = ((TextView) item.findViewById(R.id.app_name)).getText().toString();
            // Every visible row is checked, so a system app showing up anywhere fails the test.
            assertFalse(name.equals("System UI"));
            if (name.equals(label)) {
                found = item.findViewById(R.id.app_switch);
            }
        }
        // Null when no visible row has that label.
        return found;
    }

    @Test
    public void userAppsAreListedAndASwitchedOffAppIsRemembered() throws Exception {
        // Both user apps start checked because ban_list is still empty.
        assertTrue(row("Maps").isChecked());
        Switch mail = row("Mail");
        assertTrue(mail.isChecked());
        mail.setChecked(false);
        // Switching Mail off stores a one-element JSON array holding its package.
        assertEquals("[\"com.example.mail\"]", PreferenceStore.getInstance().getString("ban_list", ""));

        mail = row("Mail");
        assertFalse(mail.isChecked());
        mail.setChecked(true);
        // Switching Mail back on leaves an empty array rather than removing the key.
        assertEquals("[]", PreferenceStore.getInstance().getString("ban_list", ""));
        assertNull(row("System UI"));
    }

    @Test
    public void aRecycledRowReportsNoToggleForThePreviousApp() {
        List<String> reported = new ArrayList<>();
        // The adapter is driven without a RecyclerView, through createHolder and bindHolder.
        AppAdapter adapter = new AppAdapter(RuntimeEnvironment.getApplication());
        adapter.setBypassListener((packageName, isEnabled) -> reported.add(packageName));
        adapter.setApps(Arrays.asList(new AppInfo(null, "Maps", "com.example.maps", false),
                new AppInfo(null, "Mail", "com.example.mail", true)));
        AppAdapter.AppHolder holder = adapter.createHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindHolder(holder, 0);
        // Rebinding the same holder from Maps, which is not bypassed, to Mail, which is, flips the
        // switch; the listener must report nothing for that change.
        adapter.bindHolder(holder, 1);
        assertTrue(reported.isEmpty());
    }
}
