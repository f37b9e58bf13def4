/*
 * Shows a server-loaded list whose adapter, extra widgets and click handling are all picked from
 * the intent's type, type ID and channel extras. setIntent stores those extras and their
 * originals, then initView builds the screen: dividers, header images, an optional search bar,
 * needs tabs or brand/price filter spinners, an ad header, and a shopping or address footer. It
 * then calls setAdapter and makes the first getData call, which fetches a page through
 * mCommonAsyncTask. Search, tabs and filters swap mType and mExtra for a single request, and each
 * load result restores them. Clicks, adapter refresh callbacks and activity results all reload by
 * clearing the adapter and calling getData again.
 */
package tsou.lib.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.activity.EditNeedsFbActivity;
import tsou.lib.activity.TsouAddressActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.adapter.AddressAdapter;
import tsou.lib.adapter.CommentsAdapter;
import tsou.lib.adapter.HomeListAdapter;
import tsou.adapter.NeedsAdapter;
import tsou.lib.adapter.ShoppingAdapter;
import tsou.lib.adapter.ShoppingAdapter.ReflushListener;
import tsou.lib.base.AppException;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AddressBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.bean.NeedsBean;
import tsou.lib.bean.OrderBean;
import tsou.lib.bean.ProTypeBean;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.common.Async.ListParams;
import tsou.lib.common.Async.LoadedFrom;
import tsou.lib.common.Async.TaskStatusListener;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.DimensionUtility;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.ToastShow;
import tsou.widget.ADLayout;
import tsou.widget.XListView;
import tsou.widget.XListView.IXListViewListener;

public class TsouListView extends BaseView implements IXListViewListener,
		OnItemClickListener,OnItemLongClickListener {

	private String TAG;
	/**
	 * Built by reflection in setAdapter. It stays null when no adapter class matches mType, and
	 * getData then only shows the empty text.
	 */
	private TsouAdapter mBaseAdapter;

	/**
	 * Parameters of the next list request. mType and mExtra are switched temporarily by search,
	 * needs tabs and filters. mFatherChid comes from the "ExtraID" extra and is used only to pick
	 * the ad channel.
	 */
	private String mType, mTypeID, mChid, mExtra,mFatherChid;
	/**
	 * Copies taken in setIntent after nulls become "". getData restores mType and mExtra from
	 * these. setAdapter may also replace mOrignalType, either with the type after "||" in a search
	 * extra or with AppShareData.currentType.
	 */
	private String mOrignalType, mOrignalTypeID, mOrignalChid, mOrignalExtra;
	private int downX;
	private boolean mHasRight;
	/**
	 * Title from the intent. Used to build the publish-screen title when needs lists are separate.
	 */
	private String mTitle;

	/**
	 * onLoadMore only requests a page while this is false. Every load result sets it back to
	 * false.
	 */
	private boolean isLoadData = false;
	private ProgressBar mProgressBar;
	private TextView mHelpView;
	private XListView mXListView;
	private ADLayout mADLayout;

	private ToastShow mToastShow;
	/**
	 * getData shows its next child the first time a non-empty page arrives while child 0 is
	 * displayed.
	 */
	private ViewSwitcher mViewSwitcher;
	private EditText mSearchView;
	/**
	 * mNeedsView is the RadioGroup of needs tabs and is created only for NEEDS lists without
	 * NEEDS_SEPARATE. doSearch and onActivityResult use a non-null value to tell that the tabs are
	 * present.
	 */
	private View mNeedsView, mFiltrateView;
	private RelativeLayout rlFooter;
	private Button btnOrder;
	private TextView tvTotal;

	/**
	 * Chosen again on each getData call: the father channel when IS_LIST_SHOW_FATHER_AD is set and
	 * one was given, otherwise mChid.
	 */
	private String adChid;
	private Intent mIntent;

	/**
	 * needsType is the tag of the last checked needs tab and is passed as "Extra" to the publish
	 * screen. checkedId is that tab's view id, and doSearch re-checks it when the search text is
	 * cleared.
	 */
	private String needsType;
	private int checkedId;

	/**
	 * Set only for ORDERDETIAL lists, from the "ExtraContentBean" extra. The order header and the
	 * right button's pay/confirm action both read it.
	 */
	private OrderBean orderBean;

	/**
	 * Does not call setIntent, so the request fields keep their defaults until setIntent is
	 * called.
	 */
	public TsouListView(Context context) {
		super(context);
		mToastShow = ToastShow.getInstance(context);
	}

	/**
	 * setIntent runs here first because initView reads mType, mTypeID and mIntent.
	 */
	public TsouListView(Context context, Intent intent) {
		super(context);
		setIntent(intent);
		mIntent = intent;
		mToastShow = ToastShow.getInstance(context);
	}

	/**
	 * Empties the adapter and requests again without re-initialising ads. The filter spinners and
	 * reflushListener both use this to reload.
	 */
	public void flushData() {
		mBaseAdapter.clear();
		getData(false);
	}

	public ADLayout getADLayout()
	{
		return mADLayout;
	}

	public BaseAdapter getBaseAdapter() {
		return mBaseAdapter;
	}

	/**
	 * Builds the whole screen once. Header views are added in a fixed order, which is the order
	 * onItemClick subtracts through getHeaderViewsCount. It finishes by creating the adapter and,
	 * unless needs tabs are used, loading the first page with ads.
	 */
	@Override
	protected void initView() {
		// A TXT list with ID_1100 is not a list at all. It embeds the activity from mIntent
		// through the local activity manager, with the title as its id and the title bar turned
		// off, and returns early, so no list fields are initialised.
		if (TypeConstant.TXT.equals(mType)
				&& TypeConstant.ID_1100.equals(mTypeID)) {
			mContainer = getLocalActivityManager()
					.startActivity(
							mIntent.getStringExtra("ExtraTitle"),
							mIntent.putExtra(
									"ExtraTitleBarAble", false))
					.getDecorView();
			return;
		}
		mContainer = inflate(R.layout.list_activity, null);
		mContainer.setBackgroundResource(TsouRescourse.drawable.bg_inbody);
		// Only channel "666" news lists get this fixed background colour in place of bg_inbody.
		if (TsouConfig.CID.equals("666")) {
			if(TypeConstant.NEWS.equals(mType)){
			mContainer.setBackgroundColor(Color.rgb(243, 239, 236));
			}
		}
			
		mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mHelpView = (TextView) findViewById(R.id.listHelpText);

		mXListView = (XListView) findViewById(R.id.xListView);
		mXListView.setXListViewListener(this);
		// These four types show a single page, so pull-to-load-more is turned off for them.
		if (HelpClass.isEqual(mType, TypeConstant.SHOPPING,
				TypeConstant.ADDRESS, TypeConstant.ORDER,
				TypeConstant.ORDERDETIAL))
			mXListView.setPullLoadEnable(false);
		else {
			mXListView.setPullLoadEnable(true);
		}
		// rlFooter, tvTotal and btnOrder are only looked up here. getData's footer updates depend
		// on mType still being SHOPPING or ADDRESS, as checked here.
		if (HelpClass.isEqual(mType, TypeConstant.SHOPPING,
				TypeConstant.ADDRESS)) {
			rlFooter = (RelativeLayout) findViewById(R.id.shopping_footer);
			rlFooter.setVisibility(View.VISIBLE);
			tvTotal = (TextView) findViewById(R.id.tvTotal);
			btnOrder = (Button) findViewById(R.id.btnOrder);
			btnOrder.setOnClickListener(this);
		}

		// Types in HAS_HEADER_TYPE_ARRAY get a full-width decorative image as the first header.
		if (HelpClass.isEqual(mType, TsouConfig.HAS_HEADER_TYPE_ARRAY)) {
			ImageView iv = new ImageView(mContext);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			iv.setLayoutParams(lp);
			iv.setImageResource(TsouRescourse.drawable.LIST_VIEW_HEAD_BG);

			mXListView.addHeaderView(iv);
		}
		// Dividers are removed everywhere unless HAS_LIST_DIVIDER. The loop then restores line_a
		// for matching types. Entry i of the array-of-arrays lists the type IDs allowed for type
		// i, and a null or missing entry allows every ID. Example: types ["news"] with IDs
		// [["1","2"]] give news with ID "2" a divider, but not ID "3".
		if (!TsouConfig.HAS_LIST_DIVIDER)
			mXListView.setDivider(null);
		if (TsouConfig.HAS_LIST_DIVIDER_TYPE_ARRAY != null) {
			for (int i = 0, len = TsouConfig.HAS_LIST_DIVIDER_TYPE_ARRAY.length; i < len; i++) {
				if (HelpClass.isEqual(mType,
						TsouConfig.HAS_LIST_DIVIDER_TYPE_ARRAY[i])) {
					if (TsouConfig.HAS_LIST_DIVIDER_TYPE_ARRAY_ARRAY != null
							&& TsouConfig.HAS_LIST_DIVIDER_TYPE_ARRAY_ARRAY.length > i
							&& TsouConfig.HAS_LIST_DIVIDER_TYPE_ARRAY_ARRAY[i] != null) {
						if (HelpClass
								.isEqual(mTypeID,
										TsouConfig.HAS_LIST_DIVIDER_TYPE_ARRAY_ARRAY[i])) {
							mXListView.setDivider(mContext.getResources()
									.getDrawable(R.drawable.line_a));
						}
					} else {
						mXListView.setDivider(mContext.getResources()
								.getDrawable(R.drawable.line_a));
					}
				}
			}
		} else if (HelpClass.isEqual(mType,
				TsouConfig.HAS_LIST_DIVIDER_TYPE_ARRAY)) {
			mXListView.setDivider(mContext.getResources().getDrawable(
					R.drawable.line_a));
		}

		// Built-in search rules: SEARCH reads the "DATA" extra (default true), NEWS wants ID "100"
		// or "8", and NEEDS and COMPANY want "8". The configured arrays below can only turn search
		// on, using the same per-index type-ID scheme as the dividers.
		boolean isNeedSearch = false;
		if (TypeConstant.SEARCH.equals(mType)) {
			isNeedSearch = mIntent.getBooleanExtra("DATA",
					true);
		} else if (TypeConstant.NEWS.equals(mType)) {
			if (HelpClass.isEqual(mTypeID, "100", "8")) {
				isNeedSearch = true;
			}
		} else if (TypeConstant.NEEDS.equals(mType)) {
			if (HelpClass.isEqual(mTypeID, "8")) {
				isNeedSearch = true;
			}
		} else if (TypeConstant.COMPANY.equals(mType)) {
			if (HelpClass.isEqual(mTypeID, "8")) {
				isNeedSearch = true;
			}
		}
		if (TsouConfig.HAS_SEARCH_TYPE_ARRAY != null) {
			for (int i = 0, len = TsouConfig.HAS_SEARCH_TYPE_ARRAY.length; i < len; i++) {
				if (HelpClass.isEqual(mType,
						TsouConfig.HAS_SEARCH_TYPE_ARRAY[i])) {
					if (TsouConfig.HAS_SEARCH_TYPEID_ARRAY_ARRAY != null
							&& TsouConfig.HAS_SEARCH_TYPEID_ARRAY_ARRAY.length > i
							&& TsouConfig.HAS_SEARCH_TYPEID_ARRAY_ARRAY[i] != null) {
						if (HelpClass.isEqual(mTypeID,
								TsouConfig.HAS_SEARCH_TYPEID_ARRAY_ARRAY[i])) {
							isNeedSearch = true;
						}
					} else {
						isNeedSearch = true;
					}
				}
			}
		} else if (HelpClass.isEqual(mType,
				TsouConfig.HAS_SEARCH_TYPE_ARRAY)) {
			isNeedSearch = true;
			// Channel "596" news lists with ID_1 have search turned off again in this branch.
			if(TsouConfig.CID.equals("596")&&TypeConstant.NEWS.equals(mType)&&TypeConstant.ID_1.equals(mTypeID)){
				isNeedSearch = false;
			}
		}
		// The search bar goes into the list's parent at index 0, not into the list, so it stays
		// above the list and is not counted as a header.
		if (isNeedSearch) {
			((ViewGroup) mXListView.getParent()).addView(initSearchView(), 0);
		}

		// Added before the ad header, so the order summary sits above the ad layout.
		if (TypeConstant.ORDERDETIAL.equals(mType)) {
			View view = initOrderDetialHeader();
			mXListView.addHeaderView(view);
		}
		// Only channel "710" product lists get the brand/price filter. needFiltrate also makes
		// getData build mExtra from the spinners.
		if (TsouConfig.CID.equals("710")) {
			if (TypeConstant.PRODUCT.equals(mType)) {
				needFiltrate = true;
			}
		}
		if (needFiltrate)
			((ViewGroup) mXListView.getParent()).addView(initFiltrateView(), 0);

		// Always added as a header, even for types that never load ads, and it starts GONE.
		// getData passes it to taskInitAD on the first load. It counts in getHeaderViewsCount.
		mADLayout = new ADLayout(mContext);
		AbsListView.LayoutParams p = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT);
		mADLayout.setLayoutParams(p);
		mADLayout.setVisibility(View.GONE);
		mXListView.addHeaderView(mADLayout);
		// Channel "614" company lists with ID_1 add a 15dp strip image under the ad header.
		if (TsouConfig.CID.equals("614")) {
			if (TypeConstant.COMPANY.equals(mType)) {
				if (TypeConstant.ID_1.equals(mTypeID)) {

					ImageView iv = new ImageView(mContext);
					ViewGroup.LayoutParams params = new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							DimensionUtility.dip2px(mContext, 15));
					iv.setLayoutParams(params);
					iv.setBackgroundResource(R.drawable.bg_top);
					iv.setScaleType(ScaleType.FIT_XY);
					mXListView.addHeaderView(iv);
				}
			}
		}
		// && binds tighter than ||, so this reads as: channel in {596, 700, 738, 787, 614}, or
		// channel 846 with a type ID other than "2". Inside it, only NEWS lists get the
		// background.
		if (HelpClass.isEqual(TsouConfig.CID, "596", "700", "738", "787",
				"614") || HelpClass.isEqual(TsouConfig.CID, "846") && !HelpClass.isEqual(mTypeID,"2")) {
			if (TypeConstant.NEWS.equals(mType)) {
				mXListView.setBackgroundResource(R.drawable.zixun_list_bg);
			}
		}
		// Errors from constructing the adapter by reflection are caught and printed here. They do
		// not stop initView, and getData then shows the list as empty.
		try {
			setAdapter();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With needs tabs, no load is started here. initNeedsView checks the first tab after
		// attaching its listener, and that callback performs the first getData(false), so these
		// lists skip ad setup.
		if (TypeConstant.NEEDS.equals(mType)) {
			if (!TsouConfig.NEEDS_SEPARATE) {
				initNeedsView();
				((ViewGroup) mXListView.getParent())
						.addView(mNeedsView, 0);
			} else {
				getData(true);
			}
		} else {
			getData(true);
		}
	}
	
	private AddressBean addressBean;
	private TextView mTvOrderNum,mTvOrderTime,mTvTotalCost,mTvNum,mTvPayStatus,mTvPayAccount,
	mTvOrderStatus,mTvPayTime,mTvName,mTvPhone,mTvPostcode,mTvAddress;
	
	/**
	 * Fills the order-summary header at once from orderBean, then fetches the delivery address by
	 * the order's addr id in the background. It needs orderBean, which setIntent only sets for
	 * ORDERDETIAL, the only type that calls this.
	 */
	private View initOrderDetialHeader(){
		View headerBlock = LayoutInflater.from(getContext()).inflate(
				R.layout.block_product_order_details_header, null);
		mTvOrderNum = (TextView) headerBlock.findViewById(R.id.orderNum);
		mTvOrderTime = (TextView) headerBlock.findViewById(R.id.orderTime);
		mTvTotalCost = (TextView) headerBlock.findViewById(R.id.totalCost);
		mTvNum = (TextView) headerBlock.findViewById(R.id.num);
		mTvPayStatus = (TextView) headerBlock.findViewById(R.id.payStatus);
		mTvPayAccount = (TextView) headerBlock.findViewById(R.id.payAccount);
		mTvOrderStatus = (TextView) headerBlock.findViewById(R.id.orderStatus);
		mTvPayTime = (TextView) headerBlock.findViewById(R.id.payTime);
		mTvName = (TextView) headerBlock.findViewById(R.id.name);
		mTvPhone = (TextView) headerBlock.findViewById(R.id.phone);
		mTvPostcode = (TextView) headerBlock.findViewById(R.id.postcode);
		mTvAddress = (TextView) headerBlock.findViewById(R.id.address);
		mTvOrderNum.setText(orderBean.getOrdernum());
		mTvOrderTime.setText(orderBean.getRegtime());
		mTvTotalCost.setText(orderBean.getPrice());
		mTvNum.setText(orderBean.getNum());
		mTvPayStatus.setText(orderBean.getPayStatusString());
		mTvOrderStatus.setText(orderBean.getSendStatusString());
		mTvPayAccount.setText(orderBean.getPayInfo());
		mTvPayTime.setText(orderBean.getPayTime());
		
		// Returns 1 only when the response is non-null, not empty, not "[]" and parses. Any
		// exception gives 0, which leaves the address fields as inflated. The parsed bean goes
		// through the addressBean field so that onPostExecute can read it on the UI thread.
		@SuppressLint("NewApi")
		class AddressTask extends AsyncTask<String, Void, Integer> {

			@Override
			protected Integer doInBackground(String... params) {
				String httpUrl = "Address_Json?id=" + params[0];
				// The token is for a single AddressBean, so the response is parsed as one object
				// rather than a list.
				Type listType = new TypeToken<AddressBean>() {}.getType();
				Gson gson = new Gson();
				try {
					String JSONString = Protocol.getInstance(mContext)
							.getJsonData(httpUrl);
					if (JSONString == null) {
						return 0;
					} else {
						if (JSONString.isEmpty() || JSONString.equals("[]")) {
							if (JSONString.equals("[]")) {
								return 0;
							} else {
								return 0;
							}
						} else {
							addressBean = gson.fromJson(JSONString, listType);
							return 1;
						}
					}
				} catch (Exception e) {
					return 0;
				}
			}

			@Override
			protected void onPostExecute(Integer result) {
				if (result == 1)
				{
					mTvName.setText(addressBean.getRealname());
					mTvPhone.setText(addressBean.getTel());
					mTvPostcode.setText(addressBean.getPostcode());
					mTvAddress.setText(addressBean.getAddress());
				}
			}
		}
		new AddressTask().execute(orderBean.getAddr());
		return headerBlock;
	}

	/**
	 * Each RadioButton's tag becomes the needs type sent as mExtra. Index 0 gets "1" and any later
	 * index i gets i, so children 0, 1 and 2 get "1", "1" and "2". onActivityResult maps "1" to
	 * child 0 and "2" to child 2, matching these tags.
	 */
	private void initNeedsView()
	{
		mNeedsView = View.inflate(mContext, R.layout.list_needs_part, null);
		RadioGroup rg = (RadioGroup) mNeedsView;
		for (int i = 0, count = rg.getChildCount(); i < count; i++) {
			View v = rg.getChildAt(i);
			if (v instanceof RadioButton) {
				RadioButton rb = (RadioButton) v;
				rb.setTag(i==0?(i+1)+"":i+"");
				rb.setTextColor(mContext.getResources().getColorStateList(
						TsouRescourse.color.NEEDS_RADIO_BUTTON_COLOR));
				rb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Unchecked events are ignored. doSearch's check(-1) therefore causes no
						// load, and only the newly checked tab reloads with its tag as mExtra and
						// NEEDS as mType for that one request.
						if (isChecked) {
						
							checkedId =buttonView.getId();
							needsType = mExtra = (String) buttonView.getTag();
							if (mBaseAdapter instanceof NeedsAdapter) {
								((NeedsAdapter) mBaseAdapter)
										.setNeedsType(mExtra);
							}
							mType = TypeConstant.NEEDS;
							mBaseAdapter.clear();
							getData(false);
						}
					}
				});
				// Checking the first tab after its listener is attached fires onCheckedChanged,
				// which is the list's first load.
				if (i == 0)
					rb.setChecked(true);
			}
		}
	}

	/**
	 * brandStrArray and brandIdArray are filled asynchronously with a leading "不限"/"0" entry, so a
	 * spinner position maps straight to an id. The two price arrays are parallel by index:
	 * position 2 shows "500~1000" and sends "500,1000", and position 0 sends "0,10000000".
	 */
	private String[] brandStrArray,brandIdArray;
	private String[] priceParamArray = new String[] { "0,10000000", "0,500", "500,1000",
			"1000,2000", "2000,3000", "3000,4000", "4000,5000", "5000,10000000" };
	private String[] priceShowArray = new String[] { "全部", "0~500", "500~1000",
			"1000~2000", "2000~3000", "3000~4000", "4000~5000", "5000以上" };
	private int brandIndex = 0;
	private int priceIndex = 0;
	private boolean needFiltrate = false;
	//****范围*****之间用英文半角逗号分隔，多个筛选条件间用英文半角分号分隔
	private View initFiltrateView() {
		// Builds the brand and price spinners. Brands come from a ProType_List request whose
		// result fills the brand arrays and spinner. Prices come from the fixed arrays. Each
		// selection stores its index and calls flushData, and getData then turns the two indexes
		// into mExtra.
		mFiltrateView = View.inflate(mContext, R.layout.filtrate_layout, null);
		Spinner brandSpinner = (Spinner) mFiltrateView
				.findViewById(R.id.brandSpinner);
		Spinner priceSpinner = (Spinner) mFiltrateView
				.findViewById(R.id.priceSpinner);
		ListParams listParams = new ListParams<>();
		listParams.setType(mType);
		listParams.setUrl(ServersPort.getInstance().ProType_List());
		TaskStatusListener<AsyncResult<ProTypeBean>> listener = new TaskStatusListener<AsyncResult<ProTypeBean>>() {
			@Override
			public void onResult(ResultType status,
					AsyncResult<ProTypeBean> result, LoadedFrom loadedFrom) {
				// On any other outcome brandIdArray stays null and the brand spinner has no
				// adapter, so getData sends brand "0".
				if (status == ResultType.SUCCESS && result.list != null) {
					final int length = result.list.size();
					brandStrArray = new String[length + 1];
					brandStrArray[0] = "不限";
					brandIdArray = new String[length + 1];
					brandIdArray[0] = "0";
					for (int i = 0; i < length; i++) {
						brandStrArray[i + 1] = result.list.get(i).getTitle();
						brandIdArray[i + 1] = result.list.get(i).getId();
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							mContext, R.layout.filtrate_spinner_item,
							brandStrArray);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					brandSpinner.setAdapter(adapter);
					brandSpinner
							.setOnItemSelectedListener(new OnItemSelectedListener() {
								@Override
								public void onItemSelected(
										AdapterView<?> parent, View view,
										int position, long id) {
									brandIndex = position;
									flushData();
								}

								@Override
								public void onNothingSelected(
										AdapterView<?> parent) {
								}
							});
				}
			}
		};
		listParams.setListener(listener);
		mCommonAsyncTask.taskGetList(listParams);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.filtrate_spinner_item, priceShowArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		priceSpinner.setAdapter(adapter);
		priceSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				priceIndex = position;
				flushData();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		return mFiltrateView;
	}

	/**
	 * Stretches the search field to the screen width minus its margins and keeps its
	 * height-to-width ratio. Example: a 300x30 field with 10px margins on a 720px screen has ratio
	 * 0.1, becomes 700 wide and 70 high.
	 */
	private View initSearchView() {
		View view = View.inflate(mContext,
				TsouRescourse.layout.list_search_part, null);
		mSearchView = (EditText) view.findViewById(R.id.search_EditText);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSearchView
				.getLayoutParams();
		int marginLeft = params.leftMargin;
		int marginRight = params.rightMargin;
		float scale = 1.0f * params.height / params.width;
		params.width = StaticConstant.sWidth - marginLeft - marginRight;
		params.height = (int) (params.width * scale);
		mSearchView
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Runs a search on the IME search action or on an Enter key-up. It returns
						// true, so every editor action is consumed here.
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| event != null
								&& event.getAction() == KeyEvent.ACTION_UP
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
							String str = "";
							if (v != null)
								str = v.getText().toString().trim();
							doSearch(str);
						}
						return true;
					}
				});
		// Every text change also searches. Each keystroke reloads the list, and clearing the text
		// returns to the unsearched list.
		mSearchView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				doSearch(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return view;
	}

	/**
	 * Unchecks the needs tabs first so that they can be re-checked later. An empty query re-checks
	 * the saved tab, whose listener reloads, or without tabs restores mOrignalType and reloads.
	 * Otherwise mExtra becomes query and original type joined by "||", e.g. "lamp||product", the
	 * same form setAdapter splits. mType becomes SEARCH for that one request.
	 */
	private void doSearch(String str) {
		if (mNeedsView != null)
			((RadioGroup) mNeedsView).check(-1);
		if (HelpClass.isEmpty(str)) {
			if (mNeedsView != null) {
				((RadioGroup) mNeedsView).check(checkedId);
			} else {
				mBaseAdapter.clear();
				mType = mOrignalType;
				getData(false);
			}
		} else {
			mExtra = str + "||" + mOrignalType;
			mBaseAdapter.clear();
			mType = TypeConstant.SEARCH;
			getData(false);
		}
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception {
	}

	/**
	 * Requests one page. mType, mTypeID, mChid and mExtra at call time make up the request, and
	 * the adapter's current page index is the page asked for.
	 */
	private void getData(boolean isInitAD) {
		// No adapter could be built for this type, so there is nothing to load or show.
		if (mBaseAdapter == null) {
			mProgressBar.setVisibility(View.GONE);
			mHelpView.setText(R.string.data_load_empty);
			return;
		}
		if(TsouConfig.IS_LIST_SHOW_FATHER_AD && !HelpClass.isEmpty(mFatherChid)){
			adChid = mFatherChid;
		}else{
			adChid = mChid;
		}
		// Ads are only set up on the initial load, and never for search, comment, share, shopping,
		// order, address or order-detail lists.
		if (isInitAD	&& 
				HelpClass.isNotEquals(mType, TypeConstant.SEARCH,
				TypeConstant.COMMENT, TypeConstant.SHARE,
				TypeConstant.SHOPPING, TypeConstant.ORDER,
				TypeConstant.ADDRESS, TypeConstant.ORDERDETIAL)) 
			mCommonAsyncTask.taskInitAD(mADLayout, adChid, null);

		// Filter lists send "brandId;min,max" as mExtra. Example: brandIndex 0 with priceIndex 1
		// gives "0;0,500".
		if (needFiltrate) {
			if (brandIdArray != null && brandIndex < brandIdArray.length)
				mExtra = brandIdArray[brandIndex] + ";";
			else
				mExtra = "0;";
			if (priceParamArray != null && priceIndex < priceParamArray.length)
				mExtra += priceParamArray[priceIndex];
			else
				mExtra += "(0,10000000)";
		}

		mCommonAsyncTask.taskGetList(mChid, mType, mTypeID, mExtra,
				mBaseAdapter.getPageIndex(),
				new TaskStatusListener<AsyncResult<TsouBean>>() {
					@Override
					public void onResult(ResultType status,
							AsyncResult<TsouBean> result, LoadedFrom loadedFrom) {
						// A SUCCESS carrying a null or empty list changes no view. Only the
						// type/extra reset at the end runs.
						if (result.type == ResultType.SUCCESS) {
							if (result.list != null && result.list.size() > 0) {
								if (mViewSwitcher.getDisplayedChild() == 0)
									mViewSwitcher.showNext();
								isLoadData = false;

								if (TypeConstant.SHOPPING.equals(mType)) {
									rlFooter.setVisibility(View.VISIBLE);
									setTotalMoneyText(result.list);
								} else if (TypeConstant.ADDRESS.equals(mType)) {
									rlFooter.setVisibility(View.VISIBLE);
									tvTotal.setText("选择完地址后点击下定单");
								}
								// When needs are shown separately, only beans whose needs type
								// equals mTypeID are kept. If none remain, the page is handled
								// like an EMPTY result.
								if (HelpClass.isEqual(mOrignalType, TypeConstant.NEEDS) && TsouConfig.NEEDS_SEPARATE){
									List<TsouBean> data = new ArrayList<TsouBean>();
									for (TsouBean bean : result.list) {
										if(HelpClass.isEqual(((NeedsBean)bean).getType(), mTypeID)){
											data.add(bean);
										}
									}
									if(data.size() == 0){
										isLoadData = false;
										mProgressBar.setVisibility(View.GONE);
										mHelpView
												.setText(R.string.data_load_empty);
										mHelpView.setOnClickListener(null);
										mXListView.stopLoadMoreEnd();
										if (HelpClass.isEqual(mType,
												TypeConstant.SHOPPING,
												TypeConstant.ADDRESS))
											rlFooter.setVisibility(View.GONE);
										return;
									}
									result.list = data;
								}
								// The page is handed to the adapter without clearing it. Callers
								// that want a fresh list call clear() first.
								mBaseAdapter.refresh(result.list);
								mXListView.stopLoadMore();
							}
						} else if (result.type == ResultType.EMPTY) {
							isLoadData = false;
							mProgressBar.setVisibility(View.GONE);
							mHelpView.setText(R.string.data_load_empty);
							mHelpView.setOnClickListener(null);
							mXListView.stopLoadMoreEnd();
							if (HelpClass.isEqual(mType,
									TypeConstant.SHOPPING, TypeConstant.ADDRESS))
								rlFooter.setVisibility(View.GONE);
						} else if (result.type == ResultType.FAILED
								|| result.type == ResultType.ERROR) {
							isLoadData = false;
							mProgressBar.setVisibility(View.GONE);
							mHelpView.setText(R.string.data_load_try);
							mHelpView.setOnClickListener(TsouListView.this);
							mXListView.stopLoadMore();
							if (HelpClass.isEqual(mType,
									TypeConstant.SHOPPING, TypeConstant.ADDRESS))
								rlFooter.setVisibility(View.GONE);
						}
						// Except under CID "685", every load result puts mType back to
						// mOrignalType and mExtra back to mOrignalExtra. A search or needs-tab state
						// therefore lasts for one request only, and the next page is asked for
						// with the original type unless doSearch or a tab sets it again.
						if(!TsouConfig.CID.equals("685")){
							mType = mOrignalType;
						    mExtra = mOrignalExtra;
						}
					}
				});
	}

	/**
	 * Maps mType to an adapter class from TsouConfig and builds it through its (Context)
	 * constructor, so reflection errors reach initView's catch. An empty type uses
	 * HomeListAdapter. A TXT type with an unmatched ID finds no class and leaves mBaseAdapter
	 * null. For SEARCH, an extra like "abc||product" recurses with mType "product", so the product
	 * adapter is built and mOrignalType becomes "product". mType then goes back to SEARCH.
	 */
	@SuppressWarnings("unchecked")
	private void setAdapter() throws Exception {
		Class<? extends TsouAdapter> clazz = null;
		if (TypeConstant.NEWS.equals(mType)) {
			clazz = TsouConfig.ADAPTER_NEWS;
		} else if (TypeConstant.SEARCH.equals(mType)) {

			String[] extras = mExtra.split("[|][|]");
			if (extras.length > 1) {
				mOrignalType = mType = extras[1];
				setAdapter();
				mType = TypeConstant.SEARCH;
			} else {
				clazz = TsouConfig.ADAPTER_SEARCH;
			}
		} else if (TypeConstant.SHOW.equals(mType)) {
			clazz = TsouConfig.ADAPTER_SHOW;
		} else if (TypeConstant.BLOG.equals(mType)) {
			clazz = TsouConfig.ADAPTER_BLOG;
		} else if (TypeConstant.COMPANY.equals(mType)) {
			clazz = TsouConfig.ADAPTER_COMPANY;
		} else if (TypeConstant.IMAGE.equals(mType)) {
			clazz = TsouConfig.ADAPTER_IMAGE;
		} else if (TypeConstant.GROUP.equals(mType)) {
			clazz = TsouConfig.ADAPTER_GROUP;
		} else if (TypeConstant.PRODUCT.equals(mType)) {
			clazz = TsouConfig.ADAPTER_PRODUCT;
		} else if (TypeConstant.COMMENT.equals(mType)) {
			clazz = TsouConfig.ADAPTER_COMMENT;
		} else if (TypeConstant.SHARE.equals(mType)) {
			clazz = TsouConfig.ADAPTER_SHARE;
		} else if (TypeConstant.NEEDS.equals(mType)) {
			clazz = TsouConfig.ADAPTER_NEEDS;
		} else if (TypeConstant.SHOPPING.equals(mType)) {
			clazz = TsouConfig.ADAPTER_SHOPPING;
		} else if (TypeConstant.ORDER.equals(mType)) {
			clazz = TsouConfig.ADAPTER_ORDER;
		} else if (TypeConstant.ADDRESS.equals(mType)) {
			clazz = TsouConfig.ADAPTER_ADDRESS;
		} else if (TypeConstant.ORDERDETIAL.equals(mType)) {
			clazz = TsouConfig.ADAPTER_ORDERDETIAL;
		} else if (TypeConstant.TXT.equals(mType)) {
			if (TypeConstant.ID_TOP.equals(mTypeID)) {
				clazz = TsouConfig.ADAPTER_TXT_TOP;
			} else if (TypeConstant.ID_2.equals(mTypeID)) {
				clazz = TsouConfig.ADAPTER_TXT_NEW;
			} else if (TypeConstant.ID_HOT.equals(mTypeID)) {
				clazz = TsouConfig.ADAPTER_TXT_HOT;
			}
		} else if (HelpClass.isEmpty(mType)) {
			clazz = HomeListAdapter.class;
		}

		if (clazz != null) {
			mBaseAdapter = clazz.getConstructor(Context.class)
					.newInstance(mContext);
		}
		// On the search path this block runs in the recursive call and again here. The adapter is
		// then typed with the original type, so items are shown and clicked as that type.
		if (mBaseAdapter != null) {
			if (mType == TypeConstant.SEARCH && !HelpClass.isEmpty(mOrignalType))
				mBaseAdapter.setType(mOrignalType, mTypeID);
			else
				mBaseAdapter.setType(mType, mTypeID);
			// Needs adapters start on needs type "1". Shopping and address adapters get
			// reflushListener so that their own edits trigger flushData. Order-detail lines reuse
			// the shopping adapter with editing turned off.
			if (mBaseAdapter instanceof NeedsAdapter) {
				((NeedsAdapter) mBaseAdapter).setNeedsType("1");
			} else if (mBaseAdapter instanceof ShoppingAdapter) {
				((ShoppingAdapter) mBaseAdapter)
						.setReflushListener(reflushListener);
				if (TypeConstant.ORDERDETIAL.equals(mType))
					((ShoppingAdapter) mBaseAdapter).enableEdit(false);
			} else if (mBaseAdapter instanceof AddressAdapter) {
				((AddressAdapter) mBaseAdapter)
						.setReflushListener(reflushListener);
			}

			// Adapters that do not want item clicks get no listeners, only the acquiescein
			// selector drawable.
			if (mBaseAdapter.isNeedOnItemClick()){
				mXListView.setOnItemLongClickListener(this);
				mXListView.setOnItemClickListener(this);}
			else
				mXListView.setSelector(R.drawable.acquiescein);
			mXListView.setAdapter(mBaseAdapter);
		}
		// While a global search is active, mOrignalType is overridden by the shared current type,
		// which affects both the type reset after each load and click routing. onDestroy clears
		// these shared flags.
		if (TsouConfig.IS_SEARCH_ALL && AppShareData.isMainSearch
				&& AppShareData.currentType != null)
			mOrignalType = AppShareData.currentType;
	}

	/**
	 * Reads every request extra and turns nulls into "" before copying them into the original
	 * fields. Later equals() checks and the type/extra reset depend on that.
	 */
	@Override
	public void setIntent(Intent intent) {
		mType = intent.getStringExtra("ExtraType");
		mTypeID = intent.getStringExtra("ExtraTypeID");
		mChid = intent.getStringExtra("ExtraChid");
		mFatherChid = intent.getStringExtra("ExtraID");
		mExtra = intent.getStringExtra("Extra");
		mHasRight = intent.getBooleanExtra("ExtraHasRight",
				false);
		mTitle = intent.getStringExtra("ExtraTitle");
		mType = mType == null ? "" : mType;
		mOrignalType = mType;
		mTypeID = mTypeID == null ? "" : mTypeID;
		mOrignalTypeID = mTypeID;
		mChid = mChid == null ? "" : mChid;
		mOrignalChid = mChid;
		mExtra = mExtra == null ? "" : mExtra;
		mOrignalExtra = mExtra;
		if (TypeConstant.ORDERDETIAL.equals(mType))
			orderBean = (OrderBean) intent.getSerializableExtra("ExtraContentBean");
	}

	/**
	 * The right button is shown only when "ExtraHasRight" was true. Channel "758" blog lists get
	 * an image background and no click listener here. Every other case is labelled per type and
	 * routes to onClick.
	 */
	@Override
	public void setMainRightView(Button btn) {
		super.setMainRightView(btn);
		if (mHasRight) {
			mMainRightView.setVisibility(View.VISIBLE);
			if(TsouConfig.CID.equals("758") && TypeConstant.BLOG.equals(mType)){
				mMainRightView.setBackgroundResource(R.drawable.fb_special_needs);
			}else{
				mMainRightView.setText("发布");
				mMainRightView.setOnClickListener(this);
				if (TypeConstant.SHOPPING.equals(mType))
					mMainRightView.setText("订单");
				else if (TypeConstant.ADDRESS.equals(mType))
					mMainRightView.setText("新地址");
				else if (TypeConstant.ORDERDETIAL.equals(mType))
					mMainRightView.setText("付款");
			}
		}
	}

	/**
	 * Dispatches by view id. The right button's action depends on mType, the help text retries a
	 * failed load, and the footer button moves from cart to address and from address to a new
	 * order.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_right_btn) {
			if (TypeConstant.BLOG.equals(mType)) {
				Intent intent = new Intent(mContext, EditBBSReport.class);
				intent.putExtra("Extra", EditBBSReport.TASK_BBSREPORT);
				intent.putExtra("ExtraChid", mChid);
				// Request code 100. A RESULT_OK reply reloads the list in onActivityResult.
				startActivityForResult(intent, 100);
			} else if(TypeConstant.NEEDS.equals(mType)) {
				Intent intent = new Intent(mContext, EditNeedsFbActivity.class);
				String result = "发布供求";
                 if(TsouConfig.NEEDS_SEPARATE) {
                	 result = "发布" + this.mTitle;
				} 
                 intent.putExtra("ExtraTitle", result);
				 intent.putExtra("ExtraType", mType);
				 intent.putExtra("ExtraTypeID", mTypeID);
				 intent.putExtra("ExtraChid", mChid);
				 intent.putExtra("Extra", needsType);

				// Request code 1. onActivityResult reads the published needs type from the reply
				// and selects the matching tab.
				startActivityForResult(intent, 1);
			} else if (TypeConstant.SHOPPING.equals(mType)) {
				Intent intent = new Skip(getContext()).getListIntent(
						TypeConstant.ORDER, TypeConstant.ID_0, "",
						getContext().getString(R.string.order));
				startActivity(intent);
			} else if (TypeConstant.ADDRESS.equals(mType)) {
				Intent intent = new Intent(mContext, TsouAddressActivity.class);
				intent.putExtra("ExtraTitle",
						mContext.getString(R.string.new_address));
				intent.putExtra("ExtraHasRight", true);
				startActivityForResult(intent, 2);
			} else if (TypeConstant.ORDERDETIAL.equals(mType)) {
				// A send status of "0" opens WebViewShow on a server URL built from the order
				// number. Any other status posts an order-status request for the order id.
				if (orderBean.getSendStatus().equals("0")) {
					String url = NetworkConstant.sPortServe() + "Alipay_Send?str="+ orderBean.getOrdernum();
					AppShareData.contentSign = TypeConstant.TXT;
					Intent intent = new Intent(mContext, WebViewShow.class);
					intent.putExtra("ExtraWebUrl", url);
					intent.putExtra("ExtraTitle", "支付宝");
					mContext.startActivity(intent);
				}else{
					@SuppressLint("NewApi")
					class ConfirmReceiptTask extends AsyncTask<String, Void, Integer> {
						@Override
						protected Integer doInBackground(String... params) {
								// Counts as success only when the response body is exactly "1". A
								// null, empty or "[]" body, or an AppException, gives -1 and the
								// failure toast.
								String httpUrl = ServersPort.getInstance().Order_Status(params[0]);
							try {
								String JSONString = Protocol.getInstance(mContext)
										.getJsonData(httpUrl);
								if (JSONString == null) {
									return -1;
								} else {
									if (JSONString.isEmpty() || JSONString.equals("[]")) {
										if (JSONString.equals("[]")) {
											return -1;
										} else {
											return -1;
										}
									} else {
										if(JSONString.equals("1")){
										  return 1;
										}else{
										  return -1;
										}
									}
								}
							} catch (AppException e) {
								e.printStackTrace();
							}
							return -1;
						}

						@Override
						protected void onPostExecute(Integer result) {
							if (result == 1)
							{
								mToastShow.show("确认收货成功");
							} else {
								mToastShow.show("确认收货失败");
							}
						}
					}
					new ConfirmReceiptTask().execute(orderBean.getId());
				}
			}
		} else if (v.getId() == R.id.listHelpText) {
			mHelpView.setText(R.string.data_loading);
			mProgressBar.setVisibility(View.VISIBLE);
			getData(false);
			mHelpView.setOnClickListener(null);
		} else if (v.getId() == R.id.btnOrder) {
			if (TypeConstant.SHOPPING.equals(mType)) {
				if (mBaseAdapter.getCount() <= 0) {
					mToastShow.show("购物车为空");
				} else {
					Intent intent = new Skip(mContext).getListIntent(
							TypeConstant.ADDRESS, TypeConstant.ID_0, "",
							mContext.getString(R.string.address))
							.putExtra("ExtraHasRight", true);
					startActivityForResult(intent, 10001);
				}
			} else if (TypeConstant.ADDRESS.equals(mType)) {
				// 生成订单
				String addressId = ((AddressAdapter) mBaseAdapter)
						.getCheckedAddressId();
				createOrder(addressId);
			}
		}
	}

	/**
	 * Posts an Order_Add request for the given address id. Any non-null body that is neither empty
	 * nor "[]" counts as success. Both outcomes finish the hosting activity, so mContext must be
	 * an Activity. On success the result code 100 reaches the cart screen's onActivityResult,
	 * which reloads for request 10001 and clicks its right button to open the order list.
	 */
	private void createOrder(String address) {
		@SuppressLint("NewApi")
		class CreateOrderTask extends AsyncTask<String, Void, Integer> {

			@Override
			protected Integer doInBackground(String... params) {
				String httpUrl = ServersPort.getInstance().Order_Add(params[0]);
				try {
					String JSONString = Protocol.getInstance(mContext)
							.getJsonData(httpUrl);
					if (JSONString == null) {
						return -1;
					} else {
						if (JSONString.isEmpty() || JSONString.equals("[]")) {
								return -1;
						} else {
							return 1;
						}
					}
				} catch (AppException e) {
					e.printStackTrace();
				}
				return -1;
			}

			@Override
			protected void onPostExecute(Integer result) {
				Activity activity=(Activity)mContext;
				if (result != 1) {
					mToastShow.show("订单生成失败");
					activity.finish();
				} else {
					mToastShow.show("已成功生成一条订单");
					activity.setResult(100);
					activity.finish();
				}
			}
		}
		new CreateOrderTask().execute(address);
	}

	/**
	 * The isLoadData guard keeps a pull from starting a request while isLoadData is set.
	 */
	@Override
	public void onLoadMore() {
		if (!isLoadData)
			getData(false);
	}

	/**
	 * The raw position includes header views such as the head image, the order header and the ad
	 * layout, so the header count is subtracted before indexing the adapter's list. Routing then
	 * depends on the type: my comments open for a result, search, share and cart items open their
	 * content, orders open an order-detail list, and addresses toggle their checked row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		XListView listView = (XListView) parent;
		int headerCount = listView.getHeaderViewsCount();
		position -= headerCount;
		if (position >= 0 && position < listView.getCount()) {
			android.widget.Adapter adapter = parent.getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (mBaseAdapter != null
					&& mBaseAdapter.getList().size() > position) {
				Skip skip = new Skip(mContext);
				if(TypeConstant.COMMENT.equals(mType)&&TypeConstant.ID_0.equals(mTypeID)){
						MyCommentsBean bean = (MyCommentsBean) mBaseAdapter.getList().get(position);
						skip.skipToContentActivityForResult((Activity) mContext, bean.getType(), "", bean);
				}else if (TypeConstant.SEARCH.equals(mOrignalType)) {
					skip.skipToContentActivity(TypeConstant.NEWS,
							mTypeID, mBaseAdapter.getItem(position));
				} else if(TypeConstant.SHARE.equals(mOrignalType)){
					skip.skipToContentActivity(mBaseAdapter.getItem(position)
							.getType(), mTypeID, mBaseAdapter.getItem(position));
				} else if (TypeConstant.SHOPPING.equals(mOrignalType)|| TypeConstant.ORDERDETIAL.equals(mOrignalType)) {
					ShoppingBean data = (ShoppingBean) mBaseAdapter.getItem(position);
					if (data.getIsGroup()!=null && data.getIsGroup().equals("1"))
						skip.skipToContentActivity(TypeConstant.GROUP, mTypeID, mBaseAdapter.getItem(position));
					else
						skip.skipToContentActivity(TypeConstant.PRODUCT, mTypeID, mBaseAdapter.getItem(position));
				}else if (TypeConstant.ORDER.equals(mType)) {
					OrderBean bean = (OrderBean) mBaseAdapter.getItem(position);
					Intent intent = new Skip(mContext).getListIntent(
							TypeConstant.ORDERDETIAL, TypeConstant.ID_0,
							bean.getOrdernum(),
							mContext.getString(R.string.order_detial))
							.putExtra("ExtraContentBean", bean)
							.putExtra("ExtraHasRight", false);
					startActivity(intent);
				} else if (TypeConstant.ADDRESS.equals(mType)) {
					// The row view's tag holds the address position. notifyDataSetInvalidated
					// redraws every row so that only the new choice shows as checked.
					int pos = (Integer) view.getTag();
					((AddressAdapter) mBaseAdapter).setCheckedPosiiton(pos);
					mBaseAdapter.notifyDataSetInvalidated();
				} else {
					// Uses mOrignalType so that a click made while a search or tab state is active
					// still opens the list's own content type.
					skip.skipToContentActivity(mOrignalType, mTypeID, mBaseAdapter.getItem(position));
				}
			}
		} else {
			Log.v(TAG, "Invalid position:" + position + " headerCount:"+ headerCount);
		}
	}

	/**
	 * Given to shopping and address adapters, which call reflush after changing their own data so
	 * the whole list reloads.
	 */
	public ReflushListener reflushListener = new ReflushListener() {
		@Override
		public void reflush() {
			flushData();
		}
	};

	/**
	 * These checks are not exclusive. One result can both click the right button (result code 100)
	 * and reload the list.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
			return;
		} else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// The publish screen returns the needs type it used. Clearing the check first means
			// that re-checking the same tab still fires its listener, which does the reload.
			mExtra = data.getStringExtra("Extra");
			if (mNeedsView != null) {
				RadioGroup rg = (RadioGroup) mNeedsView;
				rg.check(-1);
				mBaseAdapter.clear();
				if ("1".equals(mExtra)) {
					rg.check(rg.getChildAt(0).getId());
				} else if ("2".equals(mExtra)) {
					rg.check(rg.getChildAt(2).getId());
				}
			}
		}

		// Result code 100 is what createOrder sets. Clicking the right button continues the flow,
		// e.g. the cart screen opens its order list.
		if (resultCode == 100) {
			mMainRightView.performClick();
		}

		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			mBaseAdapter.clear();
			getData(false);
		}
		
		// Any result from the address list started by the cart, including cancel, reloads the
		// cart.
		if(requestCode == 10001){
			mBaseAdapter.clear();
			getData(false);
		}
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			mBaseAdapter.clear();
			getData(false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * A long click shows a delete dialog only on "my comments" lists (COMMENT with ID_0). A
	 * confirmed delete clears the list and reloads it through onLoadMore. It returns true for
	 * every in-range position, so the click is consumed even when no dialog appears.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		XListView listView = (XListView) parent;
		int headerCount = listView.getHeaderViewsCount();
		final int pos = position - headerCount;
		if (position >= 0 && position < listView.getCount()) {
			if(TypeConstant.COMMENT.equals(mType)&&TypeConstant.ID_0.equals(mTypeID)){
				new AlertDialog.Builder(mContext)
				.setTitle(R.string.delete)
				.setMessage(R.string.tip_delete)
				.setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									CommentsAdapter adapter = (CommentsAdapter)mBaseAdapter;
									MyCommentsBean bean = adapter.getItem(pos);
									mCommonAsyncTask.taskDeleteMyComment(bean.getLogo(), bean.getId(), new TaskStatusListener<AsyncResult<Integer>>() {
								
										@Override
										public void onResult(ResultType status,
												AsyncResult<Integer> t,LoadedFrom loadedFrom) {
											if (status == ResultType.SUCCESS) {
												mBaseAdapter.clear();
												onLoadMore();
											}
										}
									});
								}
							}).setNegativeButton(R.string.cancel, null).show();
			}
			return true;
		}else {
			Log.v(TAG, "Invalid position:" + position + " headerCount:"
					+ headerCount);
		}
		return false;
	}

	/**
	 * Clears the shared search flags that setAdapter reads, so that the next list does not inherit
	 * this list's search type.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppShareData.isMainSearch = false;
		AppShareData.currentType = null;
	}

	/**
	 * Adds price times count over the cart beans and shows the sum with two decimals. Example:
	 * "12.5" x "2" plus "3" x "1" gives 28.0, shown as "共计：28.00元". A zero sum shows "0.0"
	 * instead.
	 */
	private void setTotalMoneyText(List<TsouBean> data) {
		float sum = 0f;
		for (TsouBean bean : data) {
			if (bean instanceof ShoppingBean)
				sum += Float.parseFloat(((ShoppingBean) bean).getPrice())
						* Float.parseFloat(((ShoppingBean) bean).getNum());
		}
		if (sum != 0) {
			tvTotal.setText("共计：" + String.format("%.2f", sum) + "元");
		} else {
			tvTotal.setText("共计：" + "0.0" + "元");
		}

	}
}
