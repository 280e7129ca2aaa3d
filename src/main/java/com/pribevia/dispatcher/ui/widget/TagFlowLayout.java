/*
 * Keeps selectedPositions as the single record of selection and draws it through the containers'
 * checked state. Data flows from setAdapter or onChanged into populateTags, which rebuilds all
 * containers and seeds the selection. Touches flow from onTouchEvent, which stores a copy of the
 * DOWN or UP event, to performClick or performLongClick. These resolve the tag under that event,
 * toggle it against maxSelectCount and notify the listeners. Saved state carries the positions as
 * text so they survive recreation.
 */
package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pribevia.dispatcher.R;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Flow layout whose children are TagView containers, each wrapping one adapter view. Selection is
 * tracked by child index, and taps are resolved by hit-testing the last stored touch event, not by
 * listeners on the children.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    /**
     * Set only by setAdapter; populateTags and onChanged assume it is non-null.
     */
    private TagAdapter adapter;
    /**
     * 是否可以选择
     */
    private boolean selectable = true;
    /**
     * 最大选择数
     */
    private int maxSelectCount = -1;

    /**
     * 选中tag的位置，多个 选中的
     */
    private Set<Integer> selectedPositions = new HashSet<>();

    /**
     * Notified after every change made by a tap, with a copy of the selected positions.
     */
    private OnSelectListener selectListener;
    /**
     * 点击和长按
     */
    private OnTagClickListener tagClickListener;
    private OnTagLongClickListener longClickListener;

    /**
     * Copy of the most recent DOWN or UP event. performClick uses it only when it is an UP,
     * performLongClick only when it is a DOWN, and getChildByMotionEvent clears it after one use.
     */
    private MotionEvent lastTouchEvent;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // The auto-select-effect attribute feeds selectable (true when absent), and the max-select
        // attribute defaults to -1, which means no limit.
        selectable = ta.getBoolean(R.styleable.TagFlowLayout_tfl_autoSelectEffect, selectable);
        maxSelectCount = ta.getInt(R.styleable.TagFlowLayout_tfl_maxSelect, maxSelectCount);
        // Returns the TypedArray to the system; it must not be read after this.
        ta.recycle();
        // Without clickable the layout never reaches performClick, so taps would not select tags.
        if (selectable)
            setClickable(true);
    }

    /**
     * Rounds to the nearest pixel for positive values, e.g. 5dp at density 1.5 gives 7.5 + 0.5,
     * which becomes 8px.
     */
    public static int dpToPx(Context context, float dp)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dp * scale + 0.5f);
    }

    private int indexOfView(View child)
    {
        // The search compares identity, so it returns -1 both for null and for a view that is not
        // a child.
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            if (getChildAt(i) == child)
                return i;
        }
        return -1;
    }

    /**
     * Coordinates are in this layout's space. Every child is cast to TagView, so no other view
     * type may be added. GONE children are skipped and the first hit wins.
     */
    private TagView findTagAt(int x, int y)
    {
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            TagView child = (TagView) getChildAt(i);
            if (child.getVisibility() != View.GONE)
            {
                Rect rect = new Rect();
                // getHitRect gives the child's bounds in this layout's coordinates, the same space
                // as the touch x and y.
                child.getHitRect(rect);
                if (rect.contains(x, y))
                    return child;
            }
        }
        return null;
    }

    /**
     * No-op unless selectable. A max count of 0 or less means no limit. With a max of 1, a new tap
     * moves the selection. At the limit a new tap is ignored and the listener is not called.
     * Unchecking is always allowed.
     */
    private void toggleTag(TagView tag, int position)
    {
        if (!selectable)
            return;
        if (!tag.isChecked())
        {
            // This swap runs only when exactly one position is tracked. E.g. with tag 2 selected,
            // a tap on 4 unchecks 2, checks 4, and the set becomes {4}.
            if (maxSelectCount == 1 && selectedPositions.size() == 1)
            {
                // The set holds exactly one element here, so next() returns it.
                Integer preSelect = selectedPositions.iterator().next();
                // The stored position is used as a child index, which holds because populateTags
                // adds one child per adapter position in order.
                TagView child = (TagView) getChildAt(preSelect);
                child.setChecked(false);
                tag.setChecked(true);
                selectedPositions.remove(preSelect);
                selectedPositions.add(position);
            } else
            {
                // E.g. with max 3 and {0, 1, 2} already selected, tapping 5 changes nothing.
                if (maxSelectCount>0&&selectedPositions.size() >= maxSelectCount)
                {
                    return;
                }

                tag.setChecked(true);
                selectedPositions.add(position);
            }
        } else
        {
            tag.setChecked(false);
            selectedPositions.remove(position);
        }
        if (selectListener != null)
            selectListener.onSelected(new HashSet<>(selectedPositions));

    }

    /**
     * Rebuilds every child from the adapter. Callers clear selectedPositions first. Views without
     * layout params get 5dp margins on all sides. Positions come both from the pre-checked set and
     * from adapter.setSelected.
     */
    private void populateTags() {
        // Old containers and their inner views are discarded, not reused.
        removeAllViews();
        TagAdapter adapter = this.adapter;
        // Raw type; the set is read with contains(i), so it must hold Integer positions to match.
        HashSet preCheckedList = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            TagView tagViewContainer = new TagView(getContext());
            // The adapter builds the inner view for this position and is given the container that
            // will hold it.
            View tagView = adapter.getView(tagViewContainer, i, adapter.getItem(i));
            // Lets the inner view draw the container's checked and pressed states.
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                tagViewContainer.setLayoutParams(tagView.getLayoutParams());
            } else {
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        LayoutParams.WRAP_CONTENT
                        , LayoutParams.WRAP_CONTENT);
                // At density 2 this is 10px on each side of the container.
                int margin = dpToPx(getContext(), 5);
                lp.setMargins(margin, margin, margin, margin);
                tagViewContainer.setLayoutParams(lp);
            }
            // The container takes the tag's size and margins; the tag fills the container.
            tagView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);

            // Pre-checked views are drawn checked here, but their positions enter
            // selectedPositions only after the loop.
            if (preCheckedList.contains(i)) {
                tagViewContainer.setChecked(true);
            }
            // setSelected is asked once per item. A true answer both checks the container and
            // records the position. The set keeps a position returned by both hooks only once.
            if (adapter.setSelected(i, adapter.getItem(i))) {
                selectedPositions.add(i);
                tagViewContainer.setChecked(true);
            }
        }
        // Pre-checked positions are recorded even though only their views were checked inside the
        // loop.
        selectedPositions.addAll(preCheckedList);
    }

    /**
     * One-shot: clears the stored event, so a later click without a new touch falls back to the
     * default handling.
     */
    private TagView getChildByMotionEvent() {
        // getX and getY are relative to this layout, which matches the hit rects used by
        // findTagAt.
        int x = (int) lastTouchEvent.getX();
        int y = (int) lastTouchEvent.getY();
        lastTouchEvent = null;
        return findTagAt(x, y);
    }

    /**
     * Any data change drops the whole selection before rebuilding.
     */
    @Override
    public void onChanged() {
        selectedPositions.clear();
        populateTags();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the internal set.
        return new HashSet<>(selectedPositions);
    }

    /**
     * A container whose inner view is GONE is hidden so the flow leaves no gap. This loop only
     * ever hides containers.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TagView tagViewContainer = (TagView) getChildAt(i);
            if (tagViewContainer.getVisibility() == GONE) {
                continue;
            }
            View tagView = tagViewContainer.getTagView();
            if (tagView.getVisibility() == GONE) {
                tagViewContainer.setVisibility(GONE);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Reads the format written by onSaveInstanceState. Positions with no child yet are still
        // recorded but not drawn checked. The superclass state is unwrapped from "key_default".
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            String selectPos = bundle.getString("key_choose_pos");
            if (!TextUtils.isEmpty(selectPos)) {
                // The bar is escaped because split takes a regex, where a bare | would match the
                // empty string between every char; "0|3|5" splits into 0, 3 and 5.
                String[] poses = selectPos.split("\\|");
                for (String pos : poses) {
                    // parseInt throws on a piece that is not a number; pieces written by
                    // onSaveInstanceState are ints turned into text, so they always parse back.
                    int position = Integer.parseInt(pos);
                    selectedPositions.add(position);
                    TagView tagViewContainer = (TagView) getChildAt(position);
                    if (tagViewContainer != null)
                    {
                        tagViewContainer.setChecked(true);
                    }
                }

            }
            // Only the wrapped superclass state is forwarded, never the Bundle itself.
            super.onRestoreInstanceState(bundle.getParcelable("key_default"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Positions are joined with "|", e.g. {0, 3, 5} builds "0|3|5|" and the last bar is
        // trimmed. An empty set saves "". The order follows HashSet iteration.
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_default", super.onSaveInstanceState());
        String selectPos = "";
        if (selectedPositions.size() > 0) {
            for (int pos : selectedPositions) {
                selectPos += pos + "|";
            }
            selectPos = selectPos.substring(0, selectPos.length() - 1);
        }
        bundle.putString("key_choose_pos", selectPos);
        return bundle;
    }

    /**
     * Only DOWN and UP are kept; super still detects the click or long press and then calls the
     * perform methods.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        // getAction is compared unmasked, so secondary-pointer down and up events never match and
        // are not stored.
        if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_DOWN))
        {
            // A copy is kept because the event passed in belongs to the dispatching system and is
            // reused after this call.
            lastTouchEvent = MotionEvent.obtain(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * A tap that hits no tag is still consumed (returns true). A hit toggles first, then gives the
     * tag click listener the final return value.
     */
    public boolean performClick()
    {
        // Without a stored UP, for example when a click is triggered from code or accessibility,
        // the default View click runs instead.
        if (lastTouchEvent != null && lastTouchEvent.getAction() == MotionEvent.ACTION_UP)
        {
            TagView tagViewContainer = getChildByMotionEvent();
            // Looked up before the null check; a miss gives -1, which is then not used.
            int position = indexOfView(tagViewContainer);
            if (tagViewContainer != null)
            {
                // The toggle happens even when a tag click listener exists; the listener's result
                // only decides the return value.
                toggleTag(tagViewContainer, position);
                if (tagClickListener != null)
                    return tagClickListener.onTagClick(tagViewContainer.getTagView(), position, tagViewContainer);
            }
            return true;
        }
        return super.performClick();
    }

    /**
     * A long press fires while the stored event is still the DOWN, so the tag under the finger is
     * found from that event.
     */
    public boolean performLongClick()
    {
        // A stored DOWN means no UP has come yet, so the finger is still down where the press
        // began.
        if (lastTouchEvent != null && lastTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
            TagView tagViewContainer = getChildByMotionEvent();
            int position = indexOfView(tagViewContainer);
            if (tagViewContainer != null)
            {
                if (longClickListener != null)
                    return longClickListener.onTagLongClick(tagViewContainer.getTagView(), position, tagViewContainer);
            }
            // With no long-click listener, a long press on a tag or on empty space is still
            // consumed.
            return true;
        }
        return super.performLongClick();
    }

    /**
     * Registers for data changes, then clears and rebuilds, so no selection carries over to the
     * new adapter.
     */
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // Registering the layout makes notifyDataChanged on this adapter call onChanged here.
        this.adapter.setOnDataChangedListener(this);
        selectedPositions.clear();
        populateTags();
    }

    /**
     * Lowering the limit below the current count clears only the tracked positions; views keep
     * their checked drawing.
     */
    public void setMaxSelectCount(int count) {
        // E.g. 3 tracked positions and a new count of 2 empties the set; a count of 0 or less
        // never clears it.
        if (count > 0 && selectedPositions.size() > count) {
            Log.w("TagFlowLayout", "you has already select more than " + count + " views , so it will be clear .");
            selectedPositions.clear();
        }
        // The new limit applies only to later taps.
        this.maxSelectCount = count;
    }

    /**
     * A non-null listener enables long clicks; passing null does not disable them again.
     */
    public void setOnLongTagClickListener(OnTagLongClickListener l)
    {
        this.longClickListener = l;
        if (this.longClickListener != null)
            setLongClickable(true);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        // Clickable is forced so taps reach performClick even when the selectable attribute was
        // false; toggling still needs selectable.
        if (this.selectListener != null)
            setClickable(true);
    }

    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
        // Passing null leaves the layout clickable.
        if (tagClickListener != null)
            setClickable(true);
    }

    public interface OnTagLongClickListener
    {
        /**
         * The returned boolean becomes performLongClick's result for a press on a tag.
         */
        boolean onTagLongClick(View paramView, int paramInt, TagView paramTagView);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> position);
    }

    public interface OnTagClickListener {
        /**
         * The returned boolean is what performClick returns for a tap on a tag.
         */
        boolean onTagClick(View view, int position, TagView tagView);
    }
}
