/*
 * Single form for login and registration. Both buttons share one click handler, which checks the
 * name and password, picks the login or registration request by the button's id, and sends it
 * asynchronously. A successful reply carries the user id, which is stored in AppShareData.userId
 * with the name in sUserName before the screen finishes.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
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
 * Login and registration. Both answer the user's id on success; it becomes AppShareData.userId
 * and the screen finishes with result 1.
 */
public class LoadOrRegister extends TsouActivity implements View.OnClickListener {
	public static final String TASK_SPECIAL_PERSONAL = "personal";
	/** The name the user logged in or registered with, for the personal centre. */
	public static String sUserName = "";
	private EditText mName, mPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (HelpClass.isEmpty(mTitle))
			mTitle = "登录";
		setContentView(R.layout.login_activity);
		mName = (EditText) findViewById(R.id.login_name);
		mPassword = (EditText) findViewById(R.id.login_pwd);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.register_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String name = mName.getText().toString().trim();
		String pwd = mPassword.getText().toString().trim();
		final ToastShow toast = ToastShow.getInstance(this);
		if (HelpClass.isEmpty(name) || HelpClass.isEmpty(pwd)) {
			toast.show("用户名和密码不能为空");
			return;
		}
		// Any click that is not from the login button, that is the register button, is handled as
		// registration.
		final boolean login = v.getId() == R.id.login_btn;
		ServersPort port = ServersPort.getInstance();
		new Async(this).taskGetString(login ? port.User_Login(name, pwd) : port.User_Reg(name, pwd),
				new TaskStatusListener<AsyncResult<String>>() {
					@Override
					public void onResult(ResultType status, AsyncResult<String> result, LoadedFrom loadedFrom) {
						if (status == ResultType.SUCCESS) {
							if (!login)
								toast.show("注册成功");
							AppShareData.userId = result.t;
							sUserName = name;
							setResult(1);
							finish();
						} else if (status == ResultType.EMPTY) {
							toast.show(login ? "用户名或密码错误" : "用户名已存在");
						}
					}
				});
	}
}
