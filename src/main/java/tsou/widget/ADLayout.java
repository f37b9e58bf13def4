/*
 * Runs an advertisement banner: a BannerGallery of logo images with a title line, an optional pair
 * of arrow buttons and a row of indicator points. setDataSource stores the beans and starts
 * AsyncLogo, which downloads every logo into a bitmap cache off the main thread and then installs
 * the adapter, centres the selection and rebuilds the points. Gallery positions are wrapped by the
 * data size, so the selection listener updates the title and highlighted point, and the click
 * listener opens the ad's web page. Detaching recycles the cached bitmaps, and the next attach
 * downloads them again.
 */
package tsou.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tsou.lib.R;
import tsou.lib.activity.WebViewShow;
import tsou.lib.adapter.BananerItemAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TsouRescourse;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.Utils;

/**
 * 广告轮播栏：图片画廊、标题及指示点
 *
 */
public class ADLayout extends LinearLayout implements View.OnClickListener {
	public ADLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public ADLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// Any failure while inflating or looking up child views is only printed, leaving the later
		// fields null.
		try {
			addView(mContainer = inflate(getContext(),
					R.layout.ad_gallery, null), params);
			mGallery = (BannerGallery) findViewById(R.id.adGallery);

			mNavLeftView = (ImageView) findViewById(R.id.ad_left);
			mNavRightView = (ImageView) findViewById(R.id.ad_right);
			mNavLeftView.setOnClickListener(this);
			mNavRightView.setOnClickListener(this);
			mADTitle = (TextView) findViewById(R.id.advertiTitle);
			mADPointLayout = (LinearLayout) findViewById(R.id.gallery_point_linear);

			mGallery.setOnItemSelectedListener(mDefaultOnSelectedListener);
			mGallery.setOnItemClickListener(mDefaultOnItemClickListener);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	public void openNavigator() {
		// The arrows stay visible through later setVisibility calls only once this flag is set.
		mNavable = true;
		mNavLeftView.setVisibility(View.VISIBLE);
		mNavRightView.setVisibility(View.VISIBLE);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Each arrow moves the gallery by one item, as a left or right directional key press
		// would.
		if (v.getId() == R.id.ad_left) {
			mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else if (v.getId() == R.id.ad_right) {
			mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
	}

	public void setGalleryBgNull() {
		mGallery.setBackgroundDrawable(null);
	}
	
	public void setGalleryPadding(int left, int top, int right, int bottom) {
		mGallery.setPadding(left, top, right, bottom);
	}

	public void openAutoScroll() {
		mGallery.openAutoScroll();
	}

	public void setPeriod(long mills) {
		// Periods below 3000 milliseconds throw; 2500 is refused and 3000 is accepted.
		if (mills < 3000) {
			throw new IllegalArgumentException("请输入大于3000的整数");
		}
		mGallery.setDelay(mills);
	}

	public void setSelectRescource(int selected, int unSelected) {
		// These take effect on the next point rebuild or selection change; points already drawn
		// keep their image until then.
		mSelectedPointResource = selected;
		mUnSelectedPointResource = unSelected;
	}

	/** 设置数据源 */
	public void setDataSource(List<? extends TsouBean> list) {
		mData = list;
		// The task ignores its argument and reads the logos from mData, so mData must be assigned
		// first.
		new AsyncLogo().execute("");
	}

	/** 设置item点击监听 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		// This replaces the default listener that opens the ad page rather than adding to it.
		mGallery.setOnItemClickListener(l);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		mContainer.setVisibility(visibility);
		mGallery.setVisibility(visibility);
		if (mNavable) {
			mNavLeftView.setVisibility(visibility);
			mNavRightView.setVisibility(visibility);
		} else {
			mNavLeftView.setVisibility(GONE);
			mNavRightView.setVisibility(GONE);
		}
		mADTitle.setVisibility(visibility);
		mADPointLayout.setVisibility(visibility);
	}
	
	/** 隐藏底部标题条 */
	public void hideTitle() {
		mADTitle.setVisibility(View.GONE);
	}
	
	/** 隐藏底部指示点 */
	public void hidePoint() {
		mADPointLayout.setVisibility(View.GONE);
	}

	private OnItemSelectedListener mOnItemSelectedListener;

	/** 设置item选中监听 */
	public void setOnItemSelectedListener(OnItemSelectedListener l) {
		// Unlike setOnItemClickListener, this keeps the default title and point updates and is
		// called after them.
		mOnItemSelectedListener = l;
	}

	public TextView getADTitleView() {
		return mADTitle;
	}

	public LinearLayout getADPointLayout() {
		return mADPointLayout;
	}

	public void setPager(ViewPager vPager) {
		mGallery.setPager(vPager);
	}

	private View mContainer;
	
	protected BannerGallery mGallery;
	protected ImageView mNavLeftView;
	protected ImageView mNavRightView;
	protected TextView mADTitle;
	protected LinearLayout mADPointLayout;
	protected List<? extends TsouBean> mData;
	protected BananerItemAdapter mAdapter;

	private int mSelectedPointResource = TsouRescourse.drawable.bg_roll2;
	private int mUnSelectedPointResource = TsouRescourse.drawable.bg_roll;
	private boolean mNavable = false;
	private Context mContext;
	/**
	 * Maps each logo URL to its downloaded bitmap, which may be null; the same map is handed to
	 * every adapter, so entries recycled on detach are shared with it.
	 */
	Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	/** Set when a detach has recycled the cached bitmaps. */
	private boolean mRecycled;
	
	public interface OnItemSelectedListener {
		public void onItemSelected(ADLayout container, int position, TsouBean bean);
	}

	private AdapterView.OnItemClickListener mDefaultOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (Utils.isConnect(getContext())) {
				// 处理位置过大时不相等的情况
				int size = mData.size();
				// This wraps large gallery positions back into the list; mData must not be empty,
				// since its size is the divisor.
				position %= size;
				TsouBean bean = mData.get(position);
				Intent intent = new Intent(getContext(), WebViewShow.class);
				intent.putExtra("ExtraTitle", "详细信息");
				// The page address is built from the server base, the Adv_Page path and the bean's
				// id.
				intent.putExtra("ExtraWebUrl", NetworkConstant.sPortServe() + "Adv_Page?id=" + bean.getId());
				getContext().startActivity(intent);
			} else {
				Toast.makeText(getContext(), R.string.waiting_no_net, Toast.LENGTH_SHORT).show();
			}
		}
	};

	private AdapterView.OnItemSelectedListener mDefaultOnSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// 处理位置过大时不相等的情况
			int size = mData.size();
			// With 3 ads, position 7 gives pos 1, so the second point is highlighted; the listener
			// below still receives the unwrapped position.
			int pos = position % size;
			TsouBean bean = mData.get(pos);
			mADTitle.setText(bean.getTitle());

			for (int i = 0; i < mADPointLayout.getChildCount(); i++) {
				ImageView iv = (ImageView) mADPointLayout.getChildAt(i);
				if (i == pos) {
					iv.setImageResource(mSelectedPointResource);
				} else {
					iv.setImageResource(mUnSelectedPointResource);
				}
			}
			
			if (mOnItemSelectedListener != null) {
				mOnItemSelectedListener.onItemSelected(ADLayout.this, position, bean);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
	class AsyncLogo extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			// This runs on a background thread; a logo URL that appears twice is fetched twice but
			// keeps one map entry.
			int size = mData.size();
			Protocol p = new Protocol(mContext);
			for (int i = 0; i < size; i++) {
				String logo = mData.get(i).getLogo();
				Bitmap bitmap = p.getBitmapFromNet(logo);
				cache.put(logo, bitmap);
			}
			return null;
		}

		/**
		 * This runs on the main thread after every download has finished, so the adapter sees a
		 * full cache.
		 */
		protected void onPostExecute(String result) {
			mAdapter = new BananerItemAdapter(getContext(), mData, cache);
			mGallery.setAdapter(mAdapter);
			// The gallery starts at half the adapter's count; a count of 1000 starts at item 500.
			mGallery.setSelection(mAdapter.getCount() / 2);
			mADPointLayout.destroyDrawingCache();
			mADPointLayout.removeAllViews();
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, not scaled to the screen.
			mParams.setMargins(8, 0, 8, 0);
			// One point is added per data item, with the first marked selected until the gallery
			// reports a selection.
			for (int i = 0; i < mData.size(); i++) {
				ImageView point = new ImageView(getContext());
				point.setId(i);
				point.setLayoutParams(mParams);
				if (i == 0) {
					point.setImageResource(mSelectedPointResource);
				} else {
					point.setImageResource(mUnSelectedPointResource);
				}
				mADPointLayout.addView(point);
			}
		}
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Logos recycled at the last detach are fetched again. Until then the gallery has no
		// items, so none of the recycled bitmaps is drawn.
		if (mRecycled && mAdapter != null) {
			mRecycled = false;
			mGallery.setAdapter(new BananerItemAdapter(getContext(), Collections.<TsouBean>emptyList(), cache));
			new AsyncLogo().execute("");
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After detach, every cached bitmap is recycled but stays in the map, so it must not be
		// drawn again; the next attach fetches the logos anew.
		for(Bitmap b : cache.values()){
			if(b!=null){
				b.recycle();
			}
		}
		// This marks the cache stale for onAttachedToWindow.
		mRecycled = true;
	}
}
