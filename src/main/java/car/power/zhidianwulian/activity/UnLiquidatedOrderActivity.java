/*
 * Shows the signed-in user's unsettled charging orders in a list and opens the charging-order
 * screen for the tapped one. onCreate binds the views and sends one request through
 * HomePageRequest with the cached user. The shared callBack parses the JSON reply into orderData,
 * which backs both the adapter and the item-click handler.
 */
package car.power.zhidianwulian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.adapter.UnliquidatedOrderListAdapter;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.UnLiquidatedOrderRecordrBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.view.IToast;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/***
 * 未结算订单
 */
@ContentView(R.layout.unliquidated_order_list_layout)
public class UnLiquidatedOrderActivity extends BaseAtivity {

    @ViewInject(R.id.order_list)
    private ListView order_list;
    UnliquidatedOrderListAdapter unliquidatedOrderListAdapter;
    private final int GET_ORDERLIST_CODE = 0;
    private final int LOGINCODE = 1;
    List<UnLiquidatedOrderRecordrBean.DataBean> orderData = new ArrayList<>();

    /**
     * Builds an implicit intent on this screen's action string; the bundle is empty, so the screen
     * takes no arguments.
     */
    public static Intent newInstance() {
        Intent myIntent = new Intent("car.power.zhidianwulian.unliquidatedorderactivity");
        Bundle bundle = new Bundle();
        myIntent.putExtras(bundle);
        return myIntent;
    }

    @Event(R.id.back_btn)
    private void clicks(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds fields such as order_list before loadOrderList runs, because the reply handler
        // calls setAdapter on it.
        org.xutils.x.view().inject(this);
        super.onCreate(savedInstanceState);
        loadOrderList();
    }

    private void loadOrderList() {
        // GET_ORDERLIST_CODE comes back as type in callBack, which is how the switch there picks
        // out this reply.
        HomePageRequest.unLiquidatedOrder(callBack, GET_ORDERLIST_CODE, UserCache.getUserCache(this));

    }

    RequestCallBack callBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int type, Object object) {
            switch (type) {
                case GET_ORDERLIST_CODE:
                    Log.e("charges_充电", "未结算订单结果：" + object.toString());
                    // The adapter is created on the first reply and reused for later ones.
                    if (unliquidatedOrderListAdapter == null) {
                        unliquidatedOrderListAdapter = new UnliquidatedOrderListAdapter(mContext);
                        order_list.setAdapter(unliquidatedOrderListAdapter);
                    }
                    try {
                        UnLiquidatedOrderRecordrBean unLiquidatedOrderRecordrBean = gson.fromJson(object.toString(), UnLiquidatedOrderRecordrBean.class);
                        // A resultCode of 0 means success; any other value toasts the server's msg
                        // and leaves the list unchanged.
                        if (unLiquidatedOrderRecordrBean.getResultCode() == 0) {
                            if (unLiquidatedOrderRecordrBean.getData() != null) {
                                // New records are appended to orderData rather than replacing it;
                                // when data is null the adapter still gets the current list.
                                orderData.addAll(unLiquidatedOrderRecordrBean.getData());
                            }
                            unliquidatedOrderListAdapter.setData(orderData);
                        }else{
                            IToast.show(unLiquidatedOrderRecordrBean.getMsg());
                        }
                    } catch (Exception e) {
                        Log.e("失败", "", e);
                        IToast.show("没有同步到订单数据");

                    }
                    break;
            }
        }

        @Override
        public void requestFiald(int type, Object object) {
            // On failure only a log entry is written, and the list stays as it was.
            Log.e("charges_充电", "未结算订单结果：" + object.toString());
        }
    };


    @Override
    protected void initView() {
        super.initView();
        order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes orderData directly, so rows must follow its order; for example,
                // the third row opens orderData.get(2). This screen then finishes, so going back
                // skips it.
                startActivity(ChargingOrderActivity.newInstance(orderData.get(position).getChargeUuid()));
                finish();
            }
        });

    }
}
