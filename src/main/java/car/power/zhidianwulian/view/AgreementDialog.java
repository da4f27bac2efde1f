/*
 * Builds and shows an agreement dialog that cannot be cancelled. Its four buttons share one click
 * listener: two open agreement pages, agree stores the read flag, and refuse closes the app. show
 * must run before any click, because it creates the dialog that the listener dismisses.
 */
package car.power.zhidianwulian.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.activity.AgreementActivity;
import car.power.zhidianwulian.application.ClassApplication;
import car.power.zhidianwulian.util.UserCache;

/**
 * 首次启动的协议对话框：同意后记下不再显示，不同意则退出应用
 */
public class AgreementDialog {

    private Activity context;
    private Dialog dialog;

    public AgreementDialog(Activity context) {
        this.context = context;
    }

    /**
     * Chooses the action by the clicked view's id; ids other than the four buttons do nothing.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.agreement_dialog_register) {
                context.startActivity(AgreementActivity.newInstance("zhidian_register_agreement.html"));
            } else if (id == R.id.agreement_dialog_private) {
                context.startActivity(AgreementActivity.newInstance("zhidian_private_agreement.html"));
            } else if (id == R.id.agreement_dialog_agree) {
                // The flag is written through UserCache before the dialog closes. This is the only
                // branch that records agreement.
                UserCache.setHasReadAgreement(context, true);
                dialog.dismiss();
            } else if (id == R.id.agreement_dialog_refuse) {
                dialog.dismiss();
                ClassApplication.getInstace().exit();
            }
        }
    };

    public void show() {
        dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.agreement_dialog_view, null, false);
        dialog.setContentView(view);
        view.findViewById(R.id.agreement_dialog_register).setOnClickListener(click);
        view.findViewById(R.id.agreement_dialog_private).setOnClickListener(click);
        view.findViewById(R.id.agreement_dialog_agree).setOnClickListener(click);
        view.findViewById(R.id.agreement_dialog_refuse).setOnClickListener(click);
        // Not cancelable, so the back key and touches outside cannot close it; only the agree and
        // refuse buttons do.
        dialog.setCancelable(false);
        dialog.show();
    }
}
