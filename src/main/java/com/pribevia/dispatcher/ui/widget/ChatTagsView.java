/*
 * A header card for a chat that shows a customer's avatar, a title and up to three tag chips in a
 * flow layout. setCustomer fills it: with tags it keeps the usually-buy title and builds chips
 * through setTags and createTagView; with no tags it hides the chip row and picks a title from the
 * order count. show slides the card down into place and hide fades it out. The two animators are
 * built once in initView and reused on every call.
 */
package com.pribevia.dispatcher.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.CustomerTag;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.util.DensityUtils;
import com.zhy.view.flowlayout.FlowLayout;

import io.realm.RealmResults;

public class ChatTagsView extends FrameLayout {

    private ImageView avatarView;
    private TextView titleView;
    private FlowLayout tagsLayout;

    private ObjectAnimator showAnimator;

    private ObjectAnimator hideAnimator;

    public ChatTagsView(Context context) {
        this(context, null);
    }

    public ChatTagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_chat_customer_tag, this);
        avatarView = (ImageView) root.findViewById(R.id.iv_avatar);
        tagsLayout = (FlowLayout) root.findViewById(R.id.view_tags);
        titleView = (TextView) root.findViewById(R.id.tv_title);

        // Show: translationY from -500 to 0 px in 800 ms. Alpha and visibility are restored at the
        // start, undoing an earlier hide that left alpha at 0 and the view GONE.
        showAnimator = ObjectAnimator.ofFloat(this, "translationY", -500, 0).setDuration(800);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setAlpha(1);
                setVisibility(View.VISIBLE);
            }
        });

        // Hide: alpha goes from 1 to 0 in 500 ms and the view becomes GONE only at the end, so the
        // card keeps its layout space until it has faded.
        hideAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0).setDuration(500);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }
        });
    }

    public void show() {
        showAnimator.start();
    }

    /**
     * tags must be non-null. When it is empty, the tag row is hidden and the title depends on
     * order count: above 0 gives the old-customer title, 0 or less gives the new-customer title.
     * Otherwise the usually-buy title is kept, the tag row is shown and the tags are filled in.
     */
    public void setCustomer(Customer customer, RealmResults<CustomerTag> tags) {
        // Default title, which survives only when tags is non-empty.
        String title = getContext().getString(R.string.usually_buy);
        if (tags.isEmpty()) {
            tagsLayout.setVisibility(View.GONE);
            if (customer.getOrderTotal() > 0) {
                title = getContext().getString(R.string.chat_tag_title_old_customer);
            } else {
                title = getContext().getString(R.string.chat_tag_title_new_customer);
            }
        } else {
            tagsLayout.setVisibility(View.VISIBLE);
            setTags(tags);
        }
        // The placeholder drawable is shown until Glide finishes loading the avatar into
        // avatarView.
        Glide.with(getContext()).load(customer.getAvatar()).placeholder(R.drawable.ic_avatar_placeholder_40dp).into(avatarView);
        titleView.setText(title);
    }

    public void hide() {
        hideAnimator.start();
    }

    public static TextView createTagView(Context context, String text) {
        // Sizes are converted from dp to pixels for this context, so chips look the same on every
        // screen density; the text size is set separately as 12 sp.
        int horizontalPadding = DensityUtils.dp2px(context, 10.0f);
        int margin = DensityUtils.dp2px(context, 5.0f);
        int verticalPadding = DensityUtils.dp2px(context, 2.0f);
        TextView tagView = new TextView(context);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins only on the right and bottom space each chip from the next chip and the next row
        // without adding space at the flow layout's left and top edges.
        marginLayoutParams.setMargins(0, 0, margin, margin);
        tagView.setLayoutParams(marginLayoutParams);
        tagView.setBackgroundResource(R.drawable.shape_tag_commodity_normal);
        tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        tagView.setText(text);
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return tagView;
    }

    public void setTags(RealmResults<CustomerTag> data) {
        // Cleared first, so repeated calls replace the chips instead of adding to them.
        tagsLayout.removeAllViews();
        // At most three tags are shown
        for (CustomerTag customerTag : data.subList(0, data.size() > 3 ? 3 : data.size())) {
            TextView tagView = createTagView(getContext(), customerTag.realmGet$tagName());
            tagsLayout.addView(tagView);
        }
    }
}
