/*
 * Shows a ranked list with one item per row: a button shows the rank, position+1, over a fixed
 * background, and text views show the title and price. Tapping a row reads the position stored on
 * it, looks up the bean and opens it as a product.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import tsou.activity.zsertongyongpinw.ui.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;

public class TxtTopAdapter extends TsouAdapter<ImageListBean> implements View.OnClickListener {
	
	public TxtTopAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}
	
	
	@Override
	public boolean isNeedOnItemClick() {
		return false;
	};

	class HolderView {
		public Button topLogo ;
		public TextView topTitle;
		public TextView topPrice;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.txt_top_item,
					null);
			holder.topLogo = (Button) convertView
					.findViewById(R.id.topLogo);
			holder.topTitle = (TextView) convertView.findViewById(R.id.topTitle);
			holder.topPrice = (TextView) convertView.findViewById(R.id.topPrice);
			
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The position is stored under the keyed tag R.id.topLogo so it does not replace the
		// HolderView held in the plain tag. It is set on every bind because a recycled row changes
		// position.
		convertView.setTag(R.id.topLogo, position);
		convertView.setOnClickListener(this);
		ImageListBean bean = mData.get(position);
		holder.topLogo.setBackgroundResource(R.drawable.top);
		holder.topLogo.setText(String.valueOf(position + 1));
		holder.topTitle.setText(bean.getTitle());
		holder.topPrice.setText("￥:"+bean.getPrice2());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag(R.id.topLogo);
		ImageListBean bean = mData.get(position);
		bean.setType(TypeConstant.PRODUCT);
		new Skip(mContext).skipToContentActivity(bean.getType(), TypeConstant.ID_0, bean);
	}

}
