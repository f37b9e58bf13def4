/*
 * Adds nothing to TxtHotAdapter; its only constructor passes the context straight up.
 */
package tsou.lib.adapter;

import android.content.Context;

import tsou.adapter.TxtHotAdapter;

/**
 * Products two to a row, each cell opening its product.
 */
public class ProductAdapter extends TxtHotAdapter {

	public ProductAdapter(Context context) {
		super(context);
	}
}
