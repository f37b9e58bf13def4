/*
 * Groups mutable resource ids in nested classes named like R's, so library code reads ids the app
 * can swap. Most start at 0; a few default to the library's own resources.
 */
package tsou.lib.config;

import tsou.lib.R;

/**
 * Resource ids the library reads; AppResource fills them with the app's own resources.
 */
public class TsouRescourse {

	public static class layout {
		public static int list_search_part;
	}

	public static class color {
		public static int menuview_menu_font_color;
		public static int main_title;
		public static int main_right;
		/**
		 * The only color with a default: the library's menuview_menu_color.
		 */
		public static int NEEDS_RADIO_BUTTON_COLOR = R.color.menuview_menu_color;
	}

	public static class string {
		public static int weather;
	}

	public static class dimen {
		public static int homeTopMargin, topMargin, bottomMargin, adLayoutHeight, detailAdLayoutHeight,
				bianmin_horizontal_spacing, bianmin_vertical_spacing;
	}

	public static class drawable {
		public static int loading, bg_header, bg_header_small, bt_select, button_return;
		public static int bottom_collection, bottom_home, bottom_map, bottom_more, bottom_other,
				bottom_personal, bottom_search, bottom_set, bottom_share, bottom_comment,
				bottom_shopping, bottom_special0;
		public static int bg_home, bt_comment_select, bg_body, bg_inbody, logo, bt_week;
		public static int adv_selected_point, adv_unselected_point;
		public static int[] ICON_ARRAY;
		public static int MENU_BG, NEEDS_RADIO_BUTTON_BG;
		public static int bg_roll2 = R.drawable.tb1;
		public static int bg_roll = R.drawable.tb2;
		/**
		 * Starts at -1, unlike the other unset ids here, which start at 0.
		 */
		public static int GRID_VIEW_BG = -1;
		public static int[] GRID_VIEW_BG_ARRAY;
		/**
		 * Defaults to three library drawables; an app may assign an array of any length.
		 */
		public static int[] GUARD_ARRAY = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };
		public static int LIST_VIEW_EVEN_BG, LIST_VIEW_ODD_BG, LIST_VIEW_HEAD_BG;
	}
}
