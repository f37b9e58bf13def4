/*
 * Personal centre that switches between a logged-out view with a login entry and a logged-in view
 * with the user's name and links to comments, cart, orders and addresses. refresh works out that
 * state from isUserLogin. It runs on every resume and after any activity result, so coming back
 * from login or logout shows the current user.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouActivity;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;

public class PersonalCenterActivity extends TsouActivity implements View.OnClickListener {
	private TextView mName;
	private View mLogin, mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center);
		mName = (TextView) findViewById(R.id.personal_name);
		mLogin = findViewById(R.id.personal_login);
		mUser = findViewById(R.id.personal_user);
		int[] ids = { R.id.personal_login, R.id.personal_comment, R.id.personal_shopping, R.id.personal_order,
				R.id.personal_address, R.id.personal_logout };
		for (int id : ids)
			findViewById(id).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	private void refresh() {
		boolean login = isUserLogin();
		// The name comes from LoadOrRegister's static field, which is set at login.
		mName.setText(login ? LoadOrRegister.sUserName : "未登录");
		mLogin.setVisibility(login ? GONE : VISIBLE);
		mUser.setVisibility(login ? VISIBLE : GONE);
	}

	@Override
	public void onClick(View v) {
		Skip skip = new Skip(this);
		int id = v.getId();
		if (id == R.id.personal_login) {
			// Opened for result so that onActivityResult refreshes the screen; the result code
			// itself is not checked.
			startActivityForResult(new Intent(this, LoadOrRegister.class)
					.putExtra("Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL).putExtra("ExtraHasBack", true)
					.putExtra("ExtraTitle", "登录"), 0);
		} else if (id == R.id.personal_logout) {
			// Logout only empties the stored user id and redraws the screen; no request is sent.
			AppShareData.userId = "";
			refresh();
		} else if (id == R.id.personal_comment) {
			startActivity(skip.getListIntent(TypeConstant.COMMENT, TypeConstant.ID_0, "", "我的评论"));
		} else if (id == R.id.personal_shopping) {
			startActivity(skip.getListIntent(TypeConstant.SHOPPING, TypeConstant.ID_0, "", "购物车")
					.putExtra("ExtraHasRight", true));
		} else if (id == R.id.personal_order) {
			startActivity(skip.getListIntent(TypeConstant.ORDER, TypeConstant.ID_0, "", "我的订单"));
		} else if (id == R.id.personal_address) {
			startActivity(skip.getListIntent(TypeConstant.ADDRESS, TypeConstant.ID_0, "", "收货地址")
					.putExtra("ExtraHasRight", true));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		refresh();
	}
}
