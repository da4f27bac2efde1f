/*
 * A dialog that asks for a charging pile code and passes it to a StationCodeCallBack. show builds
 * a new Dialog each time and binds the EditText, so the click handler works only after show.
 * Confirming with text calls the callback and closes. The close button only dismisses. The window
 * is sized to 80% of screen width, with height wrapping its content.
 */
package car.power.zhidianwulian.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;

import car.power.zhidianwulian.R;

public class InputStationCodeDialog {
    private Dialog dialog;
    private Activity context;
    private EditText station_code_view;
    private StationCodeCallBack stationCodeCallBack;

    /**
     * Receives the entered code exactly as typed.
     */
    public interface StationCodeCallBack {
        void callBackCode(String code);
    }

    public InputStationCodeDialog(Activity context, StationCodeCallBack stationCodeCallBack) {
        this.context = context;
        this.stationCodeCallBack = stationCodeCallBack;
    }

    /**
     * Touches outside do not close the dialog, so only the two buttons end it. The size is set on
     * the window after show.
     */
    public void show() {
        dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.input_station_code_dialog, null, false);
        dialog.setContentView(view);
        view.findViewById(R.id.close_dialog).setOnClickListener(click);
        view.findViewById(R.id.station_input_sure_btn).setOnClickListener(click);
        station_code_view = (EditText) view.findViewById(R.id.station_code_view);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = setSize();
        dialog.getWindow().setAttributes(lp);
    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_dialog:
                    dismiss();
                    break;
                // An empty field shows a prompt and leaves the dialog open. Whitespace-only text
                // passes, because TextUtils.isEmpty checks only for length zero. With no callback
                // the same prompt shows and the dialog stays.
                case R.id.station_input_sure_btn:
                    String stationCode = station_code_view.getText().toString();
                    if (TextUtils.isEmpty(stationCode)) {
                        IToast.show("请先输入充电桩编码");
                        return;
                    }
                    if (stationCodeCallBack != null) {
                        stationCodeCallBack.callBackCode(stationCode);
                        dismiss();
                    } else {
                        IToast.show("请先输入充电桩编码");
                    }
                    break;
            }
        }
    };

    // 设置dialog显示大小窗口
    private LayoutParams setSize() {
        // For a screen 1080 px wide the dialog becomes 864 px wide.
        LayoutParams dialogWindowAttr = dialog.getWindow().getAttributes();
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        dialogWindowAttr.width = (int) (dm.widthPixels * 0.8); // 宽度
        dialogWindowAttr.height = LayoutParams.WRAP_CONTENT; // 高度
        return dialogWindowAttr;
    }

    /**
     * Does nothing if show was never called.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
