/*
 * Creates and shows a loading dialog whose message text comes from the caller.
 */
package car.power.zhidianwulian.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import car.power.zhidianwulian.R;

/**
 * 加载中对话框
 */
public class LoadingView {

    /**
     * 创建并显示带文字的加载框，不可取消，由调用方 dismiss
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // Inflated without a parent; setContentView below attaches it to the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.loading_view_dialog, null, false);
        ((TextView) view.findViewById(R.id.loading_view_msg)).setText(msg);
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
