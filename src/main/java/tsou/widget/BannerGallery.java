/*
 * Gallery that can step one item forward on a timer and that keeps a surrounding ViewPager from
 * taking its swipes. openAutoScroll arms mScrollTask, which reschedules itself every mDelay ms.
 * The task is removed on detach and restarted on attach only if auto-scroll was opened. setDelay
 * affects only posts made after it.
 */
package tsou.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 广告画廊：定时自动滚动，触摸时不让外层 ViewPager 截获滑动
 *
 */
public class BannerGallery extends Gallery {
	public BannerGallery(Context context) {
		super(context);
	}

	public BannerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void openAutoScroll() {
		mAutoScroll = true;
		// Removing before posting keeps repeated calls from stacking several timers.
		removeCallbacks(mScrollTask);
		postDelayed(mScrollTask, mDelay);
	}

	public void setDelay(long millis) {
		mDelay = millis;
	}

	public void setPager(ViewPager pager) {
		mPager = pager;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mPager != null) {
			int action = ev.getAction() & MotionEvent.ACTION_MASK;
			// Disallow stays on for the whole gesture and is lifted on UP or CANCEL, so the pager
			// can page again once the finger leaves.
			mPager.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
					&& action != MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoScroll) {
			openAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(mScrollTask);
	}

	private Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 0) {
				setSelection(getSelectedItemPosition() + 1, true);
			}
			// Reposts even while the adapter is empty, so stepping starts once items arrive.
			postDelayed(this, mDelay);
		}
	};

	private long mDelay = 3000;
	private boolean mAutoScroll;
	private ViewPager mPager;
}
