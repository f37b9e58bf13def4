/*
 * Base for home-page sections. A subclass builds mContainer in initView and fills it in
 * onDataAttached, while BaseView creates the view lazily on the first getView and forwards helpers
 * such as inflate, findViewById and startActivity to the context or the container. setDataSource
 * always builds the view before handing data over, so onDataAttached can rely on fields set in
 * initView. Clicks on views tagged with a TsouBean open that content through Skip; the empty hooks
 * are there for subclasses to override.
 */
package tsou.lib.view;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.Async;
import tsou.lib.util.Skip;

/**
 * A piece of screen that an activity hosts; its view is built on the first getView, so callers
 * can set the intent first.
 */
public abstract class BaseView implements View.OnClickListener {
	protected Context mContext;
	protected View mContainer;
	protected Async mCommonAsyncTask;
	protected Button mMainRightView;
	protected int GONE = View.GONE;
	protected int VISIBLE = View.VISIBLE;
	protected int INVISIBLE = View.INVISIBLE;

	public BaseView(Context context) {
		mContext = context;
		mCommonAsyncTask = new Async(context);
	}

	public BaseView(Context context, Intent intent) {
		this(context);
		// setIntent runs after this(context), so mContext and mCommonAsyncTask exist when an
		// override reads them, but before any view is built.
		setIntent(intent);
	}

	protected abstract void initView();

	protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception;

	public View getView() {
		// initView must assign mContainer; if it leaves it null, every getView call runs initView
		// again.
		if (mContainer == null)
			initView();
		return mContainer;
	}

	public void setDataSource(AsyncResult<? extends TsouBean> result) {
		getView();
		try {
			onDataAttached(result);
		} catch (Exception e) {
			// Exceptions from onDataAttached are only printed, so a failure while filling the
			// section never reaches the caller.
			e.printStackTrace();
		}
	}

	public void setIntent(Intent intent) {
	}

	public void setMainRightView(Button btn) {
		mMainRightView = btn;
		btn.setOnClickListener(this);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onDestroy() {
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// false means the section did not consume the key event.
		return false;
	}

	/** A view tagged with a bean opens that bean's content. */
	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof TsouBean) {
			TsouBean bean = (TsouBean) v.getTag();
			new Skip(mContext).skipToContentActivity(bean.getType(), "", bean);
		}
	}

	public Context getContext() {
		return mContext;
	}

	public View inflate(int layoutId, ViewGroup root) {
		return View.inflate(mContext, layoutId, root);
	}

	public View findViewById(int id) {
		// Only valid after getView has built mContainer; before that it throws
		// NullPointerException.
		return mContainer.findViewById(id);
	}

	public void startActivity(Intent intent) {
		mContext.startActivity(intent);
	}

	/**
	 * Requires the context to be an Activity, and getLocalActivityManager below requires an
	 * ActivityGroup; otherwise the cast throws ClassCastException.
	 */
	public void startActivityForResult(Intent intent, int requestCode) {
		((Activity) mContext).startActivityForResult(intent, requestCode);
	}

	public LocalActivityManager getLocalActivityManager() {
		return ((ActivityGroup) mContext).getLocalActivityManager();
	}

	/**
	 * Copies into a new list, so a list of a TsouBean subtype can be passed where a List<TsouBean>
	 * is needed.
	 */
	public static List<TsouBean> sArray(List<? extends TsouBean> list) {
		return new ArrayList<TsouBean>(list);
	}
}
