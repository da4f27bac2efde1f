/*
 * Lists the user's charging orders page by page and opens the detail screen for a tapped row.
 * LX_LoadListView calls onLoad when the user reaches the end of the list. onLoad waits a second,
 * then either ends the load or calls loadOrderList for the next page. Replies land in callBack,
 * which creates the adapter on the first reply, appends each page's rows to orderData and passes
 * the server's total to the list view. currentPage, totalSize and orderData are the state these
 * steps share.
 */
package car.power.zhidianwulian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.adapter.OrderListAdapter;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.OrderRecordrBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.view.IToast;
import car.power.zhidianwulian.view.LX_LoadListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.order_list_layout)
public class OrderListActivity extends BaseAtivity implements LX_LoadListView.ILoadListener{

    @ViewInject(R.id.order_list)
    private LX_LoadListView order_list;

    @ViewInject(R.id.no_data_view)
    private View no_data_view;
    @ViewInject(R.id.no_data_type)
    private ImageView no_data_type;
    @ViewInject(R.id.no_data_type_txt)
    private TextView no_data_type_txt;

    /**
     * Tags the getOrderRecord request so that callBack handles only that reply.
     */
    private final int GET_ORDERLIST_CODE = 0x000;

    private final int LOGINCODE = 1;


    OrderListAdapter orderListAdapter;

    /**
     * Rows from all pages loaded so far, in load order; the adapter holds this same list, so
     * appended rows appear after notifyDataSetChanged, and row positions index into it.
     */
    List<OrderRecordrBean.DataBean.ListBean> orderData = new ArrayList<>();

    int totalSize = 0;//查询所有记录总数
    int currentPage = 0;//加载的第n页



    /**
     * 传输对象构造
     */
    public static Intent newInstance() {
        // An implicit action string is used, so the manifest entry for this activity must declare
        // the same action.
        Intent intent = new Intent("car.power.zhidianwulian.orderlistactivity");
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }


    @Event({R.id.back_btn, R.id.go_chongzhi_btn})
    private  void clicks(View view){
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.go_chongzhi_btn:
                // The order list closes after opening the recharge screen, so going back from
                // there does not return here.
                startActivity(RechargeCenterActivity.newInstance());
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        x.view().inject(this);
        super.onCreate(savedInstanceState);

        no_data_type_txt.setText("暂无订单");
        no_data_type.setImageResource(R.mipmap.wudingdanquesheng);

        // First load: currentPage goes from 0 to 1.
        loadOrderList();

    }

    private void loadOrderList(){
        // Every call advances the page: onCreate asks page 1, and each onLoad asks the next one. A
        // page that fails or is refused steps it back, so the next load asks for it again.
        currentPage ++;
        // The listener is replaced on every load with identical behaviour; the bounds check covers
        // taps on a position that orderData does not reach.
        order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (orderData != null && orderData.size() > position ){

                    String chargeuuid = orderData.get(position).getUuid();

                    //订单详情
                    startActivity(OrderDetailActivity.newInstance(chargeuuid));

                }else
                    IToast.show("获取充电订单详情失败");
            }
        });

        // Requests currentPage with the cached user; the reply arrives in callBack.
        HomePageRequest.getOrderRecord(callBack, GET_ORDERLIST_CODE, currentPage, UserCache.getUserCache(this));
    }


    @Override
    protected void initView() {
        super.initView();

        // Registers this activity as the load listener, so reaching the end of the list calls
        // onLoad.
        order_list.setInterface(this);
    }


    RequestCallBack callBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int requestCode, Object respObject) {
            if (requestCode == GET_ORDERLIST_CODE){
                //获取订单记录
                Log.e("charges_充电", "订单结果是：" + respObject.toString());

                // The adapter is created on the first successful reply, even one that later fails
                // to parse, and is bound to orderData.
                if (orderListAdapter == null){
                    orderListAdapter = new OrderListAdapter(mContext);
                    orderListAdapter.setData(orderData);
                    order_list.setAdapter(orderListAdapter);
                }

                try {
                    OrderRecordrBean orderBean = gson.fromJson(respObject.toString(), OrderRecordrBean.class);
                    // Result code 0 means success; the server's total drives both the list's end
                    // detection and the empty view.
                    if (orderBean.getResultCode() == 0){
                        totalSize = orderBean.getData().getTotal();
                        order_list.setTotalCount(totalSize);
                        // Rows are appended, never replaced, so a page requested twice would show
                        // its rows twice.
                        orderData.addAll(orderBean.getData().getList());
                        orderListAdapter.notifyDataSetChanged();
                        order_list.loadComplete();

                        // The empty view appears only when the server reports zero orders in
                        // total.
                        no_data_view.setVisibility(totalSize == 0 ? View.VISIBLE:View.GONE);
                    }else{
                        IToast.show(orderBean.getMsg());
                        currentPage--;
                        order_list.loadComplete();
                    }
                }catch (Exception e){
                    // A parse error or missing data lands here and is handled like a refused page.
                    IToast.show("没有同步到订单数据");
                    currentPage--;
                    order_list.loadComplete();
                }
            }

        }

        @Override
        public void requestFiald(int requestCode, Object msgObject) {
            // currentPage was already advanced before this request; stepping it back makes the next
            // load ask for this page again.
            Log.e("charges_充电", "订单结果失败：" + msgObject.toString());
            currentPage--;
            order_list.loadComplete();
        }
    };

    Handler handler = new Handler();
    @Override
    public void onLoad() {

        Log.e("charges_充电", "加载下一页----------");
        // A 1000 ms delay comes before the decision, which the runnable makes.
        handler.postDelayed(runnable, 1000);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Example: with totalSize 25 and two pages of 10 rows loaded, 20 < 25, so page 3 is
            // requested; once 25 rows are loaded, the list only completes its load.
            if (orderData.size() >= totalSize)
                order_list.loadComplete();
            else
                loadOrderList();
        }
    };
}
