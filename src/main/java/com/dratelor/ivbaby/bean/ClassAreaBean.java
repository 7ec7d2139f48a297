/*
 * Describes one class area: an int karea, name and description strings, and the cchs list of
 * AreaChannelBean entries. ClassAreaList holds these in kalist.
 */
package com.dratelor.ivbaby.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 宝宝所在班级的数据bean
 */
public class ClassAreaBean implements Serializable {
    private int karea;
    private String kaname;
    private String kadesp;
    /**
     * Stored and returned by reference, and null until setCchs runs.
     */
    private List<AreaChannelBean> cchs;

    public List<AreaChannelBean> getCchs() {
        return cchs;
    }

    public String getKadesp() {
        return kadesp;
    }

    public String getKaname() {
        return kaname;
    }

    public int getKarea() {
        return karea;
    }

    public void setCchs(List<AreaChannelBean> cchs) {
        this.cchs = cchs;
    }

    public void setKadesp(String kadesp) {
        this.kadesp = kadesp;
    }

    public void setKaname(String kaname) {
        this.kaname = kaname;
    }

    public void setKarea(int karea) {
        this.karea = karea;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Traced example: karea 3, kaname A, kadesp B and a null cchs give
        // ClassAreaBean[karea=3kaname=Akadesp=B, cchs=null.
        sb.append(ClassAreaBean.class.getSimpleName()).append("[")
                .append("karea=").append(getKarea())
                .append("kaname=").append(getKaname())
                .append("kadesp=").append(getKadesp())
                .append(", cchs=");
        List<AreaChannelBean> cchs = getCchs();
        // Same three cases as the other list beans: null, length_0 for an empty list, or each
        // entry's toString followed by ", " inside braces.
        if (cchs == null) {
            sb.append("null");
        } else if (cchs.size() == 0) {
            sb.append("length_0");
        } else {
            sb.append("{");
            for (AreaChannelBean bean : cchs) {
                sb.append(bean.toString()).append(", ");
            }
            sb.append("}");
        }
        return sb.toString();
    }
}
