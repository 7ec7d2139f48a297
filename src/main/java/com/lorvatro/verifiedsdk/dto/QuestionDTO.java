/*
 * Holds a reply with RESULT, MSG, a TOTAL count kept as a string, and a list of InfoBean entries.
 * Each InfoBean carries the fields of one question plus an answer field that client code fills.
 * QuestionAdapter shows getWtnr as the question and getWtxx1 to getWtxx4 as four options, writes
 * the chosen option's text through setAnswer, and later checks hasAnswer on every bean.
 */
package com.lorvatro.verifiedsdk.dto;

import android.text.TextUtils;

import java.util.List;

public class QuestionDTO {

    private String RESULT;
    /**
     * TOTAL is a string and is not tied to info.size(); nothing here keeps the two in step.
     */
    private String TOTAL;
    private String MSG;
    /**
     * May be null; QuestionAdapter.getCount treats a null list as zero rows, but its other methods
     * index or iterate the list directly.
     */
    private List<InfoBean> info;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(String TOTAL) {
        this.TOTAL = TOTAL;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    /**
     * Static, so beans can be created without an outer QuestionDTO instance.
     */
    public static class InfoBean {

        private String gxsj;
        private String id;
        private String sfzh;
        private String sycs;
        private String trueAnswer;
        private String wtlx;
        private String wtnr;
        private String wtqz;
        private String wtxx1;
        private String wtxx2;
        private String wtxx3;
        private String wtxx4;

        //答案
        private String answer;

        /**
         * Treats both null and "" as unanswered; an answer of " " (one space) counts as answered
         * because TextUtils.isEmpty does not trim.
         */
        public boolean hasAnswer(){
            return !TextUtils.isEmpty(answer);
        }

        public String getGxsj() {
            return gxsj;
        }

        public void setGxsj(String gxsj) {
            this.gxsj = gxsj;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSfzh() {
            return sfzh;
        }

        public void setSfzh(String sfzh) {
            this.sfzh = sfzh;
        }

        public String getSycs() {
            return sycs;
        }

        public void setSycs(String sycs) {
            this.sycs = sycs;
        }

        public String getTrueAnswer() {
            return trueAnswer;
        }

        public void setTrueAnswer(String trueAnswer) {
            this.trueAnswer = trueAnswer;
        }

        public String getWtlx() {
            return wtlx;
        }

        public void setWtlx(String wtlx) {
            this.wtlx = wtlx;
        }

        public String getWtnr() {
            return wtnr;
        }

        public void setWtnr(String wtnr) {
            this.wtnr = wtnr;
        }

        public String getWtqz() {
            return wtqz;
        }

        public void setWtqz(String wtqz) {
            this.wtqz = wtqz;
        }

        public String getWtxx1() {
            return wtxx1;
        }

        public void setWtxx1(String wtxx1) {
            this.wtxx1 = wtxx1;
        }

        public String getWtxx2() {
            return wtxx2;
        }

        public void setWtxx2(String wtxx2) {
            this.wtxx2 = wtxx2;
        }

        public String getWtxx3() {
            return wtxx3;
        }

        public void setWtxx3(String wtxx3) {
            this.wtxx3 = wtxx3;
        }

        public String getWtxx4() {
            return wtxx4;
        }

        public void setWtxx4(String wtxx4) {
            this.wtxx4 = wtxx4;
        }

        public String getAnswer() {
            return answer;
        }

        /**
         * QuestionAdapter's radio listener calls this with the selected option's text, so answer
         * holds text such as getWtxx2()'s value, not an index.
         */
        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
