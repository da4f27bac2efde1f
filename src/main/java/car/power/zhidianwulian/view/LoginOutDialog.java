/*
 * Shows a modal confirmation dialog for logging out, sized to 80% of the screen width and 25% of
 * its height. show() builds a fresh Dialog on each call and stores it in the dialog field, which
 * dismiss() reads, so dismiss() does nothing before the first show(). A single click listener
 * handles both buttons. Cancel calls dismiss(), and confirm clears the cached user data for the
 * activity and calls exit() on the application instance.
 */
package car.power.zhidianwulian.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.util.UserCache;

public class LoginOutDialog {

    /**
     * One listener serves every bound button and tells them apart by view id. The confirm branch
     * does not dismiss the dialog itself.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.close_dialog || id == R.id.dialog_cancel_btn) {
                dismiss();
            } else if (id == R.id.station_input_sure_btn) {
                UserCache.clear(context);
                ClassApplication.getInstace().exit();
            }
        }
    };
    private Activity context;
    private StationCodeCallBack stationCodeCallBack;
    private Dialog dialog;

    public LoginOutDialog(Activity context) {
        this.context = context;
        this.stationCodeCallBack = stationCodeCallBack;
    }

    public void show() {
        dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.llogin_out_dialog, null, false);
        dialog.setContentView(view);
        view.findViewById(R.id.dialog_cancel_btn).setOnClickListener(click);
        view.findViewById(R.id.station_input_sure_btn).setOnClickListener(click);
        dialog.show();
        // Touches outside the window don't close it, so only the buttons decide the outcome.
        dialog.setCanceledOnTouchOutside(false);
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

        // For a 1080x1920 screen this gives 864 by 480 pixels, and the cast drops any fraction.
        params.width = (int) (screenWidth * 0.8);
        params.height = (int) (screenHeight * 0.25);
        return params;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface StationCodeCallBack {
        public void callBackCode(String code);
    }
}
