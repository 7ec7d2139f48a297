/*
 * Turns any received broadcast, whatever its action or extras, into an UpdateMessageEvent posted
 * on the default EventBus for its subscribers.
 */
package com.selbelix.paymd.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selbelix.paymd.event.UpdateMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送消息：通知首页更新最近支付和消息
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new UpdateMessageEvent());
    }
}
