/*
 * Runs the app once the way the launcher would, against a server built from stubs/data.json that
 * NetworkConstant.sServer is pointed at. Once AppStart has set up, the looper is advanced until
 * AppStart records the start of its next activity. That activity is then built from the same
 * intent. After it settles, every visible non-empty text is printed and the decor view is drawn
 * into target/screens/start.png.
 */
package tsou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.StubServer;
import tsou.lib.activity.AppStart;
import tsou.lib.config.NetworkConstant;

/**
 * The start example: the app as the launcher starts it, against the stub server, under
 * Robolectric. Prints the texts on screen and writes target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer(new File("stubs/data.json")).start(0);
		NetworkConstant.sServer = server.getUrl();
		Robolectric.buildActivity(AppStart.class).setup();
		Intent next = null;
		// Up to 300 rounds of 100 ms of looper time, which is about 30 seconds, stopping as soon
		// as AppStart has started something. The next line reads that intent's component.
		for (int i = 0; i < 300 && next == null; i++) {
			idle(100);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		System.out.println("AppStart opened " + next.getComponent().getClassName());
		// Robolectric only records the started intent, so the activity is built here from the
		// class name and intent that were recorded.
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		// Thirty more rounds, about 3 seconds of looper time, let the screen's network loads
		// finish before anything is read or drawn.
		for (int i = 0; i < 30; i++)
			idle(100);
		View root = main.getWindow().getDecorView();
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screens/start.png");
		server.stop();
	}

	private static void idle(long millis) throws InterruptedException {
		// idleFor moves the main looper's clock forward and runs the tasks that are due. The short
		// real sleep gives background threads time to post their results.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Thread.sleep(30);
	}

	private static void print(View view) {
		// Hidden views and their whole subtrees are skipped, so texts are printed depth-first in
		// child order and only for what can be seen.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("text: " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
