package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.activity.AppStart;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.config.NetworkConstant;

/** J1 start, J2 tab bar, J3 home. */
public class StartTest extends AppTest {

	@Test
	public void startLoadsChannelsAndOpensTabBar() throws Exception {
		Robolectric.buildActivity(AppStart.class).setup();
		waitFor(() -> AppShareData.channelList.size() == 12 && nextIntentIs(MainTabhostActivity.class));
	}

	private static boolean nextIntentIs(Class<?> clazz) {
		android.content.Intent intent = nextIntent();
		return intent != null && intent.getComponent().getClassName().equals(clazz.getName());
	}

	@Test
	public void startWithoutServerToastsAndFinishes() throws Exception {
		mServer.stop();
		Activity start = Robolectric.buildActivity(AppStart.class).setup().get();
		waitFor(() -> "初始化失败,请检查网络连接".equals(ShadowToast.getTextOfLatestToast()) && start.isFinishing());
	}
}
