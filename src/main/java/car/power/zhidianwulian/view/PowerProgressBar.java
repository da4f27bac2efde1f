/*
 * Draws a horizontal bar: a grey rounded track across the whole view, with a green rounded fill
 * from the left edge sized by progress over max. Each setter stores its value and redraws.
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
 * 横向进度条：圆角底条上按 progress/max 画出已达部分
 */
public class PowerProgressBar extends View {
    private float max = 100, progress = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public PowerProgressBar(Context context) {
        super(context);
    }

    public PowerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using half the height as the corner radius makes both ends full semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Clamped to 0..1, and 0 when max is not positive. With max 100, progress 25 and a 400 px
        // width, the fill's right edge is at 100.
        float rate = max > 0 ? Math.max(0, Math.min(1, progress / max)) : 0;
        // The shared rect keeps left at 0 from the track, so only its right edge changes.
        rect.right = getWidth() * rate;
        paint.setColor(Color.parseColor("#44CD63"));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
