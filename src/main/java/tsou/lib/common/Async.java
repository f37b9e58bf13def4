/*
 * Each public method builds a server address, picks a parser and hands both to task, which runs an
 * AsyncTask on the shared thread pool. In the background, task fetches the body through Protocol
 * and treats an empty or "[]" body as EMPTY. Any other body goes to the parser, which fills the
 * AsyncResult and sets SUCCESS or EMPTY. An exception becomes an AppException and FAILED for
 * network kinds, ERROR otherwise. On the UI thread any error is toasted first, then the listener,
 * if present, receives the type and the result.
 */
package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;

import tsou.lib.base.AppException;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AddressBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.bean.NeedsBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.bean.OrderBean;
import tsou.lib.bean.ProTypeBean;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.widget.ADLayout;

/**
 * Loads the server's data off the UI thread and reports each load once, on the UI thread.
 */
public class Async {

	/**
	 * task always passes a non-null result whose type equals status, with NETWORK as the source.
	 */
	public interface TaskStatusListener<T> {
		void onResult(AsyncResult.ResultType status, T result, LoadedFrom loadedFrom);
	}

	public enum LoadedFrom {
		NETWORK
	}

	/**
	 * The url must be set before taskGetList, which calls contains on it. The type matters only
	 * when the url is not a ProType_List address.
	 */
	public static class ListParams<T> {
		private String mType, mUrl;
		private TaskStatusListener<AsyncResult<T>> mListener;

		public void setType(String type) {
			mType = type;
		}

		public void setUrl(String url) {
			mUrl = url;
		}

		public void setListener(TaskStatusListener<AsyncResult<T>> listener) {
			mListener = listener;
		}
	}

	/** Turns a non-empty answer into the result's data. */
	private interface Parser<T> {
		/**
		 * Must set result.type itself; task presets EMPTY, which stays if the parser leaves it
		 * alone.
		 */
		void parse(String body, AsyncResult<T> result) throws Exception;
	}

	private Context mContext;

	public Async(Context context) {
		mContext = context;
	}

	/**
	 * A null url loads the top channels and, on success, replaces AppShareData.channelList with
	 * them. A given url loads without storing anything.
	 */
	public void taskInitChannel(final String url, TaskStatusListener<AsyncResult<ChannelBean>> l) {
		task(url == null ? ServersPort.getInstance().Channel_List("") : url, new ListParser<ChannelBean>(ChannelBean.class) {
			@Override
			public void parse(String body, AsyncResult<ChannelBean> result) {
				super.parse(body, result);
				// Runs inside the background task, so the shared list is swapped before the
				// listener hears of the load.
				if (url == null && result.type == ResultType.SUCCESS)
					AppShareData.channelList = result.list;
			}
		}, l);
	}

	/**
	 * On SUCCESS the layout gets the ads and is made visible before l is told. Any other outcome
	 * leaves the layout as it was. l may be null.
	 */
	public void taskInitAD(final ADLayout adLayout, String chid, final TaskStatusListener<AsyncResult<ADBean>> l) {
		task(ServersPort.getInstance().Adv_List(chid), new ListParser<ADBean>(ADBean.class),
				new TaskStatusListener<AsyncResult<ADBean>>() {
					@Override
					public void onResult(ResultType status, AsyncResult<ADBean> result, LoadedFrom loadedFrom) {
						if (status == ResultType.SUCCESS) {
							adLayout.setDataSource(result.list);
							adLayout.setVisibility(View.VISIBLE);
						}
						if (l != null)
							l.onResult(status, result, loadedFrom);
					}
				});
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void taskGetList(String chid, String type, String typeId, String extra, int page,
			TaskStatusListener<AsyncResult<TsouBean>> l) {
		// beanClass picks the item class from type and extra. For example, type "Search" with
		// extra "key||Product" loads ImageListBean items. Raw types let one listener type serve
		// every bean class.
		task(ServersPort.getInstance().Info_List(chid, type, typeId, extra, page),
				new ListParser(beanClass(type, extra)), (TaskStatusListener) l);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void taskGetList(ListParams params) {
		// A ProType_List address always means ProTypeBean, whatever the type. Otherwise the type
		// alone decides, with an empty extra, so "Order" gives OrderBean.
		Class<?> clazz = params.mUrl.contains("ProType_List") ? ProTypeBean.class : beanClass(params.mType, "");
		task(params.mUrl, new ListParser(clazz), params.mListener);
	}

	public void taskDeleteMyComment(String logo, String id, TaskStatusListener<AsyncResult<Integer>> l) {
		task(ServersPort.getInstance().Comment_Del(logo, id), new Parser<Integer>() {
			@Override
			public void parse(String body, AsyncResult<Integer> result) {
				// Only a trimmed body of exactly "1" gives 1 and SUCCESS; any other text gives 0
				// and EMPTY. An empty or "[]" body never reaches here, so t stays null then.
				result.t = "1".equals(body) ? 1 : 0;
				result.type = result.t == 1 ? ResultType.SUCCESS : ResultType.EMPTY;
			}
		}, l);
	}

	/** A write or a login: SUCCESS with the answer in t, EMPTY when the server says 0. */
	public void taskGetString(String url, TaskStatusListener<AsyncResult<String>> l) {
		task(url, new Parser<String>() {
			@Override
			public void parse(String body, AsyncResult<String> result) {
				result.t = body;
				// Only the exact answer "0" is EMPTY; any other non-empty text, such as "12", is
				// SUCCESS with that text in t.
				result.type = "0".equals(body) ? ResultType.EMPTY : ResultType.SUCCESS;
			}
		}, l);
	}

	/** The bean class of a list type; a search takes the class of the type after "||". */
	static Class<? extends TsouBean> beanClass(String type, String extra) {
		if (TypeConstant.SEARCH.equals(type)) {
			// Splits on a literal "||". "key||Order" gives OrderBean, while "key" alone, "key||"
			// or a null extra ends at NewsListBean. A nested Search stops after one level because
			// the inner call gets an empty extra.
			String[] extras = extra == null ? new String[0] : extra.split("[|][|]");
			return extras.length > 1 ? beanClass(extras[1], "") : NewsListBean.class;
		}
		// A null type matches none of these checks and ends at NewsListBean.
		if (HelpClass.isEqual(type, TypeConstant.IMAGE, TypeConstant.COMPANY, TypeConstant.PRODUCT, TypeConstant.TXT))
			return ImageListBean.class;
		if (TypeConstant.NEEDS.equals(type))
			return NeedsBean.class;
		if (TypeConstant.COMMENT.equals(type))
			return MyCommentsBean.class;
		// Shopping and OrderDetial lines share one bean, just as TsouConfig gives both
		// ShoppingAdapter.
		if (HelpClass.isEqual(type, TypeConstant.SHOPPING, TypeConstant.ORDERDETIAL))
			return ShoppingBean.class;
		if (TypeConstant.ORDER.equals(type))
			return OrderBean.class;
		if (TypeConstant.ADDRESS.equals(type))
			return AddressBean.class;
		return NewsListBean.class;
	}

	private static class ListParser<T> implements Parser<T> {
		private final Class<?> mClass;

		ListParser(Class<?> clazz) {
			mClass = clazz;
		}

		@Override
		public void parse(String body, AsyncResult<T> result) {
			// The TypeToken builds List of mClass at run time, since a generic T is erased. Gson
			// then creates mClass items.
			result.list = new Gson().fromJson(body, TypeToken.getParameterized(List.class, mClass).getType());
			// A spaced "[ ]" gets past task's check and ends here as EMPTY.
			result.type = result.list.isEmpty() ? ResultType.EMPTY : ResultType.SUCCESS;
		}
	}

	private <T> void task(final String url, final Parser<T> parser, final TaskStatusListener<AsyncResult<T>> l) {
		// THREAD_POOL_EXECUTOR lets several loads run at once instead of queueing one by one, so
		// their results may arrive in any order.
		new AsyncTask<Void, Void, AsyncResult<T>>() {
			// Set in the background and read in onPostExecute; AsyncTask makes the write visible
			// there.
			private AppException mError;

			@Override
			protected AsyncResult<T> doInBackground(Void... params) {
				AsyncResult<T> result = new AsyncResult<T>();
				try {
					String body = Protocol.getInstance(mContext).getJsonData(url);
					// Trimming makes a whitespace-only body count as empty and lets a padded "0"
					// or "1" still match.
					body = body == null ? "" : body.trim();
					// Preset so that an empty or "[]" body, which skips the parser, still carries
					// a type.
					result.type = ResultType.EMPTY;
					if (body.length() > 0 && !body.equals("[]"))
						parser.parse(body, result);
				} catch (Exception e) {
					// Gson's parse errors are the unreadable answers AppException knows as JSON errors.
					mError = AppException.e(e instanceof JsonParseException ? new JSONException(e.getMessage()) : e);
					result.type = isNetwork(mError) ? ResultType.FAILED : ResultType.ERROR;
				}
				return result;
			}

			@Override
			protected void onPostExecute(AsyncResult<T> result) {
				// The toast comes before the listener call, so the user is told before the
				// listener reacts to FAILED or ERROR.
				if (mError != null)
					mError.makeToast(mContext);
				if (l != null)
					l.onResult(result.type, result, LoadedFrom.NETWORK);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Connection, timeout and HTTP-status kinds count as network failures; every other kind is
	 * reported as ERROR.
	 */
	static boolean isNetwork(AppException e) {
		int type = e.getType();
		return type == AppException.TYPE_NETWORK || type == AppException.TYPE_TIME_OUT
				|| type == AppException.TYPE_HTTP_CODE || type == AppException.TYPE_HTTP_ERROR;
	}
}
