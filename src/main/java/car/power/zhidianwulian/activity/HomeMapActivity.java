/*
 * Shows an AMap map centred on the user's position, puts station markers on it and opens a
 * draggable bottom sheet with station details when a marker is tapped. getStartLocation does
 * nothing while aMap is null; once it is set, it applies the location style, builds the location
 * client and starts it. Each my-location change stores the position in ClassApplication and calls
 * searchStakeGroup, whose reply becomes markers through StationListQuery. A marker tap calls
 * loadStakeGroupInfo, whose reply fills the summary and detail views. Both requests share one
 * callback, told apart by request code, and the shared selectCarType flag picks either the
 * electric-vehicle views or the bike views.
 */
package car.power.zhidianwulian.activity;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.util.StationListQuery;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.MapDisplayBean;
import car.power.zhidianwulian.util.request.bean.StakeGroupDetail;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.view.BikeStationDetailInfoView;
import car.power.zhidianwulian.view.BikeStationNormalInfoView;
import car.power.zhidianwulian.view.ChargeView;
import car.power.zhidianwulian.view.IToast;
import car.power.zhidianwulian.view.NearStakeGroupDialog;
import car.power.zhidianwulian.view.StationDetailInfoView;
import car.power.zhidianwulian.view.StationNormalInfoView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.yinglan.scrolllayout.ScrollLayout;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class HomeMapActivity extends CheckPermissionsActivity {
    //高德
    @ViewInject(R.id.locationInfo)
    protected TextView locationInfo;
    @ViewInject(R.id.map)
    protected MapView mMapView;
    @ViewInject(R.id.station_small_info_view)
    protected StationNormalInfoView station_small_info_view;
    @ViewInject(R.id.serach_view)
    protected View serach_view;
    @ViewInject(R.id.scroll_down_layout)
    protected ScrollLayout mScrollLayout;
    @ViewInject(R.id.station_zixingche_small_info_view)//自行车的
    protected BikeStationNormalInfoView station_zixingche_small_info_view;
    @ViewInject(R.id.station_info_detail_view)
    protected StationDetailInfoView station_info_detail_view;//电动车
    @ViewInject(R.id.station_zixingche_info_detail_view)
    protected BikeStationDetailInfoView station_zixingche_info_detail_view;//自行车的
    @ViewInject(R.id.close_station_info_normal_btn)
    protected View statinInfoNormalClost;
    /**
     * Created in initLocation and null until then; startLocation needs it, and onDestroy checks it
     * for null.
     */
    private AMapLocationClient locationClient = null;
    /**
     * Same object as the one applied to locationClient; resetOption changes it in place and
     * startLocation applies it again.
     */
    private AMapLocationClientOption locationOption = null;
    StationListQuery stationListQuery;
    /**
     * true selects electric-vehicle stations and views, false selects bike ones; searchStakeGroup
     * writes it, and the map reply, the detail reply, the scroll listener and the nearby dialog
     * all read it.
     */
    boolean selectCarType = true;//默认是电动车
    private String cityCode = "";
    /**
     * May be null; every use in changeScrollViewState checks it first.
     */
    protected ChargeView chargeView;
    /**
     * Request codes passed to HomePageRequest and echoed back to requestCallBack, which uses them
     * to send each reply to its handler.
     */
    private static final int SEARCHSTAKEGROUP_CODE = 0;//寻找电桩群组
    private static final int STAKEGROUPDETAIL_CODE = 1;//电桩群组详情
    /**
     * getStartLocation does nothing while this is null, and every other map call here assumes it
     * is set.
     */
    protected AMap aMap = null;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.get_location_btn:
                    // The shared position stays null until the first fix, so the camera only moves
                    // once a location is known.
                    if (ClassApplication.getInstace().getLatLng() != null) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(ClassApplication.getInstace().getLatLng()));
                    }
                    break;
            }
        }
    };
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // On a successful fix, saves the city code, the full fix and its coordinates in
            // ClassApplication; on a non-zero error code, only shows text in locationInfo.
            if (null != loc) {
                //解析定位结果
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (loc.getErrorCode() == 0) {
                    cityCode = loc.getCityCode();
                    ClassApplication.getInstace().setMyLocation(loc);
                    ClassApplication.getInstace().setLatLng(loc.getLatitude(), loc.getLongitude());
                } else {
                    locationInfo.setText("定位失败，" + "loc is null");
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Order matters: initLocation creates locationClient and locationOption, and startLocation
     * uses both.
     */
    protected void getStartLocation() {
        if (aMap != null) {
            showLocation();
            initLocation();
            startLocation();
        }
    }

    @Override
    protected void initView() {
        locationInfo = findViewById(R.id.locationInfo);
        mMapView = findViewById(R.id.map);
        station_small_info_view = findViewById(R.id.station_small_info_view);
        serach_view = findViewById(R.id.serach_view);
        mScrollLayout = findViewById(R.id.scroll_down_layout);
        statinInfoNormalClost = findViewById(R.id.close_station_info_normal_btn);
        station_info_detail_view.setActivity(this);
        station_zixingche_info_detail_view.setActivity(this);
    }

    /*** scrollview默认状态时间高度**/
    protected void showPowerInfoStation() {
        // Measuring with 0, which is an UNSPECIFIED measure spec of size 0, gives the view's
        // natural height before layout; for example, a height of 400 gives MaxHeight (int) 260.0 =
        // 260.
        station_small_info_view.measure(0, 0);

        int width = station_small_info_view.getMeasuredWidth();//宽
        int height = station_small_info_view.getMeasuredHeight();//高
        int MaxHeight = (int) (height * 0.65);
        Log.e("TAG", "详情高度是--------------->" + MaxHeight);
        /*** 上部分view的透明度**/
        mScrollLayout.getBackground().setAlpha(150);
        /*** 最小y轴偏移**/
        mScrollLayout.setMinOffset(80);
        /**** 最大y轴偏移*/
        mScrollLayout.setMaxOffset(MaxHeight);
        /*** 退出的y轴偏移**/
        mScrollLayout.setExitOffset(0);
        // 是否支持退出
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setClickable(true);
        // 是否允许横向移动
        mScrollLayout.setAllowHorizontalScroll(true);
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        // The sheet starts in the exit state, hidden until showStationDesInfo opens it.
        mScrollLayout.setToExit();

        // Lets each summary view ask this activity to switch to its detail view.
        station_small_info_view.setShowDetailInterface(showDetailInterface);
        station_zixingche_small_info_view.setShowDetailInterface(bikeShowDetailInterface);
    }

    /**
     * 定位显示样式
     **/
    private void showLocation() {
        // Sets the my-location refresh interval to 2000 ms; the transparent stroke and fill
        // colours hide the accuracy circle around the custom icon.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(1);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.postion_icon));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        aMap.getUiSettings().setLogoPosition(0);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Overrides the true set a few lines up, so the built-in button stays hidden and
        // recentring goes through get_location_btn.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Turning my-location on starts the OnMyLocationChangeListener callbacks registered in
        // initLocation, and each one sends a new station search.
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards the lifecycle to MapView as AMap requires, and stops location updates so the
        // client stops reporting after destroy.
        mMapView.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Event({R.id.diandong_type_btn, R.id.zidxingche_type_btn, R.id.get_location_btn, R.id.show_list_btn, R.id.near_stake_list})
    private void clicks(View view) {
        switch (view.getId()) {
            case R.id.diandong_type_btn:
                searchStakeGroup(true);
                break;
            case R.id.zidxingche_type_btn:
                searchStakeGroup(false);
                break;
            case R.id.get_location_btn:
                if (ClassApplication.getInstace().getLatLng() != null) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(ClassApplication.getInstace().getLatLng()));
                }
                break;
            case R.id.show_list_btn:
            case R.id.near_stake_list:// 附近电桩
                // The dialog receives the type selected now, so it lists stations of the same kind
                // as the map.
                new NearStakeGroupDialog(mActivity, selectCarType).show();
                break;
        }
    }

    /**
     * Uses the application context for the client; the map's own location listener is what sends
     * station searches.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        // 设置定位参数
        locationOption = getDefaultOption();

        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // 我的位置变化回调
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // The position is stored before searchStakeGroup so the request carries the new
                // coordinates.
                ClassApplication.getInstace().setLatLng(latitude, longitude);
                Log.e("charges_充电", "我的位置移动了--------------->" + latitude + "   " + longitude);
                // Every my-location update re-queries with the type selected now.
                searchStakeGroup(selectCarType);
            }
        });
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // These values are partly replaced by resetOption before the client starts, for example
        // interval 5000 becomes 3000 and timeout 30000 becomes 10000.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(true);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(5000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This setter is static, so the protocol applies to every location client in the process,
        // not just this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Applies resetOption's values before starting: a 3000 ms interval, a 10000 ms timeout,
        // cache off and sensor on.
        resetOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 重置定位参数
     */
    private void resetOption() {
        locationOption.setNeedAddress(true);
        locationOption.setGpsFirst(true);
        locationOption.setLocationCacheEnable(false);
        locationOption.setOnceLocation(false);
        locationOption.setOnceLocationLatest(false);
        locationOption.setSensorEnable(true);
        locationOption.setInterval(3000);
        locationOption.setHttpTimeOut(10000);
    }

    //高德地图=====================================END
    public void searchStakeGroup(boolean selectCarType) {
        // The flag changes before the request goes out, and the reply handler reads it when the
        // reply arrives, so a type switch made while a request is pending decides how that earlier
        // reply is shown.
        this.selectCarType = selectCarType;
        Log.e("TAG", "类型是----" + (this.selectCarType ? "电动车" : "自行车"));
        // userInfo comes from the parent activity; the position sent is whatever ClassApplication
        // holds at this moment.
        HomePageRequest.mapDisplay(requestCallBack, SEARCHSTAKEGROUP_CODE, ClassApplication.getInstace().getLatLng(), userInfo, this.selectCarType);
    }

    //地图桩群显示
    private void showmapDisplay(String info) {
        // gson and mActivity are inherited; the reply string is parsed as MapDisplayBean.
        MapDisplayBean mapDisplayBean = gson.fromJson(info, MapDisplayBean.class);
        // Created on the first reply and reused afterwards, with setData replacing its data on
        // each later reply.
        if (stationListQuery == null)
            stationListQuery = new StationListQuery(mActivity, aMap);
        stationListQuery.setData(mapDisplayBean, selectCarType);
        stationListQuery.setShowStationInfo(showStationInfo);
        stationListQuery.showStationTag();
    }

    /**
     * 当前点击桩群
     **/
    Marker currentMarker = null;

    /**
     * Keeps the tapped marker so the later detail reply can hand it to the summary view.
     */
    private StationListQuery.ShowStationInfo showStationInfo = new StationListQuery.ShowStationInfo() {
        @Override
        public void showInfoView(Marker mSelectMarker, MapDisplayBean.DataBean stationInfo) {
            //请求桩群详情
            currentMarker = mSelectMarker;
            loadStakeGroupInfo(stationInfo.getStakeGroupId(), stationInfo.getType());
        }
    };

    /**
     * 获取桩群详情
     **/
    String stakeGroupId = "";
    int stakeType = -1;

    protected void loadStakeGroupInfo(String stakeGroupId, int stakeType) {
        this.stakeGroupId = stakeGroupId;
        this.stakeType = stakeType;
        // -1 means the station type is unknown: a toast is shown and no request is sent, though
        // both fields have already been overwritten.
        if (-1 == this.stakeType) {
            IToast.show("无法获取该桩群信息");
            return;
        }
        HomePageRequest.stakeGroupDetail(requestCallBack, stakeGroupId, stakeType, STAKEGROUPDETAIL_CODE, ClassApplication.getInstace().getLatLng(), userInfo);

    }

    /**
     * Hides the other type's views, shows the summary view, gives the same parsed detail to both
     * the summary and the detail view, and hands the scroll layout to the detail view for touch
     * handling.
     */
    protected void showStationDesInfo(String info) {
        if (selectCarType) {
            station_zixingche_small_info_view.setVisibility(View.GONE);
            station_zixingche_info_detail_view.setVisibility(View.GONE);
            station_small_info_view.setVisibility(View.VISIBLE);
            Log.e("charges_充电", "电动车--------桩群详情是：" + info);
            StakeGroupDetail stakeGroupDetail = gson.fromJson(info, StakeGroupDetail.class);
            //开始展示
            station_small_info_view.showInfo(currentMarker, stakeGroupDetail);
            station_info_detail_view.showInfo(stakeGroupId, stakeType, stakeGroupDetail);
            station_info_detail_view.scrollTouch(mScrollLayout);
        } else {
            station_small_info_view.setVisibility(View.GONE);
            station_info_detail_view.setVisibility(View.GONE);
            Log.e("charges_充电", "自行车--------桩群详情是：" + info);
            station_zixingche_small_info_view.setVisibility(View.VISIBLE);
            StakeGroupDetail stakeGroupDetail = gson.fromJson(info, StakeGroupDetail.class);
            //开始展示
            station_zixingche_small_info_view.showInfo(currentMarker, stakeGroupDetail);
            station_zixingche_info_detail_view.showInfo(stakeGroupId, stakeType, stakeGroupDetail);
            station_zixingche_info_detail_view.scrollTouch(mScrollLayout);
        }
        // Made visible again because the exit state hides it, then opened to the summary position.
        mScrollLayout.setVisibility(View.VISIBLE);
        mScrollLayout.setToOpen();
    }

    /**
     * Replies with any request code other than the two known ones are ignored.
     */
    RequestCallBack requestCallBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int requestCode, Object info) {
            if (requestCode == SEARCHSTAKEGROUP_CODE) {
                //地图桩群显示
                Log.e("charges_充电", "地图桩群：" + info.toString());
                showmapDisplay(info.toString());
            } else if (STAKEGROUPDETAIL_CODE == requestCode) {
                //请求桩群详情
                showStationDesInfo(info.toString());
            }
        }

        @Override
        public void requestFiald(int requestCode, Object msg) {
            // Failures are only logged, so the map and sheet keep their earlier contents.
            Log.e("charges_充电", "失败------------------.-" + msg.toString());
        }
    };
    /**
     * 下拉监听
     */
    ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float currentProgress) {
            // Any drag hides the search bar; only the EXIT status in changeScrollViewState brings
            // it back.
            serach_view.setVisibility(View.GONE);
            // Progress strictly between 0 and 0.8 shows the detail view and progress above 0.8
            // shows the summary; for example, 0.5 shows detail and 0.9 shows summary, while
            // exactly 0 or 0.8 leaves the views as they are.
            if (currentProgress < 0.8 && currentProgress > 0) {
                if (selectCarType) {
                    station_small_info_view.setVisibility(View.GONE);
                    station_info_detail_view.setVisibility(View.VISIBLE);
                } else {
                    station_zixingche_small_info_view.setVisibility(View.GONE);
                    station_zixingche_info_detail_view.setVisibility(View.VISIBLE);
                }
            } else if (currentProgress > 0.8) {
                if (selectCarType) {
                    station_small_info_view.setVisibility(View.VISIBLE);
                    station_info_detail_view.setVisibility(View.GONE);
                } else {
                    station_zixingche_small_info_view.setVisibility(View.VISIBLE);
                    station_zixingche_info_detail_view.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            // The final status decides the sheet, close button and charge view visibility.
            changeScrollViewState(currentStatus);
        }

        @Override
        public void onChildScroll(int top) {

        }
    };
    /**
     * 是否需要展示详情
     */
    StationNormalInfoView.ShowDetailInterface showDetailInterface = new StationNormalInfoView.ShowDetailInterface() {
        @Override
        public void showDetai(String stakeGroupId) {
            // Moves the sheet to its closed position, which here shows the full detail, then swaps
            // the views and updates the other widgets to match the status the layout now reports.
            mScrollLayout.setToClosed();//改变状态
            station_small_info_view.setVisibility(View.GONE);
            station_info_detail_view.setVisibility(View.VISIBLE);
            changeScrollViewState(mScrollLayout.getCurrentStatus());
        }
    };

    /**
     * Bike version of the detail switch, working the same way as the electric one but on the bike
     * views.
     */
    BikeStationNormalInfoView.ShowDetailInterface bikeShowDetailInterface = new BikeStationNormalInfoView.ShowDetailInterface() {
        @Override
        public void showDetai(String stakeGroupId) {
            mScrollLayout.setToClosed();
            station_zixingche_small_info_view.setVisibility(View.GONE);
            station_zixingche_info_detail_view.setVisibility(View.VISIBLE);
            changeScrollViewState(mScrollLayout.getCurrentStatus());
        }
    };

    /**
     * 根据滑动状态切换各视图的显示
     */
    private void changeScrollViewState(ScrollLayout.Status currentStatus) {
        if (currentStatus.equals(ScrollLayout.Status.EXIT)) {
            mScrollLayout.setVisibility(View.GONE);
            if (chargeView != null)
                chargeView.setVisibility(View.VISIBLE);
            serach_view.setVisibility(View.VISIBLE);
            statinInfoNormalClost.setVisibility(View.GONE);
        } else if (currentStatus.equals(ScrollLayout.Status.OPENED)) {
            if (chargeView != null)
                chargeView.setVisibility(View.GONE);
            mScrollLayout.getBackground().setAlpha(150);
            statinInfoNormalClost.setVisibility(View.VISIBLE);
        } else if (currentStatus.equals(ScrollLayout.Status.CLOSED)) {
            if (chargeView != null)
                chargeView.setVisibility(View.GONE);
            statinInfoNormalClost.setVisibility(View.GONE);
        }
    }
}
