/*
 * Wraps arbitrary child content and switches between it and three inflated overlay views:
 * progress, empty and error. Exactly one of the four is visible at a time. The constructor
 * inflates and tags the overlays, and onViewAdded collects every untagged child as content.
 * setState then toggles visibility from the single layoutState field. The state and the three
 * texts survive configuration changes through SavedState.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevia.dispatcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatefulLayout extends RelativeLayout {
    /**
     * Tags mark the three overlay views, so onViewAdded can keep them out of contentViews.
     */
    private static final String progressTag = StatefulLayout.class.getPackage().getName() + ".TAG_PROGRESS";
    private static final String errorTag = StatefulLayout.class.getPackage().getName() + ".TAG_ERROR";
    private static final String emptyTag = StatefulLayout.class.getPackage().getName() + ".TAG_EMPTY";
    /**
     * Filled by onViewAdded with each child that lacks an overlay tag, including XML children
     * added after construction.
     */
    private List<View> contentViews = new ArrayList<>();
    private LayoutInflater inflater;
    private LayoutState layoutState = LayoutState.CONTENT;
    /**
     * Layout resource ids come from attributes and fall back to the sl default layouts.
     */
    private int progressLayoutId, emptyLayoutId, errorLayoutId;
    private View progressView, emptyView, errorView;
    private String progressText, emptyText, errorText;
    /**
     * Only invoked from the default empty and error layouts' click handlers.
     */
    private OnScreenClickRefreshListener refreshListener;

    public StatefulLayout(Context context) {
        this(context, null);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatefulLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        readAttributes(attrs, defStyle);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        // Recycling the TypedArray in finally releases it even if a lookup throws.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StatefulLayout, defStyle, 0);
        try {
            progressLayoutId = a.getResourceId(R.styleable.StatefulLayout_sl_progressLayout, R.layout.view_sl_default_progress);
            emptyLayoutId = a.getResourceId(R.styleable.StatefulLayout_sl_emptyLayout, R.layout.view_sl_default_empty);
            errorLayoutId = a.getResourceId(R.styleable.StatefulLayout_sl_errorLayout, R.layout.view_sl_default_error);
            // An explicit attribute wins; otherwise the default string resource supplies the text.
            if (a.hasValue(R.styleable.StatefulLayout_sl_progressText)) {
                progressText = a.getString(R.styleable.StatefulLayout_sl_progressText);
            } else {
                progressText = a.getResources().getString(R.string.sl_default_progress_text);
            }
            if (a.hasValue(R.styleable.StatefulLayout_sl_emptyText)) {
                emptyText = a.getString(R.styleable.StatefulLayout_sl_emptyText);
            } else {
                emptyText = a.getResources().getString(R.string.sl_default_empty_text);
            }
            if (a.hasValue(R.styleable.StatefulLayout_sl_errorText)) {
                errorText = a.getString(R.styleable.StatefulLayout_sl_errorText);
            } else {
                errorText = a.getResources().getString(R.string.sl_default_error_text);
            }
        } finally {
            a.recycle();
        }
        // In the layout editor no overlays are created.
        if (!isInEditMode()) {
            // Inflation uses attachToRoot false, so the tag is set before addView, and onViewAdded
            // already sees it.
            progressView = inflater.inflate(progressLayoutId, this, false);
            progressView.setTag(progressTag);
            bindProgressText();
            addView(progressView);
            emptyView = inflater.inflate(emptyLayoutId, this, false);
            emptyView.setTag(emptyTag);
            bindEmptyText();
            // Click-to-refresh is wired only for the default layout; a custom empty layout must
            // handle its own clicks.
            if (emptyLayoutId == R.layout.view_sl_default_empty) {
                emptyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            refreshListener.onScreenClick(v);
                        }
                    }
                });
            }
            addView(emptyView);
            errorView = inflater.inflate(errorLayoutId, this, false);
            errorView.setTag(errorTag);
            bindErrorText();
            //error view默认有点击刷新事件
            if (errorLayoutId == R.layout.view_sl_default_error) {
                errorView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            refreshListener.onScreenClick(v);
                        }
                    }
                });
            }
            addView(errorView);
            // Applies the initial CONTENT state and hides all overlays. XML children are added
            // later and keep their own visibility.
            showState(layoutState);
        }
    }

    private void showState(LayoutState state) {
        setState(state, Collections.<Integer>emptyList());
    }

    /**
     * Content views whose id is in ignores keep their current visibility. Only the empty list is
     * passed by the shown callers.
     */
    private void setState(LayoutState state, List<Integer> ignores) {
        layoutState = state;
        setErrorViewVisibility(LayoutState.ERROR == state);
        setProgressViewVisibility(LayoutState.PROGRESS == state);
        setEmptyViewVisibility(LayoutState.EMPTY == state);
        setContentVisibility(LayoutState.CONTENT == state, ignores);
    }

    private void setContentVisibility(boolean visible, List<Integer> ignores) {
        for (View v : contentViews) {
            // A null ignores list leaves every content view untouched.
            if (ignores != null && !ignores.contains(v.getId())) {
                v.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void bindEmptyText() {
        // Layouts without the tv_empty id simply get no text; the same holds for the other two
        // bind methods.
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
        if (emptyTextView != null) {
            emptyTextView.setText(emptyText);
        }
    }

    private void bindProgressText() {
        TextView progressTextView = (TextView) progressView.findViewById(R.id.tv_progress);
        if (progressTextView != null) {
            progressTextView.setText(progressText);
        }
    }

    private void bindErrorText() {
        TextView errorTextView = (TextView) errorView.findViewById(R.id.tv_error);
        if (errorTextView != null) {
            errorTextView.setText(errorText);
        }
    }

    private void setEmptyViewVisibility(boolean isVisible) {
        emptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setErrorViewVisibility(boolean isVisible) {
        errorView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setProgressViewVisibility(boolean isVisible) {
        progressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    //==================================================================================
    // Public interface
    //==================================================================================

    /**
     * Displays the contentView
     */
    public void showContent() {
        // A call in the current state is a no-op, so visibility is not re-applied.
        if (!isContent()) {
            showState(LayoutState.CONTENT);
        }
    }

    /**
     * Displays the progress view
     */
    public void showProgress() {
        if (!isProgress()) {
            showState(LayoutState.PROGRESS);
        }
    }

    /**
     * Displays the errorView
     */
    public void showError() {
        if (!isError()) {
            showState(LayoutState.ERROR);
        }
    }

    /**
     * Displays the emptyView
     */
    public void showEmpty() {
        if (!isEmpty()) {
            showState(LayoutState.EMPTY);
        }
    }

    /**
     * @return True if contentView is visible.
     */
    public boolean isContent() {
        return LayoutState.CONTENT == layoutState;
    }

    /**
     * @return True if progressView is visible.
     */
    public boolean isProgress() {
        return LayoutState.PROGRESS == layoutState;
    }

    /**
     * @return True if errorView is visible.
     */
    public boolean isError() {
        return LayoutState.ERROR == layoutState;
    }

    /**
     * @return The emptyView for this layout.
     */
    public View getEmptyView() {
        return emptyView;
    }

    public LayoutState getLayoutState() {
        return layoutState;
    }

    public OnScreenClickRefreshListener getOnScreenClickRefreshListener() {
        return refreshListener;
    }

    /**
     * @return True if the emptyView is visible.
     */
    public boolean isEmpty() {
        return LayoutState.EMPTY == layoutState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the Parcelable produced by onSaveInstanceState below.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // The saved code is used as an index into values(), which works because each code equals
        // its ordinal.
        layoutState = LayoutState.fromOrdinal(savedState.layoutState);
        progressText = savedState.progressText;
        errorText = savedState.errorText;
        this.emptyText = savedState.emptyText;
        // Texts are rebound at once, while visibility is applied in a posted runnable, so it runs
        // later on the UI thread.
        bindProgressText();
        bindErrorText();
        bindEmptyText();
        post(new Runnable() {
            @Override
            public void run() {
                showState(layoutState);
            }
        });
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        // Only the int code is parcelled, not the enum itself.
        savedState.layoutState = layoutState.getCode();
        savedState.progressText = progressText;
        savedState.errorText = errorText;
        savedState.emptyText = emptyText;
        return savedState;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        Object tag = child.getTag();
        // Children with any other tag, or none, count as content.
        if (tag == null || !(tag.equals(progressTag) || tag.equals(errorTag) || tag.equals(emptyTag))) {
            contentViews.add(child);
        }
    }

    /**
     * The setters update the stored text and the visible TextView immediately; the text also
     * survives save/restore.
     */
    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        bindEmptyText();
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
        bindErrorText();
    }

    public void setOnScreenClickRefreshListener(OnScreenClickRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
        bindProgressText();
    }

    /**
     * Codes 0..3 match declaration order.
     */
    public enum LayoutState {
        CONTENT(0), PROGRESS(1), ERROR(2), EMPTY(3);

        int code;

        LayoutState(int code) {
            this.code = code;
        }

        static LayoutState fromOrdinal(int code) {
            // For example, 2 gives ERROR; a code outside 0..3 throws
            // ArrayIndexOutOfBoundsException.
            return values()[code];
        }

        public int getCode() {
            return code;
        }
    }

    public interface OnScreenClickRefreshListener {
        void onScreenClick(View view);
    }

    /**
     * The read order in the Parcel constructor must match writeToParcel: state, then progress,
     * empty and error text.
     */
    static class SavedState extends BaseSavedState {
        int layoutState;
        String progressText, emptyText, errorText;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.layoutState = in.readInt();
            this.progressText = in.readString();
            this.emptyText = in.readString();
            this.errorText = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.layoutState);
            out.writeString(this.progressText);
            out.writeString(this.emptyText);
            out.writeString(this.errorText);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild SavedState from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
