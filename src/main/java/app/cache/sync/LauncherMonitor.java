package app.cache.sync;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import app.model.AppType;

/**
 * Knows the home-screen apps, and the type the recommend screen opens on.
 */
public final class LauncherMonitor {
    /**
     * The packages of the home-screen apps, read by the first getInstance.
     */
    public static String[] launcherPackages = new String[0];
    private static LauncherMonitor instance;

    private LauncherMonitor(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(home, 0);
        String[] packages = new String[infos.size()];
        for (int i = 0; i < packages.length; i++) {
            packages[i] = infos.get(i).activityInfo.packageName;
        }
        launcherPackages = packages;
    }

    public static synchronized LauncherMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new LauncherMonitor(context);
        }
        return instance;
    }

    /**
     * Nothing in this program sets another type, so the screen opens on APP.
     */
    public final AppType getAppType() {
        return AppType.APP;
    }

    /**
     * Nothing in this program recycles the monitor.
     */
    public final boolean isRecycled() {
        return false;
    }
}
