/*
 * Robolectric tests of the About, Settings and About us screens. They click rows and inspect the
 * intents those clicks start. Links starts its pages from the application context, so linkOpened
 * reads the application's queue of started activities, while click reads the activity's own queue.
 * Each getNextStartedActivity call takes the next recorded intent, so the checks follow the order
 * of the clicks.
 */
package um.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import um.ui.app.AppActivity;
import um.ui.settings.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Clicks the view and returns the next intent recorded for this activity, or null if none was
     * started.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent linkOpened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aboutRowsOpenThePageMailShareAndSettings() {
        // setup takes the activity through create, start and resume, so its views exist and its
        // listeners are set.
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_like_tv).performClick();
        Intent page = linkOpened();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/example-app-page/", page.getDataString());

        Intent mail = click(about, R.id.about_feedback_tv);
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Sharing goes through a chooser, so the SEND intent is nested inside it as EXTRA_INTENT.
        Intent chooser = click(about, R.id.about_share_tv);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(about.getString(R.string.app)));
        // BaseActivity.shareApp builds the text as the app name, a space, the store page base and
        // this package, so the text ends with the id parameter.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + about.getPackageName()));

        assertEquals(SettingsActivity.class.getName(), click(about, R.id.about_settings_tv).getComponent().getClassName());
        about.findViewById(R.id.back).performClick();
        // The back icon only finishes the activity; isFinishing confirms this without the activity
        // being destroyed.
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackWithoutAMailAppSaysSo() {
        // With activity checks on, starting an intent that no activity resolves throws, so the
        // feedback row must fall back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_feedback_tv).performClick();
        assertEquals(about.getString(R.string.no_mail_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsRowsOpenTheAppListAndAboutUs() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(AppActivity.class.getName(), click(settings, R.id.settings_app_tv).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), click(settings, R.id.settings_about_us_tv).getComponent().getClassName());
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensItsStorePage() {
        Activity aboutUs = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("V 1.0", ((TextView) aboutUs.findViewById(R.id.version_name)).getText().toString());
        aboutUs.findViewById(R.id.about_update).performClick();
        // The update row opens the store page through the application context, so linkOpened finds
        // it.
        assertTrue(linkOpened().getDataString().endsWith("?id=" + aboutUs.getPackageName()));
    }
}
