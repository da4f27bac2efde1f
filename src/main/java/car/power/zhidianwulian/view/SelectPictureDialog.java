/*
 * show() builds a new dialog on each call, binds both buttons to one listener, and then stretches
 * the window to the display width. dismiss() closes it, whether called from the listener or by
 * callers.
 */
package car.power.zhidianwulian.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.activity.PaiZhao;

/**
 * Full-width dialog anchored to the bottom of the screen. Both buttons open PaiZhao, where the
 * camera or the album is chosen.
 */
public class SelectPictureDialog
{
    private Dialog dialog;
    
    private Activity context;
    
    private StationCodeCallBack stationCodeCallBack;
    
    public SelectPictureDialog(Activity context)
    {
        super();
        this.context = context;
        this.stationCodeCallBack = stationCodeCallBack;
    }
    
    public void show()
    {
        
        // A fresh Dialog replaces the field on every call, so dismiss() only reaches the latest
        // one.
        dialog = new Dialog(context, R.style.MyDialogStyle);
        View rootView = LayoutInflater.from(context).inflate(R.layout.select_picture_dialog, null, false);
        dialog.setContentView(rootView);
        rootView.findViewById(R.id.from_xiangce_btn).setOnClickListener(click);
        rootView.findViewById(R.id.from_paizhao_btn).setOnClickListener(click);
        dialog.show();
        // Window gravity and width are applied after show(). Only the width is changed, and the
        // height stays as the layout and theme give it.
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = setSize();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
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
            
            // 从相册选择
                case R.id.from_xiangce_btn:
                // Both ids share one branch by fall-through, and the dialog closes before PaiZhao
                // starts.
                case R.id.from_paizhao_btn:
                    dismiss();
                    context.startActivity(PaiZhao.newInstance());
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
        // The width is the full display width in pixels, e.g. 1080 on a 1080x1920 screen.
        params.width = dm.widthPixels;
        return params;
        
    }
    
    /**
     * The null check means a call made before show() has created a dialog does nothing.
     */
    public void dismiss()
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }
    
    public interface StationCodeCallBack
    {
        public void callBackCode(String code);
    }
}
