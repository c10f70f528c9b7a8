package app.download;

import android.content.Context;

/**
 * Converts dp to pixels by the display's density.
 */
public final class AppUtils {

	private AppUtils() {
	}

	public static int dp(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
