/*
 * Lists the user's comments on the shared list row and reuses its slots: the title goes in the
 * title line, the comment text in the address line and the time in the telephone line.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.MyCommentsBean;

/**
 * The user's comments: what was commented on, the comment and its time.
 */
public class CommentsAdapter extends TsouAdapter<MyCommentsBean> {

	public CommentsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Unlike AddressAdapter, nothing is hidden, so all three lines show.
		if (convertView == null)
			convertView = View.inflate(mContext, R.layout.lib_list_item, null);
		MyCommentsBean bean = getItem(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.item_address)).setText(bean.getContent());
		((TextView) convertView.findViewById(R.id.item_tel)).setText(bean.getRegtime());
		return convertView;
	}
}
