/*
 * Builds a home-screen grid of channel logos in two columns on either side of a centred image,
 * sized from the screen width. The constructor runs initData, which scales each fixed placement
 * size by the ratio of StaticConstant.sWidth to 640 and reads the shared channel list, then
 * initView, which adds one XImageView per channel. Each logo carries its list index as its tag,
 * and onClick uses that index to open the matching channel's list through Skip.
 */
package tsou.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * 左上角为第一栏目，左侧由上往下排列，之后右侧由上往下排列
 *
 */
public class MainChannelView extends RelativeLayout implements View.OnClickListener {
	public MainChannelView(Context context) {
		this(context, null);
	}

	public MainChannelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainChannelView(final Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initData();
		initView();
	}

	private void initData() {
		mWidth = StaticConstant.sWidth;
		// The ratio is a float of the current width over 640; with sWidth 1280 it is 2.0, so
		// perWidth 296 becomes 592 and distance 25 becomes 50.
		scale = mWidth * 1.0f / originalW;
		mHeight = (int) (scale * originalH);
		skip = new Skip(mContext);

		// These lines multiply the field initializers in place, so initData must run exactly once;
		// a second call would scale them again.
		centerP.x *= scale;
		centerP.y *= scale;
		perWidth *= scale;
		perHeight *= scale;
		leftTopOffset *= scale;
		rightTopOffset *= scale;
		distance *= scale;

		// The list is read once here and the views are built from this size, so the shared list
		// must be filled before the view is constructed.
		channelData = AppShareData.channelList;
		channelSize = channelData.size();
	}
	
	private void initView() {
		ImageView centerView = new ImageView(mContext);
		centerView.setId(centerId);
		centerView.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams params = new LayoutParams(centerP.x, centerP.y);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(centerView, params);
		
		/** 左侧半部 **/
		final int leftSize = channelSize / 2;
		for (int i = 0; i < leftSize; i++) {
			XImageView iv = new XImageView(mContext);
			ChannelBean bean = channelData.get(i);
			iv.setImageURL(bean.getLogo());
			// Ids start at 1 so that item i can sit BELOW id i, which is the id of the previous
			// item at index i - 1.
			iv.setId(i + 1);
			iv.setOnClickListener(this);
			iv.setTag(i);
			LayoutParams params1 = new LayoutParams(perWidth, perHeight);
			params1.addRule(RelativeLayout.LEFT_OF, centerId);
			if (i == 0) {
				params1.topMargin = leftTopOffset;
			} else {
				params1.addRule(RelativeLayout.BELOW, i);//其他依次set在上一个栏目的下面
				params1.topMargin = distance;
			}
			addView(iv, params1);
		}
		
		/** 右侧半部 **/
		for (int i = leftSize; i < channelSize; i++) {
			XImageView iv = new XImageView(mContext);
			ChannelBean bean = channelData.get(i);
			iv.setImageURL(bean.getLogo());
			iv.setId(i + 1);
			iv.setOnClickListener(this);
			iv.setTag(i);
			LayoutParams params1 = new LayoutParams(perWidth, perHeight);
			params1.addRule(RelativeLayout.RIGHT_OF, centerId);
			// The first right-hand item uses its own top offset instead of following the left
			// column.
			if (i == leftSize) {
				params1.topMargin = rightTopOffset;
			} else {
				params1.addRule(RelativeLayout.BELOW, i);//其他依次set在上一个栏目的下面
				params1.topMargin = distance;
			}
			addView(iv, params1);
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		ChannelBean bean = channelData.get(pos);
		skip.skipToListActivity(bean);
	}

	private Context mContext;
	private Skip skip;

	private int mWidth;
	private int mHeight;
	private int originalW = 640;
	private int originalH = 621;
	private float scale;
	private final int centerId = 1000;
	private Point centerP = new Point(9, 740);
	private List<ChannelBean> channelData;
	private int channelSize;
	
	private int perWidth = 296;
	private int perHeight = 120;
	
	private int leftTopOffset = 68;
	private int rightTopOffset = 36;
	private int distance = 25;
}
