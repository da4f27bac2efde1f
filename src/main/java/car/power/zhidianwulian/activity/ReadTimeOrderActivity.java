/*
 * Polls the status of a charge's gun for up to 90 seconds after the screen opens. The intent
 * carries a charge uuid and a gun index, and onCreate reads them along with the cached user.
 * initView starts a TimeCount that shows the seconds left. On each tick with no query pending, it
 * calls getStakeCharge. A reply with gunstatus 2 stops the timer, closes this screen and opens
 * ChargingOrderActivity for the same uuid. If time runs out, a toast reports that the charge has
 * lapsed and the screen closes.
 */
package car.power.zhidianwulian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.adapter.OrderListAdapter;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.GetStakeChargeBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.view.IToast;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.read_time_order_layout)
public class ReadTimeOrderActivity extends BaseAtivity {

    private static final String CHARGEUUID_TAG = "CHARGEUUID_TAG";
    private static final String GUNINDEX = "GUN_INDEX";

    /**
     * Both values are stored in extras under the keys that onCreate reads back.
     */
    public static Intent newInstance(String chargeuuid, String gunindex) {
        Intent intent = new Intent("car.power.zhidianwulian.readtimeorderactivity");
        Bundle bundle = new Bundle();
        bundle.putString(CHARGEUUID_TAG, chargeuuid);
        bundle.putString(GUNINDEX, gunindex);
        intent.putExtras(bundle);
        return intent;
    }
    @ViewInject(R.id.read_time)
    private TextView read_time;
    @ViewInject(R.id.tag_txt_id)
    private TextView tag_txt_id;

    private final int GETSTAKECHARGE_CODE = 0;

    OrderListAdapter orderListAdapter;

    Activity mActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // x.view().inject sets the layout named by @ContentView and fills the @ViewInject fields,
        // which onCreate then uses.
        x.view().inject(this);
        super.onCreate(savedInstanceState);
        mActivity=this;
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so this screen expects to be
        // opened through newInstance.
        chargeuuid = bundle.getString(CHARGEUUID_TAG);
        // 枪号
        gunindex = bundle.getString(GUNINDEX);
        Log.e("uuid---->", chargeuuid);

        tag_txt_id.setText("请稍等，正在启动中...");

       // This cached user goes with every status query.
       userInfo = UserCache.getUserCache(mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        // 90000 ms with a 1000 ms interval gives about one tick per second; the display shows
        // millisUntilFinished/1000 with integer division, so 89400 ms left shows "89".
        timeCount = new TimeCount(90000,1000);
        timeCount.start();
    }

    private final int LOGINCODE = 1;
    private String chargeuuid = "";
    private String gunindex = "";
    TimeCount timeCount;
    /**
     * Starts true so the first tick sends a request. Ticks skip sending while it is false, so at
     * most one status query is pending, and each reply, answered or failed, sets it back to true.
     */
    boolean requestFinish =true;

    UserInfo userInfo;
    /**
     * The timer is stopped in two steps: the finish flag makes a tick already queued do nothing,
     * and cancel stops later ticks and keeps onFinish from running.
     */
    class TimeCount extends CountDownTimer {
        boolean finish=false;
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void finish(){
            finish=true;
        }
        @Override
        public void onFinish() {
            Log.e("结束","------------------->>>>>>");
            IToast.show("此次充电失效,请放回枪后重试!");
            // Reached only if no reply with gunstatus 2 arrived before the 90 seconds ran out.
            mActivity.finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(finish){
                return;
            }
            // The countdown text updates on every tick even while a query is pending; only the
            // request is skipped.
            read_time.setText(millisUntilFinished/1000+"");
            if(!requestFinish){
                return;
            }
            requestFinish =false;
            HomePageRequest.getStakeCharge(requestCallBack,GETSTAKECHARGE_CODE,chargeuuid,userInfo);
        }
    }

    // -------------  查询插枪状态 -----------------
    RequestCallBack requestCallBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int code, Object result) {
            requestFinish =true;
            GetStakeChargeBean getStakeChargeBean = gson.fromJson(result.toString(), GetStakeChargeBean.class);
            Log.e("刷新插枪状态","------>" + (getStakeChargeBean != null ? getStakeChargeBean.getGunstatus() : null));
            // A null parse result is ignored, and only gunstatus 2 ends polling; any other value
            // lets the next tick ask again.
            if(getStakeChargeBean != null){
                if (getStakeChargeBean.getGunstatus()==2) {
                    // Setting the flag and cancelling stop further ticks and keep onFinish's lapse
                    // toast from appearing after success.
                    timeCount.finish();
                    timeCount.cancel();
                    finish();
                    // The next screen receives only the charge uuid; the gun index is not passed
                    // on.
                    mActivity.startActivity(ChargingOrderActivity.newInstance(chargeuuid));
                }
            }
        }

        @Override
        public void requestFiald(int code, Object result) {
            // The next tick asks again.
            requestFinish =true;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling and the time-out end with the screen.
        timeCount.finish();
        timeCount.cancel();
    }
}
