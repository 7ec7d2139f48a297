/*
 * Integer codes for the communication channels a request can name (NFC, SMS, OMA, eSE), each
 * paired with a string tag; zero marks a channel not yet set.
 */
package cn.telvotec.mobile.opensdk.openapi.req;

/**
 * 消息类型
 */
public class ChatType {
    public static final int TYPE_NONE = 0;// 未定义，无效值，只用于初始化
    public static final int TYPE_NFC  = 1;
    public static final String TAG_NFC  = "NFC";// 通信类型-NFC
    public static final int TYPE_SMS  = 2;
    public static final String TAG_SMS  = "SMS";// 通信类型-SMS
    public static final int TYPE_OMA  = 3;
    public static final String TAG_OMA = "OMA";// 通信类型-OMA
    public static final int TYPE_ESE  = 4;
    public static final String TAG_ESE = "eSE";// 通信类型-ESE

}
