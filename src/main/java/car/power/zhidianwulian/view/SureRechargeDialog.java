/*
 * Shows a recharge confirmation with the cached user's phone and the amount given to the
 * constructor, and reports a confirmation through SurePayCallBack. Touching outside does not close
 * the dialog. Cancel just dismisses it; confirm dismisses it and then calls the callback.
 */
package car.power.zhidianwulian.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.UserCache;

public class SureRechargeDialog {

    private Activity context;
    private Dialog dialog;
    /**
     * Only displayed; callBackCode takes no arguments, so the caller keeps its own amount.
     */
    private int totalMoney;
    private TextView jine_id,zhanghao_id;
    private SurePayCallBack surePayCallBack;

    public SureRechargeDialog(Activity context, SurePayCallBack surePayCallBack, int totalMoney) {
        this.context = context;
        this.surePayCallBack = surePayCallBack;
        this.totalMoney = totalMoney;
    }

    public void show() {

        dialog = new Dialog(context, R.style.MyDialogStyle);

        View view = LayoutInflater.from(context).inflate(R.layout.sure_recharge_dialog, null, false);
        dialog.setContentView(view);

        view.findViewById(R.id.dialog_cancel_btn).setOnClickListener(click);
        view.findViewById(R.id.station_input_sure_btn).setOnClickListener(click);
        jine_id = (TextView) view.findViewById(R.id.jine_id);
        zhanghao_id = (TextView) view.findViewById(R.id.zhanghao_id);

        dialog.show();
        // The user cache is read when show() runs, so the phone shown is the one cached at that
        // moment.
        UserInfo userCache = UserCache.getUserCache(this.context);

        zhanghao_id.setText(""+userCache.getPhone());
        // The empty-string concatenation turns the int amount into text; passing the int directly
        // would select setText(int), which treats it as a string resource id.
        jine_id.setText(""+this.totalMoney);



        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = setSize();

        dialog.getWindow().setAttributes(layoutParams); //设置生效
    }

    /**
     * Sizes the dialog to 80% of the screen width and 30% of its height; a 1080x1920 screen gives
     * 864 by 576 pixels.
     */
    private WindowManager.LayoutParams setSize() {
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        WindowManager windowManager = context.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        layoutParams.width = (int) (displayMetrics.widthPixels * 0.8);
        layoutParams.height = (int) (displayMetrics.heightPixels * 0.3);
        return layoutParams;
    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.dialog_cancel_btn:

                    dismiss();

                    break;
                case R.id.station_input_sure_btn:


                    dismiss();
                    // The dialog closes before the callback runs; without a callback the confirm
                    // button only closes it.
                    if(surePayCallBack!=null) surePayCallBack.callBackCode();

                    break;
            }
        }
    };

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();

        }
    }

    public interface SurePayCallBack {
        void callBackCode();
    }

}
