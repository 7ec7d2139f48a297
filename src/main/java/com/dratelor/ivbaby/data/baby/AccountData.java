/*
 * Holds account data in one process-wide instance reached through getInstance, with plain fields
 * that other code sets and reads. Nothing is copied or synchronized, so each getter returns the
 * same list or bean object that was last set, or null if nothing was set yet.
 */
package com.dratelor.ivbaby.data.baby;

import com.dratelor.ivbaby.bean.AreaChannelBean;
import com.dratelor.ivbaby.bean.BabyInfoList;
import com.dratelor.ivbaby.bean.ClassAreaList;
import com.dratelor.ivbaby.bean.VideoTimeRuleList;

import java.util.List;

public class AccountData {
    private static final String TAG = AccountData.class.getSimpleName();

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static AccountData INSTANCE = new AccountData();

    private BabyInfoList babyInfo;
    private ClassAreaList classArea;
    private List<AreaChannelBean> areaChannels;
    private VideoTimeRuleList videoTimeRule;

    private AccountData() {

    }

    public static AccountData getInstance() {
        return INSTANCE;
    }

    public void setBabyInfo(BabyInfoList babyInfo) {
        this.babyInfo = babyInfo;
    }

    public void setClassArea(ClassAreaList classArea) {
        this.classArea = classArea;
    }

    public void setVideoTimeRule(VideoTimeRuleList videoTimeRule) {
        this.videoTimeRule = videoTimeRule;
    }

    public void setAreaChannels(List<AreaChannelBean> areaChannels) {
        this.areaChannels = areaChannels;
    }

    public List<AreaChannelBean> getAreaChannels() {
        return areaChannels;
    }

    public VideoTimeRuleList getVideoTimeRule() {
        return videoTimeRule;
    }
}
