/*
 * Stand-in for com.yinglan.scrolllayout.ScrollLayout (a UI library no registry here serves): a
 * sliding sheet. Its content is shifted down so that its top sits minOffset below the layout's top
 * when OPENED, maxOffset below it when CLOSED, and exitOffset above the bottom when EXIT. A
 * vertical drag on the content moves it; on release it settles at the nearest state. Moves
 * report the progress (0 opened, 1 closed), each settle reports the state.
 */
package com.yinglan.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        /**
         * This stub never calls onChildScroll, while the library reports the scrolling of its
         * inner content view through it.
         */
        void onChildScroll(int top);
    }

    private final int touchSlop;
    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean supportExit = true;
    private boolean allowHorizontalScroll = true;
    private Status currentStatus = Status.CLOSED;
    private OnScrollChangedListener listener;
    private float downX;
    private float downY;
    private float lastY;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean supportExit) {
        this.supportExit = supportExit;
    }

    /** false: a sideways drag is taken by the sheet too, so its children never scroll sideways. */
    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public void setToOpen() {
        settle(Status.OPENED);
    }

    public void setToClosed() {
        settle(Status.CLOSED);
    }

    public void setToExit() {
        settle(Status.EXIT);
    }

    private int topOf(Status status) {
        switch (status) {
            case OPENED:
                return minOffset;
            case CLOSED:
                return maxOffset;
            default:
                return getHeight() - exitOffset;
        }
    }

    private int currentTop() {
        return -getScrollY();
    }

    private void moveTo(int top) {
        if (top == currentTop()) {
            return;
        }
        scrollTo(0, -top);
        if (listener != null) {
            listener.onScrollProgressChanged(maxOffset == minOffset ? 0 : (float) (top - minOffset) / (maxOffset - minOffset));
        }
    }

    private void settle(Status status) {
        currentStatus = status;
        moveTo(topOf(status));
        if (listener != null) {
            listener.onScrollFinished(status);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // the EXIT position depends on the height
            scrollTo(0, -topOf(currentStatus));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (dy > touchSlop && (dy > dx || !allowHorizontalScroll)) {
                    lastY = ev.getY();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // a touch above the content goes to what lies beneath
                return ev.getY() >= currentTop();
            case MotionEvent.ACTION_MOVE:
                int bottomLimit = supportExit ? topOf(Status.EXIT) : maxOffset;
                int top = (int) (currentTop() + ev.getY() - lastY);
                lastY = ev.getY();
                moveTo(Math.max(minOffset, Math.min(bottomLimit, top)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Status nearest = Status.OPENED;
                for (Status status : Status.values()) {
                    if ((status != Status.EXIT || supportExit)
                            && Math.abs(topOf(status) - currentTop()) < Math.abs(topOf(nearest) - currentTop())) {
                        nearest = status;
                    }
                }
                settle(nearest);
                return true;
            default:
                return true;
        }
    }
}
