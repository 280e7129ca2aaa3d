// Stand-in for SwipeToLoadLayout 1.0.x (com.aspsine:swipetoloadlayout, JitPack only): OnRefreshListener.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
