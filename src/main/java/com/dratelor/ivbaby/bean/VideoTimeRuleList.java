/*
 * Holds video time rules: a server time string, a weekday and per-weekday rule lists. Setting
 * curtime also computes timeDiff, the offset of the server clock from the device clock at that
 * moment. Adding timeDiff to the device's current time therefore estimates the server time.
 */
package com.dratelor.ivbaby.bean;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoTimeRuleList implements Serializable {
    private int mt;
    private String curtime;// 服务器当前时间，格式：yyyy-MM-dd HH:mm:ss
    private int weekday;// 当前时间对应的周几
    private List<VideoWeekdayRuleList> vrules;
    /**
     * transient, so serialisation does not write it, and it reads 0 after deserialisation until
     * setCurtime runs again.
     */
    private transient long timeDiff = 0; // 服务器时间与当前本地时间的差值毫秒数（服务器时间-本地时间）

    /**
     * 服务器时间与本地时间的差值毫秒数（服务器时间-本地时间），解析失败时为0
     */
    private static long calculateTimeDiff(String timestampStr) {
        // Parsed in the device's default time zone. A new formatter is made on every call because
        // SimpleDateFormat is not thread-safe to share.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date timestamp;
        try {
            timestamp = df.parse(timestampStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // Example: a server clock 300000 ms ahead of the device gives timeDiff = 300000, and a
        // device that runs ahead of the server gives a negative value.
        return timestamp.getTime() - System.currentTimeMillis();
    }

    public String getCurtime() {
        return curtime;
    }

    public int getMt() {
        return mt;
    }

    public long getTimeDiff() {
        return timeDiff;
    }

    public List<VideoWeekdayRuleList> getVrules() {
        return vrules;
    }

    public int getWeekday() {
        return weekday;
    }

    public void setCurtime(String curtime) {
        this.curtime = curtime;
        // The offset is measured when this setter runs, so any delay between receiving curtime and
        // calling the setter adds to it.
        this.timeDiff = calculateTimeDiff(curtime);
    }

    public void setMt(int mt) {
        this.mt = mt;
    }

    public void setVrules(List<VideoWeekdayRuleList> vrules) {
        this.vrules = vrules;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(VideoTimeRuleList.class.getSimpleName()).append("[ ")
                .append("mt=").append(getMt()).append(", ")
                .append("curtime=").append(getCurtime()).append(", ")
                .append("weekday=").append(getWeekday());
        List<VideoWeekdayRuleList> vrules = getVrules();
        if (vrules != null && vrules.size() != 0) {
            for (VideoWeekdayRuleList bean : vrules) {
                sb.append(", ").append(bean.toString());
            }
        }
        sb.append(" ]");
        return sb.toString();
    }
}
