/*
 * Shows the bill for one charging session, identified by a uuid passed in the intent. initView
 * reads the uuid and the cached user, then loadOrderInfo asks HomePageRequest.chargeDetail for the
 * details. The shared requestCallBack parses the reply with gson and fills the injected text
 * views. While the total is still being calculated, the callback schedules another fetch, so one
 * screen can issue several requests in sequence. The back button finishes the screen.
 */
package car.power.zhidianwulian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.constants.Constants;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.OrderDetailBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.view.LoadingView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.order_detail_layout)
public class OrderDetailActivity extends BaseAtivity {

    /**
     * Request code passed to chargeDetail and compared in requestSuccess, so the callback only
     * parses replies tagged with it.
     */
    private final int CHARGEDETAIL_CODE = 0x0000;
    //传递的参数
    private static final String CHARGEUUID = "chargeuuid";

    @ViewInject(R.id.shifujine_id)
    TextView shifujine_id;
    @ViewInject(R.id.total_money_id)
    TextView total_money_id;
    @ViewInject(R.id.start_time_id)
    TextView start_time_id;
    @ViewInject(R.id.end_time_id)
    TextView end_time_id;
    @ViewInject(R.id.time_long_id)
    TextView time_long_id;
    @ViewInject(R.id.yingfu_jine)
    TextView yingfu_jine;
    @ViewInject(R.id.dianfei_view)
    TextView dianfei_view;
    @ViewInject(R.id.fuwufei_view)
    TextView fuwufei_view;
    @ViewInject(R.id.yue_view)
    TextView yue_view;

    Dialog loadingDialog;

    /**
     * Session uuid; it stays empty until initView reads it from the intent extras, and every
     * polling fetch reuses it.
     */
    private String chargeuuid = "";

    /**
     * 传输对象构造
     */
    public static Intent newInstance(String chargeuuid) {
        // An implicit action string is used instead of a class, so startActivity only resolves if
        // this activity's manifest entry declares the same action.
        Intent intent = new Intent("car.power.zhidianwulian.orderdetailactivity");
        Bundle bundle = new Bundle();
        bundle.putString(CHARGEUUID, chargeuuid);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the layout is set and the view fields are
        // filled before anything the base onCreate triggers.
        x.view().inject(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        super.initView();

        userInfo = UserCache.getUserCache(mContext);

        // getExtras() must be non-null here; an intent built without extras, unlike one from
        // newInstance, would throw.
        chargeuuid = getIntent().getExtras().getString(CHARGEUUID);

        loadOrderInfo();
    }

    private void loadOrderInfo() {
        // The dialog is created once and reused across polling rounds; closeLoading dismisses it
        // after each reply.
        if (loadingDialog == null)
            loadingDialog = LoadingView.createLoadingDialog(mContext, "请稍后...");
        // The reply arrives in requestCallBack tagged with CHARGEDETAIL_CODE, through
        // requestSuccess or requestFiald.
        HomePageRequest.chargeDetail(requestCallBack, CHARGEDETAIL_CODE, chargeuuid, userInfo);
    }

    @Event({R.id.jiesuan_btn, R.id.come_back_homepage})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.jiesuan_btn:
                //结算
                break;
            case R.id.come_back_homepage:
                //返回首页
                break;
        }
    }

    @Override
    protected void closeLoading() {
        super.closeLoading();
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Event(R.id.back_btn)
    private void clicks(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    RequestCallBack requestCallBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int requestCode, Object respObject) {
            // Loading is closed before parsing, so the dialog is dismissed even if the parse below
            // throws.
            closeLoading();

            if (requestCode == CHARGEDETAIL_CODE) {
                Log.e("详情", "------>" + respObject.toString());
                // Every field comes from getChargefee() and is shown as the server sends it; the
                // four amounts get a ￥ prefix, so a fee of 12.5 shows as ￥12.5.
                OrderDetailBean orderDetailBean = gson.fromJson(respObject.toString(), OrderDetailBean.class);
                shifujine_id.setText("付费成功");
                total_money_id.setText(orderDetailBean.getChargefee().getChargefee());
                start_time_id.setText(orderDetailBean.getChargefee().getChargestart());
                end_time_id.setText(orderDetailBean.getChargefee().getChargeend());
                time_long_id.setText(orderDetailBean.getChargefee().getChargetime());
                yingfu_jine.setText("￥" + orderDetailBean.getChargefee().getChargefee());
                dianfei_view.setText("￥" + orderDetailBean.getChargefee().getElectricityfee());
                fuwufei_view.setText("￥" + orderDetailBean.getChargefee().getServicefee());
                yue_view.setText("￥" + orderDetailBean.getChargefee().getBalance());

                // For bike stake groups the electricity and service fee lines are hidden, leaving
                // the total and the balance; other group types keep all four amounts.
                if (Constants.STAKEGROUPTYPE_BIKE.equals(orderDetailBean.getStakeinfo().getStakeGroupType())){
                    dianfei_view.setVisibility(View.GONE);
                    fuwufei_view.setVisibility(View.GONE);
                }

                // "计算中" means the total is not ready yet. Each such reply schedules another fetch
                // after 2000 ms, so polling repeats until a real value arrives or the screen closes.
                if ("计算中".equals(orderDetailBean.getChargefee().getChargefee()))
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                loadOrderInfo();
                            }
                        }
                    }, 2000);
            }
        }

        @Override
        public void requestFiald(int requestCode, Object msgObject) {
            // On failure only the dialog is closed and no retry is scheduled, so a failed poll
            // ends the polling loop.
            closeLoading();
        }
    };
}
