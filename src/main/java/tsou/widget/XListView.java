/*
 * ListView with a load-more footer that works by tap or by scrolling. It is driven by four flags:
 * footer attached, request out, no more pages, and new data arrived since the last
 * scroll-triggered load. startLoadMore tells the IXListViewListener to load. The owner must then
 * call stopLoadMore or stopLoadMoreEnd, or mLoading stays true and nothing loads again.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import tsou.lib.util.DimensionUtility;

/**
 * 可加载更多的列表：点击底部或滚动到底部时加载下一页
 *
 */
public class XListView extends ListView implements AbsListView.OnScrollListener,
		View.OnClickListener {
	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mFooterView = new TextView(context);
		int padding = DimensionUtility.dip2px(context, 12);
		mFooterView.setPadding(0, padding, 0, padding);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setText("加载更多");
		mFooterView.setOnClickListener(this);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		// Returning when nothing changes keeps the footer from being added twice or removed when
		// it is absent.
		if (enable == mEnable)
			return;
		mEnable = enable;
		// The footer is added with no data object and as not selectable.
		if (enable)
			addFooterView(mFooterView, null, false);
		else
			removeFooterView(mFooterView);
	}

	/**
	 * A direct call loads regardless of mEnable, mLoading and mEnd, and it clears mEnd; loadMore
	 * is the guarded path used by taps and scrolling.
	 */
	public void startLoadMore() {
		mLoading = true;
		mEnd = false;
		// Disarming stops the scroll check from firing a second load for the same data.
		mArmed = false;
		mFooterView.setText("正在加载…");
		if (mListener != null)
			mListener.onLoadMore();
	}

	public void stopLoadMore() {
		mLoading = false;
		mEnd = false;
		mFooterView.setText("加载更多");
	}

	public void stopLoadMoreEnd() {
		mLoading = false;
		mEnd = true;
		mFooterView.setText("没有更多了");
	}

	private void loadMore() {
		// All three must hold: the footer is shown, no request is out, and the end has not been
		// reached.
		if (mEnable && !mLoading && !mEnd)
			startLoadMore();
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	@Override
	protected void handleDataChanged() {
		super.handleDataChanged();
		// Scrolling to the end loads again only after new data came, so a failed page is not
		// retried on every layout (a tap on the footer retries it).
		mArmed = true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The first page is requested by the list's owner, so nothing fires while it is empty;
		// a list that fits without scrolling loads more only on a tap on the footer.
		if (mArmed && firstVisibleItem + visibleItemCount >= totalItemCount
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount() && canScrollVertically(-1)) {
			mArmed = false;
			// Posted so the load runs after this scroll callback rather than inside it.
			post(new Runnable() {
				@Override
				public void run() {
					loadMore();
				}
			});
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public interface IXListViewListener {
		void onLoadMore();
	}

	private IXListViewListener mListener;
	private TextView mFooterView;
	private boolean mEnable, mLoading, mEnd, mArmed;
}
