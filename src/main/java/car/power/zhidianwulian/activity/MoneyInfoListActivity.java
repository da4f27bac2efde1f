/*
 * Shows a paged list of consumption records fetched with HomePageRequest.getConsume, appending
 * each page to one growing list. onCreate asks for the first page. When the LX_LoadListView calls
 * onLoad for more, a runnable posted one second later either ends loading, once the loaded rows
 * reach the server's total, or asks for the next page. The callback, the runnable and
 * loadOrderList share currentPage, datas and totalSize. A failed or refused page rolls currentPage
 * back so that page is asked for again.
 */
package car.power.zhidianwulian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.adapter.MoneyDetailListAdapter;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.ConsumeBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.view.IToast;
import car.power.zhidianwulian.view.LX_LoadListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.money_list_layout)
public class MoneyInfoListActivity extends BaseAtivity implements LX_LoadListView.ILoadListener {

    @ViewInject(R.id.order_list)
    private LX_LoadListView order_list;

    @ViewInject(R.id.no_data_view)
    private View no_data_view;

    @ViewInject(R.id.no_data_type)
    private ImageView no_data_type;

    @ViewInject(R.id.no_data_type_txt)
    private TextView no_data_type_txt;

    /**
     * All loaded rows in page order; each successful reply adds one page, and nothing here clears
     * the list.
     */
    List<ConsumeBean.DataBean.ListBean> datas = new ArrayList<>();

    MoneyDetailListAdapter moneyDetailListAdapter;

    private final int MONEY_DETAIL_LIST = 0;

    private final int LOGINCODE = 1;

    /**
     * Total row count the server reports, updated by every successful reply. It stays 0 until the
     * first page arrives.
     */
    int totalSize = 0;

    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.moneyinfolistactivity");
        intent.putExtras(new Bundle());
        return intent;
    }

    @Event(value = {R.id.back_btn, R.id.go_chongzhi_btn})
    private void clicks(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // Opens the recharge screen and closes this list.
            case R.id.go_chongzhi_btn:
                startActivity(RechargeCenterActivity.newInstance());
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        x.view().inject(this);
        super.onCreate(savedInstanceState);
        // Sends the first page request.
        loadOrderList();
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this activity as the list's ILoadListener so that scrolling for more calls
        // onLoad.
        order_list.setInterface(this);
        no_data_type_txt.setText("暂无充值记录");
        no_data_type.setImageResource(R.mipmap.quesheng);
    }

    /**
     * Starts at 0 and is raised before each request, so the first page sent is 1 and the next is
     * 2.
     */
    int currentPage = 0;

    private void loadOrderList() {
        // The page number advances with the request; a failed or refused page steps it back, so
        // that page is asked for again.
        currentPage++;
        HomePageRequest.getConsume(callBack, MONEY_DETAIL_LIST, currentPage, UserCache.getUserCache(this));
    }

    RequestCallBack callBack = new RequestCallBack() {

        @Override
        public void requestSuccess(int requestCode, Object data) {
            // The reply is parsed before the request code is checked.
            ConsumeBean consumeBean = gson.fromJson(data.toString(), ConsumeBean.class);
            if (requestCode == MONEY_DETAIL_LIST) {
                // A non-zero result code shows the toast, and the empty view only while no rows are
                // loaded.
                if (consumeBean.getResultCode() != 0) {
                    no_data_view.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                    IToast.show("暂无数据");
                    currentPage--;
                    order_list.loadComplete();
                    return;
                }
                // The server total also tells the list view how many rows exist.
                totalSize = consumeBean.getData().getTotal();
                order_list.setTotalCount(totalSize);
                // A total of 0 shows the empty view.
                no_data_view.setVisibility(totalSize != 0 ? View.GONE : View.VISIBLE);
                // The adapter is created on the first successful page and given the shared datas
                // list.
                if (moneyDetailListAdapter == null) {
                    moneyDetailListAdapter = new MoneyDetailListAdapter(mContext);
                    order_list.setAdapter(moneyDetailListAdapter);
                    moneyDetailListAdapter.setData(datas);
                }
                datas.addAll(consumeBean.getData().getList());
                moneyDetailListAdapter.notifyDataSetChanged();
                order_list.loadComplete();
            }
        }

        @Override
        public void requestFiald(int requestCode, Object data) {
            // For example, if page 3 fails, currentPage drops to 2, so the next onLoad asks for
            // page 3 again.
            currentPage--;
            order_list.loadComplete();
        }

    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With a total of 25 and 25 rows loaded, loading only ends; with 20 rows loaded, the
            // next page is requested.
            if (datas.size() >= totalSize) {
                order_list.loadComplete();
            } else {
                loadOrderList();
            }
        }
    };
    /**
     * Created with the activity, so it posts to the thread that constructs the activity.
     */
    Handler handler = new Handler();

    @Override
    public void onLoad() {
        // Waits 1000 ms before the runnable decides whether to fetch another page.
        handler.postDelayed(runnable, 1000);
    }
}
