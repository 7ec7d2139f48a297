/*
 * Top of a three-level structure: ClassAreaList holds ClassAreaBean entries in kalist, and each of
 * those holds AreaChannelBean entries in cchs. As a result, toString here reaches down to every
 * channel.
 */
package com.dratelor.ivbaby.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人或集体相册班级（区域）数据bean
 */
public class ClassAreaList implements Serializable {
    /**
     * stype and mt are ints stored as given, and both are 0 until set.
     */
    private int stype;
    private int mt;
    private List<ClassAreaBean> kalist;

    public List<ClassAreaBean> getKalist() {
        return kalist;
    }

    public int getMt() {
        return mt;
    }

    public int getStype() {
        return stype;
    }

    public void setKalist(List<ClassAreaBean> kalist) {
        this.kalist = kalist;
    }

    public void setMt(int mt) {
        this.mt = mt;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ClassAreaList.class.getSimpleName()).append("[")
                .append("mt=").append(getMt())
                .append("stype").append(getStype())
                .append(", kalist=");
        List<ClassAreaBean> kalist = getKalist();
        // An empty kalist prints length_0 and a null one prints null, so logs can tell the two
        // apart.
        if (kalist == null) {
            sb.append("null");
        } else if (kalist.size() == 0) {
            sb.append("length_0");
        } else {
            sb.append("{");
            for (ClassAreaBean bean : kalist) {
                sb.append(bean.toString()).append(", ");
            }
            sb.append("}");
        }
        return sb.toString();
    }
}
