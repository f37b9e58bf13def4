/*
 * Displays a grid of recommended items from an asynchronously loaded list. initView makes a
 * spacing-free MyGridView the container, and onDataAttached trims the list to
 * TsouConfig.MULTI_RECOMMEND_NUM items and wraps it in GridAdapter. The adapter fills each cell
 * from an ImageListBean and, on click, opens the item's content page through Skip as a product.
 */
package tsou.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.activity.zsertongyongpinw.ui.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.lib.view.BaseView;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

/**
 * 多个推荐项以网格形式展示
 */
public class MultiRecommendView extends BaseView {
	public MultiRecommendView(Context context) {
		super(context);
		initView();
	}

	@Override
	protected void initView() {
		mGridView = new MyGridView(getContext());
		mGridView.setNumColumns(TsouConfig.MULTI_RECOMMEND_GRID_NUM);
		mGridView.setHorizontalSpacing(0);
		mGridView.setVerticalSpacing(0);
		mGridView.setPadding(0, 0, 0, 0);
		mGridView.setSelector(new BitmapDrawable());
		mContainer = mGridView;
	}
	
	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> asyncResult) throws Exception {
		List<? extends TsouBean> list = asyncResult.list;
		// A list at or above the limit is cut to its first MULTI_RECOMMEND_NUM items; with a limit
		// of 4, six items become four and three stay three.
		if (TsouConfig.MULTI_RECOMMEND_NUM <= list.size()) {
			list = list.subList(0, TsouConfig.MULTI_RECOMMEND_NUM);
		}
		mGridView.setAdapter(new GridAdapter(getContext(), list).setType(asyncResult.msg, ""));
	}
	
	private MyGridView mGridView;
	
	/** 多组件数据适配器 */
	public class GridAdapter<T extends TsouBean> extends TsouAdapter<T> {
		public GridAdapter(Context context, List<T> data) {
			super(context, data);
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are reused: a new view has its child views looked up once and stored in a
			// holder, and a recycled view gets that holder back.
			HolderView1 holder1;
			if (convertView == null) {
				holder1 = new HolderView1();
				convertView = View.inflate(mContext,
						R.layout.multi_recommend_layout, null);
				holder1.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
				holder1.image = (XImageView) convertView.findViewById(R.id.item_image);
				holder1.title = (TextView) convertView.findViewById(R.id.item_title);
				holder1.address = (TextView) convertView.findViewById(R.id.item_address);
				holder1.tel = (TextView) convertView.findViewById(R.id.item_tel);
				
				//设置缩略图高度
				ViewGroup.LayoutParams params = holder1.image.getLayoutParams();
				// The height is three quarters of a quarter of the screen width; with sWidth 720
				// that is 720 / 4 * 3 / 4 = 135 pixels.
				params.height = (int) (StaticConstant.sWidth / 4.0f * 3.0f / 4.0f);
				holder1.image.invalidate();
				// The holder is stored under the llContent key because the plain tag is
				// overwritten with the bean below and read back by onClick.
				convertView.setTag(R.id.llContent, holder1);
			} else {
				holder1 = (HolderView1)convertView.getTag(R.id.llContent);
			}
			
			//设置交替的背景
			if (TsouConfig.HAS_DIFFERENT_BG) {
				View myView;
				if (TsouConfig.HAS_BG_INCLUDE_ICON) {
					myView = convertView;
				} else {
					myView = holder1.llContent;
				}
				// Even positions get the even background and odd ones the odd background;
				// HAS_BG_INCLUDE_ICON decides whether the whole cell or only llContent is painted.
				myView.setBackgroundResource(position % 2 == 0 ?
						TsouRescourse.drawable.LIST_VIEW_EVEN_BG :
							TsouRescourse.drawable.LIST_VIEW_ODD_BG);
			}
			
			// Every item in the list must be an ImageListBean, or this cast throws.
			ImageListBean bean = (ImageListBean) mData.get(position);
			convertView.setTag(bean);
			convertView.setOnClickListener(this);
			holder1.image.setImageURL(bean.getLogo());
			holder1.title.setText(bean.getTitle());
			holder1.address.setText(bean.getRegtime());
			return convertView;
		}
		
		@Override
		public void onClick(View v) {
			TsouBean bean = (TsouBean)v.getTag();
			Skip skip = new Skip(mContext);
			skip.skipToContentActivity(TypeConstant.PRODUCT, "", bean);
		}
	}
	
	class HolderView1 {
		XImageView image;
		TextView title;
		TextView address;
		TextView tel;
		LinearLayout llContent;
	}
}
