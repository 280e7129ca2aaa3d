/*
 * Holds the button shown in an empty follower list. The constructor does not call ButterKnife.bind
 * itself, so mBtnGoNearby is set only if the superclass constructor binds it.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class FollowerEmptyViewHolder extends BaseViewHolder {
    @Bind(R.id.btn_go_nearby)
    Button mBtnGoNearby;

    protected FollowerEmptyViewHolder(View itemView) {
        super(itemView);
    }
}
