/*
 * Lets the user pick a sex in a bottom dialog and saves it to the server and the local user cache.
 * The constructor reads the cached user once, and show() seeds selectSix from it. The two option
 * buttons change selectSix and recolour themselves through changeSelectSix, and the confirm button
 * sends userModify. The shared callback closes the dialog on any successful reply and writes the
 * new value back to the cache only when the result code is 0.
 */
package car.power.zhidianwulian.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import car.power.zhidianwulian.R;
import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.util.UserCache;
import car.power.zhidianwulian.util.request.HomePageRequest;
import car.power.zhidianwulian.util.request.bean.RequestResultBaseBean;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;

import com.google.gson.Gson;

public class SelectSixDialog
{
    private Dialog dialog;
    
    private Activity context;
    
    /**
     * The option buttons set 1 or 2, and changeSelectSix highlights the male button for 1 and the
     * female button for 2.
     */
    private int selectSix = 0;
    
    private final int CHANGE_USER_SEX_CODE = 0;
    
    TextView usersix_female_btn;
    
    TextView usersix_male_btn;
    
    UserInfo user;
    
    public SelectSixDialog(Activity context)
    {
        super();
        this.context = context;
        user = UserCache.getUserCache(context);
    }
    
    public void show()
    {
        // selectSix is seeded from the cached user each time show() runs, so an earlier unsaved
        // choice is discarded.
        selectSix = user.getUsersex();
        dialog = new Dialog(context, R.style.MyDialogStyle);
        View rootView = LayoutInflater.from(context).inflate(R.layout.select_six_dialog, null, false);
        dialog.setContentView(rootView);
        
        usersix_female_btn = (TextView)rootView.findViewById(R.id.usersix_female_btn);
        usersix_female_btn.setOnClickListener(click);
        
        usersix_male_btn = (TextView)rootView.findViewById(R.id.usersix_male_btn);
        usersix_male_btn.setOnClickListener(click);
        
        rootView.findViewById(R.id.suer_btn).setOnClickListener(click);
        // This runs after both TextViews are found, because changeSelectSix colours them.
        changeSelectSix();
        dialog.show();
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
            
                case R.id.usersix_female_btn:
                    selectSix = 2;
                    changeSelectSix();
                    break;
                
                case R.id.usersix_male_btn:
                    selectSix = 1;
                    changeSelectSix();
                    break;
                
                // Confirm does not close the dialog itself; it closes when the request succeeds.
                case R.id.suer_btn:
                    Log.e("选择了", "------------" + selectSix);
                    changeUserInfo();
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
        params.width = dm.widthPixels;
        return params;
        
    }
    
    private void changeSelectSix()
    {
        // The chosen option gets color_44CD63 and the other gets color_000000. Any other value,
        // such as 0, leaves both colours unchanged.
        if (selectSix == 2)
        {
            Log.e("性别是", "---->女");
            
            usersix_female_btn.setTextColor(context.getResources().getColor(R.color.color_44CD63));
            usersix_male_btn.setTextColor(context.getResources().getColor(R.color.color_000000));
        }
        else if (selectSix == 1)
        {
            Log.e("性别是", "---->男");
            usersix_female_btn.setTextColor(context.getResources().getColor(R.color.color_000000));
            usersix_male_btn.setTextColor(context.getResources().getColor(R.color.color_44CD63));
            
        }
    }
    
    /**
     * 注释说明：更改用户性别
     */
    private void changeUserInfo()
    {
        // Only the sex is sent, as a string such as "2"; the two other fields are null, and the
        // user is read again from the cache.
        HomePageRequest.userModify(callBack,
            CHANGE_USER_SEX_CODE,
            null,
            String.valueOf(selectSix),
            null,
            UserCache.getUserCache(context));
    }
    
    RequestCallBack callBack = new RequestCallBack()
    {
        
        @Override
        public void requestSuccess(int requestCode, Object result)
        {
            // The dialog closes on every successful reply, even one with a non-zero result code,
            // whereas requestFiald leaves it open.
            dismiss();
            
            if (requestCode == CHANGE_USER_SEX_CODE)
            {
                Log.e("charges_充电","修改用户信息：" + result.toString());
                
                RequestResultBaseBean resultBseen = gson.fromJson(result.toString(), RequestResultBaseBean.class);
                if (resultBseen.getResultCode() != 0)
                {
                    
                    IToast.show("信息修改失败，请重试");
                    
                }
                else
                {
                    IToast.show("信息修改成功");
                    // Re-caches the user object that was read in the constructor, with the new sex.
                    user.setUsersex(selectSix);
                    UserCache.cacheUser(context,user);
                }
            }
        }
        
        @Override
        public void requestFiald(int requestCode, Object result)
        {
            Log.e("charges_充电","修改性别失败：" + result.toString());
            IToast.show("信息修改失败，请重试");
        }
    };
    
    /**
     * All instance initialisers run during construction, so gson exists before any reply can reach
     * the callback declared above it.
     */
    Gson gson = new Gson();
    
    /**
     * 注释说明：关闭dialog
     */
    private void dismiss()
    {
        // Exceptions are swallowed, so a call made before show() has set dialog, which would throw
        // on null, does nothing.
        try
        {
            dialog.dismiss();
        } catch (Exception e)
        {
        }
    }
}
