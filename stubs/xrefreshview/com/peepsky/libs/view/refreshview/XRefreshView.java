/*
 * Stand-in for the XRefreshView pull-to-refresh library, which no package registry serves. Only the
 * members the app calls: a layout around one list that calls onRefresh() when the list is pulled
 * down at its top, and onLoadMore(...) when a scroll reaches the list's last row.
 */
package com.peepsky.libs.view.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Reads touches before its children and turns a downward drag at the list's top into onHeaderMove
 * progress, then onRelease and, after a full 60 dp pull, onRefresh; a scroll that reaches the last
 * row calls onLoadMore. Unlike the library, it never adds or moves a header or footer view.
 * stopRefresh and stopLoadMore only clear the flags that block repeat calls, and
 * onRefresh(boolean) is never called.
 */
public class XRefreshView extends LinearLayout implements AbsListView.OnScrollListener {

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    private XRefreshViewListener listener;
    private AbsListView listView;
    private boolean pullRefreshEnable = true;
    private boolean autoLoadMore = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private float downY;
    private boolean pulling = false;
    private int lastFirst = 0;
    private int lastTop = 0;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                listView = (AbsListView) getChildAt(i);
                listView.setOnScrollListener(this);
            }
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    /** Height of a full pull: the header would show completely. */
    private int headerHeight() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float offset = ev.getY() - downY;
                if (pullRefreshEnable && !refreshing && listener != null && offset > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && (listView == null || !listView.canScrollVertically(-1))) {
                    pulling = true;
                    listener.onHeaderMove(Math.min(1.0, offset / headerHeight()), (int) offset);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    pulling = false;
                    float pulled = ev.getY() - downY;
                    listener.onRelease(pulled);
                    if (pulled >= headerHeight()) {
                        refreshing = true;
                        listener.onRefresh();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // only a real move of the list counts, not a layout of the same rows (the first one included)
        View first = view.getChildAt(0);
        int top = first == null ? 0 : first.getTop();
        boolean moved = firstVisibleItem != lastFirst || top != lastTop;
        lastFirst = firstVisibleItem;
        lastTop = top;
        if (moved && autoLoadMore && !loadingMore && listener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            listener.onLoadMore(false);
        }
    }
}
