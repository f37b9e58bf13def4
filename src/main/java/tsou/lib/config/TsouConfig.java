/*
 * Holds the library's settings as public static fields that keep Java defaults unless given a
 * value here, and nothing validates or synchronizes them. The enums list the allowed categories,
 * bottom tabs and the kinds USER_DEFINED_TYPE may hold. The adapter fields map list types to
 * adapter classes rather than instances.
 */
package tsou.lib.config;

import tsou.adapter.NeedsAdapter;
import tsou.adapter.NewsListAdapter;
import tsou.lib.adapter.AddressAdapter;
import tsou.lib.adapter.CommentsAdapter;
import tsou.lib.adapter.OrderAdapter;
import tsou.lib.adapter.ShoppingAdapter;
import tsou.lib.base.TsouAdapter;
import tsou.lib.view.BaseView;
import tsou.lib.view.SearchView;
import tsou.widget.ADLayout;

/**
 * Global switches of the library; AppConfig sets this app's values, the rest keep these defaults.
 */
@SuppressWarnings("rawtypes")
public class TsouConfig {

	public enum Category {
		NORMAL, SHOPPING, SPECIAL
	}

	public enum BottomType {
		MAP, COLLECTION, HOME, PERSEONAL, MORE
	}

	public enum UserType {
		AD, GRID, LIST, MULTI_RECOMMEND, SINGLE_RECOMMEND, METRO, LINE, MENU, MENU_HOR, OTHER, SEARCH, GALLERY3D
	}

	public static Category category;
	/**
	 * Only NEED_GUIDE has an initializer, but all three start false anyway as Java's default.
	 */
	public static boolean NEED_SPLASH, HAS_MULTI_SPLASH, NEED_GUIDE = false;
	public static int SPLASH_MULTI_NUM, SPLASH;
	/**
	 * Only CID gets an initial value, ""; APP_NAME starts null. ServersPort encodes CID into every
	 * address, and a null CID would go out empty.
	 */
	public static String APP_NAME, CID = "";
	public static boolean IS_HOME_WEATHER_FIXED, HAS_HOME_INCLUDE_SEARCH, HAS_MAIN_BOTTOM_TAB, HAS_EXTRA_TITLE;
	public static BottomType[] MAIN_TAB_BOTTOM_TYPE;
	public static boolean HAS_SHOW_BOTTON;
	public static BottomType MAIN_TAB_DEFAULT_CHECKED;
	public static int MAIN_TAB_BOTTOM_WIDTH, MAIN_TAB_BOTTOM_HEIGHT;
	public static boolean HAS_AD, HAS_AD_TITLE, HAS_AD_POINTS, HAS_AD_NAV, HAS_AD_AUTO_SCROLL;
	public static int AD_POINTS_POSITION;
	public static Class<? extends ADLayout> AD_LAYOUT = ADLayout.class;
	public static boolean HAS_WEATHER, HAS_WEATHER_CLICKEABLE;
	public static String SHARE_URL_INDENT;
	public static boolean IS_HOME_SHOW_POINT;
	public static int PAGE_COUNT, HORIZONTAL_NUM, HORIZONTAL_MARGIN, VERTICAL_SHOW_TYPE;
	public static boolean IS_METRO_TEXT_SHOW;

	public static boolean HAS_GRID_TITLE, GRID_HAS_HEADER_TITLE;
	public static String GRID_HEADER_TITLE;
	public static int GRID_COLUMN, GRID_WIDTH, GRID_HEIGHT, GRID_START, GRID_END;
	/**
	 * The scale starts at -1 and the spacings at Integer.MIN_VALUE rather than 0, so an explicit 0
	 * stays a distinct setting.
	 */
	public static float GRID_TOTAL_SCALE = -1;
	public static int HORIZONTAL_SPACING = Integer.MIN_VALUE, VERTICAL_SPACING = Integer.MIN_VALUE;
	/**
	 * ALL_SHOW_LAYER_2's false equals the default; MULTI_GRID starts false as well.
	 */
	public static boolean MULTI_GRID, ALL_SHOW_LAYER_2 = false;
	public static int[] MULTI_GRID_COLUMN, MULTI_GRID_WIDTH, MULTI_GRID_HEIGHT, MULTI_GRID_START, MULTI_GRID_END;
	public static float[] MULTI_GRID_TOTAL_SCALE;
	public static int[] HORIZONTAL_SPACING_ARRAY, VERTICAL_SPACING_ARRAY;
	public static boolean[] MULTI_GRID_HAS_HEADER_TITLE;
	public static String[] MULTI_GRID_HEADER_TITLE;

	public static String[] HAS_HEADER_TYPE_ARRAY, HAS_DIFFERENT_BG_TYPE_ARRAY, HAS_LIST_DIVIDER_TYPE_ARRAY,
			HAS_SEARCH_TYPE_ARRAY, HAS_ICON_TYPE_ARRAY, PRO_LISTSON_TJ_CHID_ARRAY;
	public static String[][] HAS_LIST_DIVIDER_TYPE_ARRAY_ARRAY, HAS_SEARCH_TYPEID_ARRAY_ARRAY;
	public static boolean HAS_BG_INCLUDE_ICON, HAS_DIFFERENT_BG, HAS_LIST_DIVIDER;

	/**
	 * An empty array rather than null, so code can loop over it when no types are set.
	 */
	public static UserType[] USER_DEFINED_TYPE = {};
	public static int MULTI_RECOMMEND_POS, MULTI_RECOMMEND_NUM, MULTI_RECOMMEND_LAYER, MULTI_RECOMMEND_GRID_NUM;
	public static int SINGLE_RECOMMEND_POS, SINGLE_RECOMMEND_LAYER = 1;
	/**
	 * METRO_END starts at -1 rather than 0; METRO_START's 0 is just Java's default.
	 */
	public static int METRO_START = 0, METRO_END = -1;
	public static int[] LIST_RECOMMENT_POS;
	public static boolean SINGLE_NEWS;
	/**
	 * Of these view classes only SEARCH_VIEW has a default, SearchView; the other five start null.
	 */
	public static Class<? extends BaseView> MAIN_TITLE, OTHER_VIEWE, MULTI_RECOMMEND_VIEW, SINGLE_RECOMMEND_VIEW,
			SEARCH_VIEW = SearchView.class, LINE_VIEW;

	public static boolean MENU_HAS_UNSELECTED_BG;
	public static int AREA_POS_IN_CHANNEL_LIST, AREA_POS_DEFAULT_SELECTED;
	public static int[] SPECIAL_POS_ARRAY;
	public static boolean SPECIAL_INSIDE;
	public static int TJ_LEVEL;
	public static boolean IS_SEARCH_IN_BODY_BG, IS_SEARCH_ITEM_DIFFERENT_BG, IS_SEARCH_ALL, IS_LIST_SHOW_FATHER_AD;
	public static int SEARCH_SHOW_COLUMN, SEARCH_SHOW_TYPE;
	public static boolean IS_DETAIL_SHOW_COUNT, NEEDS_SEPARATE, IS_USE_AD_DETAIL_PADDING;
	public static String ACCESS_TAG;

	/**
	 * These nine start null; the adapter fields after them have library defaults.
	 */
	public static Class<? extends TsouAdapter> ADAPTER_NEWS, ADAPTER_IMAGE, ADAPTER_COMPANY, ADAPTER_PRODUCT,
			ADAPTER_TXT_HOT, ADAPTER_TXT_TOP, ADAPTER_TXT_NEW, ADAPTER_SHOW, ADAPTER_GROUP;
	public static Class<? extends TsouAdapter> ADAPTER_NEEDS = NeedsAdapter.class;
	/**
	 * Blog, Search and Share default to NewsListAdapter. Async loads Blog and Share, and a search
	 * without a "||" type, as NewsListBean.
	 */
	public static Class<? extends TsouAdapter> ADAPTER_BLOG = NewsListAdapter.class, ADAPTER_SEARCH = NewsListAdapter.class,
			ADAPTER_SHARE = NewsListAdapter.class;
	public static Class<? extends TsouAdapter> ADAPTER_COMMENT = CommentsAdapter.class;
	/**
	 * Both share ShoppingAdapter, since Async.beanClass loads Shopping and OrderDetial lists as
	 * ShoppingBean.
	 */
	public static Class<? extends TsouAdapter> ADAPTER_SHOPPING = ShoppingAdapter.class,
			ADAPTER_ORDERDETIAL = ShoppingAdapter.class;
	public static Class<? extends TsouAdapter> ADAPTER_ADDRESS = AddressAdapter.class;
	public static Class<? extends TsouAdapter> ADAPTER_ORDER = OrderAdapter.class;
}
