/*
 * Adds a four-value load state to the listener adapter for lists that page in more data. The end
 * state is sticky: setLoading, setError and setIdle do nothing while it is set, and only
 * toggleEndState moves into or out of it. Each state change that happens calls
 * notifyDataSetChanged, so subclasses can redraw the rows that depend on the state.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class LoadStateAdapter<T extends RecyclerView.ViewHolder> extends ListenerAdapter<T> {

    public static final int STATE_IDLE = 0;

    public static final int STATE_LOADING = 1;

    public static final int STATE_ERROR = 2;

    public static final int STATE_THE_END = 3;

    /**
     * The source-only IntDef lets lint flag any int passed as a state that is not one of the four
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_IDLE, STATE_LOADING, STATE_ERROR, STATE_THE_END})
    @interface LoadState {
    }

    private
    @LoadState
    int loadState = STATE_IDLE;

    public
    @LoadState
    int getLoadState() {
        return loadState;
    }

    /*
    * 切换End状态
    * */
    public void toggleEndState(boolean endState) {
        // Redraw only when the state really changed, so repeated calls with the same argument cost
        // nothing.
        boolean needNotifyDataSetChanged = false;
        if (endState) {
            if (STATE_THE_END == loadState) {
                loadState = STATE_IDLE;
                needNotifyDataSetChanged = true;
            }
        } else {
            if (STATE_THE_END != loadState) {
                loadState = STATE_THE_END;
                needNotifyDataSetChanged = true;
            }
        }
        if(needNotifyDataSetChanged){
            notifyDataSetChanged();
        }
    }

    public boolean isIdle() {
        return loadState == STATE_IDLE;
    }

    public void setLoading() {
        if (loadState == STATE_THE_END) {
            return;
        }
        loadState = STATE_LOADING;
        notifyDataSetChanged();
    }

    public void setError() {
        if (loadState == STATE_THE_END) {
            return;
        }
        loadState = STATE_ERROR;
        notifyDataSetChanged();
    }

    public void setIdle() {
        if (loadState == STATE_THE_END) {
            return;
        }
        loadState = STATE_IDLE;
        notifyDataSetChanged();
    }

}
