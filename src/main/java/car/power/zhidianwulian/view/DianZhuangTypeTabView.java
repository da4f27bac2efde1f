/*
 * A selectable tab showing a charging-type icon plus total and free counts. The attribute
 * constructors read powerType and checked before inflating, so initView can pick the icon and
 * apply the checked style at once. Types 1, 2 and 3 each get a mipmap icon; any other value hides
 * it. setChecked later swaps the background, height and text colour. The code-only constructor
 * skips the attributes, so there powerType stays 1, not the XML default of 2.
 */
package car.power.zhidianwulian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import car.power.zhidianwulian.R;

import com.google.gson.Gson;

public class DianZhuangTypeTabView extends LinearLayout {
    Gson gson = new Gson();
    View background_view;
    ImageView type_icon;
    TextView totalCount, freeCount;
    int powerType = 1;
    private boolean checked = false;
    Context context;
    private boolean disabled = true;

    public DianZhuangTypeTabView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public DianZhuangTypeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadAttrs(attrs);
        initView(context);
    }

    public DianZhuangTypeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadAttrs(attrs);
        initView(context);
    }

    /**
     * Must run before initView, because initView reads powerType and checked while inflating.
     */
    private void loadAttrs(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PowerType);
        // power type defaults to 2 (slow)
        powerType = typedArray.getInt(R.styleable.PowerType_powerType, 2);
        checked = typedArray.getBoolean(R.styleable.PowerType_checked, false);
        typedArray.recycle();
    }


    public void setShowTxt(String total_count, String free_count) {
        totalCount.setText(total_count);
        freeCount.setText(free_count);
    }

    /**
     * Overload that takes styled text for the total count.
     */
    public void setShowTxt(Spanned total_count, String free_count) {
        totalCount.setText(total_count);
        freeCount.setText(free_count);
    }

    /**
     * The inflation and icon choice run inside a try; a failure is logged and leaves
     * background_view null, which changeChecked checks for.
     */
    private void initView(Context context) {
        this.context = context;
        try {
            LayoutInflater.from(context).inflate(R.layout.dianzhuangtype_tab_view, this);
            background_view = findViewById(R.id.background_view);
            type_icon = (ImageView) findViewById(R.id.type_icon);
            totalCount = (TextView) findViewById(R.id.totalcount_txt);
            freeCount = (TextView) findViewById(R.id.freecount_txt);

            if (1 == powerType) {
                type_icon.setImageResource(R.mipmap.kuaichong_icon);
            } else if (2 == powerType) {
                type_icon.setImageResource(R.mipmap.manchong_icon);
            } else if (3 == powerType) {
                type_icon.setImageResource(R.mipmap.zixingche_tab);
            } else {
                type_icon.setVisibility(INVISIBLE);
            }
            changeChecked();
        } catch (Exception e) {
            Log.e("TAG", "鼠标了", e);
        }
    }


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        changeChecked();
    }

    /**
     * Heights are raw pixels: 228 when checked, 180 when not. White text goes on the selected
     * background, dark grey on the normal one.
     */
    private void changeChecked() {
        if(background_view==null)
            return;
        LayoutParams layoutParams = null;
        if (checked) {
            background_view.setBackgroundResource(R.drawable.zhiliu_type_tab_bg_select);
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 228);
            totalCount.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            freeCount.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        } else {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 180);
            background_view.setBackgroundResource(R.drawable.zhiliu_type_tab_bg_normal);
            totalCount.setTextColor(getResources().getColor(R.color.color_333333));
            freeCount.setTextColor(getResources().getColor(R.color.color_333333));
        }
        background_view.setLayoutParams(layoutParams);
    }
}
