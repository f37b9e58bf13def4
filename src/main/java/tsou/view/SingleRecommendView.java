/*
 * Shows one recommended item, with image, title and description, bound from the single bean of an
 * AsyncResult; the whole inflated layout is clickable, with this view as its listener.
 */
package tsou.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import tsou.activity.zsertongyongpinw.ui.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.view.BaseView;
import tsou.widget.XImageView;

/**
 * 单个图文推荐项
 *
 */
public class SingleRecommendView extends BaseView {
	public SingleRecommendView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = View.inflate(mContext, R.layout.single_recommend_item, null);
		mXImageView = (XImageView) mContainer.findViewById(R.id.item_image);
		mTitleView = (TextView) mContainer.findViewById(R.id.item_title);
		mDescribeView = (TextView) mContainer.findViewById(R.id.item_describe);
		mTvTel = (TextView) mContainer.findViewById(R.id.item_tel);
		mContainer.setOnClickListener(this);
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> asyncResult) throws Exception {
		TsouBean bean = asyncResult.t;
		mXImageView.setImageURL(bean.getLogo());
		// String concatenation turns a null title into the text "null" instead of throwing.
		mTitleView.setText(bean.getTitle() + "");//防止空指针
		// An ImageListBean adds a prefixed description and phone number; a NewsListBean sets only
		// the description, and other beans leave both text views as they were.
		if (bean instanceof ImageListBean) {
			mDescribeView.setText("主营：" + ((ImageListBean)bean).getDes());
			mTvTel.setText("电话：" + ((ImageListBean)bean).getTel());
		} else if (bean instanceof NewsListBean) {
			mDescribeView.setText(((NewsListBean)bean).getDes());
		}
	}
	
	private XImageView mXImageView;
	private TextView mTitleView;
	private TextView mDescribeView;
	private TextView mTvTel;
}
