/*
 * Plays a live video stream on a GL surface and gates playback on validity dates and per-weekday
 * time slots. playVideo stores the URL, message and area, fetches the time rules asynchronously,
 * then hands off to checkTimeRule. checkTimeRule first checks the current kind's validity dates
 * and then the slots for today, and calls startPlay only inside a slot. Surface, renderer and
 * timer events all become messages on playHandler, which owns every later view change: one
 * automatic reconnect, the loading and failure states, snapshots, hiding the controls and ending
 * playback when the slot closes. The fields connectRetryCount, playing, timedOut and playable
 * carry state between these paths, and stopPlay must clear pending messages whenever the stream is
 * stopped.
 */
package com.dratelor.ivbaby.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.ivbaby.R;
import com.dratelor.ivbaby.activity.VideoPlayActivity;
import com.dratelor.ivbaby.base.BaseFragment2;
import com.dratelor.ivbaby.bean.BabyInfoBean;
import com.dratelor.ivbaby.bean.VideoTimeRuleList;
import com.dratelor.ivbaby.bean.VideoWeekdayRuleList;
import com.dratelor.ivbaby.storage.StoragePaths;
import com.dratelor.ivbaby.util.BitmapHelper;
import com.dratelor.ivbaby.util.NetworkUtils;
import com.dratelor.ivbaby.util.CommonUtils2;
import com.dratelor.ivbaby.util.DateUtils2;
import com.dratelor.ivbaby.data.ApiRequests;
import com.dratelor.ivbaby.data.baby.AccountData;
import com.dratelor.ivbaby.data.baby.AccountManager;
import com.dratelor.ivbaby.data.request.ResultCallback;
import com.dratelor.ivbaby.data.request.DataHull;
import com.dratelor.ivbaby.video.FrameCallback;
import com.dratelor.ivbaby.video.GLFrameRenderer;
import com.dratelor.ivbaby.video.GLFrameSurface;
import com.dratelor.ivbaby.view.LoadingView;
import com.dratelor.ivbaby.view.TimeRuleMenu;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.IllegalFormatException;
import java.util.List;

/**
 * Must be hosted by VideoPlayActivity, because several paths cast getActivity() to it and call its
 * bottom bar, land list and mobile data dialog methods.
 */
public class VideoPlayFragment extends BaseFragment2
{
    /**
     * Shared by the snapshot button and the screen button. Both are wired in initViews.
     */
    View.OnClickListener toolbarClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            final int viewId = view.getId();
            switch (viewId)
            {
                case R.id.fragment_videofull_snapshot_btn:
                    takeSnapshot();
                    break;
                case R.id.fragment_videofull_screen_btn:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 2s后自动切换
                    // The 2 s MSG_SCR hands orientation back to the sensor, so the forced portrait
                    // only lasts until that message arrives.
                    playHandler.sendEmptyMessageDelayed(MSG_SCR, 2000);
                    break;
                default:
                    break;
            }
        }
    };
    private String deviceName;
    private String videoUrl;
    private TimeRuleMenu timeRuleMenu;

    private View rootView;
    private GLFrameSurface videoSurface;
    private ImageView screenshotImage;
    private LoadingView loadingView;
    private View controlLayout;
    private AnimationSet screenshotAnimation;
    /**
     * Counts automatic reconnects: 0 means none has been tried yet. A failure at 0 raises it to 1
     * and restarts. A failure at 1 resets it to 0 and shows the failed state. It is cleared only
     * in those failure branches.
     */
    private int connectRetryCount;
    private Configuration configuration;
    private VideoTimeRuleList timeRules;
    private boolean autoPlay = true;
    /**
     * Cleared and then set by startPlay, set by MSG_NPL, and overwritten by the surface shot
     * callback according to whether it produced a path.
     */
    private boolean playing = false;
    private int snapshotCount;
    private int screenWidth;
    /**
     * Set false when the validity date check in checkTimeRule rejects playback, and back to true
     * once that check passes. Read through isPlayable.
     */
    private boolean playable = true;
    private LinearLayout dueLayout;
    private TextView dueMsgText;
    private ImageView deviceFlowRateImage;
    private ImageView clientFlowRateImage;
    private GLFrameRenderer renderer;

    /**
     * Set when MESSAGE_TIME_RULE ends a slot and cleared when a slot starts playback again. While
     * set, a late media code 1003 no longer hides the time rule message.
     */
    private boolean timedOut = false;
    /**
     * A one-shot flag. The next startPlay uses the transfer background colour once and then clears
     * it.
     */
    private boolean transferBackground = false;

    /**
     * Replaced on every playVideo call by the caller's trimmed message, or by an empty string when
     * that message is null. The empty string makes the rule checks fall back to string resources.
     */
    private String errorMessage = "视频暂未开通，请稍候重试";

    /**
     * Kept so that tapping the failed view can call playVideo again with the same area.
     */
    private int areaId;

    /**
     * Sent 3 s after media code 1003 to mark the stream as playing. stopPlay removes it.
     */
    private static final int MSG_NPL = 1801;
    // 结束程序
    private static final int MSG_EXT = 1803;
    // 通话链接，返回结果
    private static final int MSG_CON = 1805;
    // 流媒体链接，获取数据
    private static final int MSG_GET = 1806;
    /**
     * MSG_SST carries the screenshot Bitmap in obj. MSG_SNR resets snapshotCount.
     */
    private static final int MSG_SST = 1808;
    private static final int MSG_SNR = 1809;

    /**
     * MSG_RDL is the 10 s connect watchdog posted by startPlay. MSG_ACT hides the controls 2 s
     * after start. MSG_SCR restores sensor rotation.
     */
    private static final int MSG_RDL = 3001;
    private static final int MSG_ACT = 3002;
    private static final int MSG_SCR = 3003;
    /**
     * Posted for the end of the current allowed slot. Its delay comes from getTimeSpan.
     */
    private static final int MESSAGE_TIME_RULE = 3004;

    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that constructs the
     * fragment. The surface, renderer and timer callbacks all post here, which keeps every view
     * update on that thread.
     */
    Handler playHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            // Drops any message that arrives after the fragment is detached, since most cases need
            // getActivity() for resources or orientation.
            if (getActivity() != null)
                switch (msg.what)
                {

                    case MSG_NPL:

                        if (!playing)
                        {
                            playing = true;
                        }
                        break;

                    case MSG_EXT:
                        // Ends the whole application process, not only this screen.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        break;

                    case MSG_SST:
                        Bitmap resultImg = (Bitmap) msg.obj;
                        // The file name comes from the current time to the millisecond, so two
                        // snapshots in the same second map to different paths.
                        String timestamp = CommonUtils2.formatCurrentTime("yyyyMMddHHmmssSSS");
                        // The path goes under StoragePaths.IMG_DIR with the millisecond timestamp
                        // as the name.
                        String picPath = StoragePaths.IMG_DIR + timestamp + ".jpg";

                        // The thumbnail animation and gallery publishing happen only when the save
                        // succeeds. Otherwise a failure toast is shown.
                        if (BitmapHelper.saveBitmap(resultImg, picPath))
                        { // 保存图片
                            screenshotImage.setImageBitmap(resultImg);
                            screenshotImage.setVisibility(View.VISIBLE);
                            screenshotImage.startAnimation(screenshotAnimation);
                            File originalFile = new File(picPath);
                            try
                            {
                                // Adds a copy of the saved file to the MediaStore images
                                // collection. A FileNotFoundException is only printed, and the
                                // scan broadcast below is still sent.
                                MediaStore.Images.Media.insertImage(getActivity()
                                                .getContentResolver(),
                                        originalFile.getAbsolutePath(),
                                        originalFile.getName(), null);
                            } catch (FileNotFoundException e)
                            {
                                e.printStackTrace();
                            }
                            getActivity().sendBroadcast(
                                    new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.parse("file://" + picPath)));
                        } else
                        { // 弹出失败toast
                            showToast(getString(R.string.shotscreen_failed_msg));
                        }
                        break;

                    case MSG_RDL:
                        // Reached only when neither media code 1003 nor a connect result removed
                        // the watchdog within 10 s of startPlay.
                        if (videoSurface != null)
                        {
                            videoSurface.stop();
                        }
                        // Example: first timeout, the count goes 0 to 1 and startPlay posts a
                        // fresh watchdog. If that also fires, the count goes 1 to 0 and the
                        // connect-failed state stays on screen.
                        if (connectRetryCount == 0)
                        {
                            connectRetryCount++;
                            startPlay(); // 自动重连一次
                        } else
                        {
                            connectRetryCount = 0;
                            loadingView.setParentLayoutBackground(getActivity().getResources().getColor(R.color.video_play_loading_bg));
                            loadingView.showFailed(R.string.video_connect_failed);
                        }
                        break;

                    case MSG_SNR:
                        snapshotCount = 0;
                        break;

                    case MSG_GET:
                        // 流媒体处理的结果
                        System.out.println("流媒体链接，获取数据" + msg.obj.toString());
                        // obj holds the Integer reason from onMediaData. Codes 2 and 1001 show the
                        // disconnected state, 1003 hides loading, 1002 shows loading text, and any
                        // other value is ignored.
                        switch (Integer.valueOf(msg.obj.toString()))
                        {
                            case 2:
                            case 1001:
                                if (getActivity() == null)
                                {
                                    break;
                                }
                                // Cancelling the watchdog means no automatic reconnect follows a
                                // disconnect. The user retries by tapping the failed view, which
                                // calls playVideo again.
                                playHandler.removeMessages(MSG_RDL);
                                videoSurface.stop();
                                loadingView.setVisibility(View.VISIBLE);
                                loadingView.setParentLayoutBackground(getActivity().getResources().getColor(R.color.video_play_loading_bg));
                                loadingView.showFailed(R.string.video_toast_disconnected);
                                break;

                            case 1003:
                                // After a slot timeout, data that arrives late must not hide the
                                // time rule message.
                                if (!timedOut)
                                    loadingView.hide();
                                playHandler.sendEmptyMessageDelayed(MSG_NPL, 3000);
                                playHandler.removeMessages(MSG_RDL);
                                break;

                            case 1002:
                                loadingView.setParentLayoutBackground(getActivity()
                                        .getResources().getColor(R.color.transparent));
                                loadingView
                                        .showLoadingText(R.string.video_toast_loading_content);
                                break;

                            default:
                                break;
                        }
                        break;

                    case MSG_CON:
                        // 用于传递链路连接结果
                        int status_code = -1;
                        try
                        {
                            status_code = Integer.valueOf(msg.obj.toString());
                        } catch (IllegalFormatException e)
                        {
                        }
                        switch (status_code)
                        {
                            // Results 1 and 2 retry once and then stop the surface. Result 4
                            // retries the same way but leaves the surface running. Result 0 only
                            // shows loading text.
                            case 1:
                            case 2:
                                playHandler.removeMessages(MSG_RDL);
                                if (connectRetryCount == 0)
                                {
                                    connectRetryCount++;
                                    startPlay(); // 自动重连一次
                                } else
                                {
                                    connectRetryCount = 0;
                                    loadingView
                                            .setParentLayoutBackground(getActivity()
                                                    .getResources()
                                                    .getColor(
                                                            R.color.video_play_loading_bg));
                                    loadingView.showFailed(R.string.video_connect_failed);
                                    videoSurface.stop();
                                }
                                break;

                            case 4:
                                playHandler.removeMessages(MSG_RDL);
                                if (connectRetryCount == 0)
                                {
                                    connectRetryCount++;
                                    startPlay(); // 自动重连一次
                                } else
                                {
                                    connectRetryCount = 0;
                                    loadingView
                                            .setParentLayoutBackground(getActivity()
                                                    .getResources()
                                                    .getColor(
                                                            R.color.video_play_loading_bg));
                                    loadingView.showFailed(R.string.video_connect_failed);
                                }
                                break;

                            case 0:
                                loadingView
                                        .setParentLayoutBackground(getActivity()
                                                .getResources()
                                                .getColor(R.color.video_play_loading_bg));
                                loadingView
                                        .showLoadingText(R.string.video_toast_loading_content);
                                break;

                            default:
                                break;
                        }

                        break;

                    case MSG_ACT:// 隐藏控制功能列表

                        if (controlLayout.getVisibility() == View.VISIBLE)
                        {
                            controlLayout.setVisibility(View.GONE);
                        }
                        break;

                    case MSG_SCR:// 恢复按传感器旋转

                        getActivity().setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        break;
                    // Ends playback at the slot end time. stopPlay also removes any pending
                    // watchdog and MSG_NPL, so neither can restart or flag the stopped stream.
                    case MESSAGE_TIME_RULE:
                        Log.i("videoPlayFragment", "time out show");
                        timedOut = true;
                        stopPlay();
                        loadingView.setBackgroundColor(getActivity().getResources().getColor(R.color.video_play_loading_bg));
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.showFailedText(getString(R.string.video_play_time_rule));
                    default:
                        break;
                }
        }
    };

    /**
     * Needs the views from initViews. Runs two gates in order. The first is the validity date
     * range of the current kind, checked through DateUtils2.compareTimeWithOffset; any rejection
     * shows dueLayout, hides the activity's bottom bar and forces portrait. The second is today's
     * weekday slots; only a match calls startPlay. Every other path stops playback and shows
     * either errorMessage or the time rule string.
     */
    private void checkTimeRule(String errorMessage)
    {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        loadingView.showLoading();

        // Null when the request in playVideo failed and setTimeRules was never called.
        if (timeRules == null)
        {
            if (errorMessage == null || errorMessage.equals(""))
            {
                loadingView.showFailed(R.string.video_play_time_rule);
            } else
            {
                loadingView.showFailedText(errorMessage);
            }
            stopPlay();
            return;
        }

        int weekDay = timeRules.getWeekday();
        long timeDiff = timeRules.getTimeDiff();
        BabyInfoBean.KindInfoBean kind = AccountManager.getInstance().getCurrentKind();
        // timeDiff shifts the device clock, so the slot checks use the time the rules were built
        // for rather than the local clock.
        long currentTime = timeDiff + System.currentTimeMillis();
        String endTime = "";
        String startTime = "";

        // Appending " 00:00:00" and " 23:59:59" turns the kind's start and end dates into full-day
        // bounds, so the whole end day is included.
        endTime = kind == null ? "" : kind.getVideo_end_time() + " 23:59:59";
        startTime = kind == null ? "" : kind.getVideo_start_time() + " 00:00:00";
        Log.i("weekDay", "weekday: " + weekDay + ", start time: " + startTime
                + ", end time: " + endTime);

        // A weekday of 0 or below, or a missing kind, counts as no permission.
        if (weekDay <= 0 || startTime == null || startTime.equals(""))
        {
            if (errorMessage == null || errorMessage.equals(""))
            {
                loadingView.showFailed(R.string.video_play_time_rule);
            } else
            {
                loadingView.showFailedText(errorMessage);
            }
            stopPlay();
            return;
        }

        if (weekDay <= 0 || endTime == null || endTime.equals(""))
        {
            if (errorMessage == null || errorMessage.equals(""))
            {
                loadingView.showFailed(R.string.video_play_time_rule);
            } else
            {
                loadingView.showFailedText(errorMessage);
            }
            stopPlay();
            return;
        }

        if (endTime != null && startTime != null && !endTime.equals("")
                && !startTime.equals(""))
        {
            // Return value 2 is handled as expiry, 1 shows the allowed date range, and -1 shows
            // the time rule text. Any other value falls through to the weekday slot check.
            int code = DateUtils2.compareTimeWithOffset(startTime, endTime,
                    timeDiff, "yyyy-MM-dd HH:mm:ss");
            if (code == 2)
            {
                stopPlay();
                playable = false;
                loadingView.hide();
                if (dueLayout.getVisibility() == View.GONE)
                {
                    dueLayout.setVisibility(View.VISIBLE);
                }
                if (errorMessage != null && !errorMessage.equals(""))
                {
                    dueMsgText.setText(errorMessage);
                } else
                {
                    dueMsgText.setText("您的视频已到期，请续费后继续观看");
                }

                if (getActivity() != null && !getActivity().isFinishing())
                {
                    ((VideoPlayActivity) getActivity()).setBottomVisibility(View.GONE);
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                return;
            } else if (code == 1)
            {
                stopPlay();
                playable = false;
                loadingView.hide();
                if (dueLayout.getVisibility() == View.GONE)
                {
                    dueLayout.setVisibility(View.VISIBLE);
                }
                dueMsgText.setText("您当前无法观看视频，您的视频权限日期为"
                        + (kind == null ? "" : kind.getVideo_start_time())
                        + "至"
                        + (kind == null ? "" : kind.getVideo_end_time()));

                if (getActivity() != null && !getActivity().isFinishing())
                {
                    ((VideoPlayActivity) getActivity()).setBottomVisibility(View.GONE);
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                return;
            } else if (code == -1)
            {
                stopPlay();
                playable = false;
                loadingView.hide();
                if (dueLayout.getVisibility() == View.GONE)
                {
                    dueLayout.setVisibility(View.VISIBLE);
                }
                dueMsgText.setText(getString(R.string.video_play_time_rule));
                if (getActivity() != null && !getActivity().isFinishing())
                {
                    ((VideoPlayActivity) getActivity()).setBottomVisibility(View.GONE);
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                return;
            }
        }

        playable = true;

        // 判断当前时间是否在时间规则内
        List<VideoWeekdayRuleList> vrules = timeRules.getVrules();
        int m;
        // m is declared outside the loop so the check after it can tell that no entry matched
        // today.
        for (m = 0; m < vrules.size(); m++)
        {
            VideoWeekdayRuleList ruleList = vrules.get(m);

            if (ruleList.getWeekday() == weekDay)
            {
                List<VideoWeekdayRuleList.RuleBean> rules = ruleList.getWkdayrule();

                if (rules != null && rules.size() > 0)
                {

                    for (int n = 0; n < rules.size(); n++)
                    {
                        // The date pattern puts HH:mm at index 11 to 15, so substring(11, 16) of a
                        // value ending "14:05:30" gives "14:05". Seconds are dropped.
                        String curTime = DateUtils2.formatTime(currentTime,
                                "yyyy-MM-dd HH:mm:ss");
                        VideoWeekdayRuleList.RuleBean timeRule = rules.get(n);

                        // Result 0 starts playback and schedules the slot end. Results 1 and -1
                        // stop at once. Result 2 moves on to the next slot and stops only when the
                        // last slot also returns 2.
                        int code = DateUtils2.compareTimeOfDay(timeRule.getStart_time(),
                                timeRule.getEnd_time(), curTime.substring(11, 16),
                                "HH:mm");

                        Log.i("video time code", "code:" + code + ", starttime: "
                                + timeRule.getStart_time() + ", endtime: "
                                + timeRule.getEnd_time());

                        if (code == 0)
                        {
                            timedOut = false;
                            startPlay();
                            // Example: at 14:05:40 with a slot ending at 16:30,
                            // getTimeSpan("14:05", "16:30") gives 8,700,000 ms. Because the
                            // seconds were dropped, the message arrives at about 16:30:40.
                            playHandler.sendEmptyMessageDelayed(MESSAGE_TIME_RULE,
                                    getTimeSpan(curTime.substring(11, 16),
                                            timeRule.getEnd_time()));
                            break;
                        } else if (code == 1)
                        {
                            stopPlay();
                            loadingView.showFailedText(getString(R.string.video_play_time_rule));
                            break;
                        } else if (code == 2)
                        { // 判断是否走到列表最后一个，如果是，则停止播放

                            // 如果不是最后一个，继续比较下一个

                            if (n == rules.size() - 1)
                            {
                                stopPlay();
                                loadingView.showFailedText(getString(R.string.video_play_time_rule));
                                break;
                            }
                        } else if (code == -1)
                        {
                            stopPlay();
                            loadingView.showFailedText(getString(R.string.video_play_time_rule));
                            break;
                        }
                    }
                } else
                {
                    // Today matched an entry, but that entry has no slots.
                    stopPlay();
                    loadingView.showFailedText(getString(R.string.video_play_time_rule));
                }
                break;
            }
        }

        if (m >= vrules.size())
        {
            stopPlay();
            loadingView.showFailedText(getString(R.string.video_play_time_rule));
        }
    }

    /**
     * Must run after rootView is inflated. Every view used later by the handler and the rule
     * checks is looked up here.
     */
    private void initViews()
    {
        videoSurface = findView(rootView, R.id.fragment_videoview);
        loadingView = findView(rootView, R.id.fragment_video_play_loading);
        screenshotImage = findView(rootView, R.id.fragment_video_srceenshot_img);
        controlLayout = findView(rootView, R.id.fragment_videoview_conlayout);
        dueLayout = findView(rootView, R.id.video_due_lay);
        dueMsgText = findView(rootView, R.id.video_due_msg_text);
        deviceFlowRateImage = findView(rootView, R.id.video_device_flowrate);
        clientFlowRateImage = findView(rootView, R.id.video_client_flowrate);

        // Over 1 s the thumbnail fades, shrinks to its centre and turns a full circle. Passing
        // true makes the three animations share one interpolator.
        screenshotAnimation = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0f);
        alpha.setDuration(1000);
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0f, 1.0f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(1000);
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(1000);
        screenshotAnimation.addAnimation(alpha);
        screenshotAnimation.addAnimation(scale);
        screenshotAnimation.addAnimation(rotate);
        screenshotAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Hides the thumbnail once the animation ends, so it is only seen while it
                // animates.
                screenshotImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });

        findView(rootView, R.id.fragment_videofull_snapshot_btn).setOnClickListener(toolbarClickListener);
        findView(rootView, R.id.fragment_videofull_screen_btn).setOnClickListener(toolbarClickListener);
        // initPlayer needs videoSurface and loadingView, so it has to run after they are looked
        // up.
        initPlayer();
    }

    private void initPlayer()
    {
        // The display metrics go both to the renderer and to screenWidth.
        DisplayMetrics dm = new DisplayMetrics();// 屏幕的宽度

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取手机屏幕分辨率
        screenWidth = dm.widthPixels;// 屏幕的宽度

        renderer = new GLFrameRenderer(new FrameCallback()
        {
            @Override
            public void onFrameConfigured()
            {
            }
        }, videoSurface, dm);

        videoSurface.setRenderer(renderer);

        loadingView.setParentLayoutBackground(getResources().getColor(R.color.transparent));
        loadingView.showLoadingMessage(getString(R.string.video_loading_watting));
        loadingView.setFailedClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A retry goes back through playVideo with the stored arguments, so the time rules
                // are fetched and checked again rather than the stream being restarted directly.
                playVideo(videoUrl, errorMessage, areaId, timeRuleMenu);
            }
        });
        loadingView.initRefreshText();
        loadingView.setmImgTip(R.drawable.ic_break_connect);

        videoSurface
                .setConnectResultListener(new GLFrameSurface.ConnectResultListener()
                {
                    @Override
                    public void onConnectResult(int result)
                    {
                        // Connect results travel to playHandler as MSG_CON, so they are handled on
                        // the handler's thread.
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = MSG_CON;
                        playHandler.sendMessage(msg);
                    }
                });
        videoSurface
                .setGetMediaDataListener(new GLFrameSurface.MediaDataListener()
                {

                    @Override
                    public void onMediaData(int reason)
                    {
                        Message msg = new Message();
                        msg.what = MSG_GET;
                        msg.obj = reason;
                        playHandler.sendMessage(msg);
                    }
                });

        videoSurface.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // configuration stays null until onResume or onConfigurationChanged has set it.
                // The controls can be toggled only when the recorded orientation is not portrait.
                if (configuration != null
                        && configuration.orientation != Configuration.ORIENTATION_PORTRAIT)
                {
                    if (controlLayout.getVisibility() == View.VISIBLE)
                    {
                        controlLayout.setVisibility(View.GONE);
                        if (getActivity() != null && !getActivity().isFinishing())
                            ((VideoPlayActivity) getActivity()).setLandListVisibility(View.GONE);
                    } else
                    {
                        controlLayout.setVisibility(View.VISIBLE);
                        if (getActivity() != null && !getActivity().isFinishing())
                            ((VideoPlayActivity) getActivity()).setLandListVisibility(View.VISIBLE);
                    }
                }
            }
        });

        videoSurface.setOnLongClickListener(new View.OnLongClickListener()
        {

            @Override
            public boolean onLongClick(View v)
            {
                // Returning true consumes the long press, so it does nothing and does not also
                // fire the click.
                return true;
            }
        });
    }

    /**
     * Does something only after initPlayer has created the renderer. The listener sets playing to
     * whether the shot returned a non-empty path. startPlay calls this before it starts the
     * stream.
     */
    private void bindSurfaceShot()
    {
        if (renderer != null && videoSurface != null)
        {
            videoSurface
                    .setSurfaceShotListener(new GLFrameSurface.SurfaceShotListener()
                    {

                        @Override
                        public void onSurfaceShot(String path)
                        {
                            playing = !TextUtils.isEmpty(path);
                        }
                    });
            videoSurface.takeSurfaceShot(deviceName);
        }
    }

    /**
     * This starts the stream. It runs only once views exist and the activity is attached, the URL
     * is not empty and a network is up. On a mobile network, until the user has accepted mobile
     * data, it asks the activity to show its dialog instead of playing.
     */
    private void startPlay()
    {
        if (videoSurface == null || loadingView == null || getActivity() == null)
            return;

        if (videoUrl == null || videoUrl.equals(""))
        {
            loadingView.showFailed(R.string.video_url_empty_error);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable())
        {
            loadingView.showFailed(R.string.video_toast_network_err);
            return;
        }


        // Reset before the network choice, so the dialog branch leaves it false.
        playing = false;

        // The stream starts right away on Wi-Fi, or when the activity says mobile data does not
        // need to be confirmed.
        if (NetworkUtils.isWifi() || !((VideoPlayActivity) getActivity()).askBeforeMobileData)
        {
            bindSurfaceShot();
            playing = true;
            // Stopping first closes any stream still open, so a retry does not open a second
            // connection.
            videoSurface.stop();
            videoSurface.start2(videoUrl);
            if (transferBackground)
            {
                loadingView.setBackgroundColor(getActivity().getResources().getColor(R.color.video_play_transfer_bg));
                transferBackground = false;
            } else
            {
                loadingView.setBackgroundColor(getActivity().getResources().getColor(R.color.video_play_loading_bg));
            }
            dueLayout.setVisibility(View.GONE);
            loadingView.showLoadingMessage(getString(R.string.video_loading_watting));
            // Removing the old watchdog before posting a new one means only one 10 s MSG_RDL is
            // ever pending.
            playHandler.removeMessages(MSG_RDL);
            playHandler.sendEmptyMessageDelayed(MSG_ACT, 2000);
            playHandler.sendEmptyMessageDelayed(MSG_RDL, 10000);
        } else
        {
            if (NetworkUtils.isNetworkAvailable())
                ((VideoPlayActivity) getActivity()).showMobileDataDialog();
        }
    }

    /**
     * Returns endTime minus startTime in milliseconds, using the hour and minute fields of "HH:mm"
     * strings. A NumberFormatException gives 0. When the end is earlier than the start, for
     * example "23:00" to "01:00", the result is negative, and Handler treats a negative delay as
     * 0, so the message is delivered at once.
     */
    public long getTimeSpan(String startTime, String endTime)
    {
        long timeSpan = 0L;
        try
        {
            String[] array1 = endTime.split(":");
            String[] array2 = startTime.split(":");
            int timeS = Integer.valueOf(array1[0]) - Integer.valueOf(array2[0]);
            int timeM = Integer.valueOf(array1[1]) - Integer.valueOf(array2[1]);
            timeSpan = (timeS * 60 + timeM) * 60 * 1000;
        } catch (NumberFormatException e)
        {
        }

        return timeSpan;
    }

    /**
     * Each call replaces the renderer's screenshot listener. The Bitmap it delivers is saved and
     * animated in MSG_SST on the handler's thread.
     */
    public void takeSnapshot()
    {
        if (videoSurface != null && renderer != null)
        {
            renderer.setScreenshotListener(new GLFrameRenderer.ScreenshotListener()
            {
                @Override
                public void onScreenshot(Bitmap screenshot)
                {
                    Message msg = new Message();
                    msg.what = MSG_SST;
                    msg.obj = screenshot;
                    playHandler.sendMessage(msg);
                }
            });
            renderer.requestScreenshot();
        }
    }

    /**
     * Sets rules for checkTimeRule directly. A successful request in playVideo overwrites them.
     */
    public void setTimeRules(VideoTimeRuleList timeRules)
    {
        this.timeRules = timeRules;
    }

    /**
     * The arguments are stored before the loadingView check, so a call made before the view exists
     * still leaves the URL, message and area for a later retry. The rules request runs
     * asynchronously and its callback decides between the empty-URL message and checkTimeRule.
     */
    public void playVideo(String videoUrl, String msg, int areaId, final TimeRuleMenu timeRuleMenu)
    {
        Log.i("videoMessage", msg + "");
        errorMessage = msg == null ? "" : msg.trim();
        this.videoUrl = videoUrl;
        this.areaId = areaId;
        this.timeRuleMenu = timeRuleMenu;

        if (loadingView == null)
            return;

        loadingView.showLoading();

        // Captured for the callback, so a later playVideo call that replaces this.videoUrl does
        // not change the URL this request checks.
        final String url = videoUrl;
        ApiRequests.getVideoTimeRuleRequest(AccountManager.getInstance().getCurrentCid(), areaId)
                .requestAsync(new ResultCallback()
                {
                    @Override
                    public void onResult(DataHull result)
                    {
                        Log.i("timeRuleByArea", "" + result);

                        // The response can arrive after the user has left the screen, so it is
                        // ignored once the activity is gone or finishing.
                        if (getActivity() == null || getActivity().isFinishing())
                        {
                            return;
                        }

                        // On failure timeRules keeps its earlier value, which may be null, in
                        // which case checkTimeRule shows the failure state.
                        if (result.isSuccess())
                        {
                            timeRules = (VideoTimeRuleList) result.getParsedData();
                            // The parsed rules are also stored in AccountData for other screens.
                            AccountData.getInstance().setVideoTimeRule(timeRules);
                        }

                        if (timeRuleMenu != null)
                        {
                            // Lets the menu reload its rules after this response, whether or not
                            // the request succeeded.
                            timeRuleMenu.loadTimeRules();
                        }

                        if (url == null || url.equals(""))
                        {
                            loadingView.setBackgroundColor(Color.parseColor("#3c3c3c"));
                            if (errorMessage == null || errorMessage.equals(""))
                            {
                                loadingView.showFailedText(getString(R.string.video_url_empty_error));
                            } else
                            {
                                loadingView.showFailedText(errorMessage);
                            }
                        } else
                        {
                            checkTimeRule(errorMessage);
                        }
                    }
                });
    }

    public void setTransferBackground(boolean transferBackground)
    {
        this.transferBackground = transferBackground;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public boolean isPlayable()
    {
        return playable;
    }

    /**
     * Removing MESSAGE_TIME_RULE, MSG_NPL and the connect watchdog MSG_RDL stops a stale timeout,
     * a stale playing flag or a stale reconnect from reaching a stream that has already been
     * stopped.
     */
    public void stopPlay()
    {
        // Does nothing before the views exist. Otherwise it clears the pending messages and then
        // stops the surface.
        if (videoSurface != null)
        {
            playHandler.removeMessages(MESSAGE_TIME_RULE);
            playHandler.removeMessages(MSG_RDL);
            playHandler.removeMessages(MSG_NPL);
            videoSurface.stop();
        }
    }

    public void show3gNotAllowed()
    {
        if (videoSurface != null || loadingView != null)
        {
            // Shows the message that video cannot play on 3G.
            loadingView.showFailed(R.string.video_play_3g_no_play);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult", "videoPlayFragment");

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (videoSurface == null || loadingView == null)
            return;

        // Stored for the surface tap handler, which decides whether the controls can be toggled.
        configuration = newConfig;
        videoSurface.resetView();

        // The controls are hidden in both orientations. In landscape a tap shows them again.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            controlLayout.setVisibility(View.GONE);
        } else
        {
            controlLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The URL comes from the "param1" argument when one is supplied. playVideo can replace it
        // later.
        if (getArguments() != null)
        {
            videoUrl = getArguments().getString("param1");
            Log.i("channel list", "mCurrentVideoUrl: " + videoUrl);
        }
        // timedOut starts false for each new instance. It is set by MESSAGE_TIME_RULE and cleared
        // when a permitted time slot starts playback again.
        timedOut = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching, and initViews builds the player on it before the view is
        // returned.
        rootView = inflater.inflate(R.layout.fragment_video_play, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        // Stops playback and clears pending handler messages before the surface goes away, so no
        // handler case touches a destroyed view.
        stopPlay();
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Recomputes the orientation from the current display size, because onConfigurationChanged
        // may not have run yet.
        DisplayMetrics dm = new DisplayMetrics();// 屏幕的宽度

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取手机屏幕分辨率
        screenWidth = dm.widthPixels;// 屏幕的宽度
        int h = dm.heightPixels;
        configuration = new Configuration();
        // Example: 1080 by 1920 gives portrait. Any size that is not taller than wide is recorded
        // as UNDEFINED, which the surface tap handler treats as not portrait.
        if (h > screenWidth)
        {
            configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
        } else
        {
            configuration.orientation = Configuration.ORIENTATION_UNDEFINED;
        }
    }
}
