/*
 * Draws a gauge: a grey 270-degree arc, a green arc on the same path whose sweep is proportional
 * to value between min and max, and centred text. setValues stores all four inputs and redraws.
 */
package car.power.zhidianwulian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆弧仪表：270°的底弧上按 (value-min)/(max-min) 画出进度弧，中间显示文字
 */
public class ArcView extends View {
    private float min = 0, max = 100, value = 0;
    private String text = "";
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public ArcView(Context context) {
        super(context);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValues(float min, float max, float value, String text) {
        this.min = min;
        this.max = max;
        this.value = value;
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        // Uses the largest square centred in the view, inset by one stroke width. For a 240 by 300
        // view, size is 240 and stroke is 20, so the oval runs from (20, 50) to (220, 250).
        oval.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#E5E5E5"));
        // Starting at 135 degrees and sweeping 270 leaves a 90-degree gap centred at the bottom.
        canvas.drawArc(oval, 135, 270, false, paint);
        // Clamped to 0..1, and 0 when max is not above min. With min 0, max 100 and value 40 the
        // rate is 0.4, a 108-degree sweep; value 150 gives the full 270.
        float rate = max > min ? Math.max(0, Math.min(1, (value - min) / (max - min))) : 0;
        paint.setColor(Color.parseColor("#44CD63"));
        canvas.drawArc(oval, 135, 270 * rate, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 6);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text == null ? "" : text, getWidth() / 2f, getHeight() / 2f + size / 16, paint);
    }
}
