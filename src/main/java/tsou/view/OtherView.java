/*
 * Home section made of a single MainChannelView. Its channels do not come through setDataSource,
 * so the result handed to onDataAttached is ignored.
 */
package tsou.view;

import android.content.Context;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.view.BaseView;

/**
 * 其他组合：栏目分布图，每个栏目图标进入对应栏目
 *
 */
public class OtherView extends BaseView {
	public OtherView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = new MainChannelView(mContext);
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		// MainChannelView builds itself from AppShareData.channelList, the list passed here.
	}
}
