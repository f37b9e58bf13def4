/*
 * Binds NeedsBean items to one-item rows showing a title, an optional type icon and the
 * registration time split into two text fields. Row views keep their children in a tagged holder
 * and are rebound on every call, reading mType, mTypeID and mData from the base adapter.
 * setNeedsType only stores a type string for callers.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.activity.zsertongyongpinw.ui.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NeedsBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Utils;

/**
 * 需求Adapter
 */
public class NeedsAdapter extends TsouAdapter<NeedsBean> {

	protected String mNeedsType;
	
	public NeedsAdapter(Context context) {
		super(context);
	}
	
	/**
	 * 设置需求的Type
	 * */
	public void setNeedsType(String type) {
		mNeedsType = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.needs_list_item, null);
			
			holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
			holder.img = (ImageView) convertView.findViewById(R.id.imageViewList);
			holder.gallery_text = (TextView) convertView.findViewById(R.id.ItemText);
			holder.itemtext_info = (TextView) convertView.findViewById(R.id.ItemText_Info);
			holder.tvYear=(TextView)convertView.findViewById(R.id.tvYear);
			holder.tvTime=(TextView)convertView.findViewById(R.id.tvTime);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The icon is found by parsing mTypeID as an int index into ICON_ARRAY, so a non-numeric
		// ID throws NumberFormatException and an out-of-range one throws
		// ArrayIndexOutOfBoundsException.
		if (HelpClass.isEqual(mType, TsouConfig.HAS_ICON_TYPE_ARRAY)) {
			holder.img.setVisibility(View.VISIBLE);
			holder.img.setImageResource(TsouRescourse.drawable
					.ICON_ARRAY[Integer.parseInt(mTypeID)]);
		}
		else {
			// The icon is hidden for other types so that a recycled row does not keep a previous
			// icon.
			holder.img.setVisibility(View.GONE);
		}
		// Even positions get LIST_VIEW_EVEN_BG and odd ones LIST_VIEW_ODD_BG, applied to the whole
		// row or only llContent depending on TsouConfig.HAS_BG_INCLUDE_ICON.
		if (TsouConfig.HAS_DIFFERENT_BG) {
			// 判断背景是否包括Icon
			View myView = TsouConfig.HAS_BG_INCLUDE_ICON ? convertView : holder.llContent;
			myView.setBackgroundResource(position % 2 == 0 ? TsouRescourse.drawable.LIST_VIEW_EVEN_BG : TsouRescourse.drawable.LIST_VIEW_ODD_BG);
		}
		holder.gallery_text.setText(mData.get(position).getTitle());
		String[] result = Utils.divideDate(mData.get(position).getRegtime());
		// Year and time are set only when divideDate returns exactly two parts, and cleared
		// otherwise so a recycled row drops the previous item's date.
		if(result != null && result.length == 2){
			holder.tvYear.setText(result[0]);
			holder.tvTime.setText(result[1]);
		}else{
			holder.tvYear.setText("");
			holder.tvTime.setText("");
		}
	
		return convertView;
	}

	class HolderView{
		TextView gallery_text;
		ImageView img;
		TextView itemtext_info;
		LinearLayout llContent;
		TextView tvYear;
		TextView tvTime;
	}

}
