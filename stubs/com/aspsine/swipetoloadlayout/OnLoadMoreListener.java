// Stand-in for SwipeToLoadLayout 1.0.x (com.aspsine:swipetoloadlayout, JitPack only): OnLoadMoreListener.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
