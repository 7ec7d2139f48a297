/*
 * Shows the current kindergarten's cameras as a pull-to-refresh list of 16:9 cards and opens a
 * player for the one tapped. loadChannels first shows any channel list cached under cacheKey, then
 * checks network and account state, requests the class areas and flattens them into one channel
 * list. That list is cached, sorted so playable channels come first, and published to AccountData;
 * the list and loading-view changes reach the screen by posting codes 100 to 106 to
 * messageHandler. After a successful load, a second request fetches the video time rule, and
 * checkRenewRemind may then show the renewal layout. Returning from the player with RESULT_OK
 * triggers an automatic refresh.
 */
package com.dratelor.ivbaby.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratelor.ivbaby.R;
import com.dratelor.ivbaby.base.BaseActivity;
import com.dratelor.ivbaby.base.IvBabyBaseActivity;
import com.dratelor.ivbaby.bean.AreaChannelBean;
import com.dratelor.ivbaby.bean.BabyInfoBean;
import com.dratelor.ivbaby.bean.BabyInfoList;
import com.dratelor.ivbaby.bean.ClassAreaBean;
import com.dratelor.ivbaby.bean.ClassAreaList;
import com.dratelor.ivbaby.bean.VideoTimeRuleList;
import com.dratelor.ivbaby.data.ApiRequests;
import com.dratelor.ivbaby.data.baby.AccountData;
import com.dratelor.ivbaby.data.baby.AccountManager;
import com.dratelor.ivbaby.data.request.DataHull;
import com.dratelor.ivbaby.data.request.ResultCallback;
import com.dratelor.ivbaby.storage.ErrorMessages;
import com.dratelor.ivbaby.util.ChannelCache;
import com.dratelor.ivbaby.util.DateUtils2;
import com.dratelor.ivbaby.util.NetworkUtils;
import com.dratelor.ivbaby.util.ScreenShotStorage;
import com.dratelor.ivbaby.util.ScreenUtils;
import com.dratelor.ivbaby.util.ThreadManager;
import com.dratelor.ivbaby.view.LrisLoadingView;
import com.dratelor.ivbaby.view.MyPtrClassicFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 设备列表
 */
public class CameraListActivity extends IvBabyBaseActivity implements
		OnClickListener, BaseActivity.ActionBarListener, BaseActivity.MenuProvider {

	private static final String TAG = CameraListActivity.class.getSimpleName();

	private TextView titleView;
	private LrisLoadingView loadingView;
	private MyPtrClassicFrameLayout ptrLayout;
	private ListView listView;
	private CameraListAdapter adapter;
	private LinearLayout noChannelLayout;
	/**
	 * The same button is wired twice: initViews sets this activity as its listener, and
	 * checkRenewRemind later replaces that listener when the renewal prompt is shown.
	 */
	private TextView openCameraButton;
	// 当前选中条目位置
	private int selectedPosition = 0;
	// 是否第一次加载
	private boolean firstLoad = true;

	/**
	 * 实体
	 */
	private BabyInfoList babyInfo;
	private ClassAreaList classAreaList;
	/**
	 * Shared by the cache load, the network callback, the adapter and the handler's empty checks;
	 * null and empty both mean nothing is on screen.
	 */
	private List<AreaChannelBean> channels;

	private ChannelCache channelCache;
	// 缓存 Key
	private String cacheKey = "";

	/**
	 * 未开通视频提示语
	 */
	private String noOpenMessage = "视频暂未开通，请稍候重试";
	private String emptyText = "";

	/**
	 * Created with the no-argument constructor while the activity is constructed, so it handles
	 * messages on the main looper; loadChannels and its callbacks route their screen updates
	 * through it by code.
	 */
	Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 刷新适配器
			case 100:
				// Each code first ends any pull-to-refresh animation so the header does not stay
				// spinning after the load finishes.
				ptrLayout.refreshComplete();
				loadingView.hide();
				refreshAdapter();
				break;
			// 获取摄像头数据失败
			case 101:
				ptrLayout.refreshComplete();
				loadingView.setmImgTip(R.drawable.ic_not_found);
				loadingView.showRefreshFailedText(R.string.no_content_founded_err);
				break;
			// 当前宝宝信息为空
			case 102:
				ptrLayout.refreshComplete();
				loadingView.setmImgTip(R.drawable.ic_rabbit_no_data);
				loadingView.showFailed(R.string.class_area_no_data_error);
				break;
			// 园所编号无效
			case 103:
				ptrLayout.refreshComplete();
				loadingView.setmImgTip(R.drawable.ic_rabbit_no_data);
				loadingView.showFailed(R.string.class_area_no_data_error2);
				break;
			// 服务端错误
			case 104:
				ptrLayout.refreshComplete();
				try {
					loadingView.setmImgTip(R.drawable.ic_rabbit_no_data);
					// msg.obj must hold a numeric error code as text; it is mapped to a readable
					// message, and any value that fails to parse falls back to a generic
					// number-format message.
					loadingView.showFailedText(ErrorMessages.getErrorMessage(Integer.valueOf(msg.obj.toString())));
				} catch (NumberFormatException e) {
					loadingView.setmImgTip(R.drawable.ic_rabbit_no_data);
					loadingView.showFailed(R.string.error_request_number_format);
				}
				break;
			case 105:
				ptrLayout.refreshComplete();
				loadingView.setmImgTip(R.drawable.ic_rabbit_no_data);
				loadingView.showFailed(R.string.class_area_no_data_error3);
				break;
			// 无网络提示
			case 106:
				ptrLayout.refreshComplete();
				// With no network, an error is shown only when no channels are available; a cached
				// list stays visible instead.
				if (channels != null && channels.size() > 0) {

				} else {
					loadingView.setmImgTip(R.drawable.ic_not_found);
					loadingView.showRefreshFailedText(R.string.no_network_description);
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 将分区信息转为频道信息
	 */
	private List<AreaChannelBean> toChannels(final ClassAreaList classAreaList) {
		// Returns null rather than an empty list, so callers test one value for "no channels".
		if (classAreaList == null || classAreaList.getKalist() == null
				|| classAreaList.getKalist().size() == 0) {

			return null;
		}

		List<AreaChannelBean> result = new ArrayList<>();

		for (ClassAreaBean area : classAreaList.getKalist()) {
			if (area == null || area.getCchs() == null
					|| area.getCchs().size() == 0) {

				continue;
			}

			// Each channel bean is changed in place to carry its area's name and id; buildTitle
			// and the time-rule request read these values later.
			for (AreaChannelBean channel : area.getCchs()) {
				channel.setAreaName(area.getKaname());
				channel.setAreaId(area.getKarea());
				result.add(channel);
			}
		}
		if (result.size() == 0) {
			result = null;
		}
		return result;
	}

	/**
	 * 解析频道列表
	 */
	private List<AreaChannelBean> parseChannels(final String json) {
		// Any parse failure is swallowed and gives null, which loadCachedChannels handles the same
		// way as a missing cache entry.
		List<AreaChannelBean> result = null;
		try {
			Gson gson = new Gson();
			result = gson.fromJson(
				json,
				new TypeToken<List<AreaChannelBean>>() {
				}.getType()
			);
		} catch (Exception e) {
		}
		return result;
	}

	private void saveChannels(final String key, final List<AreaChannelBean> channels) {
		Gson gson = new Gson();
		String json = gson.toJson(channels);
		// The list is stored in the order given; loadChannels calls this before sorting, so cached
		// lists are sorted again after loading.
		channelCache.put(key, json);
		Log.i("classContacts", "" + json);
	}

	/**
	 * 排序：有视频地址的频道排在前面
	 */
	private void sortChannels(final List<AreaChannelBean> channels) {
		Collections.sort(channels, new Comparator<AreaChannelBean>() {

			private int compareChannels(final AreaChannelBean o1,
					final AreaChannelBean o2) {

				// Channels with a video address (dcsu) come first: playable vs. unplayable gives
				// -1, unplayable vs. playable gives 1, and any other pair gives 0. Because
				// Collections.sort is stable, channels within each group keep their server order,
				// so [A(no url), B(url), C(url)] becomes [B, C, A].
				int result = 1;
				boolean flag1 = !TextUtils.isEmpty(o1.getDcsu());
				boolean flag2 = !TextUtils.isEmpty(o2.getDcsu());

				if (flag1 && !flag2) {
					result = -1;
				} else if (flag1 || !flag2) {
					result = 0;
				}

				return result;
			}

			@Override
			public int compare(AreaChannelBean o1, AreaChannelBean o2) {
				return compareChannels(o1, o2);
			}

		});
	}

	/**
	 * 视频到期提醒
	 */
	private void checkRenewRemind() {

		BabyInfoBean.KindInfoBean kindBean = AccountManager.getInstance()
				.getCurrentKind();
		// Needs a video time rule already stored in AccountData; loadChannels stores one just
		// before calling this method.
		long timeDiff = AccountData.getInstance().getVideoTimeRule()
				.getTimeDiff();
		long time = System.currentTimeMillis() + timeDiff;
		// The kind's video start and end dates are widened to the whole first and last day before
		// they are compared.
		String validEndTime = kindBean == null ? "" : kindBean
				.getVideo_end_time() + " 23:59:59";
		String validStartTime = kindBean == null ? "" : kindBean
				.getVideo_start_time() + " 00:00:00";

		if (validEndTime != null && validStartTime != null
				&& !validEndTime.equals("") && !validStartTime.equals("")) {
			int result = DateUtils2.compareTimeWithOffset(validStartTime,
					validEndTime, timeDiff, "yyyy-MM-dd HH:mm:ss");
			// The method continues only when the offset comparison returns 2; any other result
			// leaves the screen as it is.
			if (result != 2)
				return;

			noChannelLayout.setVisibility(View.VISIBLE);
		} else {
			return;
		}
		TextView remindOpenCameraText = (TextView) getView(R.id.remind_open_camera_tx);
		remindOpenCameraText.setText("您还没有开通在线视频功能，请前往爱维宝贝APP进行充值后再观看！");
		openCameraButton.setText("立即续费");
		// Replaces the listener set in initViews. It launches the installed app for the package
		// named below, and if that app is missing, it opens a store page in a browser and asks the
		// user to install it.
		openCameraButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				PackageManager pm = getPackageManager();
				if (isPackageInstalled("com.dratelor.ivbaby")) {

					Intent iVbabyIntent = pm.getLaunchIntentForPackage("com.dratelor.ivbaby");
					startActivity(iVbabyIntent);
				} else {
					Uri uri = Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=com.dratelor.ivbaby&ADTAG=mobile");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					showToastLong("请您先安装并下载爱维宝贝");
				}
			}

			private boolean isPackageInstalled(String packagename) {

				PackageInfo packageInfo;
				try {
					// getPackageInfo throws NameNotFoundException when the package is absent,
					// which is mapped to false here.
					packageInfo = getPackageManager().getPackageInfo(packagename, 0);
				} catch (NameNotFoundException e) {
					packageInfo = null;
					e.printStackTrace();
				}
				return packageInfo != null;
			}
		});

	}

	/**
	 * 刷新适配器
	 */
	private void refreshAdapter() {

		// The adapter is created on first use, even with a null list, because getCount treats null
		// as zero items; later calls only swap the list and notify.
		if (adapter == null) {
			adapter = new CameraListAdapter(this, channels);
			listView.setAdapter(adapter);
		} else {
			adapter.setChannels(channels);
		}
	}

	/**
	 * 请求数据
	 */
	private void loadChannels() {

		// 加载缓存
		loadCachedChannels();
		// The full-screen loading indicator appears only on a first load that has nothing cached.
		if (firstLoad && (channels == null || channels.size() <= 0)) {
			loadingView.showLoading();
		}

		// 没有网络直接返回
		if (!NetworkUtils.isNetworkAvailable()) {
			if (channels == null || channels.size() <= 0) {
				messageHandler.sendEmptyMessage(106);
			}
			return;
		}

		// Preconditions are checked in order: baby info, then kind infos, then a valid
		// kindergarten id. The first one that fails posts its own error code and stops the load.
		if (AccountManager.getInstance().getCurrentBabyInfo() == null) {
			messageHandler.sendEmptyMessage(102);
			return;
		}
		if (AccountManager.getInstance().getKindInfos() == null) {
			messageHandler.sendEmptyMessage(105);
			return;
		}

		// 获取摄像头列表
		int kindId = AccountManager.getInstance().getCurrentCid();
		// A kindId of -1 from getCurrentCid() is treated as an invalid kindergarten number.
		if (kindId == -1) {
			messageHandler.sendEmptyMessage(103);
			return;
		}

		ApiRequests.getClassAreaRequest(kindId).requestAsync(
			new ResultCallback() {

				/**
				 * 完成处理
				 */
				@Override
				public void onResult(DataHull hull) {
					// On failure, any cached list stays on screen; error 101 is posted only when
					// nothing is shown yet.
					if (hull == null || !hull.isSuccess()) {
						if (channels == null || channels.size() <= 0) {
							messageHandler.sendEmptyMessage(101);
						}
						return;
					}

					classAreaList = (ClassAreaList) hull.getParsedData();
					if (classAreaList == null) {
						if (channels == null || channels.size() <= 0) {
							messageHandler.sendEmptyMessage(101);
						}
						return;
					}

					channels = toChannels(classAreaList);
					// An empty server result shows the no-channel layout and leaves the cache and
					// AccountData unchanged.
					if (channels == null || channels.size() == 0) {
						loadingView.hide();
						noChannelLayout.setVisibility(View.VISIBLE);
						return;
					}

					// 缓存频道列表
					saveChannels(cacheKey, channels);
					sortChannels(channels);
					firstLoad = false;
					AccountData.getInstance().setBabyInfo(babyInfo);
					AccountData.getInstance().setClassArea(classAreaList);
					AccountData.getInstance().setAreaChannels(channels);
					// Code 100 makes the handler hide the loading view and hand the freshly sorted
					// list to the adapter.
					messageHandler.sendEmptyMessage(100);

					// 服务端过期提醒
					if (channels.size() > 0) {
						// Uses the area id of the first channel after sorting, which is a playable
						// one whenever any channel has a video address.
						ApiRequests.getVideoTimeRuleRequest(
							AccountManager.getInstance().getCurrentCid(),
							channels.get(0).getAreaId()
						).requestAsync(new ResultCallback() {

							@Override
							public void onResult(DataHull timeRuleResult) {
								Log.i("timeRuleByArea", "" + timeRuleResult);
								if (timeRuleResult.isSuccess()) {
									AccountData.getInstance().setVideoTimeRule(
											(VideoTimeRuleList) timeRuleResult.getParsedData()
									);
									checkRenewRemind();
								}
							}
						});
					}

				}
			}
		);
	}

	/**
	 * 加载缓存频道
	 */
	private void loadCachedChannels() {
		// The cache key is "9005_" followed by the value of getCurrentCid(). It is set in onCreate
		// before the first loadChannels call.
		String json = channelCache.get(cacheKey);
		if (json != null) {
			// A cache entry that parses to null or to an empty list shows nothing and leaves the
			// empty-state handling to loadChannels.
			channels = parseChannels(json);
			if (channels != null && channels.size() > 0) {
				sortChannels(channels);
				AccountData.getInstance().setAreaChannels(channels);
				messageHandler.sendEmptyMessage(100);
			}
		}
	}

	private void onRefreshDone() {
	}

	public void initViews() {
		loadingView = (LrisLoadingView) getView(R.id.activity_camera_list_loading);
		// Tapping the failure view retries the whole load, including the cache step.
		loadingView.setFailedClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadChannels();
			}
		});

		// 设备列表
		listView = (ListView) getView(R.id.activity_camera_list_listview);
		// An empty ViewStub is added as a list header, which shifts every adapter row down by one
		// list position; the click handler subtracts the header count to get back to a channel
		// index.
		ViewStub holder = new ViewStub(this);
		listView.addHeaderView(holder);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// Taps on the header are ignored here, because only CameraItemView rows carry a
				// channel.
				if (!(view instanceof CameraItemView)) {
					return;
				}

				CameraItemView itemView = ((CameraItemView) view);
				AreaChannelBean channel = itemView.getChannel();
				if (channel == null) {
					return;
				}

				selectedPosition = position;
				Log.d(TAG, "item clicked, selection=" + selectedPosition + ", " + channel);
				// Only channels with a non-empty video address open the player; the others show a
				// toast.
				boolean videoEnabled = !TextUtils.isEmpty(channel.getDcsu());
				if (videoEnabled) {
					if (channels == null || channels.size() < 0) {
						Toast.makeText(CameraListActivity.this,
								R.string.video_url_empty_error, Toast.LENGTH_SHORT)
								.show();
					} else {
						if (AccountData.getInstance().getAreaChannels() == null
								|| AccountData.getInstance().getAreaChannels()
								.size() < 0) {
							AccountData.getInstance().setAreaChannels(
									channels);

						}
						Intent intent = new Intent(CameraListActivity.this,
								VideoPlayActivity.class);
						// Converts the list position to a channel index: with one header, the
						// first card is at position 1 and is sent as 0. The player reads the
						// channel from AccountData's area channel list using this index.
						intent.putExtra("current_position",
								position - listView.getHeaderViewsCount());
						intent.putExtra("video_message", noOpenMessage);
						// 6006 is the request code that onActivityResult checks before it
						// refreshes the list.
						startActivityForResult(intent, 6006);
					}
				} else {
					Toast.makeText(CameraListActivity.this, R.string.video_url_empty_error, Toast.LENGTH_SHORT).show();
				}
			}
		});

		ptrLayout = (MyPtrClassicFrameLayout) getView(R.id.activity_camera_list_ptr);
		ptrLayout.setLastUpdateTimeRelateObject(this);
		ptrLayout.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				// Allows a pull only when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadChannels();
				onRefreshDone();
			}
		});

		// 无设备
		noChannelLayout = (LinearLayout) getView(R.id.no_channel_list_lay);
		openCameraButton = (TextView) getView(R.id.remind_open_camera_btn);
		openCameraButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_list);
		// Views are looked up before loadChannels runs, because the handler and callbacks use
		// them.
		initViews();
		channelCache = ChannelCache.getInstance(this);
		// The key depends on the current kindergarten id, so each kindergarten has its own cached
		// channel list.
		cacheKey = "9005_" + AccountManager.getInstance().getCurrentCid();
		Intent intent = getIntent();
		String title = intent.getStringExtra("title_name");
		// titleView is filled in by onActionBarCreated; the title extra is used only when that
		// view exists and the extra is non-empty.
		if (titleView != null && title != null && !title.equals("")) {
			titleView.setText(title);
		}
		resetNoOpenMessage();
		loadChannels();
		onRefreshDone();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds the current list on every return to the screen, so cover images and states are
		// rebuilt.
		refreshAdapter();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 重置未开通视频提示语
	 */
	private void resetNoOpenMessage() {
		noOpenMessage = "视频暂未开通，请稍候重试";
	}

	@Override
	public View onCreateActionBarMenu() {
		return null;
	}

	@Override
	public boolean onActionBarBackClicked(View v) {
		return false;
	}

	@Override
	public void onActionBarCreated(View bar, ImageView backView,
			TextView titleView, @Nullable View menuView) {
		this.titleView = titleView;
	}

	// 条目适配器
	private static class CameraListAdapter extends BaseAdapter {

		private Context context;
		private List<AreaChannelBean> channels;

		public CameraListAdapter(final Context context,
				final List<AreaChannelBean> channels) {
			this.context = context;
			this.channels = channels;
		}

		// 获取频道
		public AreaChannelBean getChannel(final int position) {
			// No bounds check is done here; callers pass positions below getCount.
			return channels == null ? null : channels.get(position);
		}

		// 置频道列表
		public void setChannels(final List<AreaChannelBean> channels) {
			this.channels = channels;
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return channels == null ? 0 : channels.size();
		}

		@Override
		public Object getItem(int position) {
			return getChannel(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CameraItemView itemView = null;
			// Recycled rows keep the width they were created with; only the position is updated,
			// so bind can set the top margin for the new row.
			if (convertView == null) {
				itemView = new CameraItemView(context,
						parent.getWidth(), position);
			} else {
				itemView = (CameraItemView) convertView;
				itemView.position = position;
			}
			itemView.bind(getChannel(position));
			return itemView;
		}

	}

	// 条目布局
	@SuppressLint("ViewConstructor")
	private static class CameraItemView extends LinearLayout {

		Resources resources;
		AreaChannelBean channel;
		int itemWidth;
		int innerWidth;
		int innerHeight;
		int edgePadding;
		int position;// 索引号
		AlphaAnimation fadeAnimation;
		String titleText;
		TextView titleView;
		LinearLayout logoContainer;
		ImageView logoView;
		RelativeLayout coverContainer;
		ImageView coverView;
		ImageView maskView;

		CameraItemView(final Context context, final int itemWidth, final int position) {
			super(context);
			resources = context.getResources();
			edgePadding = resources.getDimensionPixelOffset(R.dimen.item_camera_list_padding);
			this.itemWidth = itemWidth;
			// Cards fill the row width minus padding on both sides at a 16:9 ratio: a 1080 px row
			// with 30 px padding gives 1020 px wide and 1020*9/16 = 573 px high in integer math.
			innerWidth = itemWidth - edgePadding * 2;
			innerHeight = innerWidth * 9 / 16;
			this.position = position;
			fadeAnimation = new AlphaAnimation(0.3F, 1F);
			fadeAnimation.setDuration(400);
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER_HORIZONTAL);
			setFocusable(false);
			// Child order is fixed by these calls and the indices passed to addViewInLayout: cover
			// container at 0, title at 1, white divider at 2.
			initContainer();
			initTitle();
			addDivider();
		}

		void addDivider() {
			ImageView view = new ImageView(getContext());
			view.setBackgroundColor(Color.WHITE);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ScreenUtils.dpToPx(25));
			// addViewInLayout adds the child without requesting a new layout pass; that is
			// acceptable because this runs while the row is still being built.
			addViewInLayout(view, 2, layoutParams);
		}

		void bind(AreaChannelBean channel) {
			this.channel = channel;
			// buildTitle reads titleView, so bind must run after initTitle; the constructor
			// guarantees that order.
			titleText = buildTitle(this.channel);
			titleView.setText(titleText);
			// Each bind first resets to the logo state; a cover image replaces it only when
			// loadCover finds a stored screenshot.
			coverView.setVisibility(GONE);
			maskView.setVisibility(GONE);
			logoContainer.setVisibility(VISIBLE);
			LinearLayout.LayoutParams coverParams = (LinearLayout.LayoutParams) coverContainer.getLayoutParams();
			// Recycled rows may have been built for another position, so the top margin is set
			// again here.
			coverParams.topMargin = position == 0 ? ScreenUtils.dpToPx(20) : 0;
			coverContainer.setLayoutParams(coverParams);
			boolean videoEnabled = !TextUtils.isEmpty(channel.getDcsu());
			if (videoEnabled) {
				titleView.setTextColor(Color.parseColor("#2d2d32"));
				logoView.setImageResource(R.drawable.img_item_camera_logo4);
				loadCover();
				coverContainer.setBackgroundResource(R.drawable.ic_camera_available_bg);
			} else {
				titleView.setTextColor(Color.parseColor("#2d2d32"));
				logoView.setImageResource(R.drawable.ic_camera_unavailable);
				coverContainer.setBackgroundResource(R.drawable.ic_camera_unavailable_bg);
			}
		}

		String buildTitle(AreaChannelBean channel) {
			String channelName = channel.getDcname();
			String areaName = channel.getAreaName();
			String title;
			if (areaName == null) {
				areaName = "";
			}
			if (TextUtils.isEmpty(channelName)) {
				// A channel with no name is labelled with its area and its one-based number: dcn 0
				// is shown as channel 1.
				title = getContext().getString(R.string.camera_list_default_channel_name,
						areaName, channel.getDcn() + 1);
				titleView.setText(title);
			} else {
				// A named channel shows the area name and the channel name separated by a space; a
				// null area name becomes empty, leaving a leading space.
				title = areaName + " " + channel.getDcname();
			}
			return title;
		}

		void initTitle() {
			int fontSize = resources.getDimensionPixelSize(R.dimen.item_camera_list_title_text_size);
			int titleHeight = resources.getDimensionPixelSize(R.dimen.item_camera_list_title_height);
			titleView = new TextView(getContext());
			titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			titleView.setTextColor(Color.parseColor("#2d2d32"));
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			titleView.setSingleLine();
			titleView.setFocusable(false);
			titleView.setBackgroundColor(Color.parseColor("#f6f6fa"));
			titleView.setPadding(ScreenUtils.dpToPx(11), 0, 0, 0);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ScreenUtils.dpToPx(40));
			layoutParams.setMargins(
					ScreenUtils.dpToPx(15), 0, ScreenUtils.dpToPx(15), 0);
			addViewInLayout(titleView, 1, layoutParams);
		}

		void initContainer() {
			coverContainer = new RelativeLayout(getContext());
			coverContainer.setBackgroundColor(Color.parseColor("#c5c5d6"));
			initLogo();
			initCover();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					innerWidth, innerHeight);
			// Only a view for position 0 gets a top margin. Recycled views have the margin
			// updated in bind() for the position they are bound to.
			if (position == 0) {
				layoutParams.setMargins(0, ScreenUtils.dpToPx(20), 0, 0);
			} else {
				layoutParams.setMargins(0, 0, 0, 0);
			}
			addViewInLayout(coverContainer, 0, layoutParams);
		}

		void initLogo() {
			int logoMargin = resources.getDimensionPixelOffset(R.dimen.item_camera_list_logo_margin);
			logoContainer = new LinearLayout(getContext());
			logoContainer.setOrientation(VERTICAL);
			logoContainer.setGravity(Gravity.CENTER_HORIZONTAL);
			logoView = new ImageView(getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			logoContainer.addView(logoView, 0, layoutParams);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.CENTER_IN_PARENT);
			coverContainer.addView(logoContainer, p);
		}

		void initCover() {
			coverView = new ImageView(getContext());
			coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			RelativeLayout.LayoutParams layoutParams = null;
			layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			// Inside the cover container, the screenshot is added at index 0 and the dark mask at
			// index 1, above it; the logo container added earlier is pushed above both.
			coverContainer.addView(coverView, 0, layoutParams);
			maskView = new ImageView(getContext());
			layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			maskView.setLayoutParams(layoutParams);
			maskView.setBackgroundColor(Color.parseColor("#7f000000"));
			coverContainer.addView(maskView, 1, layoutParams);
		}

		void loadCover() {
			// The key combines the device guid and the channel number; it also tags the view, so a
			// recycled row can tell whether a finished load still belongs to it.
			String key = channel.getDguid() + channel.getDcn();
			coverView.setTag(key);
			ThreadManager.runInBackground(new Runnable() {

				@Override
				public void run() {
					try {
						// After a short delay, the tag is checked again, so work is skipped if the
						// row has already been rebound to another channel during fast scrolling.
						Thread.sleep(60);
					} catch (InterruptedException e) {
					}
					String imgTag = (String) coverView.getTag();
					if (imgTag == null || !imgTag.equals(key)
							|| TextUtils.isEmpty(channel.getDcsu())) {
						return;
					}

					// The screenshot is loaded on the background thread at the card's inner size;
					// nothing is posted when none is stored, so the logo state from bind stays.
					final Bitmap bitmap = ScreenShotStorage.loadScreenShot(
							key, innerWidth, innerHeight);
					if (bitmap != null) {
						coverView.post(new Runnable() {

							@Override
							public void run() {
								// Checked again on the UI thread, because the row can be rebound
								// between loading the bitmap and running this code.
								String tag = (String) coverView.getTag();
								if (tag == null || !tag.equals(key)
										|| TextUtils.isEmpty(channel.getDcsu())) {
									return;
								}
								if (bitmap != null) {
									coverView.setImageBitmap(bitmap);
									coverView.startAnimation(fadeAnimation);
									coverView.setVisibility(View.VISIBLE);
									maskView.setVisibility(View.GONE);
									logoContainer.setVisibility(View.GONE);
								} else {
									coverView.setVisibility(GONE);
									maskView.setVisibility(GONE);
									logoContainer.setVisibility(VISIBLE);
								}
							}
						});
					}
				}
			});
		}

		AreaChannelBean getChannel() {
			return channel;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("onActivityResult", "videoPlayActivity");
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 6006:
				if (ptrLayout != null) {
					// autoRefresh goes through onRefreshBegin, so coming back from the player
					// reloads the channels with the pull header shown.
					ptrLayout.autoRefresh();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.remind_open_camera_btn:
			// The acknowledgement toast appears only while this listener is set; checkRenewRemind
			// replaces it with its own listener.
			showToastShort("提醒成功");

			break;

		}
	}

}
