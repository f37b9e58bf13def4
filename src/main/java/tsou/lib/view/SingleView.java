/*
 * Shows one item of a channel: a logo image and a text body. initView inflates the layout and
 * calls getData, which requests the channel's first list page. getData takes the first entry's
 * logo and id and builds a News_Json URL into the url field. It then starts BeanAsyncTask, which
 * fetches and parses that URL off the UI thread into the bean field and writes the content into
 * the text view.
 */
package tsou.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.common.Async;
import tsou.lib.config.NetworkConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

public class SingleView extends BaseView {
	private XImageView logo;
	private TextView des;
	private boolean mHasRight;
	/**
	 * All four are empty strings rather than null after setIntent.
	 */
	private String mType, mTypeID, mChid, mExtra;
	/**
	 * Detail URL built in getData and read by BeanAsyncTask, so it must be set before the task
	 * runs.
	 */
	private String url;
	private NewsListBean bean;

	public SingleView(Context context) {
		super(context);
	}
	
	public SingleView(Context context, Intent intent){
		super(context, intent);
	}

	@Override
	public void setIntent(Intent intent) {
		// BaseView's own intent handling runs first, then these fields are read.
		super.setIntent(intent);
		mType = intent.getStringExtra("ExtraType");
		mTypeID = intent.getStringExtra("ExtraTypeID");
		mChid = intent.getStringExtra("ExtraChid");
		mExtra = intent.getStringExtra("Extra");

		mHasRight = intent.getBooleanExtra("ExtraHasRight", false);

		mType = mType == null ? "" : mType;
		mTypeID = mTypeID == null ? "" : mTypeID;
		mChid = mChid == null ? "" : mChid;
		mExtra = mExtra == null ? "" : mExtra;
		
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.singleview_layout, null);
		logo = (XImageView) mContainer.findViewById(R.id.logo);
		des = (TextView) mContainer.findViewById(R.id.des);

		getData();

	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception {

	}

	private void getData() {
		// Page 1 is requested; only its first entry is ever displayed.
		mCommonAsyncTask.taskGetList(mChid, mType, mTypeID, mExtra, 1,
				new Async.TaskStatusListener<AsyncResult<TsouBean>>() {

					@Override
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<TsouBean> result, Async.LoadedFrom from) {
						if (result.type == AsyncResult.ResultType.SUCCESS) {
							if (result.list != null && result.list.size() > 0) {
								TsouBean bean = result.list.get(0);
								// An empty logo or the placeholder name "0.gif" hides the image.
								if (HelpClass.isEmpty(bean.getLogo())
										|| HelpClass.isEqual(bean.getLogo(),
												"0.gif")) {
									logo.setVisibility(View.GONE);
								} else {
									logo.setVisibility(View.VISIBLE);
									logo.setImageURL(bean.getLogo());
								}
								
								// If the entry is neither a NewsListBean nor an ImageListBean, the
								// URL ends at "id=" with no id.
								url = NetworkConstant.sPortServe()
										+ "News_Json?id=";
								if (bean instanceof NewsListBean) {
									url = url + ((NewsListBean) bean).getIid();
								}else if (bean instanceof ImageListBean) {
									url = url + ((ImageListBean) bean).getId();
								}
									// One task is started for each successful non-empty result.
									new BeanAsyncTask().execute(1);
							}
						}

					}
				});

	}

	
	/**
	 * Loads the detail JSON for url and parses it into a NewsListBean.
	 */
	class BeanAsyncTask extends AsyncTask<Integer, Void, NewsListBean> {

		@SuppressLint("NewApi")
		@Override
		protected NewsListBean doInBackground(Integer... params) {
			Gson gson = new Gson();
			try {
				// An empty string or "[]" leaves the bean field as it was. That is null if nothing
				// was stored before, otherwise an earlier result. An exception returns null.
				String JSONString = Protocol.getInstance(mContext).getJsonData(url);
				if (JSONString != null && !JSONString.isEmpty()
						&& !JSONString.equals("[]")) {
					bean = gson
							.fromJson(
									JSONString,
									NewsListBean.class);
				}
			} catch (Exception ex) {
				return null;
			}
			return bean;
		}

		@Override
		protected void onPostExecute(NewsListBean result) {

			if (result != null) {
				// A null result, from an exception or when nothing was ever parsed, leaves the
				// text unchanged.
				des.setText(result.getContent());
			}
		}

	}
	
	
	
}
