/*
 * Shows each ShoppingBean in the shared list row layout with its logo, title and a "￥price × num"
 * line. Editable rows also show a delete button. The button's tag holds its bean, so a click
 * builds the Shopping_Del address for that id and sends it through Async. Async's success then
 * calls the ReflushListener so the owner can reload. setReflushListener must run before any delete
 * can succeed, since delete calls the listener without a null check.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.common.Async;
import tsou.lib.common.Async.LoadedFrom;
import tsou.lib.common.Async.TaskStatusListener;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;
import tsou.widget.XImageView;

/**
 * Cart lines (also the read-only lines of an order); an editable line can be deleted.
 */
public class ShoppingAdapter extends TsouAdapter<ShoppingBean> {

	/**
	 * Called only after the server accepted a delete; failed or refused requests never reach it.
	 */
	public interface ReflushListener {
		void reflush();
	}

	private ReflushListener mReflushListener;
	/**
	 * Starts true, so rows show the delete button until enableEdit(false) hides it on the next
	 * bind.
	 */
	private boolean mEditable = true;

	public ShoppingAdapter(Context context) {
		super(context);
	}

	public void setReflushListener(ReflushListener listener) {
		mReflushListener = listener;
	}

	public void enableEdit(boolean enabled) {
		mEditable = enabled;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Visibility and the click listener are set once per inflated row, and a recycled row
		// keeps them. Each bind therefore refreshes only the data, the delete visibility and the
		// tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.lib_list_item, null);
			convertView.findViewById(R.id.item_image).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.item_tel).setVisibility(View.GONE);
			convertView.findViewById(R.id.item_delete).setOnClickListener(this);
		}
		ShoppingBean bean = getItem(position);
		((XImageView) convertView.findViewById(R.id.item_image)).setImageURL(bean.getLogo());
		((TextView) convertView.findViewById(R.id.item_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.item_address)).setText("￥" + bean.getPrice() + " × " + bean.getNum());
		View delete = convertView.findViewById(R.id.item_delete);
		delete.setVisibility(mEditable ? View.VISIBLE : View.GONE);
		// Rewritten on every bind because a recycled row may now show another bean, and onClick
		// deletes whichever bean the tag holds.
		delete.setTag(bean);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// In this adapter only the delete buttons get this listener, so the tag is always a
		// ShoppingBean.
		delete(mContext, ServersPort.getInstance().Shopping_Del(((ShoppingBean) v.getTag()).getId()), mReflushListener);
	}

	/** Sends a delete request and reloads the list once the server accepted it. */
	static void delete(final Context context, String url, final ReflushListener listener) {
		new Async(context).taskGetString(url, new TaskStatusListener<AsyncResult<String>>() {
			@Override
			public void onResult(ResultType status, AsyncResult<String> result, LoadedFrom loadedFrom) {
				// FAILED and ERROR get no toast here because Async's task already toasted their
				// AppException; EMPTY means the server answered "0".
				if (status == ResultType.SUCCESS)
					listener.reflush();
				else if (status == ResultType.EMPTY)
					ToastShow.getInstance(context).show("删除失败");
			}
		});
	}
}
