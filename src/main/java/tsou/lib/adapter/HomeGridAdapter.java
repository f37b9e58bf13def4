/*
 * Grid adapter for channel tiles. Each tile is a vertical cell with a logo picture and, when
 * HAS_GRID_TITLE is on, a title below it; tapping a cell opens its channel through Skip. The cell
 * picture size is worked out once in calc from the design size and the real screen width, and must
 * be set before the grid asks for views.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

/**
 * Channel cells of a home grid section; GRID_WIDTH/GRID_HEIGHT are design pixels on a 640-px
 * screen. A cell opens its channel.
 */
public class HomeGridAdapter extends BaseAdapter implements View.OnClickListener {
	private Context mContext;
	private List<ChannelBean> mData;
	/** Which multi-grid section this adapter fills. */
	private int mPos;
	private int mItemWidth, mItemHeight;

	public HomeGridAdapter(Context context, List<ChannelBean> data) {
		mContext = context;
		mData = data;
	}

	public void setPos(int pos) {
		mPos = pos;
	}

	public void calc(MyGridView grid, int size) {
		// Scales design pixels to the device: on a 1080-px screen the scale is 1.6875, so a
		// GRID_WIDTH of 200 becomes 337 px after truncation.
		float scale = StaticConstant.sWidth / 640f;
		mItemWidth = (int) (TsouConfig.GRID_WIDTH * scale);
		mItemHeight = (int) (TsouConfig.GRID_HEIGHT * scale);
		grid.setColumnWidth(mItemWidth);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ChannelBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are built in code, so a recycled view is this LinearLayout and only its contents
		// change.
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			cell = new LinearLayout(mContext);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			XImageView image = new XImageView(mContext);
			image.setScaleType(ScaleType.FIT_XY);
			cell.addView(image, new LinearLayout.LayoutParams(mItemWidth, mItemHeight));
			if (TsouConfig.HAS_GRID_TITLE) {
				TextView title = new TextView(mContext);
				title.setGravity(Gravity.CENTER);
				cell.addView(title);
			}
			cell.setOnClickListener(this);
		}
		ChannelBean bean = getItem(position);
		((XImageView) cell.getChildAt(0)).setImageURL(bean.getLogo());
		// The child count shows whether a title exists, matching the HAS_GRID_TITLE choice made
		// when the cell was built.
		if (cell.getChildCount() > 1)
			((TextView) cell.getChildAt(1)).setText(bean.getTitle());
		cell.setTag(bean);
		return cell;
	}

	@Override
	public void onClick(View v) {
		new Skip(mContext).skipToListActivity((ChannelBean) v.getTag());
	}
}
