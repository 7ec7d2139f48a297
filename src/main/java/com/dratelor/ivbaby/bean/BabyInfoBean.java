/*
 * Holds one baby's record: a set of strings, an int and a kinfo list of KindInfoBean entries, and
 * BabyInfoList keeps a list of these records. Every field is reached through a plain getter and
 * setter. KindInfoBean is a static nested class, so it can be built and serialised without an
 * outer instance. The toString methods print the fields for logging, and kinfo is rendered through
 * the list's own toString.
 */
package com.dratelor.ivbaby.bean;

import java.io.Serializable;
import java.util.List;

public class BabyInfoBean implements Serializable {
    private String bb_bday;
    private String bb_sex;
    private String bbuuid;
    private String bbname;
    private String bbinterests;
    private String hpurl;
    private String hptime;
    private String pbrelation;
    /**
     * Stored as given without interpretation; it stays 0 until setAllow_modify runs.
     */
    private int allow_modify;

    public int getAllow_modify() {
        return allow_modify;
    }

    public String getBb_bday() {
        return bb_bday;
    }

    public String getBb_sex() {
        return bb_sex;
    }

    public String getBbinterests() {
        return bbinterests;
    }

    public String getBbname() {
        return bbname;
    }

    public String getBbuuid() {
        return bbuuid;
    }

    public String getHptime() {
        return hptime;
    }

    public String getHpurl() {
        return hpurl;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<KindInfoBean> getKinfo() {
        return kinfo;
    }

    public String getPbrelation() {
        return pbrelation;
    }

    public void setAllow_modify(int allow_modify) {
        this.allow_modify = allow_modify;
    }

    public void setBb_bday(String bb_bday) {
        this.bb_bday = bb_bday;
    }

    public void setBb_sex(String bb_sex) {
        this.bb_sex = bb_sex;
    }

    public void setBbinterests(String bbinterests) {
        this.bbinterests = bbinterests;
    }

    public void setBbname(String bbname) {
        this.bbname = bbname;
    }

    public void setBbuuid(String bbuuid) {
        this.bbuuid = bbuuid;
    }

    public void setHptime(String hptime) {
        this.hptime = hptime;
    }

    public void setHpurl(String hpurl) {
        this.hpurl = hpurl;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list also change this bean.
     */
    public void setKinfo(List<KindInfoBean> kinfo) {
        this.kinfo = kinfo;
    }

    public void setPbrelation(String pbrelation) {
        this.pbrelation = pbrelation;
    }

    /**
     * Static and Serializable: when a BabyInfoBean with a non-empty kinfo list is serialised,
     * these entries are written too, and without Serializable that write would throw
     * NotSerializableException.
     */
    public static class KindInfoBean implements Serializable {
        private int kid;
        private int cid;
        private String kname;
        private String cname;
        /**
         * Dates and times here are kept as raw strings; this class never parses them.
         */
        private String bb_edate;
        private String video_start_time;
        private String video_end_time;

        public String getBb_edate() {
            return bb_edate;
        }

        public int getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }

        public int getKid() {
            return kid;
        }

        public String getKname() {
            return kname;
        }

        public String getVideo_end_time() {
            return video_end_time;
        }

        public String getVideo_start_time() {
            return video_start_time;
        }

        public void setBb_edate(String bb_edate) {
            this.bb_edate = bb_edate;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setKid(int kid) {
            this.kid = kid;
        }

        public void setKname(String kname) {
            this.kname = kname;
        }

        public void setVideo_end_time(String video_end_time) {
            this.video_end_time = video_end_time;
        }

        public void setVideo_start_time(String video_start_time) {
            this.video_start_time = video_start_time;
        }

        @Override
        public String toString() {
            return "KindInfoBean{" +
                    "kid=" + kid +
                    ", cid=" + cid +
                    ", kname='" + kname + '\'' +
                    ", cname='" + cname + '\'' +
                    ", bb_edate='" + bb_edate + '\'' +
                    ", video_start_time='" + video_start_time + '\'' +
                    ", video_end_time='" + video_end_time + '\'' +
                    '}';
        }
    }

    /**
     * Declared after the nested class; the position makes no difference, and the field starts null
     * like the others.
     */
    private List<KindInfoBean> kinfo;

    /**
     * Explicit no-argument constructor; every field keeps its default of null or 0 until a setter
     * runs.
     */
    public BabyInfoBean() {
    }

    @Override
    public String toString() {
        // Leaves out allow_modify and bbinterests. A null kinfo prints as null, and otherwise each
        // entry is printed with KindInfoBean.toString.
        return "BabyInfoBean{" +
                "bbuuid='" + bbuuid + '\'' +
                ", bbname='" + bbname + '\'' +
                ", bb_bday='" + bb_bday + '\'' +
                ", bb_sex='" + bb_sex + '\'' +
                ", hpurl='" + hpurl + '\'' +
                ", hptime='" + hptime + '\'' +
                ", pbrelation='" + pbrelation + '\'' +
                ", kinfo=" + kinfo +
                '}';
    }
}
