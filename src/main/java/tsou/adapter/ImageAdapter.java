/*
 * Feeds a list with ImageListBean items in one of several row styles chosen by mTypeID. IDs 0,
 * 400, 10 and 11 show one item per row, ID 3 shows three per row, and every other type shows two
 * per row. getCount and getView must agree on this grouping, because a row's first data index is
 * its position times the number of items per row. Each clickable view gets its data index as its
 * tag, and onClick reads that tag back to find the bean and open its content through Skip. Image
 * sizes are derived from StaticConstant.sWidth when a row view is first inflated and are kept when
 * the view is reused.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.activity.zsertongyongpinw.ui.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

public class ImageAdapter extends TsouAdapter<ImageListBean> implements View.OnClickListener {

	/**
	 * Set only through setShowType; getCount sets it to 1 whenever the type ID is 400.
	 */
	private int mShowType;
	/**
	 * Height-to-width ratio of the ivOver overlay, read once from the first inflated row's layout
	 * params; a negative value means it has not been measured yet.
	 */
	private float scale = -1.0f;
	
	public ImageAdapter(Context context) {
		super(context);
	}

	/**
	 * Returns rows, not items. Grouped types round up so a partial last group still gets a row: 7
	 * items under ID 3 give 7/3+1 = 3 rows, and 5 items in the two-per-row default give 5/2+1 = 3.
	 * Empty data gives 0.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (TypeConstant.ID_0.equals(mTypeID)) {
			count = mData.size();
		} 
		else if (TypeConstant.ID_400.equals(mTypeID)) {
			setShowType(1);
			count = mData.size();
		} 
		else if (TypeConstant.ID_3.equals(mTypeID)) {
			if (mData.size() % 3 == 0) {
				count = mData.size() / 3;
			} else {
				count = mData.size() / 3 + 1;
			}

		} else if(TypeConstant.ID_10.equals(mTypeID)) {
			count = mData.size();
		}else if(TypeConstant.ID_11.equals(mTypeID)) {
			count = mData.size();
		}else {
			if (mData.size() % 2 == 0) {
				count = mData.size() / 2;
			} else {
				count = mData.size() / 2 + 1;
			}
		}
		return count;
	}

	/**
	 * Returns this so the call can be chained.
	 */
	public ImageAdapter setShowType(int type) {
		mShowType = type;
		return this;
	}

	/**
	 * Only type ID 0 asks for list item clicks; every other type returns false and relies on the
	 * click listeners that getView sets on individual views.
	 */
	@Override
	public boolean isNeedOnItemClick() {
		boolean isNeed = false;
		if (TypeConstant.ID_0.equals(mTypeID)) {
			isNeed = true;
		} else if (TypeConstant.ID_1.equals(mTypeID)) {
		} else if (TypeConstant.ID_3.equals(mTypeID)) {
		}
		return isNeed;
	}

	/**
	 * Uses the same branches as getCount so row counts and layouts match; ID 400 shares the
	 * single-card layout of ID 0.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (TypeConstant.ID_0.equals(mTypeID)|| TypeConstant.ID_400.equals(mTypeID)) {
			view = getView0(position, convertView, parent);
		} else if (TypeConstant.ID_3.equals(mTypeID)) {
			view = getView3(position, convertView, parent);
		} else if(TypeConstant.ID_10.equals(mTypeID)){
			view = getView10(position, convertView, parent);
		}else if(TypeConstant.ID_11.equals(mTypeID)){
			view = getView11(position, convertView, parent);
		} 
		else {
			view = getViewOther(position, convertView, parent);
		}
		return view;
	}

	/**
	 * One image with a title per row. The image is sized once at inflation to 95% of the screen
	 * width with half that height, e.g. sWidth 720 gives 684 by 342.
	 */
	private View getView11(int position, View convertView, ViewGroup parent) {
		HolderView11 holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.image_list_item_11, null);
			holder = new HolderView11();
			holder.ivLogo = ((XImageView) convertView.findViewById(R.id.item_image));
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_title);
			ViewGroup.LayoutParams params = holder.ivLogo.getLayoutParams();
			params.width = (int)(StaticConstant.sWidth * 0.95);
			params.height = params.width / 2;
			convertView.setTag(holder);
		} else {
			holder = (HolderView11) convertView.getTag();
		}
		// The data index is set again on every bind because a recycled view may still carry
		// another position's index for onClick.
		holder.ivLogo.setTag(position);
		holder.ivLogo.setImageURL(getItem(position).getLogo());
		holder.ivLogo.setOnClickListener(this);
		holder.tvTitle.setText(getItem(position).getTitle());
		return convertView;
	}
	/**
	 * Same binding as getView11 over a different layout whose image sits in a FrameLayout, which
	 * is why the params are cast to FrameLayout.LayoutParams.
	 */
	private View getView10(int position, View convertView, ViewGroup parent) {
		HolderView10 holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.image_list_item_10, null);
			holder = new HolderView10();
			holder.ivLogo = ((XImageView) convertView.findViewById(R.id.item_image));
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.ivLogo.getLayoutParams();
			params.width = (int)(StaticConstant.sWidth * 0.95);
			params.height = params.width / 2;
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(holder);
		} else {
			holder = (HolderView10) convertView.getTag();
		}
		holder.ivLogo.setTag(position);
		holder.ivLogo.setImageURL(getItem(position).getLogo());
		holder.ivLogo.setOnClickListener(this);
		holder.tvTitle.setText(getItem(position).getTitle());
		return convertView;
	}

	/**
	 * Two-cell rows: row n shows items 2n and 2n+1. When the second item does not exist, the
	 * caught exception hides its cell.
	 */
	private View getViewOther(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.image_list_item,
					null);
			holder.imageViewList = (XImageView) convertView
					.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView
					.findViewById(R.id.imageViewList1);
			ViewGroup.LayoutParams lp1 = holder.imageViewList.getLayoutParams();
			// Both images share this one params object. With sWidth 720 the width is (720-40)/2-10
			// = 330 and the height is (680/8)*3 = 255, with the integer division done first.
			lp1.width=(StaticConstant.sWidth -40)/2 - 10;
			lp1.height=(StaticConstant.sWidth -40)/8*3;
			holder.imageViewList.setLayoutParams(lp1);
			holder.imageViewList1.setLayoutParams(lp1);
			holder.textViewList = (TextView) convertView
					.findViewById(R.id.textViewList);
			holder.textViewList1 = (TextView) convertView
					.findViewById(R.id.textViewList1);
			// Titles are capped at the image height, so long text cannot make the row taller than
			// its picture.
			holder.textViewList.setMaxHeight(lp1.height);
			holder.textViewList1.setMaxHeight(lp1.height);
			ViewGroup.LayoutParams lp2 = holder.textViewList
					.getLayoutParams();
			// Both titles also share one params object; the width is a tenth of the screen, 72 for
			// sWidth 720.
			lp2.width=StaticConstant.sWidth/10;
			holder.textViewList.setLayoutParams(lp2);
			holder.textViewList1.setLayoutParams(lp2);
			holder.price= (TextView) convertView.findViewById(R.id.price);
			holder.price1= (TextView) convertView.findViewById(R.id.price1);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		String image_url = null;
		String image_url1 = null;
		
		// Index of the left cell's item; row 2, for example, covers items 4 and 5.
		int count = position * 2;
		// Visibility is restored first because a recycled row may have had this cell hidden by the
		// catch below.
		try {
			((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);
			holder.textViewList.setText(mData.get(count).getTitle());
			image_url = mData.get(count).getLogo();
			String Price=mData.get(count).getPrice2();
			if(Price!=null&&!Price.equals(null)){
				holder.price.setVisibility(View.VISIBLE);
				// A price of exactly "0.0" shows a fixed no-quote text instead of a currency
				// amount, and a null price hides the label.
				if("0.0".equals(Price)){
					holder.price.setText("暂无报价");
				}else{
					holder.price.setText("￥"+Price);
				}
			}else{
				holder.price.setVisibility(View.GONE);
			}
			holder.imageViewList.setImageURL(image_url);
			holder.imageViewList.setTag(count);
			holder.imageViewList.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View) holder.textViewList.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}
		// The right cell repeats the left one at count + 1; with 5 items, row 2 holds only item 4,
		// and this cell is hidden.
		try {
			((View) holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
			holder.textViewList1.setText(mData.get(count + 1).getTitle());
			String Price1=mData.get(count + 1).getPrice2();
			if(Price1!=null&&!Price1.equals(null)){
				holder.price1.setVisibility(View.VISIBLE);
				if("0.0".equals(Price1)){
					holder.price1.setText("暂无报价");
				}else{
					holder.price1.setText("￥"+Price1);
				}
			}else{
				holder.price1.setVisibility(View.GONE);
			}
			image_url1 = mData.get(count + 1).getLogo();
			holder.imageViewList1.setImageURL(image_url1);
			holder.imageViewList1.setTag(count + 1);
			holder.imageViewList1.setOnClickListener(this);
			
		} catch (Exception e) {
			try {
				((View) holder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}

		return convertView;
	}

	/**
	 * Three-cell rows over items 3n, 3n+1 and 3n+2. The first cell is bound without a guard
	 * because getCount's rounding gives every row at least its first item.
	 */
	private View getView3(int position, View convertView, ViewGroup parent) {
		HolderView3 holder;
		if (convertView == null) {
			holder = new HolderView3();
			convertView = View.inflate(mContext, R.layout.image_company_list_item,
					null);
			holder.imageViewList = (XImageView) convertView
					.findViewById(R.id.imageViewList);
			holder.textViewList = (TextView) convertView
					.findViewById(R.id.textViewList);
			holder.imageViewList1 = (XImageView) convertView
					.findViewById(R.id.imageViewList1);
			holder.textViewList1 = (TextView) convertView
					.findViewById(R.id.textViewList1);
			holder.imageViewList2 = (XImageView) convertView
					.findViewById(R.id.imageViewList2);
			holder.textViewList2 = (TextView) convertView
					.findViewById(R.id.textViewList2);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.imageViewList.getLayoutParams();
			// Each cell takes a third of the screen in a 3:2 shape, e.g. sWidth 720 gives 240 by
			// 160; all three images share these params.
			lp.width=StaticConstant.sWidth /3;
			lp.height=lp.width*2/3;
			holder.imageViewList.setLayoutParams(lp);
			holder.imageViewList1.setLayoutParams(lp);
			holder.imageViewList2.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (HolderView3) convertView.getTag();
		}
		String image_url = null;
		String image_url1 = null;
		String image_url2 = null;

		int count = position * 3;
		image_url = mData.get(count).getLogo();
		holder.imageViewList.setVisibility(View.VISIBLE);
		holder.imageViewList.setImageURL(image_url);
		holder.imageViewList.setTag(count);
		holder.imageViewList.setOnClickListener(this);
		// Cells past the end of mData throw and are made invisible, so with 7 items the last row
		// shows only item 6.
		try {
			image_url1 = mData.get(count + 1).getLogo();
			holder.imageViewList1.setVisibility(View.VISIBLE);
			holder.textViewList1.setVisibility(View.VISIBLE);
			holder.imageViewList1.setImageURL(image_url1);
			holder.imageViewList1.setTag(count + 1);
			holder.imageViewList1.setOnClickListener(this);
		} catch (Exception e) {
			holder.imageViewList1.setVisibility(View.INVISIBLE);
			holder.textViewList1.setVisibility(View.INVISIBLE);
		}

		try {
			image_url2 = mData.get(count + 2).getLogo();
			holder.imageViewList2.setVisibility(View.VISIBLE);
			holder.textViewList2.setVisibility(View.VISIBLE);
			holder.imageViewList2.setImageURL(image_url2);
			holder.imageViewList2.setTag(count + 2);
			holder.imageViewList2.setOnClickListener(this);
		} catch (Exception e) {
			holder.imageViewList2.setVisibility(View.INVISIBLE);
			holder.textViewList2.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class HolderView3 {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public XImageView imageViewList2;
		TextView textViewList;
		TextView textViewList1;
		TextView textViewList2;
	}

	class HolderView {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public TextView price;
		public TextView price1;
		public TextView textViewList;
		public TextView textViewList1;
	}

	/**
	 * Single-card layout used for IDs 0 and 400, where the whole row is the click target.
	 */
	private View getView0(int position, View convertView, ViewGroup parent) {
		HolderView0 holder;
		if (convertView == null) {
			holder = new HolderView0();
			convertView = View.inflate(mContext, R.layout.company_list_item_1,
					null);
			holder.llContent = (LinearLayout) convertView
					.findViewById(R.id.llContent);

			holder.image = ((XImageView) convertView
					.findViewById(R.id.item_image));
			holder.title = ((TextView) convertView.findViewById(R.id.item_title));
			holder.address = ((TextView) convertView
					.findViewById(R.id.item_address));
			holder.tel = ((TextView) convertView.findViewById(R.id.item_tel));
			ViewGroup.LayoutParams params = holder.image.getLayoutParams();
			// The image is two thirds of the screen wide at a 1.8:1 ratio, e.g. sWidth 720 gives
			// 480 by 266 after truncation.
			params.width = (int) (StaticConstant.sWidth * 2 / 3f);
			params.height = (int) (params.width * 1.0f / 1.8f);
			holder.image.invalidate();
			
			holder.ivOver = (ImageView) convertView.findViewById(R.id.ivOver);
			params = holder.ivOver.getLayoutParams();
			// The overlay keeps the aspect ratio of its layout. The first inflation records height
			// over width, and every row then stretches the overlay to full screen width: a 200 by
			// 100 layout gives scale 0.5, which becomes a 720 by 360 overlay.
			if(scale < 0.0f) {
				scale = params.height * 1.0f / params.width;
			}
			params.width = StaticConstant.sWidth;
			params.height = (int) (params.width * scale);
			
			// The holder is stored under a key because the plain tag is overwritten with the
			// position below for onClick.
			convertView.setTag(R.id.item_image, holder);
		} else {
			holder = (HolderView0) convertView.getTag(R.id.item_image);
		}
		convertView.setTag(position);
		convertView.setOnClickListener(this);
		// Backgrounds alternate by position parity and go on the whole row or only llContent,
		// depending on TsouConfig.HAS_BG_INCLUDE_ICON.
		if (TsouConfig.HAS_DIFFERENT_BG) {
			// 判断背景是否包括Icon
			View myView = TsouConfig.HAS_BG_INCLUDE_ICON ? convertView : holder.llContent;
			myView.setBackgroundResource(position % 2 == 0 ? TsouRescourse.drawable.LIST_VIEW_EVEN_BG : TsouRescourse.drawable.LIST_VIEW_ODD_BG);
		}
			
		ImageListBean bean = mData.get(position);
		holder.image.setImageURL(bean.getLogo());
		holder.title.setText(bean.getTitle());
		// The address is hidden on every bind. For the IMAGE type its text is still filled with
		// the description, and tel is hidden as well.
		holder.address.setVisibility(View.GONE);
		if (TypeConstant.IMAGE.equals(mType)) {
			holder.address.setText(bean.getDes());
			holder.tel.setVisibility(View.GONE);
		}
		return convertView;
	}

	class HolderView0 {
		TextView address;
		XImageView image;
		LinearLayout llContent;
		TextView tel;
		TextView title;
		ImageView ivOver;
	}
	class HolderView10 {
		XImageView ivLogo;
		TextView tvTitle;
	}
	class HolderView11 {
		XImageView ivLogo;
		TextView tvTitle;
	}

	class HolderView1 {
		TextView decribe;
		XImageView leftImageView;
		TextView title;
		XImageView rightImageView;
	}

	/**
	 * Every listener set in this class tags its view with an Integer data index, which the cast
	 * and lookup depend on. For grouped layouts this index points into mData and is not the row
	 * position.
	 */
	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		ImageListBean bean = mData.get(position);
		new Skip(mContext).skipToContentActivity(mType, mTypeID, bean);
	}
}
