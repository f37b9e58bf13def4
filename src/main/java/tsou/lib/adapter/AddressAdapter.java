/*
 * Lists delivery addresses with a check mark on one row and a delete button on each. The selection
 * is an index into the data, reset to 0 on clear, and getCheckedAddressId turns it into the
 * address id. Deleting goes through ShoppingAdapter.delete with the Address_Del request and the
 * refresh listener set by the owner.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.adapter.ShoppingAdapter.ReflushListener;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.AddressBean;
import tsou.lib.util.ServersPort;

/**
 * Delivery addresses; the checked one goes to the order. Each row's tag is its position.
 */
public class AddressAdapter extends TsouAdapter<AddressBean> {
	private ReflushListener mReflushListener;
	private int mCheckedPosition;

	public AddressAdapter(Context context) {
		super(context);
	}

	public void setReflushListener(ReflushListener listener) {
		mReflushListener = listener;
	}

	/**
	 * The position must lie inside the data, because getCheckedAddressId indexes the list with it.
	 */
	public void setCheckedPosiiton(int position) {
		mCheckedPosition = position;
	}

	public String getCheckedAddressId() {
		// An empty list gives null instead of indexing it.
		return mData.isEmpty() ? null : mData.get(mCheckedPosition).getId();
	}

	@Override
	public void clear() {
		// A reloaded list may be shorter, so the check goes back to the first line.
		mCheckedPosition = 0;
		super.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.lib_list_item, null);
			convertView.findViewById(R.id.item_tel).setVisibility(View.GONE);
			convertView.findViewById(R.id.item_delete).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.item_delete).setOnClickListener(this);
		}
		AddressBean bean = getItem(position);
		// The tag is set on every bind because a recycled row may now show another position.
		convertView.setTag(position);
		// INVISIBLE keeps the mark's space, so all rows stay aligned.
		convertView.findViewById(R.id.item_check).setVisibility(position == mCheckedPosition ? View.VISIBLE : View.INVISIBLE);
		((TextView) convertView.findViewById(R.id.item_title)).setText(bean.getRealname() + "  " + bean.getTel());
		((TextView) convertView.findViewById(R.id.item_address)).setText(bean.getAddress());
		convertView.findViewById(R.id.item_delete).setTag(bean);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		ShoppingAdapter.delete(mContext, ServersPort.getInstance().Address_Del(((AddressBean) v.getTag()).getId()), mReflushListener);
	}
}
