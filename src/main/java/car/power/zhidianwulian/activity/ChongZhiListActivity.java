/*
 * Shows the signed-in user's recharge records as a list that loads one page at a time. onCreate
 * asks for the first page through chongzhiList, then initView registers this screen as the list
 * view's load listener, so each later onLoad asks for the next page. The shared callback parses
 * each reply with gson, appends the rows to datas, and passes the server's total to the list view.
 * currentPage is state shared between the request side and the callback, which keeps it in step
 * with the pages that actually arrived.
 */
package car.power.zhidianwulian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.adapter.ChongZhiListAdapter;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.RechargeNewBean;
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
public class ChongZhiListActivity extends BaseAtivity implements LX_LoadListView.ILoadListener {
    @ViewInject(R.id.order_list)
    private LX_LoadListView order_list;
    @ViewInject(R.id.no_data_view)
    private View no_data_view;
    @ViewInject(R.id.no_data_type)
    private ImageView no_data_type;
    @ViewInject(R.id.no_data_type_txt)
    private TextView no_data_type_txt;
    @ViewInject(R.id.title_id)
    private TextView title_id;

    /**
     * The server's total record count from the last good reply; while it is 0 the empty-state view
     * is shown.
     */
    int totalSize = 0;
    int currentPage = 0;
    List<RechargeNewBean.DataBean.ListBean> datas = new ArrayList<>();
    /**
     * Request code passed to getRechargeNew and matched in requestSuccess to recognise this reply.
     */
    private final int CHONGZHI_LIST = 0;
    private final int LOGINCODE = 1;

    /**
     * The intent names only an action string, so it resolves to whichever activity declares that
     * action; its bundle is empty.
     */
    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.chongzhilistactivity");
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Event({R.id.back_btn, R.id.go_chongzhi_btn})
    private void clicks(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // This screen is finished after opening the recharge center, so going back from there
            // skips the record list.
            case R.id.go_chongzhi_btn:
                startActivity(RechargeCenterActivity.newInstance());
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        x.view().inject(ChongZhiListActivity.this);
        super.onCreate(savedInstanceState);
        // The first page is requested before initView sets the load listener and the empty-state
        // texts.
        chongzhiList();
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        title_id.setText("充值记录");
        order_list.setInterface(this);
        no_data_type_txt.setText("暂无充值记录");
        no_data_type.setImageResource(R.mipmap.queshengye_wuchongzhijilu);
    }

    ChongZhiListAdapter chongZhiListAdapter;

    /**
     * 充值的列表
     */
    private void chongzhiList() {
        // The counter starts at 0, so the first request asks for page 1; each call moves one page
        // forward, and a failed or refused page steps it back.
        currentPage++;
        // The page number and the cached user go with the request; the reply comes back through
        // callBack under CHONGZHI_LIST.
        HomePageRequest.getRechargeNew(callBack, CHONGZHI_LIST, currentPage, UserCache.getUserCache(ChongZhiListActivity.this));
    }

    RequestCallBack callBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int requestCode, Object data) {
            RechargeNewBean rechargeNewBean;
            switch (requestCode) {
                case CHONGZHI_LIST:
                    rechargeNewBean = gson.fromJson(data.toString(), RechargeNewBean.class);
                    // Any non-zero result code is treated as "no data"; rows already in datas stay
                    // as they are, and the page is asked for again on the next load.
                    if (rechargeNewBean.getResultCode() != 0) {
                        // The empty-state view appears only if no rows have loaded yet, so a
                        // refused later page keeps earlier rows visible.
                        no_data_view.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                        IToast.show("暂无数据");
                        currentPage--;
                        order_list.loadComplete();
                        return;
                    }
                    // With a good reply the empty-state view follows the server total rather than
                    // the size of this page.
                    totalSize = rechargeNewBean.getData().getTotal();
                    no_data_view.setVisibility(totalSize == 0 ? View.VISIBLE : View.GONE);
                    // The adapter is built and handed datas only on the first good page; later
                    // pages just append to datas and call notifyDataSetChanged.
                    if (chongZhiListAdapter == null) {
                        chongZhiListAdapter = new ChongZhiListAdapter(mContext);
                        order_list.setAdapter(chongZhiListAdapter);
                        chongZhiListAdapter.setData(datas);
                    }
                    datas.addAll(rechargeNewBean.getData().getList());
                    chongZhiListAdapter.notifyDataSetChanged();
                    // The total goes to the list view on every good page, and loadComplete ends
                    // that load.
                    order_list.setTotalCount(totalSize);
                    order_list.loadComplete();
                    break;
            }
        }

        // A failure shows no message and leaves the empty-state view; the page is asked for again
        // on the next load.
        @Override
        public void requestFiald(int requestCode, Object data) {
            currentPage--;
            order_list.loadComplete();
        }
    };

    /**
     * Called by LX_LoadListView when it wants more rows; each call requests exactly one more page.
     */
    @Override
    public void onLoad() {
        chongzhiList();
    }
}
