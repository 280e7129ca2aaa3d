// Stand-in for SwipeToLoadLayout 1.0.x (com.aspsine:swipetoloadlayout, JitPack only): a layout around
// one scrolling target (the child with id "swipe_target", else the first child). Pulling down at the
// top refreshes, pulling up at the bottom loads more; setRefreshing(true)/setLoadingMore(true) start
// the same and call the listener, as the library does after its header/footer animation. The
// header and footer are plain progress bars.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeToLoadLayout extends FrameLayout {

    private static final int DEFAULT = 0, REFRESHING = 1, LOADING_MORE = 2;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private int status = DEFAULT;

    private View target;
    private ProgressBar header;
    private ProgressBar footer;
    private final int touchSlop;
    private float downY;
    private int pulling; // +1 pulling down at the top, -1 pulling up at the bottom

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        target = id != 0 ? findViewById(id) : null;
        // This stub accepts any number of children. The library finds the target only by the
        // swipe_target id and throws IllegalStateException when there are more than three
        // children.
        if (target == null && getChildCount() > 0) {
            target = getChildAt(0);
        }
        header = addIndicator(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footer = addIndicator(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar addIndicator(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        refreshEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
    }

    public boolean isRefreshing() {
        return status == REFRESHING;
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshEnabled) {
            return;
        }
        if (refreshing) {
            if (status == DEFAULT) {
                setStatus(REFRESHING);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == REFRESHING && refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                });
            }
        } else if (status == REFRESHING) {
            setStatus(DEFAULT);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (!loadMoreEnabled) {
            return;
        }
        if (loadingMore) {
            if (status == DEFAULT) {
                setStatus(LOADING_MORE);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == LOADING_MORE && loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                });
            }
        } else if (status == LOADING_MORE) {
            setStatus(DEFAULT);
        }
    }

    private void setStatus(int status) {
        this.status = status;
        if (header != null) {
            header.setVisibility(status == REFRESHING ? VISIBLE : GONE);
            footer.setVisibility(status == LOADING_MORE ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP && pulling != 0) {
            if (pulling > 0) {
                setRefreshing(true);
            } else {
                setLoadingMore(true);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pulling = 0;
        }
        return true;
    }

    private void track(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && status == DEFAULT && pulling == 0) {
            float dy = event.getY() - downY;
            // In this stub any pull past the touch slop starts a refresh or load-more on release.
            // The library starts one only if the drag has passed its trigger offset.
            if (dy > touchSlop && refreshEnabled && !canScroll(-1)) {
                pulling = 1;
            } else if (dy < -touchSlop && loadMoreEnabled && !canScroll(1)) {
                pulling = -1;
            }
        }
    }

    private boolean canScroll(int direction) {
        return target != null && target.canScrollVertically(direction);
    }
}
