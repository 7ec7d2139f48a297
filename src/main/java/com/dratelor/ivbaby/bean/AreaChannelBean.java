/*
 * Holds one channel entry of a class area, kept in the cchs list of ClassAreaBean. It is
 * Serializable so it can be written by Java serialization together with that list.
 */
package com.dratelor.ivbaby.bean;

import java.io.Serializable;

/**
 * 宝宝列表中所指宝宝所在班级通道（区域）的数据bean
 */
public class AreaChannelBean implements Serializable{
    private String dguid;
    private int dcn;
    private String dcname;
    private String dcsu;
    private String areaName;
    /**
     * areaId has a getter and a setter but is not part of the toString output.
     */
    private int areaId;

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getDcn() {
        return dcn;
    }

    public String getDcname() {
        return dcname;
    }

    public String getDcsu() {
        return dcsu;
    }

    public String getDguid() {
        return dguid;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setDcn(int dcn) {
        this.dcn = dcn;
    }

    public void setDcname(String dcname) {
        this.dcname = dcname;
    }

    public void setDcsu(String dcsu) {
        this.dcsu = dcsu;
    }

    public void setDguid(String dguid) {
        this.dguid = dguid;
    }

    @Override
    public String toString() {
        // Prints five fields in a fixed order, and null strings show as null; a new instance gives
        // AreaChannelBean[dguid=null, dcn=0, dcname=null, dcsu=null, areaName=null].
        StringBuilder sb = new StringBuilder();
        sb.append(AreaChannelBean.class.getSimpleName()).append("[")
                .append("dguid=").append(getDguid())
                .append(", dcn=").append(getDcn())
                .append(", dcname=").append(getDcname())
                .append(", dcsu=").append(getDcsu())
                .append(", areaName=").append(getAreaName())
                .append("]");
        return sb.toString();
    }
}
