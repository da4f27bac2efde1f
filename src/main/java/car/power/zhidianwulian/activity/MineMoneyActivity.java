/*
 * Shows the user's balance and links to the consumption details, recharge history and recharge
 * screens. The balance shown comes from two places. initView writes the cached balance. onCreate
 * sends HomePageRequest.getUserInfo, and a successful reply overwrites the text with the server's
 * balance. A pay-result broadcast re-reads the cache and calls initView again, showing the cached
 * value rather than asking the server.
 */
package car.power.zhidianwulian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.adapter.OrderListAdapter;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.UserInfoResultBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.mine_money_layout)
public class MineMoneyActivity extends BaseAtivity {

    @ViewInject(R.id.order_list)
    private ListView order_list;

    @ViewInject(R.id.total_money_id)
    private TextView total_money_id;

    OrderListAdapter orderListAdapter;

    private final int GET_ORDERLIST_CODE = 0;

    private final int LOGINCODE = 1;

    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.minemoneyactivity");
        intent.putExtras(new Bundle());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // xUtils binds the layout, views and click handler here, before super.onCreate runs.
        x.view().inject(this);
        super.onCreate(savedInstanceState);
        registerPayResultReceiver();
        // Sent once per creation; its reply replaces whatever balance text is showing when it
        // arrives.
        reloadMoney();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private void reloadMoney() {
        // The literal 100 must match the case in loadUserInfoCallBack, or the reply is dropped.
        HomePageRequest.getUserInfo(loadUserInfoCallBack, 100, userInfo);
    }

    public RequestCallBack loadUserInfoCallBack = new RequestCallBack() {

        @Override
        public void requestSuccess(int requestCode, Object data) {
            switch (requestCode) {
                case 100:
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, which the null check below covers.
                    UserInfoResultBean userInfoResultBean = gson.fromJson(data.toString(), new TypeToken<UserInfoResultBean>() {
                    }.getType());
                    // A non-zero result code leaves the current balance text as it is.
                    if (userInfoResultBean != null && userInfoResultBean.getResultCode() == 0) {
                        // For a balance of 12.5, for example, the text becomes "￥12.5".
                        total_money_id.setText("￥" + userInfoResultBean.getData().getBalance());
                    }
                    break;
            }
        }

        @Override
        public void requestFiald(int requestCode, Object data) {
        }

    };


    @Override
    protected void initView() {
        super.initView();
        userInfo = UserCache.getUserCache(mContext);
        // Shows the cached balance; the server value from reloadMoney replaces it only when that
        // reply succeeds.
        total_money_id.setText("￥" + userInfo.getBalance());
    }

    @Event(value = {R.id.back_btn, R.id.detail_btn, R.id.chongzhi_btn, R.id.history_btn, R.id.go_chongzhi_btn})
    private void click(View view) {
        // chongzhi_btn and go_chongzhi_btn both open the recharge screen; this screen stays open
        // under it.
        switch (view.getId()) {
            case R.id.back_btn: {
                finish();
            }
            break;
            case R.id.detail_btn: {
                startActivity(MoneyInfoListActivity.newInstance());
            }
            break;
            case R.id.history_btn: {
                startActivity(ChongZhiListActivity.newInstance());
            }
            break;
            case R.id.chongzhi_btn: {
                startActivity(RechargeCenterActivity.newInstance());
            }
            break;
            case R.id.go_chongzhi_btn: {
                startActivity(RechargeCenterActivity.newInstance());
            }
            break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterPayResultReceiver();
    }


    PayResultReceiver receiver = new PayResultReceiver();
    //添加接收广播
    public void registerPayResultReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("car.power.zhidianwulian.receiver.payresult");
        // Only the pay-result action below refreshes the balance; the reloadcharging action is
        // received without effect.
        filter.addAction("car.power.zhidianwulian.receiver.reloadcharging");
        registerReceiver(receiver, filter);
    }

    //服务停止时取消广播
    public void unregisterPayResultReceiver() {
        unregisterReceiver(receiver);
    }

    /**
     * 接收广播，刷新余额
     */
    class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("car.power.zhidianwulian.receiver.payresult".equals(intent.getAction())) {
                // Refreshes from the cache only and sends no new request to the server.
                userInfo = UserCache.getUserCache(mContext);
                initView();
            }
        }
    }
}
