/*
 * Left drawer menu of the home screen: it shows the cached user's nickname and round avatar and
 * sends each menu entry to its screen. xUtils inflates the layout and binds the fields in
 * onCreateView. onActivityCreated then sizes the panel to 60% of the screen width and calls
 * initView. onResume calls initView again, so the name and avatar are reloaded from UserCache each
 * time the drawer comes back. Entries that open a screen also ask HomeActivity to close the
 * drawer.
 */
package car.power.zhidianwulian.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.activity.FavourListActivity;
import car.power.zhidianwulian.activity.HomeActivity;
import car.power.zhidianwulian.activity.MessageActivity;
import car.power.zhidianwulian.activity.MineMoneyActivity;
import car.power.zhidianwulian.activity.OrderListActivity;
import car.power.zhidianwulian.activity.PaiZhao;
import car.power.zhidianwulian.activity.SettingActivity;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.connect.Xutils;
import car.power.zhidianwulian.view.ServicesDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_home_left_menu)
public class MainMenuLeftFragment extends Fragment {
    private static final String TAG = "MainMenuLeftFragment";
    @ViewInject(R.id.user_name_id)
    private TextView user_name_id;

    @ViewInject(R.id.jifen_point_id)
    private TextView jifen_point_id;
    @ViewInject(R.id.mine_money_view)
    private View mine_money_view;
    @ViewInject(R.id.mine_order_view)
    private View mine_order_view;
    @ViewInject(R.id.msg_center_view)
    private View msg_center_view;
    @ViewInject(R.id.services_center_view)
    private View services_center_view;
    @ViewInject(R.id.setting_view)
    private View setting_view;
    @ViewInject(R.id.mine_jifen_btn)
    private View mine_jifen_btn;
    @ViewInject(R.id.hear_img)
    private ImageView hear_img;
    @ViewInject(R.id.favour_view)
    private View favour_view;
    private View myView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            Log.d(TAG, "onCreateView");
            // Inflates the @ContentView layout and binds every @ViewInject field. If that throws,
            // the method falls back to myView, which nothing in this class assigns, so null is
            // returned.
            return x.view().inject(this, inflater, container);
        } catch (Exception e) {
            Log.e("charges_充电", "失败了", e);
        }
        return myView;
    }

    private void close() {
        // The cast expects the host to be HomeActivity; under any other host the
        // ClassCastException is printed and the drawer stays open.
        try {
            ((HomeActivity) getActivity()).closeLeftMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");
        // getView returns the view from onCreateView, so this step needs injection to have
        // succeeded.
        ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // The panel takes 60% of the screen width; for example, a 1080 px wide screen gives
        // (int)(648.0) = 648 px.
        layoutParams.width = (int) (metrics.widthPixels * 0.6);
        getView().setLayoutParams(layoutParams);
        initView();
        // The remaining metrics are read only for logging.
        DisplayMetrics metrics1 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics1);
        int width = metrics1.widthPixels;      //手机屏幕的宽度
        int height = metrics1.heightPixels;   //手机屏幕的高度
        float density = metrics1.density;   //屏幕密度（0.75/1.0/1.5）
        int densityDpi = metrics1.densityDpi;  //屏幕密度DPI（120/160/213）
        Log.e(TAG,width + "* " + densityDpi);
        Log.e(TAG,"density : " + density);
        Log.e(TAG,"densityDpi : " + densityDpi);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // initView already ran in onActivityCreated, so on first display it runs twice. The
        // listeners are simply set again, and the user data is re-read from the cache.
        initEvent();
        initView();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Entries that open a screen close the drawer afterwards. The services dialog and the
            // avatar leave it open, and the points entry only closes it.
            switch (view.getId()) {
                case R.id.mine_money_view://我的金额
                    startActivity(MineMoneyActivity.newInstance());
                    close();
                    break;
                case R.id.mine_order_view://订单
                    startActivity(OrderListActivity.newInstance());
                    close();
                    break;
                case R.id.msg_center_view://信息中心
                    startActivity(MessageActivity.newInstance());
                    close();
                    break;
                case R.id.services_center_view://服务中心
                    new ServicesDialog(getActivity()).show();
                    break;
                case R.id.setting_view://设置
                    startActivity(SettingActivity.newInstance());
                    close();
                    break;
                case R.id.mine_jifen_btn://我的积分
                    close();
                    break;
                case R.id.hear_img:
                    startActivityForResult(PaiZhao.newInstance(), 10);
                    break;
                case R.id.favour_view:
                    startActivity(FavourListActivity.newInstance());
                    close();
                    break;
            }
        }
    };

    private void initEvent() {

    }

    /**
     * Refreshed from UserCache by every initView call.
     */
    UserInfo userInfo;

    public void initView() {
        Log.d(TAG, "initView");
        mine_money_view.setOnClickListener(onClickListener);
        mine_order_view.setOnClickListener(onClickListener);
        msg_center_view.setOnClickListener(onClickListener);
        services_center_view.setOnClickListener(onClickListener);
        setting_view.setOnClickListener(onClickListener);
        mine_jifen_btn.setOnClickListener(onClickListener);
        hear_img.setOnClickListener(onClickListener);
        favour_view.setOnClickListener(onClickListener);
        userInfo = UserCache.getUserCache(getContext());
        // With no cached user, the nickname and the avatar keep whatever they showed before.
        if (user_name_id != null) {
            if (userInfo != null) {
                user_name_id.setText(userInfo.getNickname());
            }
        }
        if (userInfo != null) {
            // Loads userInfo's headpic into hear_img as a circular image with size 150, passing
            // R.mipmap.oval for both drawable arguments.
            Xutils.getInstance().bindCircularImage(hear_img, userInfo.getHeadpic(), true, 150, R.mipmap.oval, R.mipmap.oval);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
