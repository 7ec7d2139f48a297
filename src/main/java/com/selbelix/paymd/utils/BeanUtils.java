/*
 * Builds list rows for the news feed and the personal page from result beans. toNewsBeanList turns
 * up to two latest messages, a payment one and a scene one, into NewsBean entries with formatted
 * dates, amounts and status text. toUserTypeList, when given a result, returns medical, library
 * and bus summary cards filled from its data with zero fallbacks, and toDefaultUserTypeList
 * returns the same cards all zero. Numbers arrive as strings and are parsed here, so malformed
 * values throw out of these methods instead of being skipped.
 */
package com.selbelix.paymd.utils;

import android.content.Context;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.BusCardCollectionInfo;
import com.selbelix.paymd.bean.LatestSceneMsg;
import com.selbelix.paymd.bean.LibCollectionInfo;
import com.selbelix.paymd.bean.MedicalCollectionInfo;
import com.selbelix.paymd.bean.NewsBean;
import com.selbelix.paymd.bean.PayAndMessageResult;
import com.selbelix.paymd.bean.UserCollectionInfoResult;
import com.selbelix.paymd.bean.UserTypeBean;
import com.selbelix.paymd.constant.DataType;
import com.selbelix.paymd.constant.State;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BeanUtils {
    /**
     * Both formats are static and shared by every call, and they use the device's default locale
     * and time zone. sdf gives the short month-day hour:minute date, and sdf1 gives the full stamp
     * passed to DateUtils.friendlyTimeFormat.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
    private static SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 支付和消息结果转化成为家资讯列表信息
     *
     * @param payAndMessageResult
     * @return
     */
    public static List<NewsBean> toNewsBeanList(Context context, PayAndMessageResult payAndMessageResult) {
        // A null result gives an empty list. Otherwise the payment entry comes first if present,
        // then the scene entry. Times are epoch milliseconds held in strings and parsed with
        // Long.parseLong, so a null or non-numeric time throws NumberFormatException.
        List<NewsBean> list = new ArrayList<>();
        //支付助手最新消息
        if (payAndMessageResult != null && payAndMessageResult.getPayAssistantLastMsg() != null) {
            NewsBean newsBean = new NewsBean();
            newsBean.setNewsType("支付助手");
            String operateTime = payAndMessageResult.getPayAssistantLastMsg().getOperateTime();
            // sdf1 can take the Long directly because DateFormat.format(Object) treats a Number as
            // milliseconds.
            Date date = new Date(Long.parseLong(operateTime));
            newsBean.setDate(sdf.format(date));
            String operateTime1 = sdf1.format(Long.parseLong(operateTime));
            newsBean.setTime(DateUtils.friendlyTimeFormat(sdf1.format(Long.parseLong(operateTime))));
            // A fee of "12.5" becomes "¥12.50". Double.valueOf throws on a null or non-numeric
            // fee.
            newsBean.setAmount("¥"+String.format("%.2f", Double.valueOf(payAndMessageResult.getPayAssistantLastMsg().getFee())));
            // The state is compared with each State type in turn, and result gets the getDesc()
            // text of the first match. A state matching none leaves result unset.
            if(State.PAYMENT_SUCCESS.getType().equals(payAndMessageResult.getPayAssistantLastMsg().getState())){
                newsBean.setResult(State.PAYMENT_SUCCESS.getDesc());
            }else if(State.REFUNDING.getType().equals(payAndMessageResult.getPayAssistantLastMsg().getState())){
                newsBean.setResult(State.REFUNDING.getDesc());
            }else if(State.REFUNDS_SUCCESS.getType().equals(payAndMessageResult.getPayAssistantLastMsg().getState())){
                newsBean.setResult(State.REFUNDS_SUCCESS.getDesc());
            }else if(State.RECHARGE_SUCCESS.getType().equals(payAndMessageResult.getPayAssistantLastMsg().getState())){
                newsBean.setResult(State.RECHARGE_SUCCESS.getDesc());
            }else if(State.WITHDRAW_APPLY_SUCCESS.getType().equals(payAndMessageResult.getPayAssistantLastMsg().getState())){
                newsBean.setResult(State.WITHDRAW_APPLY_SUCCESS.getDesc());
            }else if(State.WITHDRAW_SUCCESS.getType().equals(payAndMessageResult.getPayAssistantLastMsg().getState())){
                newsBean.setResult(State.WITHDRAW_SUCCESS.getDesc());
            }



            // Any operateState other than "0" to "3" leaves tradeType unset.
            if("0".equals(payAndMessageResult.getPayAssistantLastMsg().getOperateState())){
                newsBean.setTradeType("01");
            }else if("1".equals(payAndMessageResult.getPayAssistantLastMsg().getOperateState())){
                newsBean.setTradeType("02");
            }else if("2".equals(payAndMessageResult.getPayAssistantLastMsg().getOperateState())){
                newsBean.setTradeType("04");
            }else if("3".equals(payAndMessageResult.getPayAssistantLastMsg().getOperateState())){
                newsBean.setTradeType("03");
            }
            // Type "0" marks the payment entry, and the scene entry below uses "1".
            newsBean.setType("0");
            newsBean.setBillNo(payAndMessageResult.getPayAssistantLastMsg().getTransOrderNo());
            newsBean.setBizName(payAndMessageResult.getPayAssistantLastMsg().getTransObj());
            list.add(newsBean);
        }
        //即时通信最新消息
        if (payAndMessageResult != null && payAndMessageResult.getSceneLatestMsg() != null) {
            NewsBean newsBean = new NewsBean();
            LatestSceneMsg latestSceneMsg = payAndMessageResult.getSceneLatestMsg();
            // busStatus is copied first because most category branches below set result from
            // newsBean.getBusStatus(), which reads back this copy. This line must therefore stay
            // ahead of them.
            newsBean.setBusStatus(latestSceneMsg.getBusStatus());
            newsBean.setNewsType("我的消息");
            newsBean.setType("1");
            // busDate is parsed the same way as operateTime, as epoch milliseconds in a string.
            Date date = new Date(Long.parseLong(latestSceneMsg.getBusDate()));
            newsBean.setDate(sdf.format(date));
            newsBean.setTime(DateUtils.friendlyTimeFormat(sdf1.format(Long.parseLong(latestSceneMsg.getBusDate()))));
            // Categories "0" and "2" show a ¥ amount with two decimals. Any category not listed,
            // such as "10" or null, leaves bizName, amount and result unset.
            if ("2".equals(latestSceneMsg.getCategory())) {
                newsBean.setBizName(latestSceneMsg.getBusLocation1());
                newsBean.setAmount("¥"+String.format("%.2f", Double.valueOf(latestSceneMsg.getBusFee())));
                newsBean.setResult(latestSceneMsg.getBusStatus());
            } else if ("0".equals(latestSceneMsg.getCategory())) {
                newsBean.setBizName(latestSceneMsg.getBusLocation1());
                newsBean.setAmount("¥"+String.format("%.2f", Double.valueOf(latestSceneMsg.getBusFee())));
                newsBean.setResult(latestSceneMsg.getBusStatus());
            } else if ("1".equals(latestSceneMsg.getCategory())) {
                // Category "1" keeps busFee exactly as given, so "3.5" stays "3.5" with no ¥, and
                // only this branch accepts a non-numeric fee without throwing.
                newsBean.setAmount(latestSceneMsg.getBusFee());
                newsBean.setResult(newsBean.getBusStatus());
                newsBean.setBizName(latestSceneMsg.getBusLocation1());
            } else if ("3".equals(latestSceneMsg.getCategory())) {
                //此类别不填充金额与结果
            }else if("4".equals(latestSceneMsg.getCategory())){
                // For "4" to "9" and "11" to "14", the raw fee is set first and then replaced by
                // the formatted one, so a fee of "8" ends as "¥8.00".
                newsBean.setAmount(latestSceneMsg.getBusFee());
                newsBean.setResult(newsBean.getBusStatus());
                newsBean.setAmount("¥"+String.format("%.2f", Double.valueOf(latestSceneMsg.getBusFee())));
                newsBean.setBizName(latestSceneMsg.getBusLocation1());
            }else if("6".equals(latestSceneMsg.getCategory())){
                newsBean.setAmount(latestSceneMsg.getBusFee());
                newsBean.setResult(newsBean.getBusStatus());
                newsBean.setAmount("¥"+String.format("%.2f", Double.valueOf(latestSceneMsg.getBusFee())));
                newsBean.setBizName(latestSceneMsg.getBusLocation1());
            }else if("5".equals(latestSceneMsg.getCategory())){
                newsBean.setAmount(latestSceneMsg.getBusFee());
                newsBean.setResult(newsBean.getBusStatus());
                newsBean.setAmount("¥"+String.format("%.2f", Double.valueOf(latestSceneMsg.getBusFee())));
                newsBean.setBizName(latestSceneMsg.getBusLocation1());
            }else if("7".equals(latestSceneMsg.getCategory())){
                newsBean.setAmount(latestSceneMsg.getBusFee());
                newsBean.setResult(newsBean.getBusStatus());
                newsBean.setAmount("¥"+String.format("%.2f", Double.valueOf(latestSceneMsg.getBusFee())));
                newsBean.setBizName(latestSceneMsg.getBusLocation1());
            }else if("8".equals(latestSceneMsg.getCategory())){
                newsBean.setAmount(latestSceneMsg.getBusFee());
                newsBean.setAmount("¥"+String.format("%.2f", Double.valueOf(latestSceneMsg.getBusFee())));
                newsBean.setResult(newsBean.getBusStatus());
                newsBean.setBizName(latestSceneMsg.getBusLocation1());
            }else if("9".equals(latestSceneMsg.getCategory())){
                newsBean.setAmount(latestSceneMsg.getBusFee());
                newsBean.setAmount("¥"+String.format("%.2f", Double.valueOf(latestSceneMsg.getBusFee())));
                newsBean.setResult(newsBean.getBusStatus());
                newsBean.setBizName(latestSceneMsg.getBusLocation1());
            }else if("11".equals(latestSceneMsg.getCategory())){
                newsBean.setAmount(latestSceneMsg.getBusFee());
                newsBean.setAmount("¥"+String.format("%.2f", Double.valueOf(latestSceneMsg.getBusFee())));
                newsBean.setResult(newsBean.getBusStatus());
                newsBean.setBizName(latestSceneMsg.getBusLocation1());
            }else if("12".equals(latestSceneMsg.getCategory())){
                newsBean.setAmount(latestSceneMsg.getBusFee());
                newsBean.setAmount("¥"+String.format("%.2f", Double.valueOf(latestSceneMsg.getBusFee())));
                newsBean.setResult(newsBean.getBusStatus());
                newsBean.setBizName(latestSceneMsg.getBusLocation1());
            }else if("13".equals(latestSceneMsg.getCategory())){
                newsBean.setAmount(latestSceneMsg.getBusFee());
                newsBean.setAmount("¥"+String.format("%.2f", Double.valueOf(latestSceneMsg.getBusFee())));
                newsBean.setResult(newsBean.getBusStatus());
                newsBean.setBizName(latestSceneMsg.getBusLocation1());
            }else if("14".equals(latestSceneMsg.getCategory())){
                newsBean.setAmount(latestSceneMsg.getBusFee());
                newsBean.setAmount("¥"+String.format("%.2f", Double.valueOf(latestSceneMsg.getBusFee())));
                newsBean.setResult(newsBean.getBusStatus());
                newsBean.setBizName(latestSceneMsg.getBusLocation1());
            }
            // The scene entry is always added after the payment entry, whichever message is newer.
            list.add(newsBean);

        }
        return list;
    }

    /**
     * 根据借阅、医疗、公交实体转化成为我的界面数据
     *
     * @param result
     * @return
     */
    public static List<UserTypeBean> toUserTypeList(UserCollectionInfoResult result) {
        // A null result gives an empty list. Otherwise the list holds three cards in the order
        // medical, library, bus, and any card whose part of the result is null gets the same zero
        // values that toDefaultUserTypeList uses.
        List<UserTypeBean> userTypeBeenList = new ArrayList<>();
        if (result != null) {
            MedicalCollectionInfo medicalCollectionInfo = result.getMedicalCollectionInfoMap();
            UserTypeBean insuranceBean = new UserTypeBean();
            if (medicalCollectionInfo != null) {
                insuranceBean.setDateType(DataType.MEDICAL.getType());
                insuranceBean.setLogoBitmap(R.mipmap.insurance_card);
                // aviOverage "100" shows as "100.00". A null or non-numeric value throws from
                // Double.valueOf instead of falling back to zero.
                insuranceBean.setBalance(String.format("%.2f", Double.valueOf(medicalCollectionInfo.getAviOverage())));
                insuranceBean.setName("我的医疗");
                insuranceBean.setTotalAmount(String.format("%.2f", Double.valueOf(medicalCollectionInfo.getTotalConsume())));
            } else {
                insuranceBean.setDateType(DataType.MEDICAL.getType());
                insuranceBean.setLogoBitmap(R.mipmap.insurance_card);
                insuranceBean.setBalance("0.00");
                insuranceBean.setName("我的医疗");
                insuranceBean.setTotalAmount("0.00");
            }
            userTypeBeenList.add(insuranceBean);

            LibCollectionInfo libCollectionInfo = result.getLibCollectionInfoMap();
            UserTypeBean borrowBean = new UserTypeBean();
            if (libCollectionInfo != null) {
                borrowBean.setDateType(DataType.LIBRARY.getType());
                borrowBean.setLogoBitmap(R.mipmap.borrow);
                // Library figures are passed through as strings without formatting, which matches
                // the "0" fallback rather than "0.00".
                borrowBean.setBalance(libCollectionInfo.getAllBorrowBooksTotal());
                borrowBean.setName("我的借阅");
                borrowBean.setTotalAmount(libCollectionInfo.getAllRdTotalLoanCount());
            } else {
                borrowBean.setDateType(DataType.LIBRARY.getType());
                borrowBean.setLogoBitmap(R.mipmap.borrow);
                borrowBean.setBalance("0");
                borrowBean.setName("我的借阅");
                borrowBean.setTotalAmount("0");
            }
            userTypeBeenList.add(borrowBean);

            BusCardCollectionInfo busCardCollectionInfo = result.getBusCardCollectionInfoMap();
            UserTypeBean busBean = new UserTypeBean();
            if (busCardCollectionInfo != null) {
                busBean.setDateType(DataType.BUS.getType());
                busBean.setLogoBitmap(R.mipmap.bus);
                // The bus balance and total spend get the same two-decimal formatting as the
                // medical card.
                busBean.setBalance(String.format("%.2f", Double.valueOf(busCardCollectionInfo.getBusCardAviOverage())));
                busBean.setName("我的出行");
                busBean.setTotalAmount(String.format("%.2f", Double.valueOf(busCardCollectionInfo.getBusCardTotalConsume())));
            } else {
                busBean.setDateType(DataType.BUS.getType());
                busBean.setLogoBitmap(R.mipmap.bus);
                busBean.setBalance("0.00");
                busBean.setName("我的出行");
                busBean.setTotalAmount("0.00");
            }
            userTypeBeenList.add(busBean);
        }
        return userTypeBeenList;
    }

    /**
     * 默认个人界面信息
     *
     * @return
     */
    public static List<UserTypeBean> toDefaultUserTypeList() {
        // These are the same three cards, order and zero values as the fallbacks in
        // toUserTypeList, so the two methods must change together.
        List<UserTypeBean> userTypeBeenList = new ArrayList<>();
        UserTypeBean insuranceBean = new UserTypeBean();
        insuranceBean.setDateType(DataType.MEDICAL.getType());
        insuranceBean.setLogoBitmap(R.mipmap.insurance_card);
        insuranceBean.setBalance("0.00");
        insuranceBean.setName("我的医疗");
        insuranceBean.setTotalAmount("0.00");
        userTypeBeenList.add(insuranceBean);

        UserTypeBean borrowBean = new UserTypeBean();
        borrowBean.setDateType(DataType.LIBRARY.getType());
        borrowBean.setLogoBitmap(R.mipmap.borrow);
        borrowBean.setBalance("0");
        borrowBean.setName("我的借阅");
        borrowBean.setTotalAmount("0");
        userTypeBeenList.add(borrowBean);

        UserTypeBean busBean = new UserTypeBean();
        busBean.setDateType(DataType.BUS.getType());
        busBean.setLogoBitmap(R.mipmap.bus);
        busBean.setBalance("0.00");
        busBean.setName("我的出行");
        busBean.setTotalAmount("0.00");
        userTypeBeenList.add(busBean);
        return userTypeBeenList;

    }
}
