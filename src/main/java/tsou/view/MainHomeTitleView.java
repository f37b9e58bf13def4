/*
 * Shows a title bar whose personal icon opens the personal centre for a logged-in user, or the
 * login screen otherwise. The login screen is started for a result, and a result code of 1 makes
 * onActivityResult click the icon again.
 */
package tsou.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import tsou.activity.zsertongyongpinw.ui.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.view.BaseView;

public class MainHomeTitleView extends BaseView {
	public MainHomeTitleView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.main_home_title, null);
		ivPersonal = (ImageView) mContainer.findViewById(R.id.personal);
		ivPersonal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isUserLogin()) {//已登录
					Intent intent = new Intent(mContext, PersonalCenterActivity.class);
					intent.putExtra("ExtraHasBack", true);
					startActivity(intent);
				} else {//未登录
					Intent intent = new Intent(mContext, LoadOrRegister.class).putExtra("ExtraHasBack", true)
							.putExtra("Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL);
					// Request code 0 is used; only the result code is checked in onActivityResult.
					startActivityForResult(intent, 0);
				}
			}
		});
	}

	/**
	 * A user counts as logged in when AppShareData.userId is anything but the empty string; userId
	 * must not be null, or equals throws.
	 */
	public boolean isUserLogin() {
		return !AppShareData.userId.equals("");
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> asyncResult)
			throws Exception {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 登录成功后重新进入个人中心
		if (resultCode == 1) {
			// This replays the click. Once login has set userId, isUserLogin() passes and the
			// personal centre opens instead of the login screen.
			ivPersonal.performClick();
		}
		// Every result is still passed on to BaseView after the optional replay.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private ImageView ivPersonal;
	private List<String> data = new ArrayList<String>();
	private List<ChannelBean> originalData;
}
