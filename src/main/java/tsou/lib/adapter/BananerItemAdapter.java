/*
 * Adapter for a looping banner that draws each picture from a bitmap cache keyed by the item's
 * logo.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.util.List;
import java.util.Map;

import tsou.lib.base.TsouBean;

/**
 * Endless banner pictures taken from the pre-downloaded cache by logo; Gallery3DAdapter shares its
 * endless positions.
 */
public class BananerItemAdapter extends BaseAdapter {
	protected Context mContext;
	private List<? extends TsouBean> mData;
	private Map<String, Bitmap> mCache;

	public BananerItemAdapter(Context context, List<? extends TsouBean> data, Map<String, Bitmap> cache) {
		mContext = context;
		mData = data;
		mCache = cache;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE makes the gallery seem endless; an empty list reports 0, so getItem is
		// never asked to divide by zero.
		return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public TsouBean getItem(int position) {
		// Wraps endless positions onto the data: with 3 items, position 7 maps to item 1.
		return mData.get(position % mData.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(mContext);
			image.setScaleType(ScaleType.FIT_XY);
			image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
					Gallery.LayoutParams.MATCH_PARENT));
		}
		// A logo missing from the cache gives a null bitmap and an empty picture.
		image.setImageBitmap(mCache.get(getItem(position).getLogo()));
		return image;
	}
}
