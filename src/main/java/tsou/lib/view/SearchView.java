/*
 * Builds a search bar stretched to the screen width and starts a search in TsouListActivity in two
 * ways: from the keyboard's search or Enter action, or from a tap near the right end of the field.
 * The touch listener copies the field's current text into the keyword field on every touch, and
 * the gesture listener reads it when it sees the tap. An empty field bypasses the gesture detector
 * entirely. Both paths send the same extras, appending "||" plus the product type in the SHOPPING
 * category.
 */
package tsou.lib.view;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;

public class SearchView extends BaseView {
	/**
	 * Text of the field as of the last touch, shared between the touch listener and the gesture
	 * listener.
	 */
	private String keyword;
	private GestureDetector gd;

	public SearchView(Context context) {
		super(context);
	}

	private GestureDetector.OnGestureListener listener = new GestureDetector.OnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// A tap on the search icon at the right end of the field starts the search
			if (e.getX() > StaticConstant.sWidth * 0.86
					&& e.getX() < StaticConstant.sWidth * 0.97) {
				if (TsouConfig.category == TsouConfig.Category.SHOPPING) {
					keyword = keyword + "||" + TypeConstant.PRODUCT;
				}
				Intent intent = new Intent(getContext(), TsouListActivity.class);
				intent.putExtra("ExtraType", TypeConstant.SEARCH);
				intent.putExtra("ExtraTitle", mContext.getResources()
						.getString(R.string.grabble));
				// The keyword travels under the plain "Extra" key.
				intent.putExtra("Extra", keyword);
				intent.putExtra("DATA", false);

				getContext().startActivity(intent);
				return true;
			}
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	};

	@Override
	protected void initView() {
		mContainer = View.inflate(getContext(), TsouRescourse.layout.list_search_part,
				null);
		EditText ed = (EditText) mContainer.findViewById(R.id.search_EditText);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ed.getLayoutParams();
		int leftMargin = params.leftMargin;
		int rightMargin = params.rightMargin;
		// Keeps the layout's aspect ratio while widening the field: a 300×40 field gives a ratio
		// of 0.133, and on a 720-pixel screen with 10-pixel margins it becomes 700 wide and 93
		// tall.
		float proportion = params.height * 1f / params.width;
		params.width = StaticConstant.sWidth - leftMargin - rightMargin;
		params.height = (int) (params.width * proportion);
		ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Accepts the IME search action, or the release of a hardware Enter key.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getAction() == KeyEvent.ACTION_UP && event
								.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// This local keyword shadows the field, so the keyboard path uses the text at
					// that moment rather than the last touch.
					String keyword = "";
					if (v != null) {
						keyword = v.getText().toString().trim();
					}
					if (TsouConfig.category == TsouConfig.Category.SHOPPING) {
						keyword = keyword + "||" + TypeConstant.PRODUCT;
					}
					Intent intent = new Intent(getContext(),
							TsouListActivity.class);
					intent.putExtra("ExtraType", TypeConstant.SEARCH);
					intent.putExtra("ExtraTitle", mContext.getResources()
							.getString(R.string.grabble));
					intent.putExtra("Extra", keyword);
					intent.putExtra("DATA", false);
					getContext().startActivity(intent);
					// The field is emptied after each keyboard-started search.
					v.setText("");
				}
				// Every editor action is consumed, including ones that start no search.
				return true;
			}
		});
		gd = new GestureDetector(listener);
		ed.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v != null) {
					EditText ed = (EditText) v;
					keyword = ed.getText().toString().trim();
				}
				// False lets the EditText handle the touch normally, for focus and the keyboard.
				// Otherwise the detector's result is returned, which is true only for a tap inside
				// the icon area.
				return HelpClass.isEmpty(keyword) ? false : gd
						.onTouchEvent(event);
			}
		});
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception {
	}

}
