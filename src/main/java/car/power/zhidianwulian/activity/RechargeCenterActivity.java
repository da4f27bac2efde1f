/*
 * Lets the user pick a recharge amount, either a preset tile or a typed amount, choose Alipay or
 * WeChat Pay, and then pay. After the confirm dialog, a recharge order request goes out, and its
 * success triggers a pay-config request. Both replies arrive in the shared callBack, which tells
 * them apart by request code. The parsed order and config beans are kept in fields, so the config
 * step can read the order's trade number. Alipay is started directly, while WeChat first signs the
 * order on a worker thread and then hands it to the main-thread handler, which sends the pay
 * request.
 */
package car.power.zhidianwulian.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.pay.alipay.AliPayUtils;
import car.power.zhidianwulian.util.pay.wechat.WechatPayUtil;
import car.power.zhidianwulian.util.pay.wechat.util.WechatOrderInfo;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.GetReChargeOrderBean;
import car.power.zhidianwulian.util.request.bean.PayConfigInfoBean;
import car.power.zhidianwulian.util.request.listener.PayCallBack;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.view.IToast;
import car.power.zhidianwulian.view.SureRechargeDialog;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.recharge_center_layout)
public class RechargeCenterActivity extends BaseAtivity {

    /**
     * Request codes passed to HomePageRequest and matched again in callBack to tell the replies
     * apart.
     */
    private final int GET_ORDERLIST_CODE = 0;
    private final int GETPAYINFO = 1;
    private final int GETRECHARGEORDER = 2;
    @ViewInject(R.id.babai_yuan)
    private TextView babai_yuan;
    @ViewInject(R.id.liangbai_yuan)
    private TextView liangbai_yuan;
    @ViewInject(R.id.yibai_yuan)
    private TextView yibai_yuan;
    @ViewInject(R.id.yiqian_yuan)
    private TextView yiqian_yuan;
    @ViewInject(R.id.wubai_yuan)
    private TextView wubai_yuan;
    @ViewInject(R.id.wushi_yuan)
    private TextView wushi_yuan;
    @ViewInject(R.id.wei_chart_pay)
    private RelativeLayout wei_chart_pay;
    @ViewInject(R.id.alipay_pay)
    private RelativeLayout alipay_pay;

    @ViewInject(R.id.wei_chart_rdio)
    private ImageView wei_chart_rdio;
    @ViewInject(R.id.alipay_pay_rdio)
    private ImageView alipay_pay_rdio;
    @ViewInject(R.id.select_other_money_id)
    private EditText otherMoney;
    @ViewInject(R.id.phone_number)
    private TextView phone_number;
    /**
     * Preset amount tiles, filled in onCreate; the list is used to reset their backgrounds when
     * another amount is chosen.
     */
    List<TextView> radioViews = new ArrayList();

    private int payType = 0;

    /**
     * Guard for the preset-tile branch: it is cleared on entry and set back at the end, and a tap
     * that finds it false is ignored.
     */
    boolean finish = true;

    /**
     * Amount in whole yuan; 0 means nothing is chosen and blocks payment.
     */
    int selectValue = 0;

    public static Intent newInstance() {
        Intent intent = new Intent("car.power.zhidianwulian.rechargecenteractivity");
        intent.putExtras(new Bundle());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        x.view().inject(this);
        super.onCreate(savedInstanceState);
        userInfo = UserCache.getUserCache(mContext);
        loadOrderList();
        inintView();
        // The list is built after injection, so each tile field is already bound.
        radioViews.add(yiqian_yuan);
        radioViews.add(babai_yuan);
        radioViews.add(wubai_yuan);
        radioViews.add(liangbai_yuan);
        radioViews.add(yibai_yuan);
        radioViews.add(wushi_yuan);
        // Kept for the Alipay helper, which needs an Activity when the pay-config reply arrives.
        mActivity = this;
    }

    @Event(value={R.id.wei_chart_pay, R.id.alipay_pay, R.id.babai_yuan, R.id.yibai_yuan,R.id.go_pay_btn,R.id.yiqian_yuan,
            R.id.liangbai_yuan, R.id.wubai_yuan, R.id.back_btn, R.id.wushi_yuan, R.id.select_other_money_id})
    @SuppressLint({"NewApi"})
    private void selectMoney(View view) {
        switch (view.getId()){
            case R.id.wei_chart_pay:
            case R.id.alipay_pay:
                changeSelectStatus(view);
                break;
            case R.id.wubai_yuan:
            case R.id.liangbai_yuan:
            case R.id.babai_yuan:
            case R.id.yibai_yuan:
            case R.id.yiqian_yuan:
            case R.id.wushi_yuan:
                if (!finish) {
                    return;
                }
                finish = false;
                // Clearing the typed amount keeps the tapped preset: getMoney only overrides
                // selectValue when that box is non-empty.
                otherMoney.setText("");
                for(TextView textView : radioViews){
                    if(textView.getId() != view.getId()){
                        textView.setBackgroundResource(R.drawable.chongzhi_miane_normal);
                    }
                }
                view.setBackgroundResource(R.drawable.chongzhi_miane_select);
                try{
                    // The tile text minus the 元 suffix is the amount, e.g. "200元" gives 200; if
                    // parsing fails, selectValue keeps its previous value.
                    selectValue = Integer.parseInt(((TextView)view).getText().toString().replace("元",""));
                    Log.e("charges_充电", "点击了----" + selectValue);
                }catch(Exception e){
                }
                finish =true;
                break;
            case R.id.go_pay_btn:
                // getMoney runs first so a typed amount replaces any preset; a rejected typed
                // amount sets selectValue to 0 and stops here.
                getMoney();
                if(selectValue == 0){
                    IToast.show("请选择或输入您需要充值的金额！");
                    return;
                }
                Log.e("charges_充电", "需要充值的金额是：" + selectValue);
                // Nothing is ordered until the dialog confirms through surePayCallBack.
                new SureRechargeDialog(this,surePayCallBack,selectValue).show();
                break;
            case R.id.back_btn:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Confirm handler: creates the order with client type 1 and the chosen amount, which starts
     * the request chain in callBack.
     */
    SureRechargeDialog.SurePayCallBack surePayCallBack = new SureRechargeDialog.SurePayCallBack() {
        @Override
        public void callBackCode() {
            getRechargeOrder(1, selectValue);
        }
    };

    /**
     * Marks one of the two pay rows as selected and the other as normal; cashType 0 is Alipay and
     * 1 is WeChat, and the value is also sent with the order request.
     */
    private void changeSelectStatus(View view) {
        if(view.getId() == R.id.alipay_pay){
            cashType = 0;
            alipay_pay_rdio.setImageResource(R.mipmap.check);
            alipay_pay.setBackgroundResource(R.drawable.zhifu_bg_select_rd);
            wei_chart_rdio.setImageResource(R.mipmap.normal_redio);
            wei_chart_pay.setBackgroundResource(R.drawable.zhifu_bg_rd);
        }else if (view.getId() == R.id.wei_chart_pay){
            cashType = 1;
            wei_chart_rdio.setImageResource(R.mipmap.check);
            wei_chart_pay.setBackgroundResource(R.drawable.zhifu_bg_select_rd);
            alipay_pay_rdio.setImageResource(R.mipmap.normal_redio);
            alipay_pay.setBackgroundResource(R.drawable.zhifu_bg_rd);
        }
    }

    /**
     * Applies a typed amount if one is present. All tiles are deselected and the value must be a
     * multiple of 10: "150" sets 150, while "35" gives 35 % 10 = 5, so selectValue becomes 0 and a
     * toast is shown. An empty box leaves selectValue untouched.
     */
    private void getMoney() {
        String str = otherMoney.getText().toString().trim();
        if (!TextUtils.isEmpty(str)) {
            for (TextView view : radioViews){
                view.setBackgroundResource(R.drawable.chongzhi_miane_normal);
            }
            try {
                int money = Integer.parseInt(str);
                if (money % 10 == 0) {
                    selectValue = money;
                } else {
                    selectValue = 0;
                    IToast.show("充值金额必须为10的整数倍");
                }
            } catch (Exception e) {
                // An amount that is not a whole number in range selects nothing.
                selectValue = 0;
            }
        }
    }
    /**
     * Chosen pay method; it stays Alipay (0) until a pay row is tapped.
     */
    private int cashType = 0;

    private void loadOrderList() {

    }

    /**
     * Shared reply handler for every request on this screen; resultCode is the request code given
     * when the request was sent.
     */
    RequestCallBack callBack = new RequestCallBack() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void requestSuccess(int resultCode, Object response) {
            if (resultCode == GET_ORDERLIST_CODE) {
                Log.e("charges_充电", "订单结果受：" + response.toString());
            } else if (resultCode == GETPAYINFO) {
                payConfigInfoBean = gson.fromJson(response.toString(), PayConfigInfoBean.class);
                if(payConfigInfoBean == null || payConfigInfoBean.getResultCode() != 0){
                    IToast.show("获取支付信息失败，请重试！");
                    return;
                }
                if(getReChargeOrderBean == null || getReChargeOrderBean.getResultCode() != 0){
                    IToast.show("支付失败，请重试！");
                    return;
                }
                Log.e(TAG,"支付配置信息--------->");
                if(cashType == 0){
                    AliPayUtils utils = new AliPayUtils(mActivity,payConfigInfoBean.getData().getAlipayKey(),payConfigInfoBean.getData().getAliPayPartner(),getReChargeOrderBean.getData().getTradeno());
                    utils.setPayCallBack(payCallBack);
                    utils.aliPay(selectValue);
                }else if(cashType == 1){
                    // WeChat signing runs off the main thread; the amount is sent as selectValue *
                    // 100, so 50 yuan goes as 5000.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            WechatPayUtil payUtil = new WechatPayUtil(signWechatCallback,mContext);
                            payUtil.httpThreadxml(payConfigInfoBean.getData().getWxPaySignKey(),getReChargeOrderBean.getData().getTradeno(),selectValue * 100);
                        }
                    }).start();

                }
                Log.e("charges_充电", "获取支付宝和微信支付KEY");
            } else if (resultCode == GETRECHARGEORDER) {
                getReChargeOrderBean = null;
                Log.e("charges_充电", "生成订单是：" + response.toString());
                getReChargeOrderBean = gson.fromJson(response.toString(), GetReChargeOrderBean.class);
                if(getReChargeOrderBean == null || getReChargeOrderBean.getResultCode() != 0){
                    // A parsed error reply shows the server's message; an unparsed one shows a
                    // generic failure.
                    IToast.show(getReChargeOrderBean == null ? "支付失败，请重试！" : getReChargeOrderBean.getMsg());
                    return;
                }
                getPayInfo();
            }
        }

        @Override
        public void requestFiald(int resultCode, Object response) {
            Log.e("charges_充电", "订单结果失败：" + response.toString());
            IToast.show("支付失败，请重试！");
        }
    };

    /**
     * Both outcomes write the cached user back to UserCache.
     */
    PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void paySuccess() {
            UserCache.cacheUser(mContext,userInfo);
        }

        @Override
        public void payFiald() {
            UserCache.cacheUser(mContext,userInfo);
        }
    };

    /**
     * Set by the order reply and read by the pay-config reply and by the WeChat worker thread.
     */
    GetReChargeOrderBean getReChargeOrderBean;
    PayConfigInfoBean payConfigInfoBean;


    Activity mActivity;

    /**
     * Sends the order with the current cashType and the user read fresh from UserCache; the reply
     * comes back to callBack as GETRECHARGEORDER.
     */
    private void getRechargeOrder(int client_type, int total_fee) {
        HomePageRequest.getRechargeOrder(callBack, GETRECHARGEORDER, client_type, total_fee, cashType, UserCache.getUserCache(RechargeCenterActivity.this));
    }

    /**
     * Requests the pay keys; it is only called after a successful order reply.
     */
    private void getPayInfo() {
        HomePageRequest.getPayConfigInfo(callBack, GETPAYINFO, UserCache.getUserCache(RechargeCenterActivity.this));
    }

    /**
     * Shows the cached user's phone; userInfo must be loaded before this call, as onCreate does.
     */
    private void inintView() {
        phone_number.setText(userInfo.getPhone());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Signed WeChat order, handed from the worker thread to the handler.
     */
    WechatOrderInfo wxOrder = null;
    WechatPayUtil.SignWechatCallback signWechatCallback = new WechatPayUtil.SignWechatCallback() {
        @Override
        public void signSuccess(WechatOrderInfo wxOrder) {
            // A null order means signing failed, so no pay request is sent.
            if(wxOrder == null){
                IToast.show("支付失败，请重试！");
                return;
            }
            // The order is stored before the message is posted, so handleMessage reads the new
            // one.
            RechargeCenterActivity.this.wxOrder = wxOrder;
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * Created with the activity on the main thread, so the WeChat pay request is built and sent
     * there; any message triggers it, whatever its what value.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IWXAPI iwxapi = ClassApplication.getInstace().getIWXAPI();
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
            // The pay request fields come from the signed order, plus a fixed partner id and
            // package value.
            PayReq req = new PayReq();
            req.appId = wxOrder.appid;
            req.partnerId = "YOUR_WECHAT_PARTNER_ID";
            req.prepayId = wxOrder.prepayid;
            req.nonceStr = wxOrder.noncestr;
            req.timeStamp = wxOrder.timestamp;
            req.packageValue = "Sign=WXPay";
            req.sign = wxOrder.sign;
            req.extData = "app data"; // optional
            iwxapi.sendReq(req);
        }
    };
}
