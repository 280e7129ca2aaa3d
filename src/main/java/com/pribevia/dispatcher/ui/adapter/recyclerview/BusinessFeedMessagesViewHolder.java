/*
 * Holds one message entry, with its avatar, name, reply, like, time, image, content, VIP badge and
 * video icon views. It wraps a view the caller has already inflated.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessFeedMessagesViewHolder extends BaseViewHolder {

	@Bind(R.id.iv_user_avatar)
	ImageView mIvUserAvatar;
	@Bind(R.id.tv_user_name)
	TextView mTvUserName;
	@Bind(R.id.tv_message_reply)
	TextView mTvMessageReply;
	@Bind(R.id.iv_message_like)
	ImageView mIvMessageLike;
	@Bind(R.id.tv_feed_time)
	TextView mTvFeedTime;
	@Bind(R.id.iv_message_img)
	ImageView mIvMessageImg;
	@Bind(R.id.tv_message_content)
	TextView mTvMessageContent;
	@Bind(R.id.iv_avatar_vip)
	ImageView mIvAvatarVip;
	@Bind(R.id.iv_center_video_icon)
	ImageView mIvCenterVideoIcon;
	/**
	 * The caller owns inflation here, unlike the holders that take a parent. Whatever view is
	 * passed must contain all nine bound ids.
	 */
	public BusinessFeedMessagesViewHolder(View view) {
		super(view);
		// After this call all nine fields are set, so code can use them as soon as the constructor
		// returns.
		ButterKnife.bind(this,view);
	}

	
	

}
