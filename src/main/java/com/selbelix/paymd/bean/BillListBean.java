/*
 * Groups transaction records by date. Each instance holds one date, the day's total spent and
 * total received as strings, and a list of BillListItem entries. An item is built through
 * getBillListItem, filled with its setters, and then added to the list that getiList returns. That
 * list is created on first access, so it is never null when read through the getter. Because
 * BillListItem is an inner class, each item also keeps a reference to the BillListBean that
 * created it.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 按日期汇总的流水数据
 */
public class BillListBean implements Serializable {

    private String date;// 日期
    private String outCost;// 总花费
    private String inCost;// 总进账
    private ArrayList<BillListItem> iList;// 子流水

    /**
     * 创建一条属于本对象的子流水
     */
    public BillListItem getBillListItem() {
        // Returns a new item bound to this instance but does not add it to iList. The caller must
        // add it, and each call gives a separate item.
        return new BillListItem();
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOutCost() {
        return outCost;
    }

    public void setOutCost(String outCost) {
        this.outCost = outCost;
    }

    public String getInCost() {
        return inCost;
    }

    public void setInCost(String inCost) {
        this.inCost = inCost;
    }

    public ArrayList<BillListItem> getiList() {
        // Creates and stores an empty list when iList is null, so a caller can add to the result
        // directly. After setiList(null), the next call creates a new list.
        return iList == null ? iList = new ArrayList<BillListItem>() : iList;
    }

    public void setiList(ArrayList<BillListItem> iList) {
        this.iList = iList;
    }

    @Override
    public String toString() {
        // Reads the list through getiList, so printing an instance that has no list also creates
        // one. The marker "===>>" is appended after the closing brace.
        return "BillListBean{" +
                "date='" + date + '\'' +
                ", outCost='" + outCost + '\'' +
                ", inCost='" + inCost + '\'' +
                ", iList=" + Arrays.toString(getiList().toArray()) +
                '}' + "===>>";
    }

    /**
     * 单条流水
     */
    public class BillListItem implements Serializable {
        private String iDate;// 日期
        private String iCost;// 使用金额
        private String iDesc;// 使用过程描述
        private String iPayType;// 支付方式
        private String ordNO;// 流水单号

        public String getiDate() {
            return iDate;
        }

        public void setiDate(String iDate) {
            this.iDate = iDate;
        }

        public String getiCost() {
            return iCost;
        }

        public void setiCost(String iCost) {
            this.iCost = iCost;
        }

        public String getiDesc() {
            return iDesc;
        }

        public void setiDesc(String iDesc) {
            this.iDesc = iDesc;
        }

        public String getiPayType() {
            return iPayType;
        }

        public void setiPayType(String iPayType) {
            this.iPayType = iPayType;
        }

        public String getOrdNO() {
            return ordNO;
        }

        public void setOrdNO(String ordNO) {
            this.ordNO = ordNO;
        }

        @Override
        public String toString() {
            // Prints the date, amount, description and pay type of the item; ordNO is not part of
            // the output.
            return "BillListItem{" +
                    "iDate='" + iDate + '\'' +
                    ", iCost='" + iCost + '\'' +
                    ", iDesc='" + iDesc + '\'' +
                    ", iPayType='" + iPayType + '\'' +
                    '}';
        }

    }
}
