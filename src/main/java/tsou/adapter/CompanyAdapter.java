/*
 * Binds company records to one-per-row list items, each with a logo picture, the title, and the
 * description and telephone behind fixed label prefixes. Sizing happens once per inflated row, and
 * the fields are bound on every call.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.widget.XImageView;

/**
 * Companies, one per row: picture, name, address (des) and telephone.
 */
public class CompanyAdapter extends TsouAdapter<ImageListBean> {

	public CompanyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Sizing runs only for a fresh inflation; recycled rows keep the sizes already set on
			// them.
			convertView = View.inflate(mContext, R.layout.company_list_item_1, null);
			// Same picture size as ImageAdapter's one-per-row companies.
			ViewGroup.LayoutParams params = convertView.findViewById(R.id.item_image).getLayoutParams();
			// The picture is two thirds of the screen width and keeps a 1.8 width-to-height ratio.
			// On a 720-px screen it is 480 wide and 266 high, because the cast drops the fraction
			// of 266.67.
			params.width = StaticConstant.sWidth * 2 / 3;
			params.height = (int) (params.width / 1.8f);
			convertView.findViewById(R.id.ivOver).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		ImageListBean bean = getItem(position);
		((XImageView) convertView.findViewById(R.id.item_image)).setImageURL(bean.getLogo());
		((TextView) convertView.findViewById(R.id.item_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.item_address)).setText("地址：" + bean.getDes());
		((TextView) convertView.findViewById(R.id.item_tel)).setText("电话：" + bean.getTel());
		return convertView;
	}
}
