/*
 * Form for a new delivery address, built on the shared edit layout. The title field is relabelled
 * as the consignee and the content field is hidden, leaving name, telephone, postcode and address.
 * Both the bottom button and the title bar's right view call onClick, which needs all four fields
 * and sends Address_Add, finishing with RESULT_OK only on success.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
 * New delivery address; saved by the title bar's right button or the button below the fields.
 */
public class TsouAddressActivity extends TsouActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_activity);
		((EditText) findViewById(R.id.edit_title)).setHint("收货人");
		findViewById(R.id.edit_content).setVisibility(GONE);
		Button submit = (Button) findViewById(R.id.edit_submit);
		submit.setText("保存");
		submit.setOnClickListener(this);
		mMainRightView.setText("保存");
		mMainRightView.setOnClickListener(this);
	}

	/**
	 * Text is trimmed, so a field of only spaces fails the completeness check.
	 */
	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		String name = text(R.id.edit_title), tel = text(R.id.edit_tel);
		String postcode = text(R.id.edit_postcode), address = text(R.id.edit_address);
		if (HelpClass.isEmpty(name) || HelpClass.isEmpty(tel) || HelpClass.isEmpty(postcode)
				|| HelpClass.isEmpty(address)) {
			ToastShow.getInstance(this).show("请填写完整的收货信息");
			return;
		}
		new Async(this).taskGetString(ServersPort.getInstance().Address_Add(name, tel, postcode, address),
				new TaskStatusListener<AsyncResult<String>>() {
					@Override
					public void onResult(ResultType status, AsyncResult<String> result, LoadedFrom loadedFrom) {
						// On any other status the screen stays open with the fields as entered,
						// and no message is shown here.
						if (status == ResultType.SUCCESS) {
							setResult(RESULT_OK);
							finish();
						}
					}
				});
	}
}
