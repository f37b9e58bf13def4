/*
 * Needs variant of the post form: it adds the telephone field, sends the supply-or-demand kind
 * with the post, and hands that kind back to the caller in the Extra extra.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;

import tsou.lib.R;
import tsou.lib.util.ServersPort;

/**
 * Posts a supply ("1") or demand ("2") item. The kind comes from Extra, or from the list's type
 * id when the needs lists are separate (Extra is then null).
 */
public class EditNeedsFbActivity extends EditBBSReport {
	private String mKind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mKind = getIntent().getStringExtra("Extra");
		if (mKind == null)
			mKind = getIntent().getStringExtra("ExtraTypeID");
		// This runs after super.onCreate, which hid the field; that order is what makes it visible
		// again.
		findViewById(R.id.edit_tel).setVisibility(VISIBLE);
	}

	@Override
	protected String postUrl(String chid, String title, String content) {
		return ServersPort.getInstance().Needs_Add(chid, mKind, title, content, text(R.id.edit_tel));
	}

	@Override
	protected Intent resultData() {
		return new Intent().putExtra("Extra", mKind);
	}
}
