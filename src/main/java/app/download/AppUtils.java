package app.download;

import android.content.Context;

/**
 * Converts dp to pixels by the display's density. The files call it under three names.
 */
public final class AppUtils {

	private AppUtils() {
	}

	public static int dp(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int toPx(Context context, int dp) {
		return dp(context, dp);
	}

	public static int dpToPx(Context context, int dp) {
		return dp(context, dp);
	}
}
