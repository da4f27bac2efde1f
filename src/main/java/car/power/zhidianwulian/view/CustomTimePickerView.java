/*
 * Adds nothing to TimePickerView; it passes the context and picker type straight to the library
 * constructor.
 */
package car.power.zhidianwulian.view;

import android.content.Context;

import com.bigkoo.pickerview.TimePickerView;

/**
 * 生日选择器
 */
public class CustomTimePickerView extends TimePickerView {

    public CustomTimePickerView(Context context, Type type) {
        super(context, type);
    }
}
