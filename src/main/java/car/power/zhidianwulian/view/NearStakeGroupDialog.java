/*
 * Bottom-sheet dialog that lists charging station groups near the user's location, fetched once
 * when the dialog is created. onCreate inflates the layout, binds the list and empty-state views,
 * attaches the adapter and sends the search request. requestCallBack later fills the adapter or
 * reveals the empty-state view. onStart sizes the window to full width and 90% of the screen
 * height at the bottom, and onTouchEvent lets the user drag the content down to close it.
 * selectCarType is passed through to the request and also picks which empty-state image appears.
 */
package car.power.zhidianwulian.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.adapter.NearStakeListAdapter;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.NearStaionInfoBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;

import com.google.gson.Gson;

import java.util.List;

public class NearStakeGroupDialog extends Dialog {

    /**
     * This request code is sent with the search, and the success callback checks for it before
     * parsing the reply.
     */
    private final int GETNEARSTAKEGROUP_CODE = 1;

    private Activity context;
    View view;
    /**
     * startY holds the last touch Y and moveY the latest per-event delta. Both persist across
     * calls to onTouchEvent.
     */
    float startY;
    float moveY;
    ListView group_list_id;
    View no_data_view;
    ImageView no_data_type;
    private boolean selectCarType = true;

    public NearStakeGroupDialog(@NonNull Activity context, boolean selectCarType) {
        super(context);
        this.context = context;
        this.selectCarType = selectCarType;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.bottomShow); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager wm = context.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // For a 1920-pixel-tall screen this is 1728 pixels. onTouchEvent reads this height back to
        // set its swipe threshold.
        lp.height = (int) (dm.heightPixels * 0.9);
        lp.width = dm.widthPixels;
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(lp);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(context).inflate(R.layout.near_stake_group_dialog, null, false);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        group_list_id = (ListView) this.findViewById(R.id.group_list_id);
        no_data_view = this.findViewById(R.id.no_data_view);
        no_data_type = (ImageView) this.findViewById(R.id.no_data_type);
    }

    private void initData() {
        // The adapter field starts as null and is created here once, so it exists before
        // requestCallBack writes data into it.
        if (nearStakeListAdapter == null) {
            nearStakeListAdapter = new NearStakeListAdapter(context, this);
        }
        group_list_id.setAdapter(nearStakeListAdapter);
        UserInfo userCache = UserCache.getUserCache(context);
        // The location is read from the application instance at the moment of the call, and the
        // reply comes back to requestCallBack under GETNEARSTAKEGROUP_CODE.
        HomePageRequest.searchStakeGroup(requestCallBack, GETNEARSTAKEGROUP_CODE, "",
                ClassApplication.getInstace().getLatLng(), 1, userCache, selectCarType);
    }

    /**
     * Drag to dismiss. A Dialog only receives touches that its views did not handle. Each move
     * scrolls the content by the negative delta, so dragging down gives a negative scrollY, and
     * any upward scroll is clamped back to 0. On release, a 1728-pixel window closes when scrollY
     * is below -432 and the last move was downward. Otherwise the content snaps back to 0.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (view.getScrollY() < -(getWindow().getAttributes().height / 4) && moveY > 0) {
                    dismiss();
                }
                view.scrollTo(0, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = event.getY() - startY;
                view.scrollBy(0, -(int) moveY);
                startY = event.getY();
                if (view.getScrollY() > 0) {
                    view.scrollTo(0, 0);
                }
        }
        return super.onTouchEvent(event);
    }

    Gson gson = new Gson();
    NearStakeListAdapter nearStakeListAdapter;
    RequestCallBack requestCallBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int requestCode, Object success) {
            Log.e("charges_充电", "附近站群查询结果是：------------>" + success.toString());
            if (requestCode == GETNEARSTAKEGROUP_CODE) {
                String nearStake = success.toString();
                NearStaionInfoBean nearStaionInfoBean = gson.fromJson(nearStake, NearStaionInfoBean.class);
                // Gson returns null for empty input, and resultCode 0 counts as success. The
                // adapter receives the data even when it is null or empty.
                if (nearStaionInfoBean != null && nearStaionInfoBean.getResultCode() == 0) {
                    List<NearStaionInfoBean.DataBean> data = nearStaionInfoBean.getData();
                    nearStakeListAdapter.setData(data);
                    if (data == null || data.size() == 0) {
                        no_data_view.setVisibility(View.VISIBLE);
                        if (selectCarType) {
                            no_data_type.setImageResource(R.mipmap.scan_station_type_car);
                        } else {
                            no_data_type.setImageResource(R.mipmap.scan_station_type_bike);
                        }
                    }
                } else {
                    IToast.show("当前没有可显示信息");
                }
            }
        }

        @Override
        public void requestFiald(int requestCode, Object faile) {
            IToast.show("获取充电桩信息失败！");
        }
    };

    private void initEvent() {
    }
}
