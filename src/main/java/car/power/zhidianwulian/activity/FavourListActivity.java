/*
 * Shows the user's favourite station groups in a list. onCreate sends one request through
 * loadOrderList, passing the application's current location and the cached user. A good reply
 * appends every returned item to datas and sets totalSize to the size of that reply. When the list
 * view asks for more, onLoad waits one second on a handler and then either ends the load, if datas
 * already holds totalSize items, or sends the request again.
 */
package car.power.zhidianwulian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.adapter.FavourListAdapter;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.GroupFavourBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.view.IToast;
import car.power.zhidianwulian.view.LX_LoadListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.favour_list_layout)
public class FavourListActivity extends BaseAtivity implements LX_LoadListView.ILoadListener {
    @ViewInject(R.id.order_list)
    private LX_LoadListView order_list;
    @ViewInject(R.id.title_id)
    private TextView title_id;

    /**
     * Holds every item received so far; it is what the runnable compares with totalSize.
     */
    List<GroupFavourBean.DataBean> datas = new ArrayList<>();
    private final int GETGROUPFAVOUR_CODE = 0;
    FavourListAdapter favourListAdapter;
    Activity mActivity;

    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.favourlistactivity");
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Event({R.id.back_btn})
    private void clicks(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        x.view().inject(FavourListActivity.this);
        super.onCreate(savedInstanceState);
        mActivity = FavourListActivity.this;
        loadOrderList();
    }

    @Override
    protected void initView() {
        super.initView();
        title_id.setText("我的收藏");
        order_list.setInterface(this);
    }

    int totalSize = 0;
    int currentPage = 0;

    private void loadOrderList() {
        currentPage++;
        // The request carries the location from ClassApplication and the cached user; the reply
        // arrives in callBack under GETGROUPFAVOUR_CODE.
        HomePageRequest.getGroupFavour(callBack, GETGROUPFAVOUR_CODE,
                ClassApplication.getInstace().
                        getLatLng(), UserCache.getUserCache(FavourListActivity.this));
    }

    RequestCallBack callBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int requestCode, Object data) {
            GroupFavourBean groupFavourBean;
            // Logs the raw reply before it is parsed.
            Log.e("charges_充电", "我的收藏余额明细是：" + data.toString());

            groupFavourBean = gson.fromJson(data.toString(), GroupFavourBean.class);
            switch (requestCode) {
                case GETGROUPFAVOUR_CODE:
                    // A non-zero result code shows a toast and changes neither datas nor the list.
                    if (groupFavourBean.getResultCode() != 0) {
                        IToast.show("暂无数据");
                        return;
                    }
                    // The total is the size of this reply, so after one good reply datas.size()
                    // equals totalSize; for example 5 items give totalSize 5, and the next onLoad
                    // ends at once because 5 >= 5.
                    totalSize = groupFavourBean.getData().size();
                    order_list.setTotalCount(totalSize);
                    // The adapter is created and handed datas only on the first good reply; after
                    // that only datas grows.
                    if (favourListAdapter == null) {
                        favourListAdapter = new FavourListAdapter(mActivity);
                        order_list.setAdapter(favourListAdapter);
                        favourListAdapter.setData(datas);
                    }
                    datas.addAll(groupFavourBean.getData());
                    favourListAdapter.notifyDataSetChanged();
                    order_list.loadComplete();
                    break;
            }
        }

        @Override
        public void requestFiald(int requestCode, Object data) {
            // A failure is only logged; the list is left as it was.
            Log.e("charges_充电", "失败余额明细是：" + data.toString());
        }
    };

    @Override
    public void onLoad() {
        Log.e("charges_充电", "加载下一页----------");
        // The check runs one second later on the main-thread handler instead of straight away in
        // the callback.
        handler.postDelayed(runnable, 1000);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Ends the load when everything counted by totalSize is already in datas; otherwise
            // asks the server again.
            if (datas.size() >= totalSize) {
                order_list.loadComplete();
            } else {
                loadOrderList();
            }
        }
    };
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper.
     */
    Handler handler = new Handler();
}
