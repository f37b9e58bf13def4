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
 * Posts a supply ("1") or demand ("2") item. The kind comes from Extra, or from the list's type
 * id when the needs lists are separate (Extra is then null).
 */
public class EditNeedsFbActivity extends TsouActivity implements View.OnClickListener {
	private String mKind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mKind = getIntent().getStringExtra("Extra");
		if (mKind == null)
			mKind = getIntent().getStringExtra("ExtraTypeID");
		setContentView(R.layout.edit_activity);
		findViewById(R.id.edit_postcode).setVisibility(GONE);
		findViewById(R.id.edit_address).setVisibility(GONE);
		findViewById(R.id.edit_submit).setOnClickListener(this);
	}

	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		String title = text(R.id.edit_title), content = text(R.id.edit_content);
		if (HelpClass.isEmpty(title) || HelpClass.isEmpty(content)) {
			ToastShow.getInstance(this).show("标题和内容不能为空");
			return;
		}
		String url = ServersPort.getInstance().Needs_Add(getIntent().getStringExtra("ExtraChid"), mKind, title,
				content, text(R.id.edit_tel));
		new Async(this).taskGetString(url, new TaskStatusListener<AsyncResult<String>>() {
			@Override
			public void onResult(ResultType status, AsyncResult<String> result, LoadedFrom loadedFrom) {
				if (status == ResultType.SUCCESS) {
					ToastShow.getInstance(EditNeedsFbActivity.this).show("发布成功");
					setResult(RESULT_OK, new Intent().putExtra("Extra", mKind));
					finish();
				}
			}
		});
	}
}
