package um.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.unlimited.fast.unblock.freevpn.R;

import app.util.Links;

/**
 * Base of every screen: full screen unless a subclass turns it off before super.onCreate, and
 * sharing of the app.
 */
public class BaseActivity extends AppCompatActivity {
    private boolean fullScreen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Must be called before super.onCreate to take effect.
     */
    protected void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * Offers the app's name and store page to any app that takes shared text.
     */
    protected void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app) + " " + Links.STORE_PAGE + getPackageName());
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }
}
