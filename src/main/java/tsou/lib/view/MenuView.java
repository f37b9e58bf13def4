/*
 * Shows a channel's sub-channels as the pages of a swipeable MenuViewPager. initView inflates the
 * layout and calls initRadioButton, which loads the channel list in the background. A successful
 * result flips the ViewSwitcher from its loading child to the pager, refills mData, and has
 * initPager build one page view per channel in the same order into mPageViews. Page changes record
 * mPosition and set up the right-hand button. After the post editor opened from that button
 * returns, onActivityResult reloads the list on that same page, and a failed load leaves a retry
 * text that re-runs initRadioButton.
 */
package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.widget.ADLayout;
import tsou.widget.MenuViewPager;
import tsou.widget.XListView;

public class MenuView extends BaseView implements View.OnClickListener {
	private MenuViewPager mMenuViewPager;
	private ProgressBar mProgressBar;
	private ViewSwitcher mViewSwitcher;
	private TextView mHelpView;

	private ADLayout mADLayout;
	private LinearLayout llSearchFather;

	/**
	 * Channel id from the intent, never null after setIntent; it is also the key for the ad
	 * request.
	 */
	private String mChid;
	private int mLocation;

	private String httpUrl;
	/**
	 * Index of the page last reported by the pager; onActivityResult uses it to find the list to
	 * reload.
	 */
	private int mPosition;

	/**
	 * Parallel to mData: initPager adds exactly one view per channel bean, so the same index
	 * selects a bean and its page.
	 */
	private ArrayList<View> mPageViews = new ArrayList<View>();
	public List<ChannelBean> mData = new ArrayList<ChannelBean>();

	/**
	 * Only isLoadChannel gets the explicit false; when it is true, initRadioButton skips the ad
	 * request.
	 */
	private boolean isLoadData, isLoadChannel = false;

	public MenuView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.menu_activity, null);

		mMenuViewPager = (MenuViewPager) findViewById(R.id.menuViewPager);
		mADLayout = (ADLayout) findViewById(R.id.adLayout);
		llSearchFather = (LinearLayout) findViewById(R.id.llSearchFather);

		if (TsouConfig.CID.equals("758")
				&& HelpClass.isEqual(String.valueOf(mLocation), "0", "9")) {
			SearchView searchView = new SearchView(mContext);
			llSearchFather.addView(searchView.getView());
		}

		mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mHelpView = (TextView) findViewById(R.id.listHelpText);
		initRadioButton();
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception {

	}

	@Override
	public void setIntent(Intent intent) {
		mChid = intent.getStringExtra("ExtraChid");
		// A missing extra becomes "" so the emptiness check below and the ad request never see
		// null.
		mChid = mChid == null ? "" : mChid;
		// With no channel id, httpUrl is not assigned here and keeps whatever value it already
		// had.
		if (!HelpClass.isEmpty(mChid)) {
			httpUrl = ServersPort.getInstance().Channel_List(mChid);
		}
		// -1 when the caller passed no position.
		mLocation = intent.getIntExtra("ExtraPosition", -1);
		System.out.println("mLocation-->" + mLocation);
	}

	/**
	 * Returns this so the flag can be set in the same expression that creates the view.
	 */
	public MenuView isChannel(boolean isLoadChannel) {
		this.isLoadChannel = isLoadChannel;
		return this;
	}

	/**
	 * Loads the ad and the channel list. Also re-run from onClick as the retry path. A successful
	 * result replaces mData and the pages.
	 */
	private void initRadioButton() {
		// The ad request is made only when the father ad is configured off and isLoadChannel is
		// false; the ad layout is hidden in that branch either way.
		if (!TsouConfig.IS_LIST_SHOW_FATHER_AD) {
			mADLayout.setVisibility(View.GONE);
			if (!isLoadChannel)
				mCommonAsyncTask.taskInitAD(mADLayout, mChid, null);
		}
		mCommonAsyncTask.taskInitChannel(httpUrl,
				new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<ChannelBean> result, Async.LoadedFrom from) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							// A SUCCESS with no items changes nothing, so the progress bar stays
							// on screen.
							if (result.list != null && result.list.size() > 0) {
								// Advances only from the loading child, so a second successful
								// load cannot flip the switcher back to it.
								if (mViewSwitcher.getDisplayedChild() == 0)
									mViewSwitcher.showNext();
								isLoadData = false;
								mData.clear();
								mData.addAll(result.list);
								initPager();
							}
						} else {
							// This branch tests result.type rather than the status argument.
							if (result.type == AsyncResult.ResultType.EMPTY) {
								isLoadData = false;
								mProgressBar.setVisibility(GONE);
								mHelpView.setText(R.string.data_load_empty);
								// An empty result offers no retry, unlike FAILED or ERROR below.
								mHelpView.setOnClickListener(null);
							} else if (result.type == AsyncResult.ResultType.FAILED
									|| result.type == AsyncResult.ResultType.ERROR) {
								isLoadData = false;
								mProgressBar.setVisibility(GONE);
								mHelpView.setText(R.string.data_load_try);
								mHelpView.setOnClickListener(MenuView.this);
							}
						}
					}
				});
	}

	private void initPager() {
		Skip skip = new Skip(mContext);
		// Cleared so that a reload after a retry does not append a second set of pages.
		mPageViews.clear();
		for (int i = 0; i < mData.size(); i++) {
			ChannelBean bean = mData.get(i);
			View view;
			// A second-step channel whose chid1 is one of these fixed ids gets a single-item page;
			// every other channel gets a list page.
			if (HelpClass.isEqual("2", bean.getChstep())
					&& HelpClass.isEqual(bean.getChid1(), "16090", "22626",
							"23231", "25011")) {
				Intent intent = new Intent();
				intent.putExtra("ExtraChid", bean.getChid());
				intent.putExtra("ExtraTitle", bean.getTitle());
				intent.putExtra("ExtraType", bean.getType());
				intent.putExtra("ExtraTypeID", bean.getTypeid());
				intent.putExtra("ExtraID", bean.getChid1());
				view = new SingleView(mContext, intent).getView();
			} else {
				// The page's own title bar is turned off because the pager already shows the
				// channel titles.
				TsouListView v = new TsouListView(getContext(), skip
						.getListIntent(bean)
						.putExtra("ExtraTitleBarAble", false)
						.putExtra("ExtraID", bean.getChid1()));
				view = v.getView();
				if (TsouConfig.category == TsouConfig.Category.SPECIAL) {
					// In the SPECIAL category the page's ad layout is handed the outer ViewPager.
					v.getADLayout().setPager(mMenuViewPager.getViewPager());
				}
			}
			mPageViews.add(view);
		}
		mMenuViewPager.setMaxVisibableItem(4);
		mMenuViewPager
				.setOnPageChangedListener(new MenuViewPager.OnPageChangedListener() {

					@Override
					public void onPageChanged(int position) {
						mPosition = position;
						// Safe to index mData because each page position matches the bean it was
						// built from.
						ChannelBean bean = mData.get(position);
						if (mMainRightView != null) {
							if (TsouConfig.CID.equals("758")
									&& TypeConstant.BLOG.equals(bean.getType())) {
								mMainRightView.setVisibility(VISIBLE);
								mMainRightView
										.setBackgroundResource(R.drawable.fb_special_needs);
								// The bean is stored on the button so onClick can read its type
								// and chid.
								mMainRightView.setTag(bean);
							} else if (TypeConstant.BLOG.equals(bean.getType())
									|| TypeConstant.NEEDS
											.equals(bean.getType())) {
								mMainRightView.setVisibility(VISIBLE);
								mMainRightView.setText("发布");
								mMainRightView.setTag(bean);
							} else
								mMainRightView.setVisibility(GONE);
						}
					}
				});
		mMenuViewPager.setDataSource(mData, mPageViews);
	}

	@Override
	public void onClick(View v) {
		// The retry text only has this listener while a FAILED or ERROR result is showing.
		if (v.getId() == R.id.listHelpText) {
			mHelpView.setText(R.string.data_loading);
			mProgressBar.setVisibility(VISIBLE);
			initRadioButton();
			// Removed so further taps cannot start extra loads; the callback attaches it again if
			// this load fails too.
			mHelpView.setOnClickListener(null);
		} else if (v.getId() == R.id.main_right_btn) {
			ChannelBean bean = (ChannelBean) v.getTag();
			// Only BLOG opens the editor; a NEEDS channel shows the button, but tapping it does
			// nothing here.
			if (TypeConstant.BLOG.equals(bean.getType())) {
				Intent mIntent = new Intent(mContext, EditBBSReport.class);
				mIntent.putExtra("Extra", EditBBSReport.TASK_BBSREPORT);
				mIntent.putExtra("ExtraChid", bean.getChid());
				// The request code is not checked in onActivityResult, which reloads on any
				// return.
				startActivityForResult(mIntent, 100);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// If the current page has no XListView or its adapter is not a TsouAdapter, the
			// exception is printed and nothing is reloaded.
			XListView v = (XListView) mPageViews.get(mPosition).findViewById(
					R.id.xListView);
			Adapter adapter = v.getAdapter();
			// A list with header or footer views wraps its adapter, so the real adapter has to be
			// unwrapped before the cast.
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			TsouAdapter ada = (TsouAdapter) adapter;
			ada.clear();
			v.startLoadMore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled;
		// Back finishes the hosting Activity; the key code alone decides, so both the down and the
		// up event land here. If the context is not an Activity, the key is reported as unhandled.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (getContext() instanceof Activity) {
				((Activity) getContext()).finish();
				handled = true;
			} else {
				handled = false;
			}
		} else {
			handled = super.dispatchKeyEvent(event);
		}

		return handled;
	}
}
