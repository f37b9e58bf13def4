/*
 * Two static helpers: one splits a date-time string at its first run of whitespace, the other asks
 * ConnectivityManager whether an active network is connected.
 */
package tsou.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

	/** "2024-01-02 10:20:30" gives {"2024-01-02", "10:20:30"}; null when there is no space. */
	public static String[] divideDate(String datetime) {
		if (datetime == null || datetime.trim().indexOf(' ') < 0)
			return null;
		// Limit 2 keeps everything after the first gap in the second part, e.g. "a b c" gives
		// {"a", "b c"}.
		return datetime.trim().split("\\s+", 2);
	}

	public static boolean isConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Having no service and having no active network both count as not connected.
		return info != null && info.isConnected();
	}
}
