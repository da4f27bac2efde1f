/*
 * Receiver for JPush custom messages. When one arrives with extras while HomeActivity.isForeground
 * is true, it copies the message text and the extras string into a local broadcast with the
 * MESSAGE_RECEIVED_ACTION action. A message arriving with no extras or while the home screen is
 * not in front is logged and dropped.
 */
package car.power.zhidianwulian.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import car.power.zhidianwulian.activity.HomeActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收极光推送的自定义消息，首页在前台时转成本地广播，由页面显示新消息提示
 */
public class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            Log.e("charges_充电", "收到推送消息-------------------");
            if (bundle != null && HomeActivity.isForeground) {
                Intent msgIntent = new Intent("car.power.zhidianwulian.MESSAGE_RECEIVED_ACTION");
                msgIntent.putExtra("message", bundle.getString(JPushInterface.EXTRA_MESSAGE));
                msgIntent.putExtra("extras", bundle.getString(JPushInterface.EXTRA_EXTRA));
                // Local broadcasts stay inside this app, so only receivers registered with
                // LocalBroadcastManager get them.
                LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
            }
        }
    }
}
