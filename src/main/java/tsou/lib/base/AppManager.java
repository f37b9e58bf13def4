/*
 * Keeps one shared stack of live activities. addActivity moves an activity to the top, and
 * currentActivity returns that top or null when the stack is empty. AppExit finishes every
 * activity, empties the stack, then kills the app's own process.
 */
package tsou.lib.base;

import android.app.Activity;
import android.os.Process;

import java.util.Stack;

/**
 * Keeps the open activities, the last resumed on top.
 */
public class AppManager {
	private static final AppManager sInstance = new AppManager();
	private final Stack<Activity> mActivities = new Stack<Activity>();

	public static AppManager getAppManager() {
		return sInstance;
	}

	public synchronized void addActivity(Activity activity) {
		// Removing first keeps each activity in the stack once.
		mActivities.remove(activity);
		mActivities.push(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		mActivities.remove(activity);
	}

	public synchronized Activity currentActivity() {
		return mActivities.isEmpty() ? null : mActivities.peek();
	}

	public void AppExit() {
		synchronized (this) {
			for (Activity activity : mActivities)
				activity.finish();
			mActivities.clear();
		}
		Process.killProcess(Process.myPid());
	}
}
