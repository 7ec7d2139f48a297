/*
 * Wraps an mt value and the bilist of BabyInfoBean entries, with a toString that spells out the
 * state of the list.
 */
package com.dratelor.ivbaby.bean;

import java.io.Serializable;
import java.util.List;

public class BabyInfoList implements Serializable {
    private int mt;
    private List<BabyInfoBean> bilist;

    public List<BabyInfoBean> getBilist() {
        return bilist;
    }

    public int getMt() {
        return mt;
    }

    public void setBilist(List<BabyInfoBean> bilist) {
        this.bilist = bilist;
    }

    public void setMt(int mt) {
        this.mt = mt;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(BabyInfoList.class.getSimpleName()).append("[")
                .append("mt=").append(mt).append(", bilist=");
        List<BabyInfoBean> bilist = getBilist();
        // Three cases: null prints null, an empty list prints length_0, and otherwise each bean is
        // followed by ", " inside braces, so two beans A and B give BabyInfoList[mt=0, bilist={A,
        // B, }.
        if (bilist == null) {
            sb.append("null");
        } else if (bilist.size() == 0) {
            sb.append("length_0");
        } else {
            sb.append("{");
            for (BabyInfoBean bbbean : bilist) {
                sb.append(bbbean.toString()).append(", ");
            }
            sb.append("}");
        }
        return sb.toString();
    }
}
