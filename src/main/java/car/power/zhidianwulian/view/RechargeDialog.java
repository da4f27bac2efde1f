/*
 * Shows a prompt dialog carrying a server message, with a button that leads to
 * RechargeCenterActivity and a close control. show() builds the dialog, binds both controls to one
 * shared listener and then resizes the window from the display metrics.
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
import car.power.zhidianwulian.activity.RechargeCenterActivity;

public class RechargeDialog
{
    private TextView msg_id;
    
    
    private Activity context;
    
    private Dialog dialog;
    
    private TextView recharge_now_btn;
    
    /**
     * The Activity is kept for inflating the layout, reading display metrics through its
     * WindowManager and starting the recharge screen.
     */
    public RechargeDialog(Activity context)
    {
        super();
        this.context = context;
        
    }
    
    /**
     * Each call creates a fresh Dialog and replaces the dialog field, so the listener only
     * dismisses the most recently shown one.
     */
    public void show(String msg)
    {
        
        // 使用自定义dialog主题(Theme)
        dialog = new Dialog(context, R.style.MyDialogStyle);
        View rootView = LayoutInflater.from(context).inflate(R.layout.recharge_dialog, null, false);
        dialog.setContentView(rootView);
        recharge_now_btn = (TextView)rootView.findViewById(R.id.recharge_now_btn);
        msg_id = (TextView)rootView.findViewById(R.id.msg_id);
        
        // The message is set only when the layout provides msg_id; otherwise the dialog still
        // shows without it.
        if (null != msg_id)
        {
            msg_id.setText(msg);
        }
        dialog.show();
        recharge_now_btn.setOnClickListener(click);
        rootView.findViewById(R.id.close_dialog).setOnClickListener(click);
        dialog.setCanceledOnTouchOutside(true);
        // Sizing runs after show() and reads the window attributes of the dialog created above.
        WindowManager.LayoutParams params = setSize();
        dialog.getWindow().setAttributes(params);
    }
    
    View.OnClickListener click = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            switch (id)
            {
            
            // 立即充值按钮
                case R.id.recharge_now_btn:
                    dialog.dismiss();
                    context.startActivity(RechargeCenterActivity.newInstance());
                    break;
                
                
                case R.id.close_dialog:
                    dialog.dismiss();
                    break;
                
                default:
                    break;
            }
        }
    };
    
    private WindowManager.LayoutParams setSize()
    {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager wm = context.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The cast truncates, so a 1080x1920 display gives a window 864 px wide and 672 px tall.
        params.width = (int)(dm.widthPixels * 0.8);
        params.height = (int)(dm.heightPixels * 0.35);
        return params;
        
    }
}
