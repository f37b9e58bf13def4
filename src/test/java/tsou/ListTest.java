/*
 * Drives the channel list screen through real activities and reads the results back through the
 * list's adapter. Each test fills AppShareData.channelList with loadChannels, then builds a list
 * intent from a channel id through Skip and starts TsouListActivity. The helpers form one chain:
 * ch finds the channel, intent wraps it, open starts the screen and waits for rows, and titles,
 * footer and text read what is shown. The last two tests build beans with Gson and feed them
 * straight into adapters to check how beans are grouped into rows.
 */
package tsou;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tsou.adapter.ImageAdapter;
import tsou.adapter.NewsListAdapter;
import tsou.adapter.TxtHotAdapter;
import tsou.lib.R;
import tsou.lib.adapter.ProductAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.TsouContentActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.UserType;
import tsou.lib.util.Skip;
import tsou.widget.XListView;

/** Channel pages, lists, search, content; paging, load states, search extra, needs by typeid, image rows. */
public class ListTest extends AppTest {

	/**
	 * Searches every top channel's sub-channels before the top channels, so a sub-channel wins
	 * when a chid appears at both levels. Every top channel's getSon() must return a list for the
	 * first loop to get through. Returns null when no chid matches.
	 */
	static ChannelBean ch(String chid) {
		for (ChannelBean c : AppShareData.channelList)
			for (ChannelBean s : c.getSon())
				if (s.getChid().equals(chid))
					return s;
		for (ChannelBean c : AppShareData.channelList)
			if (c.getChid().equals(chid))
				return c;
		return null;
	}

	static Intent intent(String chid) {
		return new Skip(app()).getListIntent(ch(chid));
	}

	static XListView list(Activity a) {
		return find(a.getWindow().getDecorView(), XListView.class);
	}

	/**
	 * The XListView wraps its adapter in a HeaderViewListAdapter to add header and footer rows, so
	 * unwrapping it gives the TsouAdapter that holds the beans. Its getCount counts only beans.
	 */
	static TsouAdapter<?> adapter(Activity a) {
		return (TsouAdapter<?>) ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
	}

	static Activity open(Intent intent) throws Exception {
		Activity a = start(TsouListActivity.class, intent);
		// Returns only once at least one bean has arrived, so callers can read rows at once. A
		// list that stays empty never gets past this wait, so the empty and failure cases below
		// use start and wait on listHelpText instead.
		waitFor(() -> adapter(a).getCount() > 0);
		return a;
	}

	static List<String> titles(Activity a) {
		List<String> l = new ArrayList<String>();
		for (TsouBean b : adapter(a).getList())
			l.add(b.getTitle());
		return l;
	}

	static TextView footer(Activity a) {
		XListView l = list(a);
		// The last position of the wrapped list adapter is the footer row, whose text shows the
		// paging state.
		return (TextView) l.getAdapter().getView(l.getCount() - 1, null, l);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void channelWithSubChannelsShowsPagerLeafShowsList() throws Exception {
		loadChannels();
		Activity a = start(TsouListActivity.class, intent("1"));
		ViewPager pager = find(a.getWindow().getDecorView(), ViewPager.class);
		// Pages fill after the pager exists, so the wait needs both an adapter and the texts of
		// both sub-channels' first items.
		waitFor(() -> pager.getAdapter() != null && texts(pager).containsAll(asList("城市马拉松报名", "城南片区停水通知")));
		// The scroll view's only child holds one tab label per sub-channel in channel order, so
		// child 2 is the third tab.
		ViewGroup strip = (ViewGroup) find(a.getWindow().getDecorView(), HorizontalScrollView.class).getChildAt(0);
		assertEquals(asList("本地新闻", "行业动态", "通知公告"), texts(strip));
		// A channel with sub-channels hides the right button, while the needs and blog lists below
		// show it with the publish label.
		assertEquals(View.GONE, a.findViewById(R.id.main_right_btn).getVisibility());
		// Tapping a tab has to move the pager and the selected state together: page 2 becomes
		// current, and tab 0 loses its selection.
		strip.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(strip.getChildAt(2).isSelected() && !strip.getChildAt(0).isSelected());
		Activity needs = start(TsouListActivity.class, intent("2"));
		waitFor(() -> find(needs.getWindow().getDecorView(), XListView.class) != null);
		assertEquals("发布", ((TextView) needs.findViewById(R.id.main_right_btn)).getText());
		assertEquals(View.VISIBLE, needs.findViewById(R.id.main_right_btn).getVisibility());
		Activity blog = open(intent("5"));
		// A leaf channel has no pager and puts its list straight on the screen.
		assertNull(find(blog.getWindow().getDecorView(), ViewPager.class));
		assertEquals(asList("推荐好吃的面馆", "周末去哪儿玩？"), titles(blog));
		assertEquals("发布", ((TextView) blog.findViewById(R.id.main_right_btn)).getText());
	}

	@Test
	public void eachListTypeShowsItsItemsWithItsAdapter() throws Exception {
		loadChannels();
		// Each case gives the chid, the expected adapter's simple name, the texts of row 0 joined
		// by ", ", and optionally the resource entry name of the row's first image. Case 403 has
		// two empty texts, so the join is just ", ". In cases 402, 303 and 301 each row holds two
		// beans, so their titles and prices alternate.
		String[][] cases = { { "101", "NewsListAdapter", "城市马拉松报名, 2024-03-12 09:00:00", "news_icon_0" },
				{ "5", "NewsListAdapter", "推荐好吃的面馆, 2024-03-02 18:00:00", "blog_icon_4" },
				{ "201", "NeedsAdapter", "供应新鲜草莓, 2024-03-03, 12:00:00", "needs_icon_1" },
				{ "401", "ImageAdapter", "古镇街巷" }, { "402", "ImageAdapter", "家常菜, 暂无报价, 特色小吃, 暂无报价" },
				{ "403", "ImageAdapter", ", " }, { "404", "ImageAdapter", "校园时光" }, { "405", "ImageAdapter", "元宵灯会" },
				{ "6", "CompanyAdapter", "美佳装饰工程公司, 地址：解放路35号, 电话：0551-1000003" },
				{ "303", "ProductAdapter", "绿源布艺沙发, 暂无报价, 星光微波炉, ￥450.0" },
				{ "301", "TxtHotAdapter", "保温杯, ￥59.0, 空气净化器, ￥1299.0" },
				{ "302", "TxtTopAdapter", "1, 护眼台灯, ￥:0.0" } };
		for (String[] c : cases) {
			Activity a = open(intent(c[0]));
			// A null convertView makes the adapter inflate a fresh row, so the check does not
			// depend on which rows are on screen.
			View row = adapter(a).getView(0, null, list(a));
			// The chid is the assertion message, so a failure names its case.
			assertEquals(c[0], c[1], adapter(a).getClass().getSimpleName());
			assertEquals(c[0], c[2], String.join(", ", texts(row)));
			if (c.length > 3)
				assertEquals(c[3], app().getResources().getResourceEntryName(
						shadowOf(find(row, ImageView.class).getDrawable()).getCreatedFromResId()));
		}
	}

	@Test
	public void searchBoxListsOnlyMatchesAndClearingRestores() throws Exception {
		loadChannels();
		// Channels 102, 5 and 6 have no search box, while 103 and 202 do.
		for (String chid : new String[] { "102", "5", "6" })
			assertNull(chid, find(open(intent(chid)).getWindow().getDecorView(), EditText.class));
		for (String chid : new String[] { "103", "202" })
			assertNotNull(chid, find(open(intent(chid)).getWindow().getDecorView(), EditText.class));
		Activity a = open(intent("101"));
		EditText box = find(a.getWindow().getDecorView(), EditText.class);
		// Setting the text is enough to start filtering, and no search action is sent. The list
		// must shrink to exactly the one matching title.
		box.setText("公交");
		waitFor(() -> titles(a).equals(asList("新增三条公交线路")));
		// The filtered list is asserted again after another wait, so a later reply that replaced
		// it would fail the test.
		waitFor(() -> true);
		assertEquals(asList("新增三条公交线路"), titles(a));
		assertEquals("加载更多", footer(a).getText().toString());
		// Item positions count header views, so the header count is the position of the first
		// bean.
		list(a).performItemClick(null, list(a).getHeaderViewsCount(), 0);
		Intent content = nextIntent();
		assertEquals(TsouContentActivity.class.getName(), content.getComponent().getClassName());
		// The clicked bean reaches the content screen whole, as the Serializable extra
		// ExtraContentBean.
		assertEquals("新增三条公交线路", ((TsouBean) content.getSerializableExtra("ExtraContentBean")).getTitle());
		// Clearing the box brings back the unfiltered first page of 10 beans.
		box.setText("");
		waitFor(() -> adapter(a).getCount() == 10 && titles(a).get(0).equals("城市马拉松报名"));
	}

	@Test
	public void itemOpensContentWithPicturePriceAndFullText() throws Exception {
		loadChannels();
		Activity a = open(intent("302"));
		XListView l = list(a);
		// Child views include the headers, so headers + 1 is the second bean, which has a price,
		// an image and full text.
		l.getChildAt(l.getHeaderViewsCount() + 1).performClick();
		Activity c = startNext();
		// The content text and image arrive after the screen opens, so the wait covers both.
		waitFor(() -> "快速烧水。".equals(text(c, R.id.content_text))
				&& ((ImageView) c.findViewById(R.id.content_image)).getDrawable() != null);
		assertEquals("电热水壶", text(c, R.id.content_title));
		assertEquals("￥89.0", text(c, R.id.content_price));
		// The first bean's price is 0.0, and its content screen hides the price view instead of
		// showing a zero.
		l.getChildAt(l.getHeaderViewsCount()).performClick();
		Activity free = startNext();
		assertEquals("护眼台灯", text(free, R.id.content_title));
		assertEquals(View.GONE, free.findViewById(R.id.content_price).getVisibility());
	}

	@Test
	public void listPagesOnScrollShowsEmptyAndRetriesAfterFailure() throws Exception {
		loadChannels();
		Activity a = open(intent("101"));
		assertEquals(10, adapter(a).getCount());
		// Selecting the second-to-last position brings the footer into view, which loads the next
		// page: 10 + 2 = 12. A second scroll finds nothing more, the footer switches to the
		// no-more text, and the count stays at 12.
		list(a).setSelection(list(a).getCount() - 2);
		waitFor(() -> adapter(a).getCount() == 12);
		assertEquals("市民广场改造完工", titles(a).get(11));
		list(a).setSelection(list(a).getCount() - 2);
		waitFor(() -> "没有更多了".equals(footer(a).getText().toString()));
		assertEquals(12, adapter(a).getCount());
		// The four-string getListIntent builds a list from a type, typeid, extra and title without
		// a channel. Both this list and the Txt one below end on the empty help text.
		Activity empty = start(TsouListActivity.class, new Skip(app()).getListIntent("News", "0", "", "空"));
		waitFor(() -> "暂无数据".equals(text(empty, R.id.listHelpText)));
		Activity noAdapter = start(TsouListActivity.class, new Skip(app()).getListIntent("Txt", "9", "", "文字"));
		waitFor(() -> "暂无数据".equals(text(noAdapter, R.id.listHelpText)));
		// While sServer points at an unreachable address, loading fails and the help text offers a
		// retry. The address is switched back before the tap, so the retry reaches the server,
		// loads 3 beans and shows the list again.
		NetworkConstant.sServer = "http://127.0.0.1:1/";
		Activity f = start(TsouListActivity.class, intent("6"));
		waitFor(() -> "加载失败，点击重试".equals(text(f, R.id.listHelpText)));
		NetworkConstant.sServer = mServer.getUrl();
		f.findViewById(R.id.listHelpText).performClick();
		waitFor(() -> adapter(f).getCount() == 3 && list(f).isShown());
	}

	@Test
	public void searchExtraChoosesAdapterAndBeanAndNextPageKeepsKeyword() throws Exception {
		// The static config is set before MainHomeActivity starts so that the home screen carries
		// a search box. The search action then starts the result list.
		TsouConfig.USER_DEFINED_TYPE = new UserType[] { UserType.SEARCH };
		EditText box = find(start(MainHomeActivity.class, new Intent()).getWindow().getDecorView(), EditText.class);
		box.setText("电");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Activity s = startNext();
		// Results mix several kinds, but all six are shown by NewsListAdapter as NewsListBean
		// items.
		waitFor(() -> adapter(s).getCount() == 6);
		assertEquals("搜索", text(s, R.id.main_title_tv));
		assertEquals(NewsListAdapter.class, adapter(s).getClass());
		assertTrue(adapter(s).getItem(5) instanceof NewsListBean);
		assertTrue(titles(s).containsAll(asList("老旧小区加装电梯", "电热水壶", "星光电冰箱", "求购电动车")));
		// Tapping the footer requests the next page with the same keyword. Nothing more comes
		// back, so the footer shows the no-more text and the count stays at 6.
		footer(s).performClick();
		waitFor(() -> "没有更多了".equals(footer(s).getText().toString()));
		assertEquals(6, adapter(s).getCount());
		// An extra of the form keyword||Type also names a type. With Product the list picks
		// ProductAdapter and ImageListBean and shows only the product matches.
		Activity p = open(new Skip(app()).getListIntent("Search", "0", "电||Product", "搜索"));
		assertEquals(ProductAdapter.class, adapter(p).getClass());
		assertTrue(adapter(p).getItem(0) instanceof ImageListBean);
		assertEquals(asList("星光电冰箱", "海川平板电脑"), titles(p));
	}

	@Test
	public void needsListShowsOnlyKindOfItsTypeid() throws Exception {
		loadChannels();
		// A needs channel lists only the kind matching its typeid. ExtraTypeID overrides it: 2
		// gives a different kind, and 3 gives no rows and the empty help text.
		assertEquals(asList("求购明前茶叶", "求购电动车"), titles(open(intent("202"))));
		assertEquals(asList("求购二手办公桌"), titles(open(intent("201").putExtra("ExtraTypeID", "2"))));
		Activity none = start(TsouListActivity.class, intent("201").putExtra("ExtraTypeID", "3"));
		waitFor(() -> "暂无数据".equals(text(none, R.id.listHelpText)));
		Activity a = open(intent("201"));
		assertEquals(asList("供应新鲜草莓", "供应优质大米"), titles(a));
		// Typing in the box replaces the list with the search matches.
		find(a.getWindow().getDecorView(), EditText.class).setText("车");
		waitFor(() -> titles(a).equals(asList("出售九成新轿车")));
	}

	@Test
	public void recycledTwoColumnRowsShowOnlyTheirOwnPrices() {
		// Four beans, where only the first two have price2. With typeid "2", both adapters put two
		// beans in a row, and each price is shown as ￥ followed by price2.
		List<ImageListBean> beans = new Gson().fromJson("[{title:'甲',price2:'5'},{title:'乙',price2:'6'},{title:'丙'},{title:'丁'}]",
				new TypeToken<List<ImageListBean>>() {}.getType());
		for (TsouAdapter<ImageListBean> adapter : asList(new ImageAdapter(app()), new TxtHotAdapter(app()))) {
			adapter.setType("Image", "2");
			adapter.refresh(beans);
			View row = adapter.getView(0, null, null);
			assertEquals(asList("甲", "￥5", "乙", "￥6"), texts(row));
			// Row 0 is reused as the convertView for row 1, so any price view left over from 甲 or
			// 乙 would show up among the texts of 丙 and 丁.
			assertEquals(asList("丙", "丁"), texts(adapter.getView(1, row, null)));
		}
	}

	@Test
	public void imageAdapterRowsPerTypeid() {
		// Seven empty beans show how many rows each typeid makes: typeids 1 and 2 put two beans in
		// a row (7 gives 4 rows), typeid 3 puts three in a row (7 gives 3 rows), and the rest put
		// one bean in each row.
		List<ImageListBean> seven = new Gson().fromJson("[{},{},{},{},{},{},{}]",
				new TypeToken<List<ImageListBean>>() {}.getType());
		String[] typeids = { "0", "1", "3", "10", "11", "400", "2" };
		int[] rows = { 7, 4, 3, 7, 7, 7, 4 };
		for (int i = 0; i < typeids.length; i++) {
			ImageAdapter adapter = new ImageAdapter(app());
			adapter.setType("Image", typeids[i]);
			adapter.refresh(seven);
			assertEquals(typeids[i], rows[i], adapter.getCount());
		}
	}
}
