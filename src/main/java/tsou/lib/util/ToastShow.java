/*
 * Keeps one process-wide holder, created on the first getInstance call. show cancels the toast it
 * made last before making a new short one, so quick messages replace each other instead of
 * queuing.
 */
package tsou.lib.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast for the app, so a new message replaces the one on screen.
 */
public class ToastShow {
	private static ToastShow sInstance;
	private Context mContext;
	private Toast mToast;

	private ToastShow(Context context) {
		// Holds the application context, so the singleton never keeps the first caller's activity
		// alive.
		mContext = context.getApplicationContext();
	}

	public static synchronized ToastShow getInstance(Context context) {
		if (sInstance == null)
			sInstance = new ToastShow(context);
		return sInstance;
	}

	public void show(String text) {
		if (mToast != null)
			mToast.cancel();
		mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		mToast.show();
	}
}
