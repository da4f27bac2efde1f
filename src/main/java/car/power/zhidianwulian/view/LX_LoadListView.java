/*
 * A ListView that asks for the next page when scrolling stops at the bottom. onScroll records the
 * position, and onScrollStateChanged shows the footer spinner and calls onLoad once, while fewer
 * than totalCount data rows are loaded. The owner must call setInterface before the end is
 * reached, and call loadComplete after adding rows so loading can fire again.
 */
package car.power.zhidianwulian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import car.power.zhidianwulian.R;

public class LX_LoadListView extends ListView implements AbsListView.OnScrollListener {

    View footer;

    /**
     * Row count on the server side. While it is 0, no load is ever triggered, since the loaded row
     * count is never below it.
     */
    int totalCount = 0;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    int lastVisibleItem, totalItemCount;

    /**
     * Blocks further onLoad calls until loadComplete clears it.
     */
    boolean isLoading;

    ILoadListener iLoadListener;

    public interface ILoadListener {
        void onLoad();
    }

    public LX_LoadListView(Context context) {
        super(context);
        initView(context);
    }

    public LX_LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public LX_LoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The footer is added during construction and hidden; only its load_layout part toggles.
     */
    private void initView(Context context) {
        footer = LayoutInflater.from(context).inflate(R.layout.lx_footer_layout, null);
        footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
        this.addFooterView(footer);

        this.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem is one past the last visible position, so equality means the end is in
        // view. The count from onScroll includes the footer, which is not a row.
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
            if (!isLoading) {
                // Example: 20 data rows plus one footer give totalItemCount 21. Against a
                // totalCount of 50, 20 < 50, so a load starts.
                if (totalItemCount - getFooterViewsCount() >= totalCount) {
                    return;
                }
                isLoading = true;
                footer.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
                iLoadListener.onLoad();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible position, compared with totalItemCount above.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    public void loadComplete() {
        isLoading = false;
        footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
    }

    public void setInterface(ILoadListener iLoadListener) {
        this.iLoadListener = iLoadListener;
    }


}
