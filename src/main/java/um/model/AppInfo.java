package um.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the per-app list shows it; bypass marks an app switched off.
 */
public class AppInfo {
    private Drawable icon;
    private String appName;
    private String packageName;
    private boolean bypass;

    public AppInfo(Drawable icon, String appName, String packageName, boolean bypass) {
        this.icon = icon;
        this.appName = appName;
        this.packageName = packageName;
        this.bypass = bypass;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isBypass() {
        return bypass;
    }
}
