/*
 * Base screen that wraps each subclass layout in a shared frame with a title bar holding back and
 * right buttons. onCreate reads the title-bar options from the launching Intent, and each
 * setContentView overload installs the frame and then inserts the subclass view into its content
 * container. The activity registers with AppManager on resume and unregisters on destroy, where it
 * also clears the image loader's memory cache. When the activity runs under a parent, the back
 * button is hidden, and the body background is skipped inside MainTabhostActivity.
 */
package tsou.lib.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import tsou.lib.R;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.HelpClass;

/**
 * Extends ActivityGroup so it can host or sit under tab activities; getParent is non-null when it
 * is embedded.
 */
public class TsouActivity extends ActivityGroup{
	protected String TAG;
	protected Activity mActivity;
	protected Context mContext;
	protected LinearLayout mContainerLayout;
	protected View mContentView;
	//header
	protected View mHeaderView;
	protected Button mMainLeftView;
	protected Button mMainRightView;
	protected TextView mMainTitleView;
	// data
	private boolean mHasHeader;
	private boolean mHasRightView;
	protected String mTitle;
	// global static
	protected int GONE = View.GONE;
	protected int VISIBLE = View.VISIBLE;
	protected int INVISIBLE = View.INVISIBLE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mContext = this;
		// This must run before subclasses call setContentView, because initView reads the header
		// flags and the title filled here.
		initData();
	}

	// content view
	@Override
	public void setContentView(int layoutResID) {
		// The given layout is not set directly: the shared frame becomes the window content, and
		// the subclass layout is inflated into its container.
		super.setContentView(R.layout.main_fragment);
		initView(layoutResID);
	}

	@Override
	public void setContentView(View view) {
		// Delegates with full-size params, so both View overloads go through the frame.
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// The params apply to the frame; the subclass view always gets full-size params with a top
		// margin in initView.
		super.setContentView(View.inflate(this, R.layout.main_fragment, null),
				params);
		initView(view);
	}

	@Override
	protected void onResume() {
		// Registered on every resume; the crash handler relies on AppManager to find the current
		// activity for its dialog and to exit the app.
		AppManager.getAppManager().addActivity(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
		// The image cache is shared, so leaving any screen drops every bitmap held in memory.
		clearMemoryCache();
	}

	/**
	 * 清除图片缓存
	 */
	@SuppressWarnings("deprecation")
	public static void clearMemoryCache() {
		ImageLoader loader = ImageLoader.getInstance();
		// Skips the call when the loader has not been configured yet.
		if (loader.isInited()) {
			loader.clearMemoryCache();
		}
	}

	private void initData() {
		Intent intent = getIntent();
		// The header is shown by default and the right button hidden by default; a missing title
		// becomes an empty string so setText never gets null.
		mHasHeader = intent.getBooleanExtra("ExtraTitleBarAble",
				true);
		mHasRightView = intent.getBooleanExtra("ExtraHasRight",
				false);
		mTitle = intent.getStringExtra("ExtraTitle");
		mTitle = mTitle == null ? "" : mTitle;
	}

	private void initView(int layoutResID) {
		initView(View.inflate(this, layoutResID, null));
	}

	private void initView(View view) {
		// 内容区域
		mContentView = view;
		mContainerLayout = (LinearLayout) findViewById(R.id.main_content);
		// The body background is applied unless the activity runs inside MainTabhostActivity.
		if (getParent() == null
				|| !(getParent() instanceof MainTabhostActivity)) {
			mContainerLayout.setBackgroundResource(TsouRescourse.drawable.bg_inbody);
		}
		RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// Offsets the content by the topMargin dimension; the margin is applied even when the
		// header is hidden.
		contentParam.setMargins(0, getResources().getDimensionPixelSize(TsouRescourse.dimen.topMargin), 0, 0);
		mContainerLayout.addView(mContentView, contentParam);
		
		// 顶部标题栏
		mHeaderView = findViewById(R.id.title);

		// 顶部左侧返回按钮
		mMainLeftView = (Button) findViewById(R.id.main_left_img);
		ViewGroup.LayoutParams lp = mMainLeftView.getLayoutParams();
		// Only fixed positive sizes are rescaled, so wrap_content or match_parent are left alone.
		// The width becomes one eighth of StaticConstant.sWidth with the aspect ratio kept; for
		// example, 60x40 on a 720-wide screen gives a scale of 0.667 and a 90x60 button.
		if (lp.width > 0 && lp.height > 0) {
			float scale = lp.height * 1.0f / lp.width;
			lp.width = StaticConstant.sWidth / 8;
			lp.height = (int) (lp.width * scale);
		}

		// 设置顶部右侧按钮资源
		mMainRightView = (Button) findViewById(R.id.main_right_btn);
		lp = mMainRightView.getLayoutParams();
		// Same rule for the right button, at one seventh of the screen width.
		if (lp.width > 0 && lp.height > 0) {
			float scale = lp.height * 1.0f / lp.width;
			lp.width = StaticConstant.sWidth / 7;
			lp.height = (int) (lp.width * scale);
		}
		mMainTitleView = (TextView) findViewById(R.id.main_title_tv);

		mMainTitleView.setTextColor(TsouRescourse.color.main_title);
		mMainRightView.setTextColor(TsouRescourse.color.main_right);
		mHeaderView.setBackgroundResource(TsouRescourse.drawable.bg_header_small);
		mMainLeftView.setBackgroundResource(TsouRescourse.drawable.button_return);
		mMainRightView.setBackgroundResource(TsouRescourse.drawable.bt_select);
		
		// 是否显示顶部标题栏
		if (!mHasHeader) {
			mHeaderView.setVisibility(GONE);
		} else {
			// 设置左侧按钮是否显示
			if (getParent() == null) {
				mMainLeftView.setVisibility(VISIBLE);
			} else {
				// 子tabhost下不显示顶部左侧返回按钮
				mMainLeftView.setVisibility(INVISIBLE);
			}
			mMainLeftView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.main_left_img) {
						finish();
					}
				}
			});

			// The right button is only ever made visible here; otherwise its state comes from the
			// layout.
			if (mHasRightView) {
				mMainRightView.setVisibility(VISIBLE);
			}

			mMainTitleView.setText(mTitle);
		}
	}
	
	protected boolean isUserLogin(){
		// Logged in means AppShareData.userId is non-empty by HelpClass.isEmpty.
		return !HelpClass.isEmpty(AppShareData.userId);
	}
}
