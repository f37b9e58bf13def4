/*
 * Pairs a horizontally scrolling title bar with a ViewPager below it that takes the remaining
 * height. setDataSource builds one title per channel and an adapter over the given page views.
 * Tapping a title sets the pager's current item. Every page change, whether from a swipe or a tap,
 * goes through select, which highlights the matching title, scrolls it toward the center and tells
 * the optional OnPageChangedListener. Titles and pages are matched by index, so both lists must be
 * in the same order.
 */
package tsou.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.DimensionUtility;

/**
 * 顶部为可横向滚动的标题栏，下方为对应的分页
 *
 */
public class MenuViewPager extends LinearLayout implements View.OnClickListener {
	public MenuViewPager(Context context) {
		super(context);
		init();
	}

	public MenuViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		mScrollView = new HorizontalScrollView(getContext());
		mScrollView.setHorizontalScrollBarEnabled(false);
		mTitleLayout = new LinearLayout(getContext());
		mScrollView.addView(mTitleLayout);
		addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mViewPager = new ViewPager(getContext());
		// Height 0 with weight 1 lets the pager fill whatever height the title bar leaves.
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/** 标题栏的一项，MenuHorView 也用同样的样式 */
	public static TextView createTitleView(Context context, String title, int width) {
		TextView tv = new TextView(context);
		int padding = DimensionUtility.dip2px(context, 10);
		tv.setPadding(0, padding, 0, padding);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine();
		tv.setText(title);
		tv.setTextColor(context.getResources().getColorStateList(
				TsouRescourse.color.menuview_menu_font_color));
		tv.setBackgroundResource(TsouRescourse.drawable.bt_week);
		tv.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
		return tv;
	}

	/**
	 * Call before setDataSource, because the width is read when the titles are built. n = 0 throws
	 * ArithmeticException; a 720 px screen with n = 3 gives 240 px per title.
	 */
	public void setMaxVisibableItem(int n) {
		mItemWidth = StaticConstant.sWidth / n;
	}

	public void setOnPageChangedListener(OnPageChangedListener l) {
		mListener = l;
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	public void setDataSource(List<ChannelBean> titles, final List<View> pages) {
		mTitleLayout.removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			TextView tv = createTitleView(getContext(), titles.get(i).getTitle(), mItemWidth);
			// The index tag is what onClick turns back into a page number.
			tv.setTag(i);
			tv.setOnClickListener(this);
			mTitleLayout.addView(tv);
		}
		// Pages are never taken down: an ADLayout recycles its pictures when it is detached.
		mViewPager.setOffscreenPageLimit(Math.max(1, pages.size()));
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(View container, int position) {
				// Pages are the caller's own view objects; isViewFromObject compares identity, so
				// each page's key is the view itself.
				View page = pages.get(position);
				((ViewGroup) container).addView(page);
				return page;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewGroup) container).removeView((View) object);
			}
		});
		// Marks the current page's title and notifies the listener for the starting page, which no
		// swipe or tap has selected yet.
		select(mViewPager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < mTitleLayout.getChildCount(); i++) {
			mTitleLayout.getChildAt(i).setSelected(i == position);
		}
		// Centers the title: x = position * w + w / 2 - scrollWidth / 2. With w = 180, position 3
		// and width 720 this gives (1080 + 180 - 720) / 2 = 270, which puts the title's center at
		// 630 under the middle 360. For the first titles the value is negative.
		mScrollView.smoothScrollTo((position * mItemWidth * 2 + mItemWidth - mScrollView.getWidth()) / 2, 0);
		if (mListener != null) {
			mListener.onPageChanged(position);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer index set in setDataSource.
		mViewPager.setCurrentItem((Integer) v.getTag());
	}

	public interface OnPageChangedListener {
		void onPageChanged(int position);
	}

	private HorizontalScrollView mScrollView;
	private LinearLayout mTitleLayout;
	private ViewPager mViewPager;
	private OnPageChangedListener mListener;
	/**
	 * Defaults to four titles across the screen width taken from StaticConstant.
	 */
	private int mItemWidth = StaticConstant.sWidth / 4;
}
