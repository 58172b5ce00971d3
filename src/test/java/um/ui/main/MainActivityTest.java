/*
 * Starts the launcher screen and checks that its list shows the 15 labels of the screens string
 * array. For each row it taps the row, builds the activity that the tap started from that same
 * intent, and asserts that the activity set a single content view.
 */
package um.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.unlimited.fast.unblock.freevpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherListsTheScreensAndATapStartsEach() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ListView list = main.findViewById(R.id.list);
        String[] labels = main.getResources().getStringArray(R.array.screens);
        assertEquals(15, list.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], list.getAdapter().getItem(i));
            list.performItemClick(null, i, i);
            Intent started = shadowOf(main).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            Activity opened = Robolectric.buildActivity(screen, started).setup().get();
            // The label is the failure message and names the screen whose content view is missing.
            assertEquals(labels[i], 1, ((ViewGroup) opened.findViewById(android.R.id.content)).getChildCount());
        }
    }
}
