/*
 * Row holder for a blacklist entry with an avatar, a name, a relieve button and a bottom divider.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessBlackListViewHolder extends BaseViewHolder {

    @Bind(R.id.iv_user_avatar)
    ImageView mIvUserAvatar;
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.tv_relieve_black_list_btn)
    TextView mTvRelieveBlackListBtn;
    @Bind(R.id.view_bottom_line)
    View mViewBottomLine;

    public BusinessBlackListViewHolder(View view) {
        super(view);
        // Binds the four fields through the generated binder right after super(view); a missing id
        // or wrong widget class throws here.
        ButterKnife.bind(this, view);
    }
}
