/*
 * Lays out a product list as rows of two cards, where row n shows items 2n and 2n+1 of mData.
 * getView inflates a row once, sizes both cards from the screen width and caches their views in a
 * HolderView. On every call it then binds title, price and image for both slots. Each image stores
 * its data index as its tag, which onClick reads back to open that bean as a product. A slot with
 * no item behind it, such as the right one in the last row of an odd-length list, is hidden.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.activity.zsertongyongpinw.ui.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.DimensionUtility;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

public class TxtHotAdapter extends TsouAdapter<ImageListBean> implements View.OnClickListener {
	private float scale = -1;
	
	public TxtHotAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// Rounds up so an odd last item gets its own row: 5 items give 5/2+1 = 3 rows, while 4
		// items give 2.
		return mData.size()%2 == 0 ? mData.size()/2 : mData.size()/2 + 1;
	}
	
	
	@Override
	public boolean isNeedOnItemClick() {
		return false;
	};

	class HolderView {
		public XImageView imageViewList;
		public TextView textViewList;
		public TextView price;
		public XImageView imageViewList1;
		public TextView textViewList1;
		public LinearLayout llFather1;
		public LinearLayout llFather2;
		public TextView price1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.txt_hot_list_item,
					null);
			holder.llFather1 = (LinearLayout) convertView
					.findViewById(R.id.llFather1);
			holder.llFather2 = (LinearLayout) convertView
					.findViewById(R.id.llFather2);
			// Sizes are set only here, when the row is inflated, so recycled rows keep them.
			// llFather1 and llFather2 share this one LayoutParams object.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.llFather1.getLayoutParams();
			lp.width = StaticConstant.sWidth / 2 - lp.leftMargin - lp.rightMargin;
			// 根据View的宽度，动态计算控件的高度
			lp.height = (int) (lp.width * 289.0f / 271.0f);
			holder.llFather1.setLayoutParams(lp);
			holder.llFather2.setLayoutParams(lp);
			
			holder.imageViewList = (XImageView) convertView
					.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView
					.findViewById(R.id.imageViewList1);
			LinearLayout.LayoutParams lpp = (LinearLayout.LayoutParams) holder.imageViewList.getLayoutParams();
			// The image is 10dp narrower than its card and keeps a 245:176 ratio, so a 340px wide
			// image is 244 high.
			lpp.width = lp.width - DimensionUtility.dip2px(mContext, 10.0f);
			lpp.height = (int) (lpp.width * 176.0f / 245f);

			holder.imageViewList.setLayoutParams(lpp);
			holder.imageViewList1.setLayoutParams(lpp);
			holder.textViewList = (TextView) convertView
					.findViewById(R.id.textViewList);
			holder.textViewList1 = (TextView) convertView
					.findViewById(R.id.textViewList1);
			LinearLayout.LayoutParams lpf = (LinearLayout.LayoutParams) holder.textViewList.getLayoutParams();
			lpf.width = lp.width;
			holder.textViewList.setLayoutParams(lpf);
			holder.textViewList1.setLayoutParams(lpf);

			holder.price = (TextView) convertView
					.findViewById(R.id.price);
			holder.price1 = (TextView) convertView
					.findViewById(R.id.price1);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		int count = position * 2;
		// A recycled row may have had a slot hidden by an earlier bind, so both slots are made
		// visible again before rebinding.
		try {
			((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);
			((View) holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		// If count is past the end of mData, get throws and the catch hides the left slot's
		// parent. The right slot below is guarded the same way.
		try {
			holder.textViewList.setText(mData.get(count).getTitle());
			String image_url = mData.get(count).getLogo();
			String Price = mData.get(count).getPrice2();
			if (null!=Price&&!Price.equals(null)) {
				holder.price.setVisibility(View.VISIBLE);
				// A price of exactly "0.0" shows the no-quote text instead of an amount, and a
				// null price hides the price view.
				if ("0.0".equals(Price)) {
					holder.price.setText("暂无报价");
				} else {
					holder.price.setText("￥"+Price);
				}
			} else {
				holder.price.setVisibility(View.GONE);
			}
			holder.imageViewList.setBackgroundURL(image_url);
			holder.imageViewList.setTag(count);
			holder.imageViewList.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View) holder.textViewList.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e2) {
			}
		}

		try {
			holder.textViewList1.setText(mData.get(count+1).getTitle());
			String Price = mData.get(count+1).getPrice2();
			if (null!=Price&&!Price.equals(null)) {
				holder.price1.setVisibility(View.VISIBLE);
				if ("0.0".equals(Price)) {
					holder.price1.setText("暂无报价");
				} else {
					holder.price1.setText("￥"+Price);
				}
			} else {
				holder.price1.setVisibility(View.GONE);
			}
			String image_url1 = mData.get(count+1).getLogo();
			holder.imageViewList1.setBackgroundURL(image_url1);
			holder.imageViewList1.setTag(count + 1);
			holder.imageViewList1.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View) holder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e2) {
			}
		}
		// For this type ID and type, the titles of both slots are hidden after binding, so the
		// rows show images and prices only.
		if (TypeConstant.ID_1.equals(mTypeID) && TypeConstant.IMAGE.equals(mType)) {
			holder.textViewList1.setVisibility(View.GONE);
			holder.textViewList.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// The bean's type is overwritten with PRODUCT in the list itself before the bean is passed
		// to Skip.
		int position = (Integer) view.getTag();
		ImageListBean bean = mData.get(position);
		bean.setType(TypeConstant.PRODUCT);
		new Skip(mContext).skipToContentActivity(bean.getType(), TypeConstant.ID_0, bean);
	}

}
