/*
 * Binds NewsListBean items to one-item rows with a title, the raw registration time and an icon
 * chosen from the type configuration. Child views are cached in a tagged holder and rebound on
 * each call, and row backgrounds alternate by position parity when TsouConfig enables it.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.activity.zsertongyongpinw.ui.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

public class NewsListAdapter extends TsouAdapter<NewsListBean> {

	public NewsListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.news_list_item, null);
			
			holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
			holder.title = (TextView) convertView
					.findViewById(R.id.news_item_title);
			holder.imageView = ((XImageView) convertView
					.findViewById(R.id.news_item_image));
			holder.date = (TextView) convertView
					.findViewById(R.id.news_item_time);
			holder.tvYear = (TextView) convertView.findViewById(R.id.tvYear);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		
		//不支持的类型不显示图标
		if (HelpClass.isEqual(mType, TsouConfig.HAS_ICON_TYPE_ARRAY)) {
			// mTypeID is parsed as an int index into ICON_ARRAY, so a non-numeric ID throws here;
			// an entry of -1 marks a type with no icon and hides the image instead of loading a
			// resource.
			int resID = TsouRescourse.drawable.ICON_ARRAY[Integer
					.parseInt(mTypeID)];
			if (resID == -1) {
				holder.imageView.setVisibility(View.GONE);
			} else {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageView.setImageResource(resID);
			}
		} else {
			holder.imageView.setVisibility(View.GONE);
		}
		
		// Even positions get LIST_VIEW_EVEN_BG and odd ones LIST_VIEW_ODD_BG, applied to the whole
		// row or only llContent depending on TsouConfig.HAS_BG_INCLUDE_ICON.
		if (TsouConfig.HAS_DIFFERENT_BG) {
			// 判断背景是否包括Icon
			View myView = TsouConfig.HAS_BG_INCLUDE_ICON ? convertView : holder.llContent;
			myView.setBackgroundResource(position % 2 == 0 ? TsouRescourse.drawable.LIST_VIEW_EVEN_BG : TsouRescourse.drawable.LIST_VIEW_ODD_BG);
		}
		holder.title.setText(mData.get(position).getTitle());
		// The registration time is shown as one unsplit string in the date field.
		holder.date.setText(mData.get(position).getRegtime());
		return convertView;
	}

	class HolderView {
		TextView date;
		XImageView imageView;
		LinearLayout llContent;
		TextView title;
		TextView tvYear;
		TextView tvTime;
	}

}
