/*
 * Decides whether a charge can start on one gun. charginAction rejects busy or disabled guns with
 * a toast; otherwise it shows a confirm dialog. On confirm, it either hands a minimal gun object
 * to the StartCharge callback or sends the start-charge request itself with a loading dialog.
 * requestCallBack parses that response with Gson and opens the real-time order screen, a recharge
 * dialog or a toast. setStartCharge must be called before the user confirms for the callback path
 * to be taken.
 */
package car.power.zhidianwulian.util;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import car.power.zhidianwulian.activity.ReadTimeOrderActivity;
import car.power.zhidianwulian.adapter.GetScanInfoListAdapter;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.ScanStaionInfoBean;
import car.power.zhidianwulian.util.request.bean.StartChargeBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;
import car.power.zhidianwulian.view.IToast;
import car.power.zhidianwulian.view.LoadingView;
import car.power.zhidianwulian.view.OpenGunChargeDialog;
import car.power.zhidianwulian.view.RechargeDialog;

import com.google.gson.Gson;

/**
 * 检查充电枪能否充电：空闲(1)时确认后启动充电，充电中(2)或停用(其它)时提示原因
 */
public class CheckCanChargStatus {

    /**
     * Passed with the request. requestCallBack never checks it, since this class sends only this
     * one request.
     */
    private final int STARTCHARGE_CODE = 0;// 启动充电

    private Activity context;
    private GetScanInfoListAdapter.StartCharge startCharge;
    /**
     * Set only on the self-request path; closeDialog checks it for null.
     */
    private Dialog loadingDialog;
    Gson gson = new Gson();

    public CheckCanChargStatus(Activity context) {
        this.context = context;
    }

    /**
     * 设置后由回调启动充电，否则由本类自己请求启动充电
     */
    public void setStartCharge(GetScanInfoListAdapter.StartCharge startCharge) {
        this.startCharge = startCharge;
    }

    public void charginAction(int status, final String gunName, final String stakeId, final int gunNo) {
        // For status 3 the second check fires and the disabled message shows. Only status 1
        // reaches the dialog.
        if (status == 2) {
            IToast.show("该充电枪正在充电中，请选择空闲的充电枪");
            return;
        }
        if (status != 1) {
            IToast.show("该充电枪已停用，请选择空闲的充电枪");
            return;
        }
        // Cancel does nothing, so no request is sent.
        new OpenGunChargeDialog(context, new ActionCallBack() {
            @Override
            public void sure() {
                startCharge(gunName, stakeId, gunNo);
            }

            @Override
            public void cancel() {
            }
        }).show(gunName);
    }

    private void startCharge(String gunName, String stakeId, int gunNo) {
        if (startCharge != null) {
            // Only the name, number and status 1 are filled; other fields keep their defaults.
            // stakeId is not passed on this path.
            ScanStaionInfoBean.DataBean.ScanBean.GunListBean gun = new ScanStaionInfoBean.DataBean.ScanBean.GunListBean();
            gun.setGunName(gunName);
            gun.setGunNo(gunNo);
            gun.setStatus(1);
            startCharge.startCharge(gun);
            return;
        }
        loadingDialog = LoadingView.createLoadingDialog(context, "正在开启充电，请稍后...");
        // The result arrives on requestCallBack, and the user comes from the cached login.
        HomePageRequest.startCharge(requestCallBack, STARTCHARGE_CODE, stakeId, gunNo, UserCache.getUserCache(context));
    }

    RequestCallBack requestCallBack = new RequestCallBack() {
        @Override
        public void requestSuccess(int requestCode, Object result) {
            // The loading dialog is closed first, on success and failure alike.
            closeDialog();
            Log.e("charges_充电", "启动充电结果------------>" + result);
            StartChargeBean chargeBean = gson.fromJson(result.toString(), StartChargeBean.class);
            if (chargeBean == null) {
                IToast.show("操作失败，请重试！");
            } else if (result.toString().indexOf("余额不足") != -1) {
                new RechargeDialog(context).show(chargeBean.getMsg());
            } else if (chargeBean.getResultCode() == 0) {
                // 启动充电成功，进入等待插枪页面
                context.startActivity(ReadTimeOrderActivity.newInstance(chargeBean.getData().getUuid(),
                        chargeBean.getData().getGunName()));
            } else {
                // Any other non-zero code shows the server's message.
                IToast.show(chargeBean.getMsg());
            }
        }

        @Override
        public void requestFiald(int requestCode, Object error) {
            closeDialog();
            IToast.show("启动充电失败，请重试！");
        }
    };

    private void closeDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
