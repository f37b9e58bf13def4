/*
 * Home screen whose title bar view class comes from TsouConfig.MAIN_TITLE and whose body is filled
 * by UserDefinedUtils. Activity results are passed on to the title view.
 */
package tsou.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tsou.lib.R;
import tsou.lib.base.TsouActivity;
import tsou.lib.config.TsouConfig;
import tsou.lib.view.BaseView;

public class MainHomeActivity extends TsouActivity {
	private BaseView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_home);
		try {
			// The title view is built by reflection through its (Context) constructor. If that
			// fails, the trace is printed, mTitleView stays null and the home body still loads.
			mTitleView = TsouConfig.MAIN_TITLE.getConstructor(Context.class).newInstance(this);
			((ViewGroup) findViewById(R.id.home_title)).addView(mTitleView.getView());
		} catch (Exception e) {
			e.printStackTrace();
		}
		new UserDefinedUtils((LinearLayout) findViewById(R.id.home_container)).getView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mTitleView != null)
			mTitleView.onActivityResult(requestCode, resultCode, data);
	}
}
