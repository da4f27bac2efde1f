/*
 * A floating badge that fetches the user's in-progress charging orders and shows "无充电", an order
 * count, or a running timer for a single order. loadCount sends the request through
 * HomePageRequest. requestSuccess parses the JSON reply into mapOrderListBean with Gson and then
 * calls showInfo. showInfo stops any running tick, picks the text, and may restart closeRunnable,
 * which bumps currentTime each second and posts to jump to redraw it. addContentViewToActivity
 * places the badge once, and getChargeIngInfo refreshes it.
 */
package car.power.zhidianwulian.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.activity.UnLiquidatedOrderActivity;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.Utils;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.MapOrderListBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;

import com.google.gson.Gson;

public class ChargeView extends LinearLayout {
    Activity context;
    private static final int GET_MAPORDER_CODE = 0;
    MapOrderListBean mapOrderListBean;
    Gson gson = new Gson();
    private TextView charge_count_view;
    private View the_status_view_id;
    /**
     * The click handler acts only while this is true; it starts true, and passing false makes taps
     * do nothing.
     */
    private boolean disabled = true;

    public void disabled(boolean disabled) {
        this.disabled = disabled;
    }

    public ChargeView(Activity context) {
        super(context);
        initView(context);
    }

    public ChargeView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public ChargeView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view and hides the status area until the first reply arrives.
     * An exception is only logged, so the view fields can stay null.
     */
    private void initView(Activity context) {
        this.context = context;
        try {
            Log.e("TAG","------>");
            LayoutInflater.from(context).inflate(R.layout.charge_ing_view, this);
            charge_count_view = (TextView) findViewById(R.id.charge_count_view);
            the_status_view_id = findViewById(R.id.the_status_view_id);
            the_status_view_id.setVisibility(GONE);
        } catch (Exception e) {
            Log.e("TAG", "鼠标了", e);
        }
    }


    public void getChargeIngInfo() {
        loadCount();
    }

    /**
     * Sizes the badge as a square one fifth of the screen width, placed near the lower left, and
     * adds it to the activity hidden. For a 1080x1920 screen: side 216, left margin 72, top margin
     * 1920 - 756 = 1164.
     */
    public void addContentViewToActivity() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(200, 200);
        if(context!=null){
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics( dm );
            int width = (int) (dm.widthPixels*0.2);
            int screenHeight = dm.heightPixels;

            layoutParams.width = width;
            layoutParams.height = width;
            layoutParams.setMargins(width/3,(int)(dm.heightPixels-(width*3.5)),0,0);
        }
        context.addContentView(this, layoutParams);
        setVisibility(GONE);
    }

    private void loadCount() {
        Log.e("刷新正在充电订单","----------->");
        UserInfo userCache = UserCache.getUserCache(context);
        HomePageRequest.getMapOrder(requestCallBack, GET_MAPORDER_CODE,userCache);
    }

    /**
     * A parse failure is only logged, so showInfo then renders whatever bean the previous reply
     * left in mapOrderListBean.
     */
    RequestCallBack requestCallBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int requestCode, Object result) {
            if (requestCode == GET_MAPORDER_CODE) {
                String mapOrderInfo = result.toString();
                Log.e("charges_充电","地图充电中订单------------>"+result.toString());
                try{
                    mapOrderListBean = gson.fromJson(mapOrderInfo,MapOrderListBean.class);
                }catch (Exception e){
                    Log.e("充电时长格式化失败：",e.getMessage());
                }
                showInfo();
            }
        }

        @Override
        public void requestFiald(int i, Object o) {
            IToast.show("获取充电桩信息失败！");
        }
    };

    /**
     * Elapsed charging time fed to Utils.getTime; -1 stops the ticking runnable from rescheduling
     * itself.
     */
    int currentTime = -1;
    Handler mHandler = new Handler();
    /**
     * Ticks once per second by reposting itself, and hands each redraw to jump.
     */
    Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            if(currentTime!=-1){
                currentTime++;
                jump.sendEmptyMessage(1);
                mHandler.postDelayed(this,1000);

            }
        }
    };

    /**
     * The badge leaves the window only with its activity, so the timer stops for good here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(closeRunnable);
    }

    Handler jump = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            charge_count_view.setText(Utils.getTime(currentTime));
        }
    };

    /**
     * Every refresh first resets the text and removes pending ticks, so repeated replies never
     * stack several timers.
     */
    private void showInfo() {
        the_status_view_id.setVisibility(VISIBLE);
        try {
            charge_count_view.setText("无充电");
            mHandler.removeCallbacks(closeRunnable);
        }catch (Exception e){

        }

        if(mapOrderListBean!=null&&mapOrderListBean.getResultCode()==0){
            if(mapOrderListBean.getData().getOrderList()==null||mapOrderListBean.getData().getOrderList().size()==0){
                charge_count_view.setText("无充电");
                return;
            }

            // With exactly one order the timer is seeded from its getLongTime and starts a second
            // later. The count text set below shows only until that first tick replaces it.
            if(mapOrderListBean.getData().getOrderList().size()==1){
                currentTime = mapOrderListBean.getData().getOrderList().get(0).getLongTime();
                mHandler.postDelayed(closeRunnable,1000);
            }

            if(mapOrderListBean.getData().getOrderList().size()>0){
                charge_count_view.setText(mapOrderListBean.getData().getOrderList().size()+"个"+"\n"+"充电");
                the_status_view_id.setOnClickListener(onClickListener);
            }
        }else{
            charge_count_view.setText("无充电");
        }

    }


    /**
     * Opens the unliquidated order screen only when the last parsed reply had orders; any
     * exception, such as no reply yet, is swallowed.
     */
    View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!disabled)
                return;
            try {
                if (mapOrderListBean.getData().getOrderList().size() > 0) {
                    context.startActivity(UnLiquidatedOrderActivity.newInstance());
                }
            }catch (Exception e){

            }
        }
    };
}
