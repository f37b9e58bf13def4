/*
 * Lists orders on the shared list row: the order number in the title line, the price with payment
 * and delivery status text in the address line, and the order time in the telephone line.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.OrderBean;

/**
 * The user's orders: number, amount, payment and delivery state, time.
 */
public class OrderAdapter extends TsouAdapter<OrderBean> {

	public OrderAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(mContext, R.layout.lib_list_item, null);
		OrderBean bean = getItem(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText("订单号：" + bean.getOrdernum());
		((TextView) convertView.findViewById(R.id.item_address)).setText("￥" + bean.getPrice() + "  "
				+ bean.getPayStatusString() + " " + bean.getSendStatusString());
		((TextView) convertView.findViewById(R.id.item_tel)).setText(bean.getRegtime());
		return convertView;
	}
}
