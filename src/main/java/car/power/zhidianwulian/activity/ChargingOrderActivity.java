/*
 * Shows a charge session in progress, picked out by the chargeuuid extra. It fetches the order on
 * create and again every 60 seconds. While the gun status is 2, each reply fills the gauges and
 * starts a one-second timer that recomputes elapsed time from the start time. Any other status
 * closes the order through callBackCharge. The stop button sends a stop request, and nine seconds
 * after success the screen moves on. Every request shares callBack, which tells replies apart by
 * tag. Both ways of ending send the reload broadcast, open OrderDetailActivity and finish.
 * onDestroy clears both repeating timers.
 */
package car.power.zhidianwulian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.util.DateDistance;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.Utils;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.ChargingOrderBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.view.ArcView;
import car.power.zhidianwulian.view.IToast;
import car.power.zhidianwulian.view.LoadingView;
import car.power.zhidianwulian.view.PowerProgressBar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 充电中页面
 */
@ContentView(R.layout.charing_order_layout)
public class ChargingOrderActivity extends BaseAtivity {

    private static final String CHARGEUUID_TAG = "chargeuuid";

    public static Intent newInstance(String chargeuuid) {
        Intent intent = new Intent("car.power.zhidianwulian.chargingorderactivity");
        Bundle bundle = new Bundle();
        bundle.putString(CHARGEUUID_TAG,chargeuuid);
        intent.putExtras(bundle);
        return intent;
    }


    @ViewInject(R.id.first_view)
    View first_view;
    @ViewInject(R.id.yuanhu)
    ArcView yuanhu;
    @ViewInject(R.id.dianliu_txt)
    TextView dianliu_txt;
    @ViewInject(R.id.dianya_txt)
    TextView dianya_txt;
    @ViewInject(R.id.dianliu_progress)
    PowerProgressBar dianliu_progress;
    @ViewInject(R.id.dangqian_progress)
    PowerProgressBar dangqian_progress;
    @ViewInject(R.id.gonglv_progress)
    PowerProgressBar gonglv_progress;
    @ViewInject(R.id.gonglv_txt)
    TextView gonglv_txt;
    @ViewInject(R.id.shichang_txt)
    TextView shichang_txt;
    @ViewInject(R.id.yichong_txt)
    TextView yichong_txt;
    @ViewInject(R.id.yugu_txt)
    TextView yugu_txt;

    Dialog stopDialog;


    private final int GETCHARGINGORDER_CODE = 0,
            STOPCHARGINGCODE = 2,
            CALLBACKCHARGECODE = 3;

    String chargeuuid = "";
    ChargingOrderBean chargingOrderBean;
    /**
     * Drawn on the arc at the start of every order reply, for example as 34 of 100 labelled "34%",
     * before the reply is parsed.
     */
    int current = 34;
    RequestCallBack callBack = new RequestCallBack() {

        @Override
        public void requestSuccess(int tag, Object result) {
            if (tag == GETCHARGINGORDER_CODE) {
                yuanhu.setValues(0, 100, current, current + "%");
                Log.e("充电中订单详情", "->" + result.toString());
                chargingOrderBean = gson.fromJson(result.toString(), ChargingOrderBean.class);
                // A non-zero result code only shows a toast; if data is still present, the screen
                // goes on to display it.
                if (chargingOrderBean == null || chargingOrderBean.getResultCode() != 0 || chargingOrderBean.getData() == null) {
                    IToast.show("暂无充电详情");
                }
                if (chargingOrderBean == null || chargingOrderBean.getData() == null) {
                    // The per-second timer reads the data, so it stops until a reply carries data.
                    handler.removeCallbacks(runnable);
                    return;
                }
                // Any gun status other than 2 counts as charging over; the gauges are left as they
                // are and the one-second timer is not posted again.
                if (chargingOrderBean.getData().getGunstatus() != 2) {
                    callBackCharge();
                    return;
                }
                // Starts the elapsed-time timer, which then posts itself again every TIME ms.
                handler.postDelayed(runnable, TIME);
                dianya_txt.setText(chargingOrderBean.getData().getVolt() + "V");
                dianliu_txt.setText(chargingOrderBean.getData().getCurrent() + "A");
                // The current bar is capped at 3 and the power bar at 660; the voltage bar keeps
                // the maximum it already had.
                dianliu_progress.setMax(3);
                dianliu_progress.setProgress((float)chargingOrderBean.getData().getCurrent());
                dangqian_progress.setProgress((float)chargingOrderBean.getData().getVolt());
                gonglv_progress.setMax(660);
                float power = 0;
                try {
                    // The reported power is multiplied by 1000 for display; for example, 3.5 shows
                    // as "3500.0W". If reading it throws, power stays 0.
                    power = (float)chargingOrderBean.getData().getPower() * 1000f;
                } catch (Exception e) {

                }
                gonglv_txt.setText(power + "W");
                gonglv_progress.setProgress(power);
                shichang_txt.setText(chargingOrderBean.getData().getChargeTime());
                yichong_txt.setText(chargingOrderBean.getData().getGunSelf() + "号枪");
                yugu_txt.setText(chargingOrderBean.getData().getChargeFee() + "");
                // An attr of 0 shows an empty arc labelled "充电中". Any other value shows soc; for
                // example, 80 draws 80 of 100 labelled "80%".
                if (chargingOrderBean.getData().getAttr() == 0) {
                    Log.e("充电进度", "交流变化-----------------");
                    yuanhu.setValues(0, 100, 0, "充电中");
                } else {
                    Log.e("充电进度", "直流变化-----------------");
                    yuanhu.setValues(0, 100, chargingOrderBean.getData().getSoc(), chargingOrderBean.getData().getSoc() + "%");
                }
            } else if (tag == STOPCHARGINGCODE) {
                Log.e("停止充电结果", "->" + result.toString());
                Log.e("关闭订单", "开始等待9秒");
                // The wait runs on the handler, so the screen keeps drawing while the dialog shows.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("关闭订单", "开始等待9秒");
                        Log.e("结束充电订单","----------------"+result);
                        closeDialog();


                        // Same finish as the auto-close path: tell listeners to reload, open this
                        // order's detail, then close the screen.
                        reloadCharing();
                        startActivity(OrderDetailActivity.newInstance(chargeuuid));

                        finish();
                    }
                }, 9000);
                //执行成功
            } else if (tag == CALLBACKCHARGECODE) {
                closeDialog();
                reloadCharing();
                startActivity(OrderDetailActivity.newInstance(chargeuuid));
                finish();
                //执行成功
            }
        }

        @Override
        public void requestFiald(int tag, Object result) {
            // Any failed request dismisses the dialog, but only a failed stop request shows a
            // retry toast.
            if (stopDialog != null) {
                stopDialog.dismiss();
            }
            Log.e("charges_充电", "未结算订单详情：" + result);

            if (tag == STOPCHARGINGCODE) {
                IToast.show("操作失败，请重试");
            }
        }
    };

    Handler handler = new Handler();
    int TIME = 1000;
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Posts itself again before doing the work, so the ticks repeat every second until
            // onDestroy removes them.
            handler.postDelayed(this, TIME);
            getCharginTime();
        }
    };

    Handler reloadHandler = new Handler();
    int RELOAD_TIME = 60 * 1000;
    Runnable reloadRunnable = new Runnable() {

        @Override
        public void run() {
            // Posts itself again every 60,000 ms and fetches the order fresh each time.
            reloadHandler.postDelayed(this, RELOAD_TIME);
            getChargingOrder();
        }
    };

    @Event({R.id.back_btn, R.id.action_btn})
    private void clicks(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.action_btn:
                stopCharge();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        x.view().inject(this);

        super.onCreate(savedInstanceState);

        // The extra is required; newInstance is the way to set it.
        chargeuuid = getIntent().getExtras().getString(CHARGEUUID_TAG);
        Log.e("uuid---->", chargeuuid);


        getChargingOrder();

        // The first fetch runs at once, and the repeating refresh starts 60 seconds later.
        reloadHandler.postDelayed(reloadRunnable, RELOAD_TIME);
        reloadCharing();

    }



    private void reloadCharing() {
        Log.e("通知刷新","----------------");
        // Sent through the application context as a normal, system-wide broadcast, not through
        // LocalBroadcastManager, with an action and a msg extra.
        Intent intent=new Intent("car.power.zhidianwulian.receiver.reloadcharging");
        intent.putExtra("msg", "car.power.zhidianwulian.receiver.payresult");
        ClassApplication.getInstace().getApplicationContext().sendBroadcast(intent);
    }

    /**
     * 获取充电订单
     */
    private void getChargingOrder() {
        HomePageRequest.getChargingOrder(callBack, GETCHARGINGORDER_CODE, chargeuuid, UserCache.getUserCache(this));
    }

    @Override
    protected void initView() {
        super.initView();

        // Starting values shown until the first reply redraws the arc.
        yuanhu.setValues(0, 100, 56, "56%");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The arc is a square 80% of the screen width; for example, a width of 1080 gives 864 ×
        // 864, and first_view moves up by 216 px.
        int height = (int) (0.80 * dm.widthPixels);
        first_view.setY((int) (0 - (height * 0.25)));
        Log.e("TAG", "宽度是：" + height);
        LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(height, height);
        yuanhu.setLayoutParams(cParams);

        // Posted so it runs after layout, when the visible rectangle is known; it only logs the
        // position.
        yuanhu.post(new Runnable() {

            @Override
            public void run() {
                Rect rect = new Rect();
                // 获取控件在屏幕中的位置，返回的是左上角和右下角两个点的坐标
                yuanhu.getGlobalVisibleRect(rect);
                Log.e("TAG", "距离顶部距离是-----------" + rect.top + "   高度：" + rect.height() + "   底部:" + rect.bottom);
            }
        });

    }



    /**
     * 停止充电
     */
    private void stopCharge() {
        // The loading dialog is shown before the request, and success or failure dismisses it.
        showDialog();

        HomePageRequest.stopCharge(callBack, STOPCHARGINGCODE, chargeuuid, this.userInfo);
    }

    /**
     * 充电枪已自动关闭时结束充电
     */
    private void callBackCharge() {

        // Loads userInfo from the cache when it is still null, because this class's initView never
        // sets it.
        if (this.userInfo==null){
            this.userInfo= UserCache.getUserCache(this.mContext);
        }
        stopDialog = LoadingView.createLoadingDialog(mContext, "充电枪已自动关闭...");

        HomePageRequest.callBackCharge(callBack, CALLBACKCHARGECODE, chargeuuid, this.userInfo);
    }


    private void showDialog(){
        if (this.userInfo==null){
            this.userInfo= UserCache.getUserCache(this.mContext);
        }
        stopDialog = LoadingView.createLoadingDialog(mContext, "正在关闭...");
    }

    private void closeDialog(){
        if (stopDialog != null) {
            stopDialog.dismiss();
        }
    }


    private void getCharginTime(){
        // Runs only through runnable, which runs only while the last response had non-null data.
        long time = chargingOrderBean.getData().getStartTime();
        long nowTime = System.currentTimeMillis();
        // Elapsed milliseconds since the start time; for example, a start of 1,000,000 and a now
        // of 1,090,000 give 90,000 ms, which is passed on as 90 seconds.
        long charingTime = nowTime - time;
        DateDistance.formatTime(charingTime);
        String timeStr = Utils.getTime( (int)(charingTime / 1000) );
        shichang_txt.setText(timeStr);

        try {
            timeStr.length();
        }catch (Exception e){

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes both repeating tasks so neither one fires after the screen is gone.
            reloadHandler.removeCallbacks(reloadRunnable);
            handler.removeCallbacks(runnable);
        }catch (Exception e){

        }
    }
}
