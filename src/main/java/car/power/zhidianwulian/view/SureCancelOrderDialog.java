/*
 * Asks the user to confirm ending the current charging order and, if they confirm, sends the stop
 * request. show() builds the dialog and attaches the shared click listener. The cancel button just
 * closes the dialog. The confirm button closes it, opens a loading dialog and calls
 * HomePageRequest.stopChargingOrder with the cached user. The request callback closes that loading
 * dialog through closeDialog, so dialog and loadingDialog are the state these methods share.
 */
package car.power.zhidianwulian.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.RequestResultBaseBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;

import com.google.gson.Gson;

public class SureCancelOrderDialog {

    private Activity context;
    private Dialog dialog;


    public SureCancelOrderDialog(Activity context) {
        this.context = context;

    }

    public void show() {

        // A new Dialog is built on each show(), replacing the reference that dismiss() closes.
        dialog = new Dialog(context, R.style.MyDialogStyle);

        View view = LayoutInflater.from(context).inflate(R.layout.sure_cancel_order_dialog, null, false);
        dialog.setContentView(view);

        view.findViewById(R.id.dialog_cancel_btn).setOnClickListener(click);
        view.findViewById(R.id.station_input_sure_btn).setOnClickListener(click);


        dialog.show();
        // Touching outside closes the dialog; its size from setSize is applied once it is shown.
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = setSize();

        dialog.getWindow().setAttributes(layoutParams); //设置生效
    }

    /**
     * Sizes the dialog to 80% of the screen width and 25% of its height, truncated to ints; a
     * 1080x1920 screen gives 864 by 480 pixels.
     */
    private WindowManager.LayoutParams setSize() {
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        WindowManager windowManager = context.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        layoutParams.width = (int) (displayMetrics.widthPixels * 0.8);
        layoutParams.height = (int) (displayMetrics.heightPixels * 0.25);
        return layoutParams;
    }

    Gson gson = new Gson();

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.dialog_cancel_btn:

                    dismiss();

                    break;
                case R.id.close_dialog:

                    dismiss();

                    break;

                    case R.id.station_input_sure_btn:

                        // The user is read from the cache before the dialog closes and is then
                        // passed to the request.
                        UserInfo userCache = UserCache.getUserCache(context);
                        dismiss();

                        loadingDialog = LoadingView.createLoadingDialog(context,"正在结束订单，请稍后...");
                        // Request id 1 is passed to stopChargingOrder, and the success handler
                        // parses the reply only when that id comes back.
                        HomePageRequest.stopChargingOrder(new RequestCallBack() {
                            @Override
                            public void requestSuccess(int id, Object object) {

                                closeDialog();

                                if(id==1){

                                    // The reply is parsed as RequestResultBaseBean; a result code
                                    // of 0 shows nothing, and any other code shows its message as
                                    // a toast.
                                    RequestResultBaseBean requestResultBaseBean = gson.fromJson(object.toString(),RequestResultBaseBean.class);
                                    Log.e("结束充电中订单结果","-----"+object.toString());

                                    if (requestResultBaseBean.getResultCode() != 0)
                                        IToast.show(requestResultBaseBean.getMsg());

                                }


                            }
                            @Override
                            public void requestFiald(int id, Object object) {
                                // A failed request only closes the loading dialog and logs the
                                // reply.
                                closeDialog();

                                Log.e("结束充电中订单结果","-----"+object.toString());
                            }
                        },1,userCache);
                        break;
            }
        }
    };

    /**
     * The null and isShowing checks let this run even when no loading dialog was created or it is
     * already closed.
     */
    private void closeDialog() {
        if (loadingDialog != null)
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
    }

    /**
     * Does nothing if show() has never been called.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();

        }
    }

    Dialog loadingDialog;

    public interface StationCodeCallBack {
        void callBackCode(String value);
    }

}
