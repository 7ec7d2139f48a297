/*
 * Plays a camera channel in a three-page pager whose middle page always holds the active player.
 * Swiping to either outer page moves currentChannelIndex back or forward through channels with
 * wrap-around, snaps back to page 1 and restarts playback through refreshPlayer. onCreate loads
 * channels and recording time rules from AccountData and takes the start index from the launching
 * intent. A Handler runs the delayed steps, such as resuming playback after onResume and handing
 * rotation back to the sensor two seconds after a forced orientation change. In landscape the
 * pager fills the screen and a channel list can be opened; in portrait it is sized 4:3 under the
 * action bar.
 */
package com.dratelor.ivbaby.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.ivbaby.R;
import com.dratelor.ivbaby.base.BaseActivity;
import com.dratelor.ivbaby.base.IvBabyBaseActivity;
import com.dratelor.ivbaby.bean.AreaChannelBean;
import com.dratelor.ivbaby.bean.BabyInfoBean;
import com.dratelor.ivbaby.bean.VideoTimeRuleList;
import com.dratelor.ivbaby.fragment.VideoPlayFragment;
import com.dratelor.ivbaby.data.baby.AccountData;
import com.dratelor.ivbaby.data.baby.AccountManager;
import com.dratelor.ivbaby.util.DateUtils2;
import com.dratelor.ivbaby.util.DeviceUtils;
import com.dratelor.ivbaby.view.CommonDialog2;
import com.dratelor.ivbaby.view.CustomViewPager;
import com.dratelor.ivbaby.view.LoadingView;
import com.dratelor.ivbaby.view.TimeRuleMenu;

import java.util.List;

/**
 * 视频播放界面
 * 
 * */
public class VideoPlayActivity extends IvBabyBaseActivity implements BaseActivity.ActionBarListener {
	private ImageView fullScreenButton; // 全屏按钮
	private ImageView timeRuleButton;
	private View actionBarView;
	private TextView actionBarTitle;
	private CustomViewPager videoPager; // 滑动播放控件
	/**
	 * Built in initViews, and its fragment at index 1 is the one refreshPlayer drives.
	 */
	private ChannelPagerAdapter pagerAdapter;
	private RelativeLayout bottomLayout; // 底部栏布局
	private RelativeLayout networkErrorLayout;
	private int playMode;
	private VideoTimeRuleList timeRules; // 视频录制计划
	private TimeRuleMenu timeRulePopup; // 视频录制计划Popup

	/**
	 * Index into channels for the channel shown on the middle page. Swipes and list taps change
	 * it, and wrap-around keeps it within 0 to channels.size() - 1.
	 */
	private int currentChannelIndex;
	private List<AreaChannelBean> channels; // 通道列表

	/**
	 * Last configuration seen in onConfigurationChanged. It is null until the first change, so
	 * until then the full-screen button and the back key treat the screen as portrait.
	 */
	private Configuration screenConfig;

	private int delayFlag = 0;
	private boolean activeFlag = true;
	private int playState = 1;

	private CommonDialog2 mobileDataDialog;

	/**
	 * Cleared once the user accepts playback in the mobile-data dialog.
	 */
	public boolean askBeforeMobileData = true;

	private Context self;
	private String emptyMessage = "视频暂未开通，请稍候重试";

	private ImageView landListButton;
	private TextView landTitleText;
	private View landTitleLayout;
	private ListView channelListView;

	private boolean unusedFlag = false;

	private String uniqueId = "";

	/**
	 * After adjustLayoutForOrientation, screenWidth holds the shorter display side in both
	 * orientations, which is the value the portrait 4:3 sizing needs.
	 */
	private int screenWidth, screenHeight; // 当前屏幕宽高

	private int orientationMode; // 0为横屏，1为竖屏

	/**
	 * Registered in onCreate for ACTION_CLOSE_SYSTEM_DIALOGS and unregistered in onDestroy. It
	 * reacts only when the reason extra equals homekey.
	 */
	BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
		final String reasonKey = "reason";
		final String homeKeyValue = "homekey";
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(reasonKey);
				if (reason != null && reason.equals(homeKeyValue)) {
					// 当按home退到后台时
					inBackground = false;
				}
			}

		}
	};

	private boolean inBackground = false;

	// 按钮事件
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.video_shot_new_btn) {
				// 截图
				pagerAdapter.getFragments().get(videoPager.getCurrentItem())
						.takeSnapshot();
			} else if (id == R.id.network_error_lay) {
				// 无网络跳转设置页面
				if (Build.VERSION.SDK_INT > 10) {
					startActivity(new Intent(
							android.provider.Settings.ACTION_SETTINGS));
				} else {
					Intent intent = new Intent();
					intent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					startActivity(intent);
				}
			} else if (id == R.id.video_gofull_btn) {
				// Toggles between portrait and landscape; while screenConfig is still null, the
				// first press goes to landscape.
				if (screenConfig != null
						&& screenConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}

				// The forced orientation is kept for two seconds, then rotation is handed back to
				// the sensor.
				messageHandler.sendEmptyMessageDelayed(WHATS
						.SET_ROTATE_WITH_ORIENTATION_SENSOR, 2000);

			}
		}
	};

	// 滑动播放次数计数器
	private int scrollFlag = 0;

	/**
	 * 视频播放界面发送消息
	 */
	private final class WHATS {
		static final int DELAY_PLAY_VIDEO = 1809;
		static final int CHECK_INTERVAL_PLAY = 1805;
		static final int RECOVER_PLAY_VIDEO = 1810;
		static final int CHECK_PLAY_STATE = 1801;
		static final int SHOW_NETWORK_ERROR_LAY = 1804;
		static final int CLOSE_VIDEO_ACTIVITY = 1807;

		static final int SET_ROTATE_WITH_ORIENTATION_SENSOR = 3003;
	}

	/**
	 * 消息接收器
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case WHATS.CHECK_PLAY_STATE:
				playState = 1;
				break;
			case WHATS.DELAY_PLAY_VIDEO:
				delayFlag = 0;
				break;
			case WHATS.CHECK_INTERVAL_PLAY:
				// 重置滑动计数器
				scrollFlag = 0;
				videoPager.setScanScroll(true);
				break;
			case WHATS.SHOW_NETWORK_ERROR_LAY:
				networkErrorLayout.setVisibility(View.VISIBLE);
				pausedFlag = false;
				break;
			case WHATS.RECOVER_PLAY_VIDEO:
				// Posted from onResume, so playback restarts once the activity is visible again.
				refreshPlayer();
				break;
			case WHATS.CLOSE_VIDEO_ACTIVITY:
				finish();
				break;
			case WHATS.SET_ROTATE_WITH_ORIENTATION_SENSOR:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				break;
			default:
				break;
			}
		};
	};

	private Boolean pausedFlag;

	/**
	 * 刷新视频播放控件
	 */
	private void refreshPlayer() {
		// 调整通道标题
		ListAdapter adapter = channelListView.getAdapter();
		// Redraws the landscape list so its highlight follows currentChannelIndex.
		if (adapter instanceof ChannelListAdapter) {
			((ChannelListAdapter) adapter).notifyDataSetChanged();
		}
		// Only the middle fragment (index 1) plays, and the size check guards the get(1) calls
		// below.
		if (pagerAdapter.getFragments() != null
				&& pagerAdapter.getFragments().size() > 1) {
			pagerAdapter.getFragments().get(1)
					.setTimeRules(timeRules);
			deviceSuId = channels.get(currentChannelIndex)
					.getDcsu();
			// The device name is built from the channel's dguid followed by its dcn.
			pagerAdapter.getFragments().get(1).setDeviceName(
					channels.get(currentChannelIndex).getDguid()
							+ channels.get(currentChannelIndex).getDcn());

			updateChannelTitle();

			// The previous stream is stopped before the new channel starts on the same fragment.
			pagerAdapter.getFragments().get(1).stopPlay();

			// The fragment fetches the time rules of the channel's area.
			int areaId = channels.get(currentChannelIndex).getAreaId();

			pagerAdapter.getFragments().get(1).playVideo(deviceSuId, emptyMessage,
					areaId, timeRulePopup);
		}
	}

	/**
	 * 更新通道标题
	 */
	private void updateChannelTitle() {
		// Falls back to a formatted default when dcname is null or empty. The default uses the
		// area name, blank when it is null or the literal "NULL", and the channel number dcn + 1,
		// so dcn 0 shows as channel 1.
		String channelTitle = channels.get(currentChannelIndex).getDcname();
		if (channelTitle == null || channelTitle.equals("")) {
			String areaName = channels.get(currentChannelIndex)
					.getAreaName();
			if (areaName == null || areaName.equals("NULL")) {
				areaName = "";
			}
			channelTitle = getString(R.string.camera_list_default_channel_name,
					areaName, channels.get(currentChannelIndex).getDcn() + 1);
		}
		// Either title view may still be null, so each one is set only if present.
		if (actionBarTitle != null) {
			actionBarTitle.setText(channelTitle + "");
		}
		if (landTitleText != null) {
			landTitleText.setText(channelTitle + "");
		}
	};

	/**
	 * 调整竖屏横屏模式
	 */
	private void adjustLayoutForOrientation() {
		// Reads the current display size to choose the layout. In landscape the two values are
		// swapped so screenWidth keeps the short side: a 1920x1080 reading stores width 1080 and
		// height 1920.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		if (screenWidth > screenHeight) {
			// 横屏
			orientationMode = 0;
			screenHeight = dm.widthPixels;
			screenWidth = dm.heightPixels;
			actionBarView.setVisibility(View.GONE);
			ViewGroup.LayoutParams vgp = videoPager.getLayoutParams();
			vgp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			vgp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			videoPager.setLayoutParams(vgp);
		} else {
			// 竖屏
			orientationMode = 1;
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			ViewGroup.LayoutParams vgp = videoPager.getLayoutParams();
			// The portrait pager is 4:3, so a width of 1080 pixels gives a height of 810.
			vgp.height = screenWidth * 3 / 4;
			vgp.width = screenWidth;
			videoPager.setLayoutParams(vgp);
			actionBarView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取当前显示的Fragment
	 * 
	 * @return 当前显示的Fragment <code>VideoPlayFragment</code>
	 */
	private VideoPlayFragment currentFragment() {
		// Returns the fragment at the pager's current item, or null before initViews has run,
		// which is the case when there are no channels.
		if (pagerAdapter != null && videoPager != null) {
			return pagerAdapter.getFragments().get(
					videoPager.getCurrentItem());
		}
		return null;
	}

	/**
	 * 测试有效期
	 */
	private void logDateRange() {
		// Logs how today compares with the current kind's video start and end dates, and changes
		// no state.
		BabyInfoBean.KindInfoBean kindInfo = AccountManager.getInstance()
				.getCurrentKind();
		String videoEndDate = "";
		String videoStartDate = "";
		if (kindInfo != null) {
			videoEndDate = kindInfo.getVideo_end_time();
			videoStartDate = kindInfo.getVideo_start_time();
		}
		DateUtils2 du = new DateUtils2();
		String todayString = du.getToday();
		int endCompare = du.compareDates(videoEndDate, todayString);
		int startCompare = du.compareDates(todayString, videoStartDate);
		Log.i("compareVideoDate", "endCompare: " + (endCompare + 1)
				+ ",startCompare: " + startCompare);
	}

	public void initViews() {
		// 无网络状态提示RelativeLayout
		networkErrorLayout = (RelativeLayout) getView(R.id.network_error_lay);
		networkErrorLayout.setOnClickListener(clickListener);

		videoPager = (CustomViewPager) getView(R.id.video_play_viewpager);
		landTitleText = (TextView) getView(R.id.activity_land_titile_text);
		// Keeps one page on each side of the current one alive, so with three pages and the pager
		// on page 1, all of them stay instantiated.
		videoPager.setOffscreenPageLimit(1);

		// 横屏显示通道列表
		channelListView = (ListView) getView(R.id.videoplay_land_list);
		final ChannelListAdapter channelAdapter = new ChannelListAdapter();
		channelListView.setAdapter(channelAdapter);
		channelListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A list tap jumps straight to that channel, closes the list and restarts
						// the middle player.
						currentChannelIndex = position;
						channelAdapter.notifyDataSetChanged();
						landTitleLayout.setVisibility(View.GONE);
						channelListView.setVisibility(View.GONE);
						pagerAdapter.getFragments()
								.get(1).setTransferBackground(true);

						refreshPlayer();
					}
				});

		landTitleLayout = getView(R.id.videoplay_land_titlelayout);
		landListButton = (ImageView) getView(R.id.videoplay_land_list_btn);
		landListButton.setVisibility(View.VISIBLE);
		landListButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (channelListView.getVisibility() == View.GONE) {
					channelListView.setVisibility(View.VISIBLE);
				} else {
					channelListView.setVisibility(View.GONE);
				}
			}
		});
		videoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Direction is derived from successive pixel offsets while dragging. It is 1 when the
			// offset shrinks (toward the previous page), 2 when it grows (toward the next) and 0
			// when unchanged.
			boolean dragging = false;
			int lastOffset = 0;
			int direction = 0;

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					dragging = true;
				} else {
					dragging = false;
				}
			}

			@Override
			public void onPageScrolled(int index, float percent, int offset) {
				// Offsets from programmatic or settling scrolls are recorded in lastOffset but do
				// not change direction.
				if (dragging) {
					if (lastOffset > offset) {
						direction = 1;
					} else if (lastOffset < offset) {
						direction = 2;
					} else if (lastOffset == offset) {
						direction = 0;
					}
				}
				lastOffset = offset;
			}

			@Override
			public void onPageSelected(int arg0) {
				// Only the outer pages change the channel, so landing on page 1, including the
				// snap-back below, does nothing here. With four channels and index 0, a swipe
				// toward the previous page gives index 3; from index 3, a swipe toward the next
				// gives 0.
				if (0 == arg0 || 2 == arg0) {
					if (direction == 1) {
						if (currentChannelIndex == 0) {
							currentChannelIndex = channels.size() - 1;
						} else {
							currentChannelIndex--;
						}
					} else if (direction == 2) {
						if (currentChannelIndex == channels.size() - 1) {
							currentChannelIndex = 0;
						} else {
							currentChannelIndex++;
						}
					}
					// Jumping back to page 1 without animation keeps both neighbours available for
					// the next swipe, so channels can be cycled without end.
					videoPager.setCurrentItem(1, false);
					pagerAdapter.getFragments().get(1)
							.setTransferBackground(true);
					refreshPlayer();
				}
			}
		});
		// channels must already be loaded, which onCreate does before calling initViews.
		pagerAdapter = new ChannelPagerAdapter(
				getSupportFragmentManager(), channels);
		videoPager.setAdapter(pagerAdapter);

		// 截图按钮
		getView(R.id.video_shot_new_btn).setOnClickListener(clickListener);

		// 底部栏布局
		bottomLayout = (RelativeLayout) getView(R.id.video_bottom_lay);
		// 全屏按钮
		fullScreenButton = (ImageView) getView(R.id.video_gofull_btn);
		fullScreenButton.setOnClickListener(clickListener);
	}

	public void setBottomVisibility(int visibility) {
		bottomLayout.setVisibility(visibility);
	}

	/**
	 * Fragment显示提示对话框
	 */
	public void showMobileDataDialog() {
		// Builds a new dialog only when the activity is not finishing and no dialog is currently
		// showing, so repeated calls do not stack dialogs.
		if (!isFinishing()
				&& (mobileDataDialog == null || !mobileDataDialog.isShowing())) {
			mobileDataDialog = new CommonDialog2.CommonDialogBuilder(self)
					.setTitle(R.string.dialog_title)
					.setMessage(R.string.video_play_3g_note)
					.setPositiveButton(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Accepting turns off further prompts and restarts the current
							// channel.
							askBeforeMobileData = false;
							refreshPlayer();
						}
					}).setNegativeButton(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							currentFragment().show3gNotAllowed();
						}
					}).create();
			// activeFlag is cleared in finish, so a dialog built after that point is not shown.
			if (activeFlag && !mobileDataDialog.isShowing()) {
				mobileDataDialog.show();
			}
		}
	}

	/**
	 * Hiding the landscape title also hides the channel list, while showing it leaves the list as
	 * it was.
	 */
	public void setLandListVisibility(int visibility) {
		landTitleLayout.setVisibility(visibility);
		if (visibility != View.VISIBLE) {
			channelListView.setVisibility(visibility);
		}
	}

	/**
	 * Lists every channel for the landscape picker. The row at currentChannelIndex uses the title
	 * colour and the other rows use black text.
	 */
	class ChannelListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return channels.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A fresh TextView is made for each row instead of reusing the recycled view.
			TextView text = new TextView(VideoPlayActivity.this);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
			if (position == currentChannelIndex) {
				text.setTextColor(getResources().getColor(
						R.color.pink_title_bg));
			} else {
				text.setTextColor(getResources().getColor(
						R.color.black_text_color));
			}
			String dcname = "";
			if (channels != null && position < channels.size()) {
				dcname = channels.get(position).getDcname();
			}
			// Uses the same fallback title rule as updateChannelTitle, with each lookup guarded
			// against a position beyond the list.
			if (dcname == null || dcname.equals("")) {
				String areaName = "";
				if (channels != null && position < channels.size()) {
					areaName = channels.get(position).getAreaName();
				}
				if (areaName == null || areaName.equals("NULL")) {
					areaName = "";
				}
				// Shown as 1 when the position is out of range, otherwise as the channel's dcn
				// plus one.
				int channelNumber = 1;
				if (channels != null && position < channels.size()) {
					channelNumber = channels.get(position).getDcn() + 1;
				}
				dcname = getString(R.string.camera_list_default_channel_name,
						areaName, channelNumber);

			}
			text.setGravity(Gravity.CENTER);
			text.setSingleLine();
			text.setText(dcname);
			return text;
		}
	}

	private final BroadcastReceiver systemDialogReceiver = new BroadcastReceiver() {
		final String reasonKey = "reason";
		final String homeKeyValue = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(reasonKey);
				if (reason != null && reason.equals(homeKeyValue)) {
					inBackground = false;
				}
			}
		}
	};

	@Override
	public void finish() {
		super.finish();
		// Lets showMobileDataDialog skip showing once finishing has begun.
		activeFlag = false;
	};

	private boolean destroyedFlag = false;

	@Override
	public boolean onActionBarBackClicked(View backView) {
		return false;
	}

	@Override
	public void onActionBarCreated(View root, ImageView menu, TextView title,
			@Nullable View titleMenu) {
		actionBarView = root;
		actionBarTitle = title;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("onActivityResult", "videoPlayActivity");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		screenConfig = newConfig;
		// These views exist only if initViews ran, which needs at least one channel, so the layout
		// change is skipped otherwise.
		if (videoPager == null || actionBarView == null
				|| landTitleLayout == null || channelListView == null
				|| bottomLayout == null) {
			return;
		}
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			ViewGroup.LayoutParams vgp = videoPager.getLayoutParams();
			// Uses the screenWidth kept by onCreate or adjustLayoutForOrientation to get the 4:3
			// height.
			vgp.height = screenWidth * 3 / 4;
			vgp.width = screenWidth;
			videoPager.setLayoutParams(vgp);
			actionBarView.setVisibility(View.VISIBLE);
			landTitleLayout.setVisibility(View.GONE);
			channelListView.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			actionBarView.setVisibility(View.GONE);
			ViewGroup.LayoutParams vgp = videoPager.getLayoutParams();
			vgp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			vgp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			videoPager.setLayoutParams(vgp);
			bottomLayout.setVisibility(View.GONE);
		}
	}

	private String deviceSuId;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as the Context handed to the dialog builder.
		self = VideoPlayActivity.this;
		destroyedFlag = false;

		// 禁止手机休眠
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 设置布局
		setContentView(R.layout.activity_videoplay);

		playMode = AccountManager.getInstance().getCurrentKid();

		// 注册home键监听
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Registered before the channel check, so the receiver is registered whichever path
		// onCreate takes and onDestroy can unregister it.
		registerReceiver(homeKeyReceiver, filter);

		// 获取屏幕宽度和高度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		channels = AccountData.getInstance().getAreaChannels();

		timeRules = AccountData.getInstance().getVideoTimeRule();

		// 获取机器的唯一标识符
		uniqueId = DeviceUtils.getDeviceIdOrAndroidId();

		Intent tempIntent = getIntent();
		// current_position picks the start channel and defaults to 0. It must be a valid index
		// into channels, because channels.get below would throw otherwise.
		int intentChannelIndex = tempIntent.getIntExtra("current_position", 0);
		// Replaces the default message; if the extra is absent, getStringExtra returns null and
		// the field becomes null.
		emptyMessage = tempIntent.getStringExtra("video_message");

		// 初始化popup菜单
		if (channels != null && channels.size() > 0) {
			// The popup and views are built only when there is at least one channel; otherwise a
			// not-found state is shown and those fields stay null.
			timeRulePopup = new TimeRuleMenu(this);
			initViews();
			logDateRange();
			// 设置当前视频通道
			currentChannelIndex = intentChannelIndex;
			deviceSuId = channels.get(intentChannelIndex).getDcsu();
			// Starts on the middle page so both neighbours can be swiped to, while playback itself
			// starts from the message posted in onResume.
			videoPager.setCurrentItem(1);

		} else {

			LoadingView videoLoading = (LoadingView) getView(R.id.video_play_loading);

			videoLoading.setVisibility(View.VISIBLE);

			videoLoading.setmImgTip(R.drawable.ic_not_found);
			videoLoading.showFailed(R.string.no_content_founded_err);

			return;
		}

	}

	@Override
	public View onCreateActionBarMenu() {
		View view = View.inflate(this, R.layout.activity_videoplay_menu, null);

		timeRuleButton = (ImageView) view
				.findViewById(R.id.videoplay_time_rule);
		timeRuleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// timeRulePopup is null when no channels were found.
				if (timeRulePopup != null) {
					timeRulePopup.show();
				}
			}
		});

		return view;
	}

	@Override
	protected void onDestroy() {
		// 取消注册home键监听
		unregisterReceiver(homeKeyReceiver);

		if (systemDialogReceiver != null) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, and the empty catch absorbs it.
			try {
				unregisterReceiver(systemDialogReceiver);
			} catch (Exception e) {
			}

		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In landscape, the back key first returns to portrait and restores sensor rotation
			// two seconds later. Only in portrait, or before any configuration change, does it
			// close the activity.
			if (screenConfig != null
					&& screenConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				messageHandler.sendEmptyMessageDelayed(WHATS.SET_ROTATE_WITH_ORIENTATION_SENSOR, 2000);
			} else {
				this.finish();
			}
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Stops the stream while the activity is not visible, and onResume restarts it.
		if (currentFragment() != null) {
			currentFragment().stopPlay();
		}

		inBackground = true;

		// 锁定当前屏幕方向
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (channels != null && channels.size() > 0) {
			inBackground = false;

			Message msg = new Message();
			msg.what = WHATS.RECOVER_PLAY_VIDEO;
			msg.obj = videoPager.getCurrentItem();
			// The 100 ms delay runs the restart after onResume returns, and the handler case then
			// calls refreshPlayer.
			messageHandler.sendMessageDelayed(msg, 100);

			// Recomputes sizes in case the orientation changed while paused.
			adjustLayoutForOrientation();

			// A fragment that cannot play keeps the screen in portrait; otherwise rotation follows
			// the sensor.
			if (currentFragment() != null && !currentFragment().isPlayable()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}

		} else {
			LoadingView videoLoading = (LoadingView) getView(R.id.video_play_loading);

			videoLoading.setVisibility(View.VISIBLE);

			videoLoading.setmImgTip(R.drawable.ic_not_found);
			videoLoading.showFailed(R.string.no_content_founded_err);

			return;
		}

	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		super.setRequestedOrientation(requestedOrientation);
	}
}
