/*
 * Groups the payment module's code tables as nested enums, each pairing a wire code (type) with a
 * Chinese display label (desc). BillStatsType and TranType add lookups that test their constants
 * in an if/else chain: code to label, and for TranType also label back to code. An unmatched input
 * yields a single-space string rather than null. TranType.isRefund is the only state kept between
 * calls: typeDesc writes it and callers read it afterwards. The other nested enums have only
 * getters and setters, so callers read type or desc straight from a chosen constant.
 */
package com.selbelix.paymd.constant;

/**
 * Acts only as a namespace; every field, method and lookup lives on the nested enums.
 */
public class PayOrderType {
    /**
     * 支付设备类型 0 PC端 1 APP 2 商户APP
     */
    public static enum ChannelType {
        /**
         * Device codes are the strings "0", "1" and "2", in the same order as the Javadoc above.
         */
        PC("0", "PC端"),
        APP("1", "APP"),
        MERCHANT_APP("2","商户APP");
        private String type;
        private String desc;
        ChannelType(String type, String desc) {
            this.type = type;
            this.desc = desc;
        }
        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * The setters overwrite the field on the single shared constant, so after PC.setType("9")
         * every caller reading PC.getType() sees "9".
         */
        public void setType(String type) {
            this.type = type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * 支付类型
     */
    public static enum PayType {
        SINGLE("single", "单一支付"),
        MIX("mix", "混合");
        private String type;
        private String desc;
        PayType(String type, String desc) {
            this.type = type;
            this.desc = desc;
        }
        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }


    /**
     * 支付通道代码
     */
    public static enum PayCompanyCode {
        /**
         * Each constant's type string is spelled the same as its name, so valueOf(code) finds the
         * constant while no setter has changed it; an unknown code makes valueOf throw
         * IllegalArgumentException.
         */
        CIB_CARD("CIB_CARD","兴业刷卡"),
        BALANCE("BALANCE","余额"),
        HKRT("HKRT","海科融通"),
        ALIPAY("ALIPAY","支付宝"),
        TENCENT("TENCENT","腾讯"),
        ALLINPAY("ALLINPAY","通联"),
        SWIFTPASS("SWIFTPASS","威富通"),
        YINTONG("YINTONG","银通"),
        UNIONPAY("UNIONPAY","银联"),
        CIBPAY("CIBPAY","兴业移动"),
        CIB_T_PAY("CIB_T_PAY","兴业收付直通车"),
        CIB_TENCENT("CIB_TENCENT","兴业微信"),
        CIB_ALIPAY("CIB_ALIPAY","兴业支付宝"),
        CICC_PAY("CICC_PAY","中金快捷"),
        SOCIAL_SECURITY_CARD("SOCIAL_SECURITY_CARD","医保卡支付");
        private String type;
        private String desc;
        PayCompanyCode(String type, String desc) {
            this.type = type;
            this.desc = desc;
        }
        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

    }

    /**
     * Statement-status codes run from "00" to "05". Unlike the neighbouring enums this one has no
     * setters, so its codes and labels stay as declared.
     */
    public static enum BillStatsType {
        PAY_SUCCESS("00","付款成功"),
        RECHARGE_SUCCESS("01","充值成功"),
        REFUNDING("02","退款申请成功"),
        REFUNDING_SUCCESS("03","退款成功"),
        WITHDRAWALING("04","提现申请成功"),
        WITHDRAWAL_SUCCESS("05","提现处理成功");
        private String type;
        private String desc;
        BillStatsType(String type, String desc) {
            this.type = type;
            this.desc = desc;
        }
        public String getDesc() {
            return desc;
        }

        public String getType() {
            return type;
        }

        /**
         * Maps a status code to its label by testing the constants in declaration order; for
         * example "03" matches REFUNDING_SUCCESS and returns 退款成功.
         */
        public static String getTypeStats(String type) {
            // The fallback is a single space, not null, so an unknown code such as "99" returns "
            // ".
            String desc = " ";
            // Calls equals on the argument, so type must be non-null or a NullPointerException is
            // thrown.
            if (type.equals(PAY_SUCCESS.getType())) {
                desc = PAY_SUCCESS.getDesc();

            } else if (type.equals(RECHARGE_SUCCESS.getType())) {
                desc = RECHARGE_SUCCESS.getDesc();

            } else if (type.equals(REFUNDING.getType())) {
                desc = REFUNDING.getDesc();

            } else if (type.equals(REFUNDING_SUCCESS.getType())) {
                desc = REFUNDING_SUCCESS.getDesc();

            } else if (type.equals(WITHDRAWALING.getType())) {
                desc = WITHDRAWALING.getDesc();

            } else if (type.equals(WITHDRAWAL_SUCCESS.getType())) {
                desc = WITHDRAWAL_SUCCESS.getDesc();

            }
            return desc;
        }
    }

    public static enum TranType {
        // 00 	全部，01支付   02 退款  03提现 ，04 充值
        ALL("00", "全部"),
        PAY("01", "支付"),
        REFUND("02", "退款"),
        WITHDRAWALS("03", "提现"),
        RECHARGE("04", "充值");

        /**
         * Static and mutable, so one value is shared by all callers. Only typeDesc sets it: true
         * right after a call that matched REFUND's code, false after any other call.
         */
        public static boolean isRefund = false;
        private String type;
        private String desc;

        TranType(String type, String desc) {
            this.type = type;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns the five labels in declaration order, so the label at index i fed to getCodeType
         * gives the code "0"+i; for example index 2, 退款, gives "02".
         */
        public static String[] getTranTypeArrs() {
            return new String[]{ALL.getDesc(), PAY.getDesc(), REFUND.getDesc(), WITHDRAWALS.getDesc(),
                    RECHARGE.getDesc()};
        }

        /**
         * Code-to-label lookup that also records whether the code was a refund. Unknown codes
         * return " " and leave isRefund false; a null code throws.
         */
        public static String typeDesc(String type) {
            // Reset first so a refund result from an earlier call does not carry over into a call
            // with a different code.
            isRefund = false;
            String desc = " ";
            if (type.equals(PAY.getType())) {
                desc = PAY.getDesc();

            } else if (type.equals(REFUND.getType())) {
                desc = REFUND.getDesc();
                // The only branch that sets the flag; callers must read isRefund after this call
                // and before any later typeDesc call.
                isRefund = true;

            } else if (type.equals(ALL.getType())) {
                desc = ALL.getDesc();

            } else if (type.equals(WITHDRAWALS.getType())) {
                desc = WITHDRAWALS.getDesc();

            } else if (type.equals(RECHARGE.getType())) {
                desc = RECHARGE.getDesc();
            }
            return desc;
        }

        /**
         * Reverse of typeDesc: despite the parameter name it takes a label, so 提现 returns "03". It
         * never touches isRefund, returns " " when nothing matches and throws on null.
         */
        public static String getCodeType(String type) {
            String desc = " ";
            if (type.equals(PAY.getDesc())) {
                desc = PAY.getType();

            } else if (type.equals(REFUND.getDesc())) {
                desc = REFUND.getType();

            } else if (type.equals(ALL.getDesc())) {
                desc = ALL.getType();

            } else if (type.equals(WITHDRAWALS.getDesc())) {
                desc = WITHDRAWALS.getType();

            } else if (type.equals(RECHARGE.getDesc())) {
                desc = RECHARGE.getType();

            }
            return desc;
        }
    }

    /**
     * 业务类型代码
     */
    public static enum BizCode {
        /**
         * Most business codes are "BT" plus four digits, while the plain consumption, refund,
         * recharge and withdrawal entries use A011 to A014. The constants are not in code order:
         * RECHARGE (A013) sits among the BT entries.
         */
        TICKET("BT0001","景区门票"),
        PHYSICAL_EXAMINATION("BT0002","东宜体检"),
        VIDEO_PAYMENT("BT0003","幼儿园视频缴费"),
        MOBILE_RECHARGE("BT0004","话费充值"),
        PARK_PAYMENT("BT0005","停车场缴费"),
        RECHARGE("A013","充值"),
        MEDICAL_PAY("BT0007","诊间缴费"),
        REGISTERD("BT0008","挂号"),
        HANDLE_READ_CARD("BT0009","办理读者证"),
        RETURN_READ_CARD("BT0010","退办读者证"),
        UPDATE_READ_CARD("BT0011","读者证升级"),
        BIND_READ_CARD("BT0012","绑定读者证"),
        UNBIND_READ_CARD("BT0013","读者证解绑"),
        WATER_RECHARGE("BT0017","水费缴费"),
        ELETRIC_RECHARGE("BT0018","电费缴费"),
        GAS_RECHARGE("BT0019","燃气费费缴费"),
        VIDEO_VIP("BT0020","视频会员充值"),
        FLUXPAYMENT("BT0021","流量充值"),
        MEALCARD("BT0022","餐卡"),
        ZHONGBAIPAYMENT("BT0023","中百充值"),
        QINGZHOUPAYMENT("BT0024","中百充值"),
        SCHOOL_CHARGE("BT0029","校园卡充值"),
        PAY("A011","普通消费"),
        REFUNDS("A012","退款"),
        WITHDRAW("A014","提现");
        private String type;
        private String desc;
        BizCode(String type, String desc) {
            this.type = type;
            this.desc = desc;
        }
        public String getDesc() {
            return desc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * 支付订单类型
     */
    public static enum PayCode {
        /**
         * Order-type codes are "P" plus three digits: P001 to P004 are receipt, refund, recharge
         * and withdrawal, and P005, P007 and P008 are the pre-receipt flows.
         */
        MERCHANT_RECEIVE("P001","商户收款"),
        RETURN("P002","退款"),
        ACCOUNT_RECHARGE("P003","账户充值"),
        WITHDRAW("P004","提现"),
        PRE_RECEIVE("P005","预收款"),
        PRE_RECEIVE_PAY("P007","预收款支付"),
        PRE_RECEIVE_RETURN("P008","预收款退款");
        private String type;
        private String desc;
        PayCode(String type, String desc) {
            this.type = type;
            this.desc = desc;
        }
        public String getDesc() {
            return desc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * 支付通道编号
     */
    public static enum PayChannelNo {
        /**
         * Channel numbers are a lowercase prefix followed by a three-digit sequence. No lookup
         * from number to constant is defined here.
         */
        XY_ZFB_SAN_PAY("cibpay001","兴业支付宝扫码支付"),
        XY_WX_SAN_PAY("cibpay002","兴业微信扫码支付"),
        XY_BAR_CODE_PAY("cibpay003","兴业条码支付"),
        XY_WJ_PAY("cibpay004","兴业微信公众号支付"),
        XY_APP_PAY("cibpay008","兴业APP支付"),
        ZJ_EXPRESS_PAY("cicc001","中金快捷支付"),
        OFFICIAL_ZFB("alipay004","官方支付宝APP"),
        XY_ZFB("cibpay009","兴业支付宝公众号支付[新增支付宝公众号通道]"),
        SOCIAL_CARD("socialsecurity001","医保卡支付"),
        OFFICIAL_WX("wechat001","微信官方app支付"),
        MEDICAL_OFFICIAL_WX("wechat005","医保微信官方APP支付"),
        MEDICAL_OFFICIAL_ZFB("alipay005","医保支付宝官方APP支付"),
        LIBRARY_OFFICIAL_ZFB("alipay006","图书馆支付宝官方APP支付"),
        YUNPAY_OFFICIAL_ZFB("alipay007","云支付支付宝官方APP支付"),
        ZHONGBAI_OFFICIAL_ZFB("alipay008","中百支付宝官方APP支付");
        private String type;
        private String desc;
        PayChannelNo(String type, String desc) {
            this.type = type;
            this.desc = desc;
        }
        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
