/*
 * Home section that shows channel titles in one horizontally scrolling row. initView builds the
 * scroll view with an inner LinearLayout, and each onDataAttached rebuilds the row from
 * result.list, using titles styled by MenuViewPager.createTitleView, each a quarter of the screen
 * width. A tap opens the channel's list through Skip.
 */
package tsou.lib.view;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.Skip;
import tsou.widget.MenuViewPager;

/**
 * 横向菜单：一行可滚动的栏目标题，点击进入栏目
 *
 */
public class MenuHorView extends BaseView {
	public MenuHorView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
		scrollView.setHorizontalScrollBarEnabled(false);
		mMenuLayout = new LinearLayout(mContext);
		scrollView.addView(mMenuLayout);
		mContainer = scrollView;
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		// Clearing first keeps a repeated data delivery from duplicating items.
		mMenuLayout.removeAllViews();
		for (TsouBean bean : result.list) {
			View item = MenuViewPager.createTitleView(mContext, bean.getTitle(),
					StaticConstant.sWidth / 4);
			// Each item's tag is its bean. onClick below casts it to ChannelBean, so the result
			// list must hold ChannelBeans or a tap throws ClassCastException.
			item.setTag(bean);
			item.setOnClickListener(this);
			mMenuLayout.addView(item);
		}
	}

	@Override
	public void onClick(View v) {
		new Skip(mContext).skipToListActivity((ChannelBean) v.getTag());
	}

	private LinearLayout mMenuLayout;
}
