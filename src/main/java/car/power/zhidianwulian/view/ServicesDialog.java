/*
 * A small contact dialog sized to 80% of the display width and 25% of its height. The confirm
 * button opens the phone dialer with a fixed number and then closes the dialog, and the cancel
 * button only closes it. show() creates the dialog, so dismiss() does nothing until show() has
 * run.
 */
package car.power.zhidianwulian.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import car.power.zhidianwulian.R;

public class ServicesDialog {

    private Activity context;
    private Dialog dialog;

    /**
     * Both close ids fall through to the same dismiss call.
     */
    View.OnClickListener click = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_dialog:
                case R.id.dialog_cancel_btn:
                    dismiss();
                    break;
                case R.id.station_input_sure_btn:
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:000-00000000"));
                    context.startActivity(dialIntent);
                    dismiss();
                    break;
            }
        }
    };

    public void show() {
        dialog = new Dialog(context, R.style.MyDialogStyle);// 创建Dialog并设置样式主题
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.services_dialog, null, false);

        dialog.setContentView(view);
        view.findViewById(R.id.dialog_cancel_btn).setOnClickListener(click);
        view.findViewById(R.id.station_input_sure_btn).setOnClickListener(click);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        final WindowManager.LayoutParams params = setSize();
        dialog.getWindow().setAttributes(params);
    }

    /**
     * For a 1080x1920 display this gives 864 by 480 pixels; the casts drop any fraction.
     */
    private WindowManager.LayoutParams setSize() {
        final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager windowManager = context.getWindowManager();

        DisplayMetrics d = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(d);
        params.width = (int) (d.widthPixels * 0.8);
        params.height = (int) (d.heightPixels * 0.25);

        return params;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public ServicesDialog(Activity context) {
        this.context = context;
    }

    /**
     * Passes a station code string back to a caller as text.
     */
    public interface StationCodeCallBack {
        void callBackCode(String code);
    }
}
