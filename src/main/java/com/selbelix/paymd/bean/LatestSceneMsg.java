/*
 * Serializable record of the most recent scene interaction, with category, location, status, fee,
 * position, type, date and mode. Every value is a String stored exactly as set. toString prints
 * all eight fields as name='value' pairs.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization needs nothing more from this class.
 */
public class LatestSceneMsg implements Serializable {

    //行为分析类型
    private String category;

    //启用地点
    private String busLocation1;

    //状态
    private String busStatus;

    //交换费用
    private String busFee;

    //交互位置
    private String busPreesion1;

    //交互类型
    private String busType;

    //发生时间
    private String busDate;

    //场景模式
    private String sceneMode;

    public String getCategory() {
        return category;
    }

    /**
     * Returned as stored. Field and accessor names, including the trailing 1, must stay as they
     * are for any name-based mapping to keep matching.
     */
    public String getBusLocation1() {
        return busLocation1;
    }

    public String getBusStatus() {
        return busStatus;
    }

    /**
     * Fee kept as text, with no unit or number check.
     */
    public String getBusFee() {
        return busFee;
    }

    /**
     * Stored and returned unchanged, with no format applied.
     */
    public String getBusPreesion1() {
        return busPreesion1;
    }

    public String getBusType() {
        return busType;
    }

    /**
     * Date kept as text. It is not parsed, so any format the source sends is accepted.
     */
    public String getBusDate() {
        return busDate;
    }

    /**
     * Returned as stored. Nothing restricts it to a fixed set of modes.
     */
    public String getSceneMode() {
        return sceneMode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setBusLocation1(String busLocation1) {
        this.busLocation1 = busLocation1;
    }

    public void setBusStatus(String busStatus) {
        this.busStatus = busStatus;
    }

    public void setBusFee(String busFee) {
        this.busFee = busFee;
    }

    public void setBusPreesion1(String busPreesion1) {
        this.busPreesion1 = busPreesion1;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setBusDate(String busDate) {
        this.busDate = busDate;
    }

    public void setSceneMode(String sceneMode) {
        this.sceneMode = sceneMode;
    }

    /**
     * Nulls print as the text null. For example, an unset busFee appears as busFee='null'.
     */
    @Override
    public String toString() {
        return "LatestSceneMsg{" +
                "category='" + category + '\'' +
                ", busLocation1='" + busLocation1 + '\'' +
                ", busStatus='" + busStatus + '\'' +
                ", busFee='" + busFee + '\'' +
                ", busPreesion1='" + busPreesion1 + '\'' +
                ", busType='" + busType + '\'' +
                ", busDate='" + busDate + '\'' +
                ", sceneMode='" + sceneMode + '\'' +
                '}';
    }
}
