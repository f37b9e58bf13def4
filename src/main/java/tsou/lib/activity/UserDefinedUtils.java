/*
 * Builds the middle area of a home screen by filling a LinearLayout with one section view for each
 * entry in TsouConfig.USER_DEFINED_TYPE, in that order. The constructor only stores the container;
 * getView creates the shared Async loader and then walks the configured types, so it must run
 * before any section is built. Grid sections are driven by static TsouConfig fields: for several
 * grids, per-grid arrays are copied into the single-grid fields before each typeGrid call. The
 * other sections are built directly, made by reflection from configured classes, or filled later
 * by Async callbacks. After each section is added, a few TsouConfig.CID values trigger extra
 * layout changes.
 */
package tsou.lib.activity;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tsou.lib.R;
import tsou.lib.adapter.Gallery3DAdapter;
import tsou.lib.adapter.HomeGridAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.common.Async.LoadedFrom;
import tsou.lib.common.Async.TaskStatusListener;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.UserType;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.DimensionUtility;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.view.BaseView;
import tsou.lib.view.GalleryFlow;
import tsou.lib.view.MenuHorView;
import tsou.lib.view.MenuView;
import tsou.lib.view.TsouListView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;

public class UserDefinedUtils {
	/**
	 * Taken from the container in the constructor; every section view, loader and Skip is created
	 * with it.
	 */
	private Context mContext;
	private LinearLayout mContainer;// 中部全局容器
	/**
	 * Holds the list object that AppShareData.channelList refers to when this instance is created;
	 * later reassignment of AppShareData.channelList is not seen here, while initView reads the
	 * static field directly.
	 */
	private List<ChannelBean> mChannelList = AppShareData.channelList;// 一级栏目
	// 网络请求数据源
	private Async mCommonAsyncTask;
	// 栅格数据源
	private List<ChannelBean> gridData;

	/**
	 * Last AD section built; the CID "685" branch in type() moves it into a box together with a
	 * later section.
	 */
	private View adView;

	public UserDefinedUtils(LinearLayout container) {
		// All sections are appended to this container, and its padding is cleared so they reach
		// its edges.
		mContainer = container;
		mContainer.setPadding(0, 0, 0, 0);
		mContext = container.getContext();
	}

	/**
	 * Entry point: the loader must exist before initView because several section builders start
	 * requests during construction.
	 */
	public void getView() {
		mCommonAsyncTask = new Async(mContext);
		initView();
	}

	private void initView() {
		// Each configured type adds at least one child to the container, so a type listed twice
		// yields two sections.
		for (int i = 0; i < TsouConfig.USER_DEFINED_TYPE.length; i++) {
			// 一个Gird 多 Gird 三种情况
			if (UserType.GRID == TsouConfig.USER_DEFINED_TYPE[i]) {
				// 1.默认取一级栏目来显示
				gridData = AppShareData.channelList;
				// 2. 如果配置了全部显示二级则初始化自动获取二级栏目
				if (TsouConfig.ALL_SHOW_LAYER_2) {
					// Turning on layer-2 display forces multi-grid mode, and configData sizes the
					// per-grid arrays to the number of top-level channels, so grid j shows channel
					// j's children.
					TsouConfig.MULTI_GRID = true;
					configData();
				}

				// 3. 如果配置了多Grid，则显示多个GridView
				if (TsouConfig.MULTI_GRID) {
					// One grid is built per MULTI_GRID_COLUMN entry; with ALL_SHOW_LAYER_2 on,
					// that count equals mChannelList.size(), which keeps mChannelList.get(j) in
					// range.
					int size = TsouConfig.MULTI_GRID_COLUMN.length;
					for (int j = 0; j < size; j++) {
						// 3.1先获取二级栏目，因为有些MultiGrid中存在一级栏目
						if (TsouConfig.ALL_SHOW_LAYER_2) {
							gridData = mChannelList.get(j).getSon();
						}

						// 3.2确定当前多Grid入口参数
						AppShareData.currentGridPos = j;
						// 3.3初始化变量值
						exchange(j);
						// 3.4初始化数据源进行渲染
						type(TsouConfig.USER_DEFINED_TYPE[i]);
					}
				} else {
					// Single grid: uses the current TsouConfig.GRID_* values as they stand, with
					// gridData set to the top-level channels.
					type(TsouConfig.USER_DEFINED_TYPE[i]);
				}
			} else {
				type(TsouConfig.USER_DEFINED_TYPE[i]);
			}
		}
	}

	/**
	 * 允许外界给定数据源，比如来源或者其他
	 * 
	 * @param data
	 */
	public void setGridData(List<ChannelBean> data) {
		// initView assigns gridData again at every GRID entry, so a list set here before getView
		// is replaced there.
		gridData = data;
	}

	/** 根据一级栏目配置多个GridView */
	private void configData() {
		// With an empty channel list the loop never runs and the MULTI_GRID_* arrays keep their
		// previous contents and lengths.
		int size = mChannelList.size();
		for (int j = 0; j < size; j++) {
			// The arrays are allocated once on the first pass, sized to the channel count, then
			// filled slot by slot.
			if (j == 0) {
				TsouConfig.MULTI_GRID_COLUMN = new int[size];
				TsouConfig.MULTI_GRID_WIDTH = new int[size];
				TsouConfig.MULTI_GRID_HEIGHT = new int[size];
				TsouConfig.MULTI_GRID_START = new int[size];
				TsouConfig.MULTI_GRID_END = new int[size];
				TsouConfig.MULTI_GRID_TOTAL_SCALE = new float[size];
				TsouConfig.MULTI_GRID_HAS_HEADER_TITLE = new boolean[size];
				TsouConfig.MULTI_GRID_HEADER_TITLE = new String[size];
			}
			TsouConfig.MULTI_GRID_COLUMN[j] = TsouConfig.GRID_COLUMN;
			TsouConfig.MULTI_GRID_WIDTH[j] = TsouConfig.GRID_WIDTH;
			TsouConfig.MULTI_GRID_HEIGHT[j] = TsouConfig.GRID_HEIGHT;
			// Start 0 with end -1 makes each grid take its whole children list: typeGrid turns -1
			// into the list size.
			TsouConfig.MULTI_GRID_START[j] = 0;
			TsouConfig.MULTI_GRID_END[j] = -1;
			TsouConfig.MULTI_GRID_TOTAL_SCALE[j] = TsouConfig.GRID_TOTAL_SCALE;
			TsouConfig.MULTI_GRID_HAS_HEADER_TITLE[j] = TsouConfig.GRID_HAS_HEADER_TITLE;
			// Each grid's header is the title of its top-level channel, whose children fill that
			// grid.
			TsouConfig.MULTI_GRID_HEADER_TITLE[j] = mChannelList.get(j).getTitle();

			// 第四个栅格使用两列布局
			if (j == 3) {
				// The fourth grid (index 3) is switched to two columns with 272 by 136 cells,
				// after the shared defaults were written above.
				TsouConfig.MULTI_GRID_COLUMN[j] = 2;
				TsouConfig.MULTI_GRID_WIDTH[j] = 272;
				TsouConfig.MULTI_GRID_HEIGHT[j] = 136;
			}
		}
	}

	/** 交换各项参数 */
	private void exchange(int j) {
		// 根据每一项的保本值进行改变
		TsouConfig.GRID_COLUMN = TsouConfig.MULTI_GRID_COLUMN[j];

		// typeGrid reads only the single-grid fields, so grid j's size, column and range values
		// are copied into them before it runs.
		TsouConfig.GRID_WIDTH = TsouConfig.MULTI_GRID_WIDTH[j];

		TsouConfig.GRID_HEIGHT = TsouConfig.MULTI_GRID_HEIGHT[j];

		TsouConfig.GRID_START = TsouConfig.MULTI_GRID_START[j];

		TsouConfig.GRID_END = TsouConfig.MULTI_GRID_END[j];

		TsouConfig.GRID_TOTAL_SCALE = TsouConfig.MULTI_GRID_TOTAL_SCALE[j];

		// 栅格背景
		if (TsouRescourse.drawable.GRID_VIEW_BG_ARRAY != null
				&& TsouRescourse.drawable.GRID_VIEW_BG_ARRAY.length > j) {
			TsouRescourse.drawable.GRID_VIEW_BG = TsouRescourse.drawable.GRID_VIEW_BG_ARRAY[j];
		} else {
			// -1 is the sentinel typeGrid checks to leave the layout's own background in place.
			TsouRescourse.drawable.GRID_VIEW_BG = -1;
		}

		// 水平间距
		if (TsouConfig.HORIZONTAL_SPACING_ARRAY != null
				&& TsouConfig.HORIZONTAL_SPACING_ARRAY.length > j) {
			TsouConfig.HORIZONTAL_SPACING = TsouConfig.HORIZONTAL_SPACING_ARRAY[j];
		} else {
			// Integer.MIN_VALUE tells typeGrid to keep the layout's default horizontal spacing.
			TsouConfig.HORIZONTAL_SPACING = Integer.MIN_VALUE;
		}

		// 垂直间距
		if (TsouConfig.VERTICAL_SPACING_ARRAY != null
				&& TsouConfig.VERTICAL_SPACING_ARRAY.length > j) {
			TsouConfig.VERTICAL_SPACING = TsouConfig.VERTICAL_SPACING_ARRAY[j];
		} else {
			// Integer.MIN_VALUE tells typeGrid to keep the layout's default vertical spacing.
			TsouConfig.VERTICAL_SPACING = Integer.MIN_VALUE;
		}

		// 标题状况
		if (TsouConfig.MULTI_GRID_HAS_HEADER_TITLE != null
				&& TsouConfig.MULTI_GRID_HAS_HEADER_TITLE.length > j) {
			TsouConfig.GRID_HAS_HEADER_TITLE = TsouConfig.MULTI_GRID_HAS_HEADER_TITLE[j];
		} else {
			TsouConfig.GRID_HAS_HEADER_TITLE = false;
		}

		// 标题文字
		if (TsouConfig.MULTI_GRID_HEADER_TITLE != null && TsouConfig.MULTI_GRID_HEADER_TITLE.length > j) {
			TsouConfig.GRID_HEADER_TITLE = TsouConfig.MULTI_GRID_HEADER_TITLE[j];
		} else {
			// A null title makes typeGrid fall back to the title of gridData's item at GRID_START.
			TsouConfig.GRID_HEADER_TITLE = null;
		}
	}

	/** 各种自定义界面 */
	private void type(UserType userType) {
		// Stays null for an unhandled type or when a builder throws; both cases end in the
		// placeholder below.
		View child = null;
		
		// Builders that instantiate configured classes by reflection may throw; the exception is
		// printed, not rethrown, so one broken section does not stop the rest.
		try {
			switch (userType) {
			case GRID:
				child = typeGrid();
				break;
			case LIST:
				child = typeList();
				break;
			case AD:
				child = typeAD();
				// Remembered so a section built after it can be boxed with it.
				adView = child;
				break;
			case MULTI_RECOMMEND:
				child = typeRecommendList();
				break;
			case SINGLE_RECOMMEND:
				child = typeRecommendSingle();
				break;
			case METRO:
				child = typeMetro();
				break;
			case LINE:
				child = typeLine();
				break;
			case MENU:
				child = typeMenu();
				break;
			case MENU_HOR:
				child = typeMenuHor();
				break;
			case OTHER:
				child = typeOther();
				break;
			case SEARCH:
				child = typeSearch();
				break;
			case GALLERY3D:
				child = typeGallery3D();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (child == null) {
			// Placeholder TextView showing the unhandled type's name in black, centred, so the
			// slot stays visible.
			child = new TextView(mContext) {
				{
					setText("还未实现！！！" + userType.toString());
					setTextColor(Color.BLACK);
					setGravity(Gravity.CENTER);
				}
			};
		}

		// Added here first so the CID-specific steps below can read its layout params and detach
		// or move it.
		mContainer.addView(child);

		if (userType == UserType.SEARCH
				&& HelpClass.isEqual(TsouConfig.CID, "535", "659")) {
			// Pulls the search section up over the ad: with an ad height of 200 px, topMargin
			// becomes -190 and bottomMargin 140. The casts rely on the child's layout params being
			// margin params, which addView supplies when the child had none.
			int data = (int) mContext.getResources().getDimension(
					TsouRescourse.dimen.adLayoutHeight);
			((ViewGroup.MarginLayoutParams) child.getLayoutParams()).topMargin = (int) (-data * 0.95);
			((ViewGroup.MarginLayoutParams) child.getLayoutParams()).bottomMargin = (int) (data * 0.7);
		}
		
		if (TsouConfig.CID.equals("545")) {
			// The container's grandparent must be a RelativeLayout or this cast throws; the
			// section is moved there and centred, and the container is detached.
			RelativeLayout father = (RelativeLayout) (mContainer.getParent()
					.getParent());
			mContainer.removeView(child); //view是已经存在父View，这里就是UserDefinedUtils的mContainer
			father.removeView(mContainer);
			father.addView(child);
			RelativeLayout.LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			child.setLayoutParams(params);
		}
		
		// currentGridPos is static and is only set in the multi-grid loop. For non-grid sections
		// it holds whatever the last grid left there. The ad is boxed with a section built after
		// it, never with itself.
		if (TsouConfig.CID.equals("685") &&	AppShareData.currentGridPos == 0
				&& userType != UserType.AD && adView != null) {
			// 第一行添加一行
			LinearLayout llLayout = new LinearLayout(mContext);
			// Vertical box that stacks the ad above the current section, both first detached from
			// the container so each has one parent.
			llLayout.setOrientation(LinearLayout.VERTICAL);
			mContainer.removeView(adView);
			mContainer.removeView(child);
			llLayout.addView(adView);
			llLayout.addView(child);
			
			if (TsouConfig.SINGLE_NEWS) {
				// Button height is its width times this ratio: with sWidth 1080 the width is 1026
				// and the height 97, with margins 21 on the left and 32 on the right.
				float scale = 0.095315024F;
				final Button btn = new Button(mContext);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.width = (int) (StaticConstant.sWidth * 0.95);
				params.height = (int) (params.width * scale);
				params.leftMargin = (int) (StaticConstant.sWidth * 0.02);
				params.rightMargin = (int) (StaticConstant.sWidth * 0.03);
				btn.setLayoutParams(params);
				btn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				btn.setBackgroundResource(R.drawable.bg_public);
				btn.setPadding(DimensionUtility.dip2px(mContext, 45), 0, 0, 0);
				btn.setText(R.string.btn_str);
				btn.setTextAppearance(mContext,
						android.R.style.TextAppearance_Medium);
				llLayout.addView(btn);
				// The button is fed from the first child of the first top-level channel, so both
				// lists must be non-empty.
				final ChannelBean bean = mChannelList.get(0).getSon().get(0);
				mCommonAsyncTask.taskGetList(bean.getChid(),
						bean.getType(), bean.getTypeid(), "", 1,
						new TaskStatusListener<AsyncResult<TsouBean>>() {

							@Override
							public void onResult(ResultType status,
									final AsyncResult<TsouBean> result,
									LoadedFrom loadedFrom) {
								// Only a non-empty result replaces the default text and adds a
								// click handler; otherwise the button keeps its string resource
								// and does nothing.
								if (result.list != null
										&& result.list.size() > 0) {
									btn.setText(result.list.get(0).getTitle());
									btn.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											// Opens the first loaded item in the content screen,
											// under the channel it was loaded from.
											new Skip(mContext)
													.skipToContentActivity(
															bean,
															result.list.get(0));
										}
									});
								}
							}
						});

			}
			// The whole box, including the optional button, gets one background and is appended
			// after the other sections.
			llLayout.setBackgroundResource(R.drawable.bg_box);
			mContainer.addView(llLayout);
		}
	}

	/** 3D画廊 */
	private View typeGallery3D() {
		GalleryFlow gf = new GalleryFlow(mContext);
		// Height is four fifths of the screen width: 720 px wide gives a 576 px gallery.
		gf.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (StaticConstant.sWidth * 4) / 5));
		int padding = DimensionUtility.dip2px(mContext, 15);
		gf.setPadding(padding, padding, padding, padding);
		// Negative spacing of 40 dp makes neighbouring items overlap.
		gf.setSpacing(DimensionUtility.dip2px(mContext, -40));
		Gallery3DAdapter adapter = new Gallery3DAdapter(mContext, mChannelList);
		gf.setAdapter(adapter);
		// Starts on position 500, not 0.
		gf.setSelection(500);
		gf.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item view's tag must hold the ChannelBean for that position; the click opens
				// that channel's list.
				ChannelBean bean = (ChannelBean) view.getTag();
				new Skip(mContext).skipToListActivity(bean);
			}
		});
		return gf;
	}

	/** 搜索 */
	private View typeSearch() throws Exception {
		// The configured class needs a public constructor taking a Context; any reflection error
		// is thrown to type().
		BaseView view = TsouConfig.SEARCH_VIEW.getConstructor(Context.class).newInstance(mContext);
		return view.getView();
	}

	/** 其他组合:比如腾讯ios那种搜索推荐首页列表界面 */
	private View typeOther() throws Exception {
		// Same reflective construction as search, then given all top-level channels as its data
		// source.
		BaseView view = TsouConfig.OTHER_VIEWE.getConstructor(Context.class).newInstance(mContext);
		AsyncResult<ChannelBean> result = new AsyncResult<ChannelBean>();
		result.list = mChannelList;
		view.setDataSource(result);
		return view.getView();
	}

	/** 列表样式 */
	private View typeList() {
		TsouListView view = new TsouListView(mContext);
		Intent intent = new Intent();
		// With no configured position the list gets an empty Intent.
		if (TsouConfig.LIST_RECOMMENT_POS != null) {
			ChannelBean bean = null;
			// Two indexes pick a child of a top-level channel, one picks a top-level channel, and
			// any other length falls back to the first channel.
			if (TsouConfig.LIST_RECOMMENT_POS.length == 2) {
				bean = mChannelList.get(TsouConfig.LIST_RECOMMENT_POS[0]).getSon().get(
						TsouConfig.LIST_RECOMMENT_POS[1]);
			} else if (TsouConfig.LIST_RECOMMENT_POS.length == 1) {
				bean = mChannelList.get(TsouConfig.LIST_RECOMMENT_POS[0]);
			} else {
				bean = mChannelList.get(0);
			}
			intent = new Skip(mContext).getListIntent(bean);
		}
		view.setIntent(intent);
		return view.getView();
	}

	/** 横向菜单 */
	private View typeMenuHor() {
		// Receives every top-level channel as its data.
		BaseView view = new MenuHorView(mContext);
		AsyncResult<ChannelBean> result = new AsyncResult<ChannelBean>();
		result.list = mChannelList;
		view.setDataSource(result);
		return view.getView();
	}

	/** 二级展开菜单 */
	private View typeMenu() {
		MenuView view = new MenuView(mContext);
		// Starts with an empty Intent and in channel mode.
		view.setIntent(new Intent());
		view.isChannel(true);
		return view.getView();
	}

	/** Line样式 */
	private View typeLine() throws Exception {
		BaseView view = TsouConfig.LINE_VIEW.getConstructor(Context.class).newInstance(mContext);
		AsyncResult<TsouBean> result = new AsyncResult<TsouBean>();
		// Only channels from index 6 onward are shown: with 10 top-level channels the line view
		// gets 4 items, converted through BaseView.sArray.
		result.list = BaseView.sArray(mChannelList.subList(6, mChannelList.size()));
		view.setDataSource(result);
		return view.getView();
	}

	/** 多推荐样式 */
	private View typeRecommendList() throws Exception {
		// The view is returned at once and filled later by the async callbacks; its field is final
		// so they can reach it.
		final BaseView view = TsouConfig.MULTI_RECOMMEND_VIEW.getConstructor(Context.class).newInstance(mContext);

		final ChannelBean bean = mChannelList.get(TsouConfig.MULTI_RECOMMEND_POS);

		// Layer 3 starts from the first child and goes through the layer-2 lookup; layer 2 looks
		// up the channel's own children; layer 1 loads items directly. Any other value leaves the
		// view without data.
		if (TsouConfig.MULTI_RECOMMEND_LAYER == 3) {
			// 三级目录
			recommendLayer2(view, bean.getSon().get(0));
		} else if (TsouConfig.MULTI_RECOMMEND_LAYER == 2) {
			// 二级目录
			recommendLayer2(view, bean);
		} else if (TsouConfig.MULTI_RECOMMEND_LAYER == 1) {
			// 一级目录
			recommendLayer1(view, bean);
		}

		return view.getView();
	}

	/** layer == 2 */
	private void recommendLayer2(final BaseView view, final ChannelBean bean) {
		// Fetches the sub-channels of the given channel and, on success with at least one result,
		// loads items for the first sub-channel.
		String httpUrl = ServersPort.getInstance().Channel_List(bean.getChid());
		mCommonAsyncTask.taskInitChannel(httpUrl, new TaskStatusListener<AsyncResult<ChannelBean>>() {

			@Override
			public void onResult(ResultType status, AsyncResult<ChannelBean> result, LoadedFrom loadedFrom) {
				if (status == ResultType.SUCCESS && result.list.size() != 0) {
					ChannelBean bean = result.list.get(0);
					recommendLayer1(view, bean);
				}
			}
		});
	}

	/** layer == 1 */
	private void recommendLayer1(final BaseView view, final ChannelBean bean) {
		// Loads the channel's items; on success with items, the channel's type is placed in
		// result.msg before the view receives the result.
		mCommonAsyncTask.taskGetList(bean.getChid(), bean.getType(), bean.getTypeid(), "", 1,
				new TaskStatusListener<AsyncResult<TsouBean>>() {

					@Override
					public void onResult(ResultType status, AsyncResult<TsouBean> result, LoadedFrom loadedFrom) {
						if (status == ResultType.SUCCESS && result.list.size() != 0) {
							result.msg = bean.getType();
							view.setDataSource(result);
						}
					}
				});
	}

	/** Metro样式 */
	private View typeMetro() {
		List<ChannelBean> datas;
		// -1 or an end past the last index becomes the list size: with 8 channels, -1 becomes 8
		// and takes them all. The new value is written back to TsouConfig.
		if (TsouConfig.METRO_END == -1 || TsouConfig.METRO_END > mChannelList.size() - 1) {
			TsouConfig.METRO_END = mChannelList.size();
		}
		// The slice is copied into an ArrayList so it can be passed as a Serializable extra; a
		// subList view is not serializable.
		datas = new ArrayList<ChannelBean>(AppShareData.channelList.subList(TsouConfig.METRO_START, TsouConfig.METRO_END));

		Intent intent = new Intent(mContext, TypeMetroActivity.class);
		intent.putExtra("Extra", (Serializable) datas);

		// The context must be an ActivityGroup; the metro screen runs as an embedded activity
		// under a random id from 0 to 999 and its window decor view becomes the section.
		View view = ((ActivityGroup) mContext).getLocalActivityManager()
				.startActivity("activity" + new Random().nextInt(1000), intent).getDecorView();
		view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		return view;

	}

	/** Grid样式 */
	public View typeGrid() {
		List<ChannelBean> datas;
		// The resolved end is written back to TsouConfig.GRID_END, so a single-grid setup keeps it
		// for later calls; in multi-grid mode exchange resets it before each grid.
		if (TsouConfig.GRID_END == -1 || TsouConfig.GRID_END > gridData.size() - 1) {
			TsouConfig.GRID_END = gridData.size();
		}

		// When start and end meet, the grid shows the children of the channel at GRID_START
		// instead of an empty slice.
		if (TsouConfig.GRID_END == TsouConfig.GRID_START) {
			datas = gridData.get(TsouConfig.GRID_START).getSon();
		} else {
			datas = gridData.subList(TsouConfig.GRID_START, TsouConfig.GRID_END);
		}

		View view = View.inflate(mContext, R.layout.user_define_grid, null);

		if (TsouConfig.GRID_HAS_HEADER_TITLE) {
			TextView tvHeader = (TextView) view.findViewById(R.id.tvHeader);
			tvHeader.setVisibility(View.VISIBLE);
			// Without a configured title, the header uses the title of the first channel in the
			// slice; that title is also stored back into the static field.
			if (TsouConfig.GRID_HEADER_TITLE == null) {
				TsouConfig.GRID_HEADER_TITLE = gridData.get(TsouConfig.GRID_START).getTitle();
			}
			tvHeader.setText(TsouConfig.GRID_HEADER_TITLE);
		}

		MyGridView mGridView = (MyGridView) view.findViewById(R.id.gv);

		// 如果设置了适配屏幕高度
		if (TsouConfig.GRID_TOTAL_SCALE != -1) {
			ViewGroup.LayoutParams params = mGridView.getLayoutParams();
			if (params != null) {
				if (params.width == 0) {
					params.width = StaticConstant.sWidth - mGridView.getPaddingLeft() - mGridView.getPaddingRight();
				}
				params.height = (int) (params.width * TsouConfig.GRID_TOTAL_SCALE) + mGridView.getPaddingTop()
						+ mGridView.getPaddingBottom();
			}
		}

		// 自定义栅格背景
		if (TsouRescourse.drawable.GRID_VIEW_BG != -1) {
			mGridView.setBackgroundResource(TsouRescourse.drawable.GRID_VIEW_BG);
		}

		// 自定义栅格间距
		if (TsouConfig.HORIZONTAL_SPACING != Integer.MIN_VALUE) {
			mGridView.setHorizontalSpacing(DimensionUtility.dip2px(mContext, TsouConfig.HORIZONTAL_SPACING));
		}

		if (TsouConfig.VERTICAL_SPACING != Integer.MIN_VALUE) {
			mGridView.setVerticalSpacing(DimensionUtility.dip2px(mContext, TsouConfig.VERTICAL_SPACING));
		}

		// A BitmapDrawable with no bitmap draws nothing, so pressed cells show no selector
		// highlight.
		mGridView.setSelector(new BitmapDrawable());
		mGridView.setNumColumns(TsouConfig.GRID_COLUMN);
		HomeGridAdapter adapter = new HomeGridAdapter(mContext, datas);
		// Tells the adapter which grid it serves, using the multi-grid index last set in initView.
		adapter.setPos(AppShareData.currentGridPos);
		adapter.calc(mGridView, datas.size());
		mGridView.setAdapter(adapter);
		return view;
	}

	/** 单推荐样式 */
	private View typeRecommendSingle() throws Exception {
		final BaseView view = TsouConfig.SINGLE_RECOMMEND_VIEW.getConstructor(Context.class).newInstance(mContext);

		ChannelBean bean;
		if (TsouConfig.SINGLE_RECOMMEND_LAYER == 2) {
			// Layer 2 shows the first child of the configured channel; any other layer uses the
			// channel itself.
			bean = mChannelList.get(TsouConfig.SINGLE_RECOMMEND_POS).getSon().get(0);
		} else {
			bean = mChannelList.get(TsouConfig.SINGLE_RECOMMEND_POS);
		}

		final ChannelBean singleBean = bean;
		mCommonAsyncTask.taskGetList(bean.getChid(), bean.getType(), bean.getTypeid(), "", 1,
				new TaskStatusListener<AsyncResult<TsouBean>>() {

					@Override
					public void onResult(ResultType status, AsyncResult<TsouBean> result, LoadedFrom loadedFrom) {
						if (status == ResultType.SUCCESS && result.list.size() != 0) {
							// Only the first loaded item is shown, with its type replaced by the
							// channel's type, and it is stored as the view's tag.
							result.t = result.list.get(0);
							result.t.setType(singleBean.getType());
							view.setDataSource(result);
							view.getView().setTag(result.t);
						}
					}
				});
		return view.getView();
	}

	// /////////////////////////////////网络请求数据////////////////////////////////

	/** 广告 */
	private View typeAD() throws Exception {
		final ADLayout adLayout = TsouConfig.AD_LAYOUT.getConstructor(Context.class).newInstance(mContext);
		// Indicator dots use the configured selected and unselected images.
		adLayout.setSelectRescource(TsouRescourse.drawable.adv_selected_point,
				TsouRescourse.drawable.adv_unselected_point);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// 广告高度
		params.height = (int) mContext.getResources().getDimension(TsouRescourse.dimen.adLayoutHeight);
		adLayout.setLayoutParams(params);
		mCommonAsyncTask.taskInitAD(adLayout, null, new TaskStatusListener<AsyncResult<ADBean>>() {

			@Override
			public void onResult(ResultType status, AsyncResult<ADBean> result, LoadedFrom loadedFrom) {
				// Title, dots, navigation, auto-scroll and dot gravity are applied only after a
				// successful load; on failure the layout keeps its defaults.
				if (status == ResultType.SUCCESS) {
					// 是否隐藏标题栏
					if (!TsouConfig.HAS_AD_TITLE) {
						adLayout.hideTitle();
					}
					// 是否隐藏点点点
					if (!TsouConfig.HAS_AD_POINTS) {
						adLayout.hidePoint();
					}
					// 是否开启导航
					if (TsouConfig.HAS_AD_NAV) {
						adLayout.openNavigator();
					}
					// 是否开启自动滚动
					if (TsouConfig.HAS_AD_AUTO_SCROLL) {
						adLayout.openAutoScroll();
					}

					/** 设置指示点位置 */
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adLayout
							.getADPointLayout().getLayoutParams();
					// The dot container's params are cast to FrameLayout.LayoutParams, so its
					// parent must be a FrameLayout.
					params.gravity = TsouConfig.AD_POINTS_POSITION;
				}
			}
		});
		return adLayout;
	}
}
