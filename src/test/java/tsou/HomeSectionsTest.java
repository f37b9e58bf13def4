/*
 * Builds the home screen from chosen TsouConfig.USER_DEFINED_TYPE sections. It checks what each
 * section shows and which activity a tap opens, against the stub server's data. Every test goes
 * through home, which loads the top channels first and then starts MainHomeActivity without its
 * title bar. Taps are checked by reading the next started intent and its extras. SingleView is
 * built directly from an intent, outside the home screen.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tsou.lib.config.TsouConfig.UserType.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tsou.lib.R;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.TsouContentActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.adapter.HomeListAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.UserType;
import tsou.lib.view.GalleryFlow;
import tsou.lib.view.SingleView;
import tsou.view.MainChannelView;
import tsou.widget.ADLayout;
import tsou.widget.MenuViewPager;
import tsou.widget.MyGridView;
import tsou.widget.XListView;

/** Home sections from USER_DEFINED_TYPE; MainChannelView (in OTHER) and SingleView made directly. */
public class HomeSectionsTest extends AppTest {

	@After
	public void resetConfig() {
		// TsouConfig fields are static, so the list and metro settings are put back after each
		// test.
		TsouConfig.LIST_RECOMMENT_POS = null;
		TsouConfig.METRO_END = -1;
	}

	private static ViewGroup home(UserType... types) throws Exception {
		TsouConfig.USER_DEFINED_TYPE = types;
		// Channels load before the activity starts, so sections that read AppShareData.channelList
		// find it filled.
		loadChannels();
		return (ViewGroup) start(MainHomeActivity.class, new Intent().putExtra("ExtraTitleBarAble", false))
				.findViewById(R.id.home_container);
	}

	private static Intent opened(Class<?> clazz) {
		Intent intent = nextIntent();
		assertEquals(clazz.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void opensChannel(String chid) {
		assertEquals(chid, opened(TsouListActivity.class).getStringExtra("ExtraChid"));
	}

	private static String opensContent() {
		return ((TsouBean) opened(TsouContentActivity.class).getSerializableExtra("ExtraContentBean")).getTitle();
	}

	private static Adapter listAdapter(ViewGroup home) throws Exception {
		XListView list = find(home, XListView.class);
		// XListView wraps its adapter in a HeaderViewListAdapter because of the footer; the wait
		// ends when the wrapped adapter has items.
		waitFor(() -> list.getAdapter() != null
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void listShowsHomeListOrConfiguredChannel() throws Exception {
		ViewGroup home = home(LIST);
		Adapter all = listAdapter(home);
		XListView l = find(home, XListView.class);
		View scroll = (View) home.getParent();
		// The list grows to the height of the home container's parent, so it fills the scrolling
		// area.
		waitFor(() -> l.getHeight() > 0 && l.getHeight() == scroll.getHeight());
		assertTrue(all instanceof HomeListAdapter);
		assertEquals(10, all.getCount());
		assertEquals("城市马拉松报名", ((TsouBean) all.getItem(0)).getTitle());
		// Setting LIST_RECOMMENT_POS switches the LIST section from the home list to a configured
		// channel, which has two items in the stub data.
		TsouConfig.LIST_RECOMMENT_POS = new int[] { 0, 1 };
		Adapter channel = listAdapter(home(LIST));
		assertEquals(2, channel.getCount());
		assertEquals("物流园签约五家企业", ((TsouBean) channel.getItem(0)).getTitle());
	}

	@Test
	public void site685BoxesTheAdWithTheGridBelowIt() throws Exception {
		// With CID 685, the AD and GRID sections share one box, with the ad first.
		TsouConfig.CID = "685";
		ViewGroup home = home(AD, GRID);
		assertEquals(1, home.getChildCount());
		ViewGroup box = (ViewGroup) home.getChildAt(0);
		assertTrue(box.getChildAt(0) instanceof ADLayout);
		assertEquals(12, find(box.getChildAt(1), MyGridView.class).getAdapter().getCount());
	}

	@Test
	public void menuPagesTopChannels() throws Exception {
		// find returns the first MenuViewPager under the home container, which is the section
		// itself.
		MenuViewPager menu = find(home(MENU), MenuViewPager.class);
		waitFor(() -> menu.getViewPager().getAdapter() != null);
		assertEquals(12, menu.getViewPager().getAdapter().getCount());
		// The first two texts come from the title bar, which is laid out above the pages.
		assertEquals(Arrays.asList("新闻资讯", "供求信息"), texts(menu).subList(0, 2));
	}

	@Test
	public void channelSectionsOpenChannels() throws Exception {
		ViewGroup home = home(MENU_HOR, OTHER, GALLERY3D, METRO);
		ViewGroup hor = (ViewGroup) find(home, HorizontalScrollView.class).getChildAt(0);
		assertEquals(12, hor.getChildCount());
		// In the horizontal menu, child 4 opens chid 5; in the metro grid below, item 2 opens chid
		// 3.
		hor.getChildAt(4).performClick();
		opensChannel("5");
		MainChannelView channels = find(home, MainChannelView.class);
		// The channel view has thirteen children for twelve channels, and child 6 opens chid 6.
		assertEquals(13, channels.getChildCount());
		channels.getChildAt(6).performClick();
		opensChannel("6");
		GalleryFlow gallery = find(home, GalleryFlow.class);
		// With 12 channels, position 502 gives 502 % 12 = 10, which is consistent with chid 11 in
		// the same way that child 4 opened chid 5 above.
		gallery.performItemClick(gallery.getAdapter().getView(502, null, gallery), 502, 502);
		opensChannel("11");
		MyGridView metro = find(home, MyGridView.class);
		assertEquals(12, metro.getAdapter().getCount());
		metro.getAdapter().getView(2, null, metro).performClick();
		opensChannel("3");
	}

	@Test
	public void recommendSectionsOpenFirstItems() throws Exception {
		// Position 2 and layer 2 give a two-item grid with the stub data.
		TsouConfig.MULTI_RECOMMEND_POS = 2;
		TsouConfig.MULTI_RECOMMEND_LAYER = 2;
		ViewGroup home = home(MULTI_RECOMMEND, SINGLE_RECOMMEND);
		MyGridView multi = find(home, MyGridView.class);
		waitFor(() -> multi.getAdapter() != null);
		assertEquals(2, multi.getAdapter().getCount());
		View cell = multi.getAdapter().getView(1, null, multi);
		assertEquals("空气净化器", texts(cell).get(0));
		cell.performClick();
		assertEquals("空气净化器", opensContent());
		// The SINGLE_RECOMMEND section is the home container's second child, and its tag is set
		// once its item has loaded.
		View single = home.getChildAt(1);
		waitFor(() -> single.getTag() != null);
		assertEquals("城市马拉松报名", texts(single).get(0));
		single.performClick();
		assertEquals("城市马拉松报名", opensContent());
	}

	@Test
	public void searchSearchesAndLineShowsPlaceholder() throws Exception {
		ViewGroup home = home(SEARCH, LINE);
		// The LINE section shows a fixed placeholder text.
		assertEquals("还未实现！！！LINE", ((TextView) home.getChildAt(1)).getText());
		EditText edit = find(home, EditText.class);
		edit.setText("城市");
		// The search action opens TsouListActivity with type Search and the typed words in the
		// Extra extra.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent intent = opened(TsouListActivity.class);
		assertEquals("Search", intent.getStringExtra("ExtraType"));
		assertEquals("城市", intent.getStringExtra("Extra"));
	}

	@Test
	public void singleViewShowsFirstItemContent() throws Exception {
		// Built with the application context rather than an activity. getView builds the view, and
		// the test then waits for the loaded item's description.
		View view = new SingleView(RuntimeEnvironment.getApplication(), new Intent().putExtra("ExtraChid", "101")
				.putExtra("ExtraType", "News").putExtra("ExtraTypeID", "0")).getView();
		TextView des = (TextView) view.findViewById(R.id.des);
		waitFor(() -> "报名火热进行中。".equals(des.getText().toString()));
		assertEquals(View.VISIBLE, view.findViewById(R.id.logo).getVisibility());
	}
}
