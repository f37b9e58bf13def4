/*
 * Variant of the endless banner adapter for channel logos. It loads each picture by URL into
 * square XImageViews half the screen wide and keeps its parent's wrap-around positions.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView.ScaleType;

import java.util.List;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.widget.XImageView;

/**
 * Endless channel logos for the 3D gallery; each item view carries its ChannelBean as tag.
 */
public class Gallery3DAdapter extends BananerItemAdapter {

	public Gallery3DAdapter(Context context, List<ChannelBean> data) {
		// No bitmap cache is passed because this getView loads by URL and never reads it.
		super(context, data, null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		XImageView image = (XImageView) convertView;
		if (image == null) {
			image = new XImageView(mContext);
			image.setScaleType(ScaleType.FIT_XY);
			image.setLayoutParams(new Gallery.LayoutParams(StaticConstant.sWidth / 2, StaticConstant.sWidth / 2));
		}
		TsouBean bean = getItem(position);
		image.setImageURL(bean.getLogo());
		image.setTag(bean);
		return image;
	}
}
