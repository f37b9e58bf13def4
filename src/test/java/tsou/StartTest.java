/*
 * Covers the launch screen, the guide, the tab bar and the home page. AppStart loads the channels
 * into AppShareData and then starts MainTabhostActivity, and the tests see that through the
 * recorded next intent. Static TsouConfig switches are changed before AppStart is built. Tests
 * that draw views into bitmaps run with native graphics.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tsou.UserTest.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.config.TsouConfig;
import tsou.widget.ADLayout;
import tsou.widget.BannerGallery;
import tsou.widget.MyGridView;

/** Start, the tab bar, the home page. */
public class StartTest extends AppTest {

	@Test
	public void startLoadsChannelsAndOpensTabBar() throws Exception {
		Robolectric.buildActivity(AppStart.class).setup();
		// The launch is done once all 12 channels are loaded and the tab bar has been started.
		waitFor(() -> AppShareData.channelList.size() == 12 && nextIntentIs(MainTabhostActivity.class));
	}

	@Test
	public void multiSplashShowsGuideWhoseEndOpensMainOnce() throws Exception {
		TsouConfig.HAS_MULTI_SPLASH = true;
		TsouConfig.NEED_GUIDE = true;
		TsouConfig.SPLASH = 100;
		try {
			Activity start = Robolectric.buildActivity(AppStart.class).setup().get();
			View guide = start.findViewById(R.id.iSwitcher);
			waitFor(() -> guide.isShown() && !AppShareData.channelList.isEmpty());
			// While the guide is showing, nothing has been started yet.
			assertNull(nextIntent());
			// Four flings page through the guide, and reaching its end starts the tab bar. The
			// null read after that shows it was started only once.
			for (int i = 0; i < 4; i++)
				fling(guide);
			waitFor(() -> nextIntentIs(MainTabhostActivity.class));
			waitFor(() -> start.isFinishing());
			assertNull(nextIntent());
		} finally {
			TsouConfig.NEED_GUIDE = false;
		}
	}

	/**
	 * One drag to the left, from x 600 to x 100 over 20 ms on a single line. DOWN, MOVE and UP are
	 * sent in order so the view sees one gesture.
	 */
	private static void fling(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 500, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 350, 500, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 500, 0));
	}

	private static boolean nextIntentIs(Class<?> clazz) {
		Intent intent = nextIntent();
		// The intent can be null while nothing has been started, so it is checked before its
		// component is read.
		return intent != null && intent.getComponent().getClassName().equals(clazz.getName());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tabBarShowsConfiguredTabsAndSwitches() throws Exception {
		loadChannels();
		MainTabhostActivity tabs = start(MainTabhostActivity.class, new Intent().putExtra("ExtraTitleBarAble", false));
		RadioGroup group = find(tabs.getWindow().getDecorView(), RadioGroup.class);
		assertEquals(Arrays.asList("地图", "收藏", "首页", "个人中心", "更多"), texts(group));
		assertEquals("首页", ((RadioButton) group.findViewById(group.getCheckedRadioButtonId())).getText());
		// Tabs run as child activities of LocalActivityManager, so the current tab's activity is
		// read from it.
		assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof MainHomeActivity);
		View root = tabs.getWindow().getDecorView();
		ADLayout ad = find(root, ADLayout.class);
		waitFor(() -> ad.getADPointLayout().getChildCount() == 3);
		group.getChildAt(1).performClick();
		// The collections tab shows the empty text while logged out. With userId set, going back
		// to it lists 2 items.
		waitFor(() -> texts(root).contains("暂无数据"));
		group.getChildAt(2).performClick();
		waitFor(() -> find(root, MyGridView.class).isShown());
		// The page is scrolled to the top and drawn into a bitmap, and no result of the drawing is
		// asserted.
		find(root, ScrollView.class).scrollTo(0, 0);
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		AppShareData.userId = "1";
		group.getChildAt(1).performClick();
		waitFor(() -> adapter(tabs.getLocalActivityManager().getCurrentActivity()).getCount() == 2);
		group.getChildAt(3).performClick();
		assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof PersonalCenterActivity);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void homeShowsAdsAndChannelGrid() throws Exception {
		loadChannels();
		MainHomeActivity home = start(MainHomeActivity.class, new Intent().putExtra("ExtraTitleBarAble", false));
		ADLayout ad = find(home.getWindow().getDecorView(), ADLayout.class);
		// The ad layout counts as ready once it is visible and has three page dots.
		waitFor(() -> ad.getVisibility() == View.VISIBLE && ad.getADPointLayout().getChildCount() == 3);
		ViewGroup parent = (ViewGroup) ad.getParent();
		parent.removeView(ad);
		parent.addView(ad, 0);
		Canvas canvas = new Canvas(Bitmap.createBitmap(ad.getWidth(), ad.getHeight(), Bitmap.Config.ARGB_8888));
		ad.draw(canvas);
		// The gallery gets its children only after the first draw, so the layout is drawn again
		// once they exist.
		waitFor(() -> find(ad, BannerGallery.class).getChildCount() > 0);
		ad.draw(canvas);
		MyGridView grid = find(home.getWindow().getDecorView(), MyGridView.class);
		assertEquals(12, grid.getAdapter().getCount());
		// Grid cell 4 opens the list of the fifth channel, which is passed as ExtraChid.
		grid.getAdapter().getView(4, null, grid).performClick();
		Intent intent = nextIntent();
		assertEquals(TsouListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(AppShareData.channelList.get(4).getChid(), intent.getStringExtra("ExtraChid"));
	}

	@Test
	public void startWithoutServerToastsAndFinishes() throws Exception {
		// With the server stopped before launch, AppStart toasts an initialisation failure and
		// finishes.
		mServer.stop();
		Activity start = Robolectric.buildActivity(AppStart.class).setup().get();
		waitFor(() -> "初始化失败,请检查网络连接".equals(ShadowToast.getTextOfLatestToast()) && start.isFinishing());
	}
}
