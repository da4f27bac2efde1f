/*
 * Shows a sliding detail panel for one bike charging-station group: its header, its favourite
 * state and a grid of its stakes. showInfo fills the header from a StakeGroupDetail, stores the
 * group id and stake type, and asks for the group's stake list. Replies to the stake-list,
 * favourite and unfavourite requests all arrive through the shared requestCallBack, which tells
 * them apart by request code. A stake-list reply is parsed with Gson into searchStakebyGroup and
 * drawn by showStakeData. The grid adapter is built once, from whatever activity setActivity has
 * stored by then. scrollTouch links the grid's touches to a parent ScrollLayout.
 */
package car.power.zhidianwulian.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.activity.CustomAmapRouteActivity;
import car.power.zhidianwulian.adapter.BikeStakebyGroupAdapter;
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

public class BikeStationDetailInfoView extends LinearLayout {
    Context ctx;
    GridView stakebygroup_lsit;
    TextView station_id;
    TextView location_txt;
    Activity activity;
    TextView money_id;
    DianZhuangTypeTabView kongxian_tab;
    TextView juli_txt;
    View nav_btn;
    Gson gson = new Gson();
    SearchStakebyGroup searchStakebyGroup;
    BikeStakebyGroupAdapter stakeAdapter;
    /**
     * Request codes passed to HomePageRequest and echoed back to requestCallBack, which uses them
     * to route each reply to its branch.
     */
    private static final int SEARCHSTAKEBYGROUP_CODE = 0;
    private static final int SETGROUPFAVOUR_CODE = 1;
    private static final int CANSEL_SETGROUPFAVOUR_CODE = 2;
    /**
     * Favourite states as returned by getFavourStatus; any value other than 1 is drawn as not
     * favourited, and a click on it then sends a set request.
     */
    private final int FAVOURSTATUSED = 1;
    private final int FAVOURSTATU_NO = 2;
    /**
     * Starts as favourited until showInfo or a confirmed favourite reply overwrites it.
     */
    int favourstatus = 1;
    private UserInfo userInfo;
    /**
     * Group id and stake type from the latest showInfo, reused by the tab click and the favourite
     * requests; the id stays empty until showInfo runs.
     */
    String stakeGroupId = "";
    int stakeType;
    ImageView favourstatus_id;
    /**
     * Marks the idle tab checked and queries the stake list again for the current group, so the
     * counts and grid refresh from the server.
     */
    public View.OnClickListener changeTab = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            kongxian_tab.setChecked(true);
            searchStakebyGroup(stakeGroupId, stakeType);
        }
    };

    public BikeStationDetailInfoView(Context context) {
        super(context);
        initView(context);
    }

    public BikeStationDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public BikeStationDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * Shared by all three requests; HomePageRequest hands back the request code given at send time
     * together with the raw reply.
     */
    RequestCallBack requestCallBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int requestCode, Object object) {
            try {
                if (requestCode == SEARCHSTAKEBYGROUP_CODE) {//查询桩群电桩详情成功
                    String response = object.toString();
                    Log.e("charges_充电", "自行车桩群电桩详情成功----------------" + response);
                    searchStakebyGroup = gson.fromJson(response, SearchStakebyGroup.class);
                    // Only a result code of 0 with non-null data redraws the view; any other
                    // stake-list reply is dropped without a message.
                    if (searchStakebyGroup.getResultCode() == 0 && searchStakebyGroup.getData() != null) {
                        showStakeData();
                    }
                } else if (requestCode == SETGROUPFAVOUR_CODE) {//设置桩群收藏
                    RequestResultBaseBean bean = gson.fromJson(object.toString(), RequestResultBaseBean.class);
                    if (bean.getResultCode() == 0) {//收藏成功
                        IToast.show("收藏成功");
                        // favourstatus and the icon change only after the server confirms, so a
                        // rejected request leaves both as they were and the next click repeats the
                        // same action.
                        favourstatus = FAVOURSTATUSED;
                        favourstatus_id.setImageResource(R.mipmap.rdio_select);
                    } else {
                        IToast.show(bean.getMsg());
                    }
                    Log.e("收藏幢群", "收藏幢群成功----------------" + object.toString());
                } else if (requestCode == CANSEL_SETGROUPFAVOUR_CODE) {//设置桩群取消收藏
                    RequestResultBaseBean bean = gson.fromJson(object.toString(), RequestResultBaseBean.class);
                    if (bean.getResultCode() == 0) {//取消收藏成功
                        IToast.show("已取消收藏");
                        favourstatus = FAVOURSTATU_NO;
                        favourstatus_id.setImageResource(R.mipmap.rdio_normal);
                    } else {
                        IToast.show(bean.getMsg());
                    }
                    Log.e("收藏幢群", "收藏幢群成功----------------" + object.toString());

                }
            } catch (Exception e) {
                // An exception from parsing or updating views in any branch is logged and
                // swallowed, so a malformed reply leaves the previous display in place.
                Log.e("charges_充电", "解析电桩列表失败------------", e);
            }
        }

        @Override
        public void requestFiald(int requestCode, Object object) {
            // A failure is only logged, for every request code; no toast is shown and no state
            // changes.
            Log.e("charges_充电", "查询桩群电桩列表失败------------------.-" + object.toString());
        }
    };

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void initView(Context context) {
        ctx = context;
        // The user is read from the cache once, so every later request uses the user cached when
        // the view was built.
        userInfo = UserCache.getUserCache(context);
        try {
            Log.e("TAG", "------>");
            // Inflates into this LinearLayout as parent; if a lookup throws, the fields after it
            // stay null and the error is only logged.
            LayoutInflater.from(context).inflate(R.layout.bike_station_detail_view, this);
            stakebygroup_lsit = (GridView) findViewById(R.id.stakebygroup_lsit);
            station_id = (TextView) findViewById(R.id.station_id);
            location_txt = findViewById(R.id.location_txt);
            juli_txt = findViewById(R.id.juli_txt);
            money_id = findViewById(R.id.money_id);
            nav_btn = findViewById(R.id.nav_btn);
            kongxian_tab = findViewById(R.id.kongxian_tab);
            kongxian_tab.setOnClickListener(changeTab);
            favourstatus_id = findViewById(R.id.favourstatus_id);
            favourstatus_id.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 已收藏则取消收藏，否则收藏
                    if (favourstatus == FAVOURSTATUSED) {
                        // The current favourstatus decides whether this click cancels or sets the
                        // favourite.
                        HomePageRequest.cancelGroupFavour(requestCallBack, CANSEL_SETGROUPFAVOUR_CODE, stakeGroupId, userInfo);
                    } else {
                        HomePageRequest.setGroupFavour(requestCallBack, SETGROUPFAVOUR_CODE, stakeGroupId, userInfo);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("charges_充电", "失败---------", e);
        }
    }

    /**
     * Counts stakes by status: 1 is idle, 2 is charging, and any other status is counted in
     * neither. For statuses 1, 1, 2, 3 the tab shows 2 idle and 1 charging.
     */
    private void showStakeData() {
        List<SearchStakebyGroup.DataBean> list = new ArrayList();
        int kongxian = 0;
        int charging = 0;
        for (SearchStakebyGroup.DataBean dataBean : searchStakebyGroup.getData()) {
            if (dataBean.getStakestatus() == 1) {
                kongxian = kongxian + 1;
                list.add(dataBean);
            } else if (dataBean.getStakestatus() == 2) {
                charging = charging + 1;
                list.add(dataBean);
            }
        }

        // The idle count is wrapped in a green font tag and rendered through Html.fromHtml; the
        // charging count is plain text.
        kongxian_tab.setShowTxt(Html.fromHtml("空闲桩 <font color = '#1AAD19'>" + kongxian + "</font> 个"), "充电中" + charging + "个");
        if (stakebygroup_lsit == null) return;
        // The adapter is created on the first successful reply and reused afterwards; later
        // replies only replace its data.
        if (stakeAdapter == null) {
            stakeAdapter = new BikeStakebyGroupAdapter(activity, ctx);
            stakebygroup_lsit.setAdapter(stakeAdapter);
        }
        // The grid receives every stake in the reply, whatever its status.
        stakeAdapter.setData(searchStakebyGroup.getData());
        stakeAdapter.notifyDataSetChanged();
    }

    /**
     * The header and the navigation button are set only when stakeGroupDetail is non-null, but the
     * id and type are stored and the list is requested in both cases.
     */
    public void showInfo(final String stakeGroupId, final int stakeType, final StakeGroupDetail stakeGroupDetail) {
        if (stakeGroupDetail != null) {
            station_id.setText(stakeGroupDetail.getData().getGroupName());
            location_txt.setText("地址：" + stakeGroupDetail.getData().getGroupAddress());
            juli_txt.setText(stakeGroupDetail.getData().getCalDistanceDesc());
            favourstatus = stakeGroupDetail.getData().getFavourStatus();
            favourstatus_id.setImageResource(favourstatus == FAVOURSTATUSED ? R.mipmap.rdio_select : R.mipmap.rdio_normal);
            try {
                // Service fee and group price are parsed as doubles and summed to two decimals, so
                // 0.8 and 0.4 show "1.20". Any parse failure or exception shows "0.00".
                money_id.setText(String.format("%.2f", Double.valueOf(stakeGroupDetail.getData().getServiceFee()) + Double.valueOf(stakeGroupDetail.getData().getGroupPrice())));
            } catch (Exception e) {
                money_id.setText(String.format("%.2f", 0D));
            }
            // A new listener replaces the old one on each call and captures this call's detail. It
            // routes by car from the app's current location to the group's coordinates in
            // CustomAmapRouteActivity.
            nav_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final LatLng targetLatLng = new LatLng(stakeGroupDetail.getData().getLatitude(), stakeGroupDetail.getData().getLongtitude());
                    AmapNaviParams naviParams = new AmapNaviParams(new Poi(ClassApplication.getInstace().getMyLocation(), ClassApplication.getInstace().getLatLng(), ""), null, new Poi(stakeGroupDetail.getData().getGroupAddress(), targetLatLng, ""), AmapNaviType.DRIVER);

                    // 使用导航组件
                    AmapNaviPage.getInstance().showRouteActivity(ctx, naviParams, null, CustomAmapRouteActivity.class);
                }
            });
        }
        this.stakeGroupId = stakeGroupId;
        this.stakeType = stakeType;
        searchStakebyGroup(stakeGroupId, stakeType);
    }

    private void searchStakebyGroup(String stakeGroupId, int stakeType) {
        HomePageRequest.searchStakeByGroup(requestCallBack, stakeGroupId, stakeType, SEARCHSTAKEBYGROUP_CODE, userInfo);
    }


    /**
     * While a finger is down or moving on the grid, the parent may not intercept, so the grid
     * scrolls rather than the panel. ACTION_UP allows interception again. Returning false lets the
     * grid still handle every event itself.
     */
    public void scrollTouch(final ScrollLayout scrollLayout) {
        stakebygroup_lsit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //允许父类拦截touch事件
                    scrollLayout.requestDisallowInterceptTouchEvent(false);
                } else {
                    //禁止父类拦截touch事件
                    scrollLayout.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

        });
    }

}
