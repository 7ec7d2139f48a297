/*
 * Groups the rules for one weekday: an int weekday and a wkdayrule list of RuleBean start and end
 * time strings. VideoTimeRuleList keeps these in vrules and prints each one through the toString
 * here.
 */
package com.dratelor.ivbaby.bean;

import java.io.Serializable;
import java.util.List;

public class VideoWeekdayRuleList implements Serializable {
    private int weekday;
    private List<RuleBean> wkdayrule;

    /**
     * Serializable, like the enclosing class, so a non-empty wkdayrule list can be serialised
     * along with it.
     */
    public static class RuleBean implements Serializable {
        /**
         * Both times are raw strings; nothing in this class parses or compares them.
         */
        private String start_time;// 规则的开始时间
        private String end_time;// 规则的结束时间

        public String getEnd_time() {
            return end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        @Override
        public String toString() {
            // Prints under the name VideoWeekdayRuleBean, for example
            // VideoWeekdayRuleBean{start_time='08:00', end_time='17:00'}.
            return "VideoWeekdayRuleBean{" +
                    "start_time='" + start_time + '\'' +
                    ", end_time='" + end_time + '\'' +
                    '}';
        }
    }

    public int getWeekday() {
        return weekday;
    }

    public List<RuleBean> getWkdayrule() {
        return wkdayrule;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public void setWkdayrule(List<RuleBean> wkdayrule) {
        this.wkdayrule = wkdayrule;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(VideoWeekdayRuleList.class.getSimpleName()).append("[ ")
                .append("weekday=").append(getWeekday());
        List<RuleBean> wkdayrule = getWkdayrule();
        // A null or empty list prints only the weekday, as in VideoWeekdayRuleList[ weekday=2 ];
        // otherwise each rule follows after ", ".
        if (wkdayrule != null && wkdayrule.size() != 0) {
            for (RuleBean bean : wkdayrule) {
                sb.append(", ").append(bean.toString());
            }
        }
        sb.append(" ]");
        return sb.toString();
    }
}
