/*
 * Base class for the app's screens. On create it stores itself as both context and activity, sets
 * TAG to the runtime class name, and adds itself to the application's activity list. It then calls
 * the initView hook; on destroy it removes itself from that list again. Because initView runs
 * inside onCreate, subclasses inject their views before calling super.onCreate. Subclasses can
 * also call registerMessageReceiver to get push messages over a local broadcast, and each message
 * makes show_new_msg_btn visible.
 */
package car.power.zhidianwulian.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.ExampleUtil;

import com.google.gson.Gson;

import org.xutils.view.annotation.ViewInject;

public class BaseAtivity extends AppCompatActivity {

    Gson gson = new Gson();
    String TAG = "";
    protected Activity mActivity;
    protected Context mContext;
    protected UserInfo userInfo;

    protected static final int PERMISSIONS_REQUEST_CODE = 1002;

    /**
     * Can be null when the layout has no such view; the receiver checks for null before showing
     * it.
     */
    @ViewInject(R.id.show_new_msg_btn)
    protected View show_new_msg_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mContext = this;

        mActivity = this;

        TAG = getClass().getName();

        // Paired with removeActivity in onDestroy, so the application's list holds only screens
        // that are still alive.
        ClassApplication.getInstace().addActivity(this);

        // Called last, so mContext, mActivity and TAG are already set when subclass code runs.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClassApplication.getInstace().removeActivity(this);
    }

    protected void initView() {

    }

    protected void closeLoading() {

    }






    //-----------------------------------------推送消息有关-----------------------------------------------
    MessageReceiver mMessageReceiver;

    /**
     * Registered through LocalBroadcastManager, so it hears only broadcasts sent through that same
     * manager in this process, with the action below.
     */
    protected void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("car.power.zhidianwulian.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception while handling a message is caught and dropped, so a bad intent cannot
            // crash the screen.
            try {
                if ("car.power.zhidianwulian.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String messge = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                    StringBuilder showMsg = new StringBuilder();
                    Log.e("TAG","接受到信息-------------------");
                    // Screens without the button only log the message; screens with it make it
                    // visible.
                    if (show_new_msg_btn == null) {
                        Log.e("TAG","不能显示-------------------");
                    } else {
                        Log.e("TAG","应该显示-------------------");
                        show_new_msg_btn.setVisibility(View.VISIBLE);
                    }
                    showMsg.append("message : " + messge + "\n");
                    // The extras line is added only when extras are non-empty; for example,
                    // message "hi" with empty extras builds "message : hi\n".
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    setCostomMsg(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    private void setCostomMsg(String msg){
    }

}
