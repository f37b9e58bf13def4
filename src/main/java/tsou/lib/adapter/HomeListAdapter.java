/*
 * Reuses NewsListAdapter's row layout and binding unchanged, adding nothing of its own.
 */
package tsou.lib.adapter;

import android.content.Context;

import tsou.adapter.NewsListAdapter;

/**
 * Newest items of all channels, shown as news rows.
 */
public class HomeListAdapter extends NewsListAdapter {

	public HomeListAdapter(Context context) {
		super(context);
	}
}
