/*
 * Builds a slide-up panel that shows a scanned charging stake's price, type and gun list, and
 * starts charging on a chosen gun. The constructor inflates the layout, reads the screen size,
 * configures the ScrollLayout and adds the panel to the host Activity. open() shows the panel and
 * sends a scan-info request; the shared requestCallBack parses the reply into stakeGroupDetail,
 * and showInfo fills the views and the adapter. The adapter's startCharge callback sends a start
 * request with the stake id from stakeGroupDetail, so a scan-info reply must arrive first.
 */
package car.power.zhidianwulian.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.activity.ReadTimeOrderActivity;
import car.power.zhidianwulian.adapter.GetScanInfoListAdapter;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.constants.Constants;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.ScanStaionInfoBean;
import car.power.zhidianwulian.util.request.bean.StartChargeBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;

import com.google.gson.Gson;
import com.yinglan.scrolllayout.ScrollLayout;

/**
 * 注释说明：扫码后展示充电桩信息及充电枪列表的滑动布局
 */
public class ScanStationResultView extends LinearLayout
{
    
    /**
     * Request codes are passed to HomePageRequest and echoed back to requestCallBack, which
     * branches on them to tell the scan-info reply from the start-charge reply.
     */
    private final int GETSCANINFO = 0;// 获取扫码桩信息
    
    private final int STARTCHARGE_CODE = 1;// 启动充电
    
    private View station_small_info_view;
    
    private boolean typeIsCar = true;// 桩类型是否为车桩
    
    GetScanInfoListAdapter stakeAdapter;
    
    private ListView gun_list_id;
    
    private ImageView station_type_img;
    
    private ScrollLayout mScrollLayout;
    
    private TextView money_id;
    
    private TextView yuan_du_id;
    
    Gson gson = new Gson();
    
    /**
     * Holds the latest parsed scan-info reply; startCharge reads it again for the stake id.
     */
    ScanStaionInfoBean stakeGroupDetail;
    
    /**
     * width starts as the display width and is later replaced by the info view's laid-out width;
     * height is the content height used for the panel's max offset.
     */
    int width = 0;
    
    int height = 0;
    
    /**
     * Loading dialog shown while a start-charge request is pending.
     */
    Dialog stopDialog;
    
    Activity context;
    
    /**
     * Updates the flag and, once the views exist, swaps the stake-type icon: true shows the car
     * icon, false the bike icon.
     */
    public void setTypeIsCar(boolean typeIsCar)
    {
        this.typeIsCar = typeIsCar;
        if (null != station_type_img)
        {
            station_type_img.setImageResource(typeIsCar ? R.mipmap.scan_station_type_car : R.mipmap.scan_station_type_bike);
        }
    }
    
    /**
     * Any exception during inflation or setup is only logged, which can leave later fields null;
     * open() does nothing while mScrollLayout is null. initViewSize must run before
     * showPowerInfoStation, which uses height for the max offset, and scrollTouch must run after
     * gun_list_id is found.
     */
    private void initView(Activity activity)
    {
        try
        {
            LayoutInflater.from(activity).inflate(R.layout.scanstation_result_view, this);
            
            money_id = (TextView)findViewById(R.id.money_id);
            
            gun_list_id = (ListView)findViewById(R.id.gun_list_id);
            
            station_type_img = (ImageView)findViewById(R.id.station_type_img);
            yuan_du_id = (TextView)findViewById(R.id.yuan_du_id);
            initViewSize();
            
            showPowerInfoStation();
            scrollTouch();/*处理滚动事件 */
        } catch (Exception e)
        {
            Log.e("TAG", "鼠标了", e);
        }
    }
    
    /**
     * height is assigned three times, so its final value comes from
     * ClassApplication.getDisplayHeight; width stays the raw display width. Without a context both
     * stay 0.
     */
    private void initViewSize()
    {
        if (null != context)
        {
            WindowManager wm = context.getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            height = dm.heightPixels;
            height = getResources().getDisplayMetrics().heightPixels;
            height = ClassApplication.getDisplayHeight(context);
            
        }
    }
    
    public ScanStationResultView(Activity context)
    {
        super(context);
        // context must be set before initView, which uses it for screen metrics, resources and
        // addContentView.
        this.context = context;
        initView(context);
    }
    
    /**
     * 初始化滑动布局并添加到当前界面
     */
    public void showPowerInfoStation()
    {
        
        station_small_info_view = findViewById(R.id.info_view);
        
        // The posted runnable runs after layout, but show() below reads width synchronously, so
        // the added panel uses the display width from initViewSize; the later value only changes
        // the field.
        station_small_info_view.post(new Runnable()
        {
            
            @Override
            public void run()
            {
                width = station_small_info_view.getWidth();
            }
        });
        
        mScrollLayout = (ScrollLayout)findViewById(R.id.scanstation_result_scroll);
        station_small_info_view.measure(0, 0);
        // The fallback status bar height is 20 dp rounded up, e.g. density 2.75 gives 55 px. It is
        // replaced by the platform's status_bar_height dimension when getIdentifier finds one,
        // since getIdentifier returns 0 otherwise.
        double statusHeight = Math.ceil(getResources().getDisplayMetrics().density * 20F);
        
        Log.e("TAG", height + "高度--    状态栏:" + statusHeight);
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            try
            {
                statusHeight = context.getResources().getDimensionPixelSize(resourceId);
                Log.e("TAG", "--    状态栏:" + statusHeight);
            } catch (Exception e)
            {
            }
        }
        // Drawable alpha runs from 0 to 255, so 150 makes the background partly transparent;
        // onScrollFinished switches it between 0 and 150.
        mScrollLayout.getBackground().setAlpha(150);
        Log.e("TAG", height + "高度--内容高度：" + (height - statusHeight) + "    状态栏:" + statusHeight);
        
        mScrollLayout.setMinOffset(50);
        // The max offset is the content height minus the status bar, e.g. 1920 - 72 = 1848 px; the
        // cast drops any fraction.
        mScrollLayout.setMaxOffset((int)(height - statusHeight));
        mScrollLayout.setExitOffset(0);
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setAllowHorizontalScroll(false);
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        // The panel starts opened, and show() then attaches it to the Activity.
        mScrollLayout.setToOpen();
        
        show();
    }
    
    
    /**
     * 将本布局添加到当前Activity
     */
    private void show()
    {
        // The width passed to the constructor is set again just below, and the height becomes
        // MATCH_PARENT, so the panel spans the window's height at the chosen width.
        LayoutParams lp = new LayoutParams(width, width);

        lp.width = width;
        lp.height = LayoutParams.MATCH_PARENT;
        // addContentView adds the panel on top of the Activity's existing content rather than
        // replacing it.
        context.addContentView(this,lp);
    }
    
    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener()
    {
        @Override
        public void onScrollProgressChanged(float progress)
        {
        }
        
        @Override
        public void onChildScroll(int top)
        {
        }
        
        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus)
        {
            // Exiting hides the layout and clears the background, and reopening restores alpha 150
            // and visibility. A closed state changes nothing.
            if (currentStatus.equals(ScrollLayout.Status.EXIT))
            {
                mScrollLayout.setVisibility(View.GONE);
                mScrollLayout.getBackground().setAlpha(0);
            }
            else if (currentStatus.equals(ScrollLayout.Status.OPENED))
            {
                mScrollLayout.getBackground().setAlpha(150);
                mScrollLayout.setVisibility(View.VISIBLE);
            }
            else if (currentStatus.equals(ScrollLayout.Status.CLOSED))
            {
            }
            
        }
    };
    
    /**
     * Visibility is set explicitly because the exit handler leaves the layout GONE. The stake is
     * then queried with the currently cached user.
     */
    public void open(String stakeId)
    {
        if (mScrollLayout != null)
        {
            UserInfo userCache = UserCache.getUserCache(context);
            mScrollLayout.setVisibility(View.VISIBLE);
            mScrollLayout.setToOpen();
            searchStakeGroup(stakeId, userCache);
        }
    }
    
    private void showInfo()
    {
        // Any non-zero result code, including 2, which requestSuccess also routes here, shows the
        // price as unknown with the server message and stops.
        if (stakeGroupDetail == null || stakeGroupDetail.getResultCode() != 0)
        {
            money_id.setText("未知");
            IToast.show(stakeGroupDetail.getMsg());
            return;
        }
        
        // A reply without data, scan info or a gun list only shows the server message.
        if (stakeGroupDetail.getData() == null || stakeGroupDetail.getData().getScan() == null
            || stakeGroupDetail.getData().getScan().getGunList() == null)
        {
            IToast.show(stakeGroupDetail.getMsg());
            return;
        }
        // Bike stakes are priced per hour, and all other types per kWh.
        if (Integer.valueOf(Constants.STAKEGROUPTYPE_BIKE) == stakeGroupDetail.getData().getScan().getStakeGroupType())
        {
            yuan_du_id.setText("元/小时");
        }
        else
        {
            yuan_du_id.setText("元/度");
        }
        money_id.setText(stakeGroupDetail.getData().getScan().getPrice());
        // Type 0 counts as a car stake; any other value selects the bike icon.
        setTypeIsCar(stakeGroupDetail.getData().getScan().getStakeGroupType() == 0);
        station_type_img.setImageResource(typeIsCar ? R.mipmap.scan_station_type_car : R.mipmap.scan_station_type_bike);// 充电桩类型
                                                                                                                      // R.mipmap.scan_station_type_car(车桩)
                                                                                                                      // 、R.mipmap.scan_station_type_bike(电桩)
        
        if (gun_list_id == null)
        {
            return;
        }
        // The adapter is created once and reused across scans. It receives the gun list, the stake
        // power, the type flag, this view's start callback and the stake id.
        if (stakeAdapter == null)
        {
            stakeAdapter = new GetScanInfoListAdapter(context);
        }
        gun_list_id.setAdapter(stakeAdapter);
        stakeAdapter.setData(stakeGroupDetail.getData().getScan().getGunList(),stakeGroupDetail.getData().getScan().getPower(),typeIsCar);
        stakeAdapter.setStartCharge(startCharge);
        stakeAdapter.setStakeId(stakeGroupDetail.getData().getScan().getStakeId());
        
    }
    
    /**
     * The old gun list is cleared first, so the previous stake's guns are not shown while the new
     * reply is pending.
     */
    public void searchStakeGroup(String stakeId, UserInfo user)
    {
        if (stakeAdapter != null)
        {
            stakeAdapter.setLists(null);
            stakeAdapter.notifyDataSetChanged();// 刷新列表
        }
        HomePageRequest.getScanInfo(requestCallBack, GETSCANINFO, stakeId, user);
    }
    
    GetScanInfoListAdapter.StartCharge startCharge = new GetScanInfoListAdapter.StartCharge()
    {
        
        // A null gun is ignored. Otherwise the stake id comes from stakeGroupDetail, which the
        // scan-info reply must have filled, and the gun number comes from the tapped row.
        @Override
        public void startCharge(ScanStaionInfoBean.DataBean.ScanBean.GunListBean lists)
        {
            if (null == lists)
            {
                return;
                
            }
            // The loading dialog is dismissed when the start-charge response or a failure arrives.
            stopDialog = LoadingView.createLoadingDialog(context, "正在开启充电，请稍后...");
            UserInfo userCache = UserCache.getUserCache(context);
            HomePageRequest.startCharge(requestCallBack,
                STARTCHARGE_CODE,
                stakeGroupDetail.getData().getScan().getStakeId(),
                lists.getGunNo(),
                userCache);
            
        }
    };
    
    RequestCallBack requestCallBack = new RequestCallBack()
    {
        
        @Override
        public void requestSuccess(int requestCode, Object result)
        {
            // For the scan-info reply, codes 0 and 2 go to showInfo, codes 3 and 4 exit the panel
            // and open SureCancelOrderDialog, and any other code is ignored. Exceptions while
            // handling the reply, such as missing nested data, end in a failure toast.
            if (requestCode == GETSCANINFO)
            {
                Log.e("charges_充电","查询扫码电桩信息结果------------>" + result.toString());
                
                String parseScanStationReulst = result.toString();
                
                stakeGroupDetail = gson.fromJson(parseScanStationReulst, ScanStaionInfoBean.class);
                try
                {
                    if (stakeGroupDetail.getResultCode() == 0 || stakeGroupDetail.getResultCode() == 2)
                    {
                        
                        showInfo();
                    }
                    else
                    {
                        if (stakeGroupDetail.getResultCode() == 3 || stakeGroupDetail.getResultCode() == 4)
                        {// 退出布局并弹出取消确认框
                            mScrollLayout.setToExit();
                            new SureCancelOrderDialog(context).show();
                        }
                    }
                } catch (Exception e)
                {
                    IToast.show("获取充电桩信息失败");
                }
            }
            else if (STARTCHARGE_CODE == requestCode)
            {
                // Dismissal comes before parsing, so it happens even if the reply cannot be
                // parsed.
                if (null != stopDialog && stopDialog.isShowing())
                {
                    stopDialog.dismiss();
                }
                
                String resultstart = result.toString();
                StartChargeBean chargeBean = gson.fromJson(resultstart, StartChargeBean.class);
                // The raw reply text is checked for two server messages before the result code.
                // Insufficient balance opens RechargeDialog with the server message, and a stake
                // restriction only toasts it.
                if (result.toString().indexOf("余额不足") != -1)
                {
                    RechargeDialog dialog = new RechargeDialog(context);
                    dialog.show(chargeBean.getMsg());
                }
                else if (result.toString().indexOf("该桩只允许在") != -1)
                {
                    IToast.show(chargeBean.getMsg());
                }
                else
                {
                    if(chargeBean==null)
                    {
                        IToast.show("操作失败，请重试！");
                        return;
                    }
                    // 启动充电成功
                    if (chargeBean.getResultCode() == 0)
                    {

                            // On result code 0 the real-time order screen opens with the uuid and
                            // gun name from the reply; other codes show the server message.
                            context.startActivity(ReadTimeOrderActivity.newInstance(
                                chargeBean.getData().getUuid(),
                                chargeBean.getData().getGunName()
                            ));

                    }
                    else
                    {
                        IToast.show(chargeBean.getMsg());
                    }
                }
            }
            
        }
        
        @Override
        public void requestFiald(int requestCode, Object result)
        {
            // A start-charge failure closes the loading dialog and asks for a retry; every other
            // request code is treated as a failed stake lookup.
            if (STARTCHARGE_CODE == requestCode)
            {
                if (null != stopDialog && stopDialog.isShowing())
                {
                    stopDialog.dismiss();
                }
                IToast.show("操作失败，请重试！");
                return;
            }
            IToast.show("获取充电桩信息失败！");
        }
    };
    
    /**
     * 注释说明：处理滚动事件
     */
    public void scrollTouch()
    {
        // While a finger is down or moving on the gun list, the ScrollLayout is told not to
        // intercept, so the list scrolls instead of dragging the panel; ACTION_UP hands
        // interception back. Returning false lets the list still process each event.
        gun_list_id.setOnTouchListener(new View.OnTouchListener()
        {
            
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                boolean actionUp = event.getAction() == MotionEvent.ACTION_UP;
                if (actionUp)
                {
                    mScrollLayout.requestDisallowInterceptTouchEvent(false);
                }
                else
                {
                    mScrollLayout.requestDisallowInterceptTouchEvent(true);
                }
                
                return false;
            }
        });
    }
    
}
