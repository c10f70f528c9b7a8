package app.download;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The memory optimisation the mascot offers: creating one kills the background processes of the
 * other running apps, never this app's own.
 */
public final class ProcessCleaner {

	public ProcessCleaner(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String own = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			for (String pkg : info.pkgList) {
				if (!pkg.equals(own)) {
					am.killBackgroundProcesses(pkg);
				}
			}
		}
	}
}
