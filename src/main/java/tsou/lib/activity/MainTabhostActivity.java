/*
 * Builds the app's bottom tab bar in code and hosts each tab's activity inside an ActivityGroup.
 * onCreate makes a vertical layout with a frame above a radio group, adds one button per
 * configured BottomType, then checks the default tab. onCheckedChanged starts or reuses that tab's
 * activity through the LocalActivityManager, keyed by the type name, and changes which decor view
 * is visible. getTabIntent maps each type to the intent its tab runs.
 */
package tsou.lib.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.BottomType;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;

/**
 * Bottom tab bar. Each RadioButton's id is its index in MAIN_TAB_BOTTOM_TYPE plus one; checking
 * one shows that tab's activity in the frame above the bar. A tab's view stays in the frame (an
 * ADLayout recycles its pictures when it is detached) and is hidden while another tab is shown.
 */
public class MainTabhostActivity extends ActivityGroup implements RadioGroup.OnCheckedChangeListener {
	private FrameLayout mFrame;
	/**
	 * Configured tab order; a button's position here is its id minus one.
	 */
	private BottomType[] mTypes;
	/**
	 * Decor view now in the frame for each tab, indexed like mTypes; null until that tab is first
	 * shown.
	 */
	private View[] mViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTypes = TsouConfig.MAIN_TAB_BOTTOM_TYPE;
		mViews = new View[mTypes.length];
		// Indexed by BottomType ordinal: MAP, COLLECTION, HOME, PERSEONAL, MORE.
		String[] texts = { "地图", "收藏", "首页", "个人中心", "更多" };
		// A new BottomType must get an entry here and in texts at its ordinal position, because
		// both arrays are looked up by ordinal.
		int[] backgrounds = { TsouRescourse.drawable.bottom_map, TsouRescourse.drawable.bottom_collection,
				TsouRescourse.drawable.bottom_home, TsouRescourse.drawable.bottom_personal,
				TsouRescourse.drawable.bottom_more };

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		mFrame = new FrameLayout(this);
		// Zero height with weight 1 lets the frame take all the height the bar leaves over.
		layout.addView(mFrame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		RadioGroup group = new RadioGroup(this);
		group.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(group, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(TsouRescourse.dimen.bottomMargin)));
		// Stays 0, the first tab, when no configured type equals MAIN_TAB_DEFAULT_CHECKED.
		int checked = 0;
		for (int i = 0; i < mTypes.length; i++) {
			RadioButton rb = new RadioButton(this);
			// Ids start at 1, so index 2 gets id 3, and onCheckedChanged maps back with checkedId
			// - 1.
			rb.setId(i + 1);
			rb.setButtonDrawable(null);
			rb.setBackgroundResource(backgrounds[mTypes[i].ordinal()]);
			rb.setText(texts[mTypes[i].ordinal()]);
			rb.setGravity(Gravity.CENTER);
			group.addView(rb, new RadioGroup.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			if (mTypes[i] == TsouConfig.MAIN_TAB_DEFAULT_CHECKED)
				checked = i;
		}
		setContentView(layout);
		// The listener is attached before check, so the initial check itself runs onCheckedChanged
		// and shows the default tab.
		group.setOnCheckedChangeListener(this);
		group.check(checked + 1);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		BottomType type = mTypes[checkedId - 1];
		// The type name is the manager's id for the tab, so going back to a tab can return its
		// running activity and the same decor view.
		View view = getLocalActivityManager().startActivity(type.name(), getTabIntent(type)).getDecorView();
		if (mViews[checkedId - 1] != view) {
			// the tab's activity was started anew: its old view leaves the frame
			mFrame.removeView(mViews[checkedId - 1]);
			mFrame.addView(mViews[checkedId - 1] = view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		// Other tab views are set GONE so they take no room in the frame while the checked one is
		// VISIBLE.
		for (View v : mViews)
			if (v != null)
				v.setVisibility(v == view ? View.VISIBLE : View.GONE);
	}

	private Intent getTabIntent(BottomType type) {
		switch (type) {
		case HOME:
			// HOME runs without the title bar; its extra is set to false.
			return new Intent(this, MainHomeActivity.class).putExtra("ExtraTitleBarAble", false);
		case PERSEONAL:
			return new Intent(this, PersonalCenterActivity.class).putExtra("ExtraTitle", "个人中心");
		case MORE:
			// The channel list is copied into an ArrayList, which putExtra takes as Serializable
			// and TypeMetroActivity reads back with getSerializableExtra.
			return new Intent(this, TypeMetroActivity.class).putExtra("ExtraTitle", "更多")
					.putExtra("Extra", new ArrayList<ChannelBean>(AppShareData.channelList));
		case COLLECTION:
			// started anew each time, for the user logged in now
			return new Skip(this).getListIntent(TypeConstant.SHARE, TypeConstant.ID_0, "", "我的收藏")
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Any type not listed above, MAP among them, opens the map page in WebViewShow.
		default:
			return new Intent(this, WebViewShow.class).putExtra("ExtraTitle", "地图")
					.putExtra("ExtraWebUrl", ServersPort.getInstance().Map_Page());
		}
	}
}
