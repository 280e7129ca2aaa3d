package com.pribevia.dispatcher.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.view.flowlayout.FlowLayout;

/**
 * A flow of tags from a TagAdapter (the zhy FlowLayout TagFlowLayout). Each tag's view sits in a
 * checkable TagView; a tap toggles it and then reaches the OnTagClickListener, a long press the
 * OnTagLongClickListener, both with the tapped TagView and its position.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, TagView tagView);
    }

    public interface OnTagLongClickListener {
        boolean onTagLongClick(View view, int position, TagView tagView);
    }

    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;
    private OnTagLongClickListener onTagLongClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnLongTagClickListener(OnTagLongClickListener listener) {
        onTagLongClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final int position = i;
            final TagView tagViewContainer = new TagView(getContext());
            final View tagView = tagAdapter.getView(tagViewContainer, position, tagAdapter.getItem(position));
            // The container takes the tag's size and margins; the tag fills it and shows its
            // checked state.
            if (tagView.getLayoutParams() != null) {
                tagViewContainer.setLayoutParams(generateLayoutParams(tagView.getLayoutParams()));
            } else {
                tagViewContainer.setLayoutParams(generateDefaultLayoutParams());
            }
            tagView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tagView.setDuplicateParentStateEnabled(true);
            tagViewContainer.addView(tagView);
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagViewContainer.toggle();
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, tagViewContainer);
                    }
                }
            });
            tagViewContainer.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onTagLongClickListener != null
                            && onTagLongClickListener.onTagLongClick(tagView, position, tagViewContainer);
                }
            });
            addView(tagViewContainer);
        }
    }
}
