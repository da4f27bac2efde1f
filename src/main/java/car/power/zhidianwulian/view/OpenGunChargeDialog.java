/*
 * Asks the user to confirm starting a charge on a named gun and reports the answer through an
 * ActionCallBack. show() reuses the generic confirm and cancel layout, relabels its confirm
 * button, fills in the message and sizes the window to 80% by 25% of the screen. Both buttons
 * close the dialog and then call the callback's sure() or cancel().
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
import car.power.zhidianwulian.util.ActionCallBack;

import com.google.gson.Gson;

public class OpenGunChargeDialog {
    private Activity context;
    private Dialog dialog;
    ActionCallBack actionCallBack;

    public OpenGunChargeDialog(Activity context, ActionCallBack actionCallBack) {
        this.actionCallBack = actionCallBack;
        this.context = context;
    }

    /**
     * gunName is inserted into the message as given. For example, "2" produces 是否开启2号枪充电？
     */
    public void show(String gunName) {
        dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.sure_cancel_order_dialog, null, false);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.dialog_cancel_btn)).setOnClickListener(click);
        TextView station_input_sure_btn = (TextView) view.findViewById(R.id.station_input_sure_btn);
        station_input_sure_btn.setOnClickListener(click);
        station_input_sure_btn.setText("充电");
        ((TextView)view.findViewById(R.id.text_content_id)).setText("是否开启"+gunName+"号枪充电？");
        dialog.show();
        // An outside touch closes the dialog without calling the callback, because no cancel
        // listener is set.
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = setSize();
        dialog.getWindow().setAttributes(params);
    }

    private WindowManager.LayoutParams setSize() {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager wm = context.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // For a 1080x1920 screen this is 864 by 480 pixels.
        params.width = (int) (screenWidth * 0.8);
        params.height = (int) (screenHeight * 0.25);
        return params;
    }

    Gson gson = new Gson();
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // close_dialog notifies the callback before closing, while the cancel button closes
            // first. The confirm button closes and then calls sure().
            if (id == R.id.close_dialog) {
                cancel();
                closeDialog();
            } else if (id == R.id.dialog_cancel_btn) {
                closeDialog();
                cancel();
            } else if (id == R.id.station_input_sure_btn) {
                closeDialog();
                sure();
            }
        }
    };

    /**
     * The isShowing check makes repeated calls harmless, and nothing happens before show().
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * With a null callback, both notifications do nothing.
     */
    private void cancel(){
        if (actionCallBack != null)
            actionCallBack.cancel();
    }

    private void sure(){
        if (actionCallBack != null)
            actionCallBack.sure();
    }

}
