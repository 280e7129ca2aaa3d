package com.pribevia.dispatcher.ui.widget;

import android.content.Context;

/**
 * The checkable frame that holds one tag's view in a TagFlowLayout (the zhy FlowLayout TagView).
 */
public class TagView extends com.zhy.view.flowlayout.TagView {

    public TagView(Context context) {
        super(context);
    }
}
