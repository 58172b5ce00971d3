package app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import um.model.AppInfo;

/**
 * Reads the installed apps.
 */
public class AppHelper {

    /**
     * The installed apps that are not system apps; each is marked bypass when its package is in
     * the ban_list preference.
     */
    public static List<AppInfo> getUserApps() {
        PackageManager pm = AppContext.getContext().getPackageManager();
        String banList = PreferenceStore.getInstance().getString("ban_list", "");
        List<String> banned = TextUtils.isEmpty(banList) ? new ArrayList<>()
                : JsonHelper.getInstance().<List<String>>fromJson(banList, new TypeToken<List<String>>() {
        }.getType());
        List<AppInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            apps.add(new AppInfo(info.loadIcon(pm), info.loadLabel(pm).toString(), info.packageName,
                    banned.contains(info.packageName)));
        }
        return apps;
    }
}
