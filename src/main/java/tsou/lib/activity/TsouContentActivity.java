/*
 * Detail screen for any TsouBean passed in ExtraContentBean. Title, picture and price are filled
 * at once from the bean, and the body text comes from an asynchronous News_Json request parsed
 * with Gson into a NewsListBean. A comment bean is handled differently: its picture waits until
 * that reply arrives, and the request is keyed by its logo instead of its id.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;

import tsou.lib.R;
import tsou.lib.base.TsouActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.common.Async;
import tsou.lib.common.Async.LoadedFrom;
import tsou.lib.common.Async.TaskStatusListener;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.widget.XImageView;

/**
 * One item: title, picture and price from the bean, then the full text from News_Json.
 */
public class TsouContentActivity extends TsouActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TsouBean bean = (TsouBean) getIntent().getSerializableExtra("ExtraContentBean");
		// An empty title from the intent falls back to the item's own title.
		if (HelpClass.isEmpty(mTitle))
			mTitle = bean.getTitle();
		setContentView(R.layout.content_activity);
		((TextView) findViewById(R.id.content_title)).setText(bean.getTitle());
		final XImageView image = (XImageView) findViewById(R.id.content_image);
		if (!(bean instanceof MyCommentsBean))
			image.setImageURL(bean.getLogo());

		String price = null;
		// A price of exactly "0.0" counts as no price. "12.5" shows as "￥12.5", "0.0" leaves the
		// price view untouched, and beans of other types never set one.
		if (bean instanceof ImageListBean && !"0.0".equals(((ImageListBean) bean).getPrice2()))
			price = ((ImageListBean) bean).getPrice2();
		else if (bean instanceof ShoppingBean)
			price = ((ShoppingBean) bean).getPrice();
		if (!HelpClass.isEmpty(price)) {
			TextView tvPrice = (TextView) findViewById(R.id.content_price);
			tvPrice.setText("￥" + price);
			tvPrice.setVisibility(VISIBLE);
		}

		final TextView tvText = (TextView) findViewById(R.id.content_text);
		// a comment's logo is the key of the item it comments on; its picture is that item's logo
		String id = bean instanceof MyCommentsBean ? bean.getLogo() : bean.getId();
		new Async(this).taskGetString(ServersPort.getInstance().News_Json(id),
				new TaskStatusListener<AsyncResult<String>>() {
					@Override
					public void onResult(ResultType status, AsyncResult<String> result, LoadedFrom loadedFrom) {
						// On failure the text view stays empty, and a comment gets no picture.
						if (status != ResultType.SUCCESS)
							return;
						NewsListBean item = new Gson().fromJson(result.t, NewsListBean.class);
						tvText.setText(item.getContent());
						if (bean instanceof MyCommentsBean)
							image.setImageURL(item.getLogo());
					}
				});
	}
}
