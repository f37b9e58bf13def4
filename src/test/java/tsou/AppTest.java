/*
 * Base for the Robolectric tests. Before each test it re-runs the app's constant setup, resets the
 * shared user id and channel list, starts a stub server over stubs/data.json and points
 * NetworkConstant.sServer at it; after each test it stops the server. The static helpers wait for
 * asynchronous loads by advancing the main looper, start activities through the Robolectric
 * lifecycle, read the next started intent, and search or collect views in a hierarchy.
 */
package tsou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;
import tsou.config.AppConfig;
import tsou.lib.base.AppShareData;
import tsou.lib.common.Async;
import tsou.lib.config.NetworkConstant;

/**
 * The tests' one shared helper: a fresh stub server per test, the app's config as at start-up,
 * and waiting on the main looper while the app's loads are out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StubServer mServer;

	@Before
	public void startServer() throws Exception {
		AppConfig.initConstants();
		// Static state is reset every time, so channels or a user from one test do not leak into
		// the next.
		AppShareData.userId = "";
		AppShareData.channelList = new ArrayList<>();
		mServer = new StubServer(new File("stubs/data.json")).start(0);
		// Set after initConstants, so every load in the test goes to this stub server.
		NetworkConstant.sServer = mServer.getUrl();
	}

	@After
	public void stopServer() {
		mServer.stop();
	}

	/** Runs the main looper (and its clock) until the condition holds; fails after ~10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 400 rounds, each advancing the looper clock by 50 ms and sleeping 25 ms of real time so
		// that work on other threads can post back; the sleeps add up to 10 s.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call())
				return;
			Thread.sleep(25);
		}
		throw new AssertionError("timed out");
	}

	/** The top channels, as AppStart loads them. */
	public static void loadChannels() throws Exception {
		// Both arguments are null, and completion is detected by polling until channelList is no
		// longer empty.
		new Async(RuntimeEnvironment.getApplication()).taskInitChannel(null, null);
		waitFor(() -> !AppShareData.channelList.isEmpty());
	}

	/** The first view of the class under root. */
	public static <T extends View> T find(View root, Class<T> clazz) {
		// Depth-first and checking a view before its children, so the root itself is returned when
		// it matches; null if nothing matches.
		if (clazz.isInstance(root))
			return clazz.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), clazz);
				if (found != null)
					return found;
			}
		return null;
	}

	public static <T extends Activity> T start(Class<T> clazz, Intent intent) {
		// setup drives the activity from create through resume and makes it visible.
		return Robolectric.buildActivity(clazz, intent).setup().get();
	}

	/** The activity the app asked to start last, started as Android would. */
	public static Activity startNext() throws Exception {
		// getNextStartedActivity takes the intent off the queue, so each call sees a later start.
		// If nothing was started, the null intent fails with NullPointerException.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	public static Intent nextIntent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Every shown text under the view, in screen order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// Views that are invisible or gone are skipped along with their children. Buttons and edit
		// texts are included, since they are TextViews.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
