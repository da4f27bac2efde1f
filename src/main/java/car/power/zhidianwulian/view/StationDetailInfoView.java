/*
 * Shows the detail panel for one charging-station group and its list of stakes. showInfo fills the
 * labels from a StakeGroupDetail, wires the navigation button, stores the group id and type, and
 * requests the group's stakes. The stake-list request and both favour requests report to one
 * shared RequestCallBack, which picks its branch by request code. The stake list is split into
 * fast and non-fast stakes for zhiliu_tab and jiaoliu_tab. A favour result updates favourstatus
 * and its icon only when the server reports success.
 */
package car.power.zhidianwulian.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.activity.CustomAmapRouteActivity;
import car.power.zhidianwulian.adapter.StakebyGroupAdapter;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.RequestResultBaseBean;
import car.power.zhidianwulian.util.request.bean.SearchStakebyGroup;
import car.power.zhidianwulian.util.request.bean.StakeGroupDetail;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.google.gson.Gson;
import com.yinglan.scrolllayout.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates station_detail_view into itself, so every findViewById in this class searches that
 * inflated layout.
 */
public class StationDetailInfoView extends LinearLayout {
    Activity activity;
    StakebyGroupAdapter stakeAdapter;
    Context ctx;
    ImageView favourstatus_id;
    DianZhuangTypeTabView jiaoliu_tab;
    TextView juli_txt;
    TextView location_txt;
    TextView money_id;
    View nav_btn;
    TextView station_id;
    DianZhuangTypeTabView zhiliu_tab;
    private UserInfo userInfo;
    Gson gson = new Gson();
    /**
     * These values are compared with getFavourStatus from the server detail in showInfo.
     */
    private final int FAVOURSTATUSED = 1;  // 已经收藏
    private final int FAVOURSTATU_NO = 2;  // 未收藏

    /**
     * Starts as favoured, so a tap on the icon before showInfo has run sends a cancel request.
     */
    int favourstatus = FAVOURSTATUSED;
    /**
     * Stays empty until showInfo runs, so a tab tap before then queries with an empty id.
     */
    String stakeGroupId = "";
    SearchStakebyGroup searchStakebyGroup;

    /**
     * These codes are how requestCallBack tells the three calls apart, because all of them report
     * to the same callback.
     */
    private static final int SEARCHSTAKEBYGROUP_CODE = 0;
    private static final int SETGROUPFAVOUR_CODE = 1;
    private static final int CANSEL_SETGROUPFAVOUR_CODE = 2;

    int stakeType;

    public StationDetailInfoView(Context context) {
        super(context);
        initView(context);
    }

    public StationDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StationDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void initView(Context ctx) {
        this.ctx = ctx;
        userInfo = UserCache.getUserCache(ctx);
        // If a view id is missing from the layout, the exception is logged and any listeners not
        // yet attached stay unset.
        try {
            Log.e("TAG","------>");
            LayoutInflater.from(ctx).inflate(R.layout.station_detail_view,this);

            stakebygroup_lsit = (ListView) findViewById(R.id.stakebygroup_lsit);
            station_id = (TextView) findViewById(R.id.station_id);
            location_txt = (TextView) findViewById(R.id.location_txt);
            juli_txt = (TextView) findViewById(R.id.juli_txt);
            money_id = (TextView) findViewById(R.id.money_id);
            nav_btn = findViewById(R.id.nav_btn);
            zhiliu_tab = (DianZhuangTypeTabView) findViewById(R.id.zhiliu_tab);
            jiaoliu_tab = (DianZhuangTypeTabView) findViewById(R.id.jiaoliu_tab);
            // Both tabs share changeTab, which tells them apart by view id.
            zhiliu_tab.setOnClickListener(changeTab);
            jiaoliu_tab.setOnClickListener(changeTab);
            favourstatus_id = (ImageView) findViewById(R.id.favourstatus_id);
            favourstatus_id.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    // 已收藏则取消收藏，否则收藏
                    if (favourstatus == FAVOURSTATUSED) {
                        // favourstatus and the icon are left unchanged here and only change when
                        // the callback reports resultCode 0.
                        HomePageRequest.cancelGroupFavour(requestCallBack, CANSEL_SETGROUPFAVOUR_CODE, stakeGroupId, userInfo);
                    } else {
                        HomePageRequest.setGroupFavour(requestCallBack, SETGROUPFAVOUR_CODE, stakeGroupId, userInfo);
                    }
                }
            });

            findViewById(R.id.img_btnsss).setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    Log.e("charges_充电", "显示详情了-------------------------");
                }
            });
        }catch (Exception e){
            Log.e("charges_充电","失败---------",e);
        }
    }

    /**
     * Keeps the two tabs mutually exclusive by checking the tapped tab and setting zhiliu_tab to
     * the opposite of jiaoliu_tab. It then fetches the list again instead of re-filtering
     * searchStakebyGroup, because showStakeData filters by whichever tab is checked.
     */
    public OnClickListener changeTab = new OnClickListener() {
        @Override public void onClick(View v) {
            if(v.getId() == R.id.jiaoliu_tab){
                jiaoliu_tab.setChecked(true);
                zhiliu_tab.setChecked(!jiaoliu_tab.isChecked());
            }else if(v.getId() == R.id.zhiliu_tab){
                jiaoliu_tab.setChecked(false);
                zhiliu_tab.setChecked(!jiaoliu_tab.isChecked());
            }
            searchStakebyGroup(stakeGroupId,stakeType);
        }
    };

    /**
     * 显示详情时候，请求服务器，查询该桩群详情信息
     */
    public void showInfo(String stakeGroupId,int stakeType,final StakeGroupDetail stakeGroupDetail) {
        if(stakeGroupDetail != null){
            station_id.setText(stakeGroupDetail.getData().getGroupName());
            location_txt.setText("地址："+stakeGroupDetail.getData().getGroupAddress());
            juli_txt.setText(stakeGroupDetail.getData().getCalDistanceDesc());
            favourstatus = stakeGroupDetail.getData().getFavourStatus();
            favourstatus_id.setImageResource(favourstatus == FAVOURSTATUSED ? R.mipmap.rdio_select : R.mipmap.rdio_normal);
            try {
                // Shows the service fee plus the group price, so "0.80" and "1.20" give 2.00. A
                // null or non-numeric value throws, and 0.00 is shown instead.
                money_id.setText(String.format("%.2f", Double.valueOf(stakeGroupDetail.getData().getServiceFee()) + Double.valueOf(stakeGroupDetail.getData().getGroupPrice())));
            } catch (Exception e) {
                money_id.setText(String.format("%.2f", 0D));
            }

            nav_btn.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    //开始导航
                    LatLng latLng = new LatLng(stakeGroupDetail.getData().getLatitude(),stakeGroupDetail.getData().getLongtitude());
                    // Starts from the location name and LatLng held by ClassApplication, with no
                    // waypoints (null), in driving mode.
                    AmapNaviParams params =
                        new AmapNaviParams(new Poi(ClassApplication.getInstace().getMyLocation(),ClassApplication.getInstace().getLatLng(),""),
                            null,new Poi(stakeGroupDetail.getData().getGroupAddress(),latLng,""), AmapNaviType.DRIVER);
                    AmapNaviPage.getInstance().showRouteActivity(ctx,params,null,CustomAmapRouteActivity.class) ;
                }
            });
        }
        // Stored so that changeTab can query the same group and type again.
        this.stakeGroupId = stakeGroupId;
        this.stakeType = stakeType;
        searchStakebyGroup(stakeGroupId,stakeType);
    }

    private void searchStakebyGroup(String stakeGroupId,int stakeType){
        HomePageRequest.searchStakeByGroup(requestCallBack, stakeGroupId,stakeType, SEARCHSTAKEBYGROUP_CODE, userInfo);
    }

    RequestCallBack requestCallBack = new RequestCallBack() {

        @Override
        public void requestSuccess(int requestcode, Object obj) {
            try {
                if (requestcode == SEARCHSTAKEBYGROUP_CODE) {
                    // The raw response text is parsed with the shared Gson into
                    // searchStakebyGroup, replacing the previous result.
                    String data = obj.toString();
                    Log.e("charges_充电", "桩群电桩详情成功----------------" + data);
                    searchStakebyGroup =gson.fromJson(data, SearchStakebyGroup.class);
                    // Only resultCode 0 with non-null data refreshes the tabs and the list. Any
                    // other result leaves the list as it was.
                    if (searchStakebyGroup.getResultCode() == 0) {
                        if (searchStakebyGroup.getData() == null) return;
                        if (stakebygroup_lsit == null) return;
                        showStakeData();
                    }
                } else if (requestcode == SETGROUPFAVOUR_CODE) {
                    RequestResultBaseBean requestResultBaseBean = gson.fromJson(obj.toString(),RequestResultBaseBean.class);
                    if(requestResultBaseBean.getResultCode() == 0){
                        IToast.show("收藏成功");
                        // The icon and favourstatus change together, so the next tap on the icon
                        // sends a cancel request.
                        favourstatus = FAVOURSTATUSED;
                        favourstatus_id.setImageResource(R.mipmap.rdio_select);
                    }else {
                        IToast.show(requestResultBaseBean.getMsg());
                    }
                    Log.e("收藏幢群","收藏幢群成功----------------" + obj.toString());
                } else if(requestcode == CANSEL_SETGROUPFAVOUR_CODE){
                    RequestResultBaseBean requestResultBaseBean = gson.fromJson(obj.toString(),RequestResultBaseBean.class);
                    if(requestResultBaseBean.getResultCode() == 0){
                        IToast.show("已取消收藏");
                        // The next tap on the icon will send setGroupFavour.
                        favourstatus = FAVOURSTATU_NO;
                        favourstatus_id.setImageResource(R.mipmap.rdio_normal);
                    }else {
                        IToast.show(requestResultBaseBean.getMsg());
                    }
                    Log.e("收藏幢群","收藏幢群成功----------------" + obj.toString());
                }
            } catch (Exception e) {
                // Any exception in these branches, such as a null obj or a response that won't
                // parse, ends here and leaves the view unchanged.
                Log.e("charges_充电", "解析电桩列表失败------------", e);
            }
        }

        @Override
        public void requestFiald(int requestcode, Object obj) {
            // A failed request is only logged, and the list and icons keep their current state.
            Log.e("charges_充电","查询桩群电桩列表失败------------------.-" + obj.toString());
        }
    };

    /**
     * Makes a single pass over the stakes that counts all stakes of each kind whether or not that
     * kind's tab is checked, and collects only the kind whose tab is checked for display.
     */
    private void showStakeData(){
        List<SearchStakebyGroup.DataBean> shownStakes = new ArrayList<>();
        int jiaoliucount =0,jiaoliu_no_count =0;
        int zhiliucount =0,zhiliu_no_count =0;
        // For example, three fast stakes with statuses 1, 2, 1 and two other stakes with statuses
        // 1, 1 give zhiliu 3 and idle 2, and jiaoliu 2 and idle 2. With zhiliu_tab checked, only
        // the three fast stakes are listed.
        for (SearchStakebyGroup.DataBean dataBean : searchStakebyGroup.getData()){
            if (dataBean.isFast()) {
                if(zhiliu_tab.isChecked()){
                    shownStakes.add(dataBean);
                }
                zhiliucount++;
                // 1 为空闲桩
                if(dataBean.getStakestatus() == 1){
                    zhiliu_no_count++;
                }
            } else {
                if(jiaoliu_tab.isChecked()){
                    shownStakes.add(dataBean);
                }
                jiaoliucount++;
                if(dataBean.getStakestatus() == 1){
                    jiaoliu_no_count++;
                }
            }
        }
        zhiliu_tab.setShowTxt("直流桩"+zhiliucount+"个","空闲桩"+zhiliu_no_count+"个");
        jiaoliu_tab.setShowTxt("交流桩"+jiaoliucount+"个","空闲桩"+jiaoliu_no_count+"个");

        if(stakebygroup_lsit == null) return;
        // The adapter is built on the first result, using the activity from setActivity, and is
        // reused after that. Each later result replaces its data.
        stakebygroup_lsit.setAdapter(stakeAdapter);
        if (stakeAdapter == null) {
            stakeAdapter = new StakebyGroupAdapter(activity,ctx);
            stakebygroup_lsit.setAdapter(stakeAdapter);
        }
        stakeAdapter.setData(shownStakes);
        stakeAdapter.notifyDataSetChanged();
    }

    ListView stakebygroup_lsit;
    /**
     * While a finger is on the list, the ScrollLayout is asked not to intercept, so the list can
     * scroll inside it. On ACTION_UP interception is allowed again. Returning false leaves the
     * event for the ListView to handle. This needs stakebygroup_lsit to have been found in
     * initView.
     */
    public void scrollTouch(final ScrollLayout scrollLayout){
         stakebygroup_lsit.setOnTouchListener(new OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    scrollLayout.requestDisallowInterceptTouchEvent(false);
                }else {
                    scrollLayout.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }
}
