/*
 * Form screen that posts a titled text item. The click handler checks the title and content
 * fields, builds the request URL through the overridable postUrl, and on a successful reply
 * finishes with RESULT_OK and whatever resultData returns. Subclasses change only those two hooks
 * and which fields are visible, so the checking and the request flow stay shared.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import tsou.lib.R;
import tsou.lib.base.TsouActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.common.Async;
import tsou.lib.common.Async.LoadedFrom;
import tsou.lib.common.Async.TaskStatusListener;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;

/**
 * Posts a forum (Blog) item to the channel ExtraChid; the needs editor posts through it too.
 */
public class EditBBSReport extends TsouActivity implements View.OnClickListener {
	public static final String TASK_BBSREPORT = "bbsreport";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (HelpClass.isEmpty(mTitle))
			mTitle = "发布";
		setContentView(R.layout.edit_activity);
		// The shared edit layout also carries telephone, postcode and address fields, which a
		// plain post does not use.
		findViewById(R.id.edit_tel).setVisibility(GONE);
		findViewById(R.id.edit_postcode).setVisibility(GONE);
		findViewById(R.id.edit_address).setVisibility(GONE);
		findViewById(R.id.edit_submit).setOnClickListener(this);
	}

	/**
	 * Text is trimmed, so input of only spaces reaches the checks as an empty string.
	 */
	protected String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		String title = text(R.id.edit_title), content = text(R.id.edit_content);
		if (HelpClass.isEmpty(title) || HelpClass.isEmpty(content)) {
			ToastShow.getInstance(this).show("标题和内容不能为空");
			return;
		}
		String url = postUrl(getIntent().getStringExtra("ExtraChid"), title, content);
		new Async(this).taskGetString(url, new TaskStatusListener<AsyncResult<String>>() {
			@Override
			public void onResult(ResultType status, AsyncResult<String> result, LoadedFrom loadedFrom) {
				// Only a successful reply closes the screen; any other status leaves the form open
				// with its text.
				if (status == ResultType.SUCCESS) {
					ToastShow.getInstance(EditBBSReport.this).show("发布成功");
					setResult(RESULT_OK, resultData());
					finish();
				}
			}
		});
	}

	protected String postUrl(String chid, String title, String content) {
		return ServersPort.getInstance().Bbs_Add(chid, title, content);
	}

	/**
	 * The base post returns no data, so the caller receives RESULT_OK with a null Intent.
	 */
	protected Intent resultData() {
		return null;
	}
}
