/*
 * Keeps the loaded items in one list and counts pages. refresh appends a loaded page and moves the
 * page index on, while clear empties the list and goes back to page 1. Subclasses supply getView
 * and may override onClick, which does nothing here.
 */
package tsou.lib.base;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that collects the pages of a list; getPageIndex is the page to load next.
 */
public abstract class TsouAdapter<T extends TsouBean> extends BaseAdapter implements View.OnClickListener {
	protected Context mContext;
	protected List<T> mData;
	protected String mType, mTypeID;
	/**
	 * Starts at 1, so the first page asked for is 1; after two refresh calls it is 3.
	 */
	private int mPageIndex = 1;

	public TsouAdapter(Context context) {
		this(context, new ArrayList<T>());
	}

	public TsouAdapter(Context context, List<T> data) {
		mContext = context;
		// The given list is kept, not copied, so refresh and clear change the caller's list too.
		mData = data;
	}

	public TsouAdapter<T> setType(String type, String typeID) {
		mType = type;
		mTypeID = typeID;
		return this;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getList() {
		return mData;
	}

	public void refresh(List<T> list) {
		// Appends rather than replaces, so refreshing twice with the same page shows its items
		// twice and skips a page number.
		mData.addAll(list);
		mPageIndex++;
		notifyDataSetChanged();
	}

	public void clear() {
		mData.clear();
		mPageIndex = 1;
		notifyDataSetChanged();
	}

	public int getPageIndex() {
		return mPageIndex;
	}

	public boolean isNeedOnItemClick() {
		return true;
	}

	@Override
	public void onClick(View v) {
	}
}
