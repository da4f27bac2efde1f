/*
 * Shows a toast with a custom layout, built from the application context so any code can call it
 * without an Activity.
 */
package car.power.zhidianwulian.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.application.ClassApplication;

public class IToast {

    public static void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(message,Toast.LENGTH_LONG);
    }

    /**
     * Gravity.BOTTOM and CENTER_HORIZONTAL use separate bits, so adding them equals OR-ing them.
     * The toast sits 70 px above the bottom edge.
     */
    private static void show(String message, int Duration) {
        Context context = ClassApplication.getInstace().getApplicationContext();
        View view = LayoutInflater.from(context).inflate(R.layout.itoast_layout, null);
        TextView messageTv = (TextView) view.findViewById(R.id.toast_tv);
        messageTv.setText(message);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL, 0, 70);
        toast.setDuration(Duration);
        toast.setView(view);
        toast.show();
    }
}
