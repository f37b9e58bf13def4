/*
 * Chooses the screen body from the intent, then passes activity results, key events and
 * destruction on to that body.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import tsou.lib.base.TsouActivity;
import tsou.lib.util.HelpClass;
import tsou.lib.view.BaseView;
import tsou.lib.view.MenuView;
import tsou.lib.view.TsouListView;

/**
 * A channel with sub-channels (empty type) shows them in a MenuView; anything else is one list.
 */
public class TsouListActivity extends TsouActivity {
	private BaseView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A menu is used only when ExtraType is empty and ExtraChid is not. An empty type with
		// chid "5" gives a MenuView, while a set type, or no chid at all, gives a TsouListView.
		if (HelpClass.isEmpty(intent.getStringExtra("ExtraType"))
				&& !HelpClass.isEmpty(intent.getStringExtra("ExtraChid"))) {
			mView = new MenuView(this);
			mView.setIntent(intent);
		} else {
			mView = new TsouListView(this, intent);
		}
		setContentView(mView.getView());
		mView.setMainRightView(mMainRightView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The view sees keys first; returning true stops the activity's default handling, such as
		// back.
		if (mView.dispatchKeyEvent(event))
			return true;
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		mView.onDestroy();
		super.onDestroy();
	}
}
