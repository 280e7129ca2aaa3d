/*
 * Shows a banner for a chat customer with an avatar and either up to three stored tags or a title
 * that tells old customers from new ones, and slides it in from above or fades it out.
 * bindCustomer looks the customer up by username, reads the tags from the database and fills the
 * views. startSlideIn and startFadeOut run two animators that initView builds once. The slide-in
 * restores the visibility and alpha that the fade-out removes, so the two can alternate on the
 * same view.
 */
package com.pribevia.dispatcher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.db.Customer;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.utils.CustomerLookup;
import com.pribevia.dispatcher.utils.DensityUtil;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class ChatTagsView extends FrameLayout{
    private ImageView avatarView;
    private TextView titleView;
    private FlowLayout tagsLayout;

    private ObjectAnimator slideInAnimator;
    private ObjectAnimator fadeOutAnimator;

    public ChatTagsView(Context context) {
        super(context);
        initView(context);
    }

    public ChatTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private TextView createTagView(String tagName){
        // Sizes are converted from dp on each call, so tags keep the same physical spacing on any
        // screen: 10dp at density 2 gives 20px of padding.
        int tagHPadding = DensityUtil.dp2px(getContext(), 10);
        int tagMargins = DensityUtil.dp2px(getContext(), 5);
        int tagVPadding = DensityUtil.dp2px(getContext(), 2);
        TextView tagView = new TextView(getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins go only on the right and bottom, so the first tag in each row sits flush with
        // the left edge.
        params.setMargins(0,0,tagMargins,tagMargins);
        tagView.setLayoutParams(params);
        tagView.setBackgroundResource(R.drawable.tag_commodity_normal_shape);
        tagView.setPadding(tagHPadding,tagVPadding,tagHPadding,tagVPadding);
        tagView.setText(tagName);
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        return tagView;
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_chat_customer_tag,this);
        avatarView = (ImageView) findViewById(R.id.avatar);
        tagsLayout = (FlowLayout) findViewById(R.id.layout_tags);
        titleView = (TextView) findViewById(R.id.title);
        // Starts 500px above its resting place and settles over 800ms. It turns VISIBLE, at full
        // alpha, only when the animation starts, so the view can stay GONE until then.
        slideInAnimator = ObjectAnimator.ofFloat(this,"translationY",-500,0).setDuration(800);
        slideInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                ChatTagsView.this.setAlpha(1.0F);
                ChatTagsView.this.setVisibility(VISIBLE);
            }
        });
        // Fades over 500ms and goes GONE at the end. Alpha stays at 0 until the next slide-in.
        fadeOutAnimator = ObjectAnimator.ofFloat(this,"alpha",1.0F,0F).setDuration(500);
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ChatTagsView.this.setVisibility(GONE);
            }
        });
    }

    public void startSlideIn(){
        slideInAnimator.start();
    }
    public void bindCustomer(String username,String avatarUrl){
        Customer customer = CustomerLookup.findCustomer(username);
        // This default title stays whenever the customer has tags.
        String title = getContext().getString(R.string.usually_buy);
        // When no customer matches the username, nothing is updated and the views keep what the
        // last bind set.
        if(customer != null) {

            List<String> tags = DatabaseManager.getInstance().getCustomerTags(customer.getId());
            // With no tags, the tag row is hidden and the title separates customers with orders
            // from those without. Otherwise the tag row is shown and the default title stays.
            if(tags.isEmpty()){
                tagsLayout.setVisibility(View.GONE);
                title = customer.getOrderCount() > 0?getContext().getString(R.string.chat_tag_title_old_customer):getContext().getString(R.string.chat_tag_title_new_customer);
            }else{
                tagsLayout.setVisibility(View.VISIBLE);
                setTags(tags);
            }
            // setAvatar ignores an empty URL, so a customer without one keeps the previous avatar.
            setAvatar(avatarUrl);
            titleView.setText(title);
        }

    }
    public void startFadeOut(){
        fadeOutAnimator.start();
    }
    public void setAvatar(String avatarUrl){
        // An empty or null URL leaves the current image in place instead of clearing it.
        if(!TextUtils.isEmpty(avatarUrl)){
            g_2.b(getContext()).a(avatarUrl).a(avatarView);
        }

    }

    public void setTags(List<String> tagNames){
        // Clearing first makes a rebind replace the old tags instead of adding to them.
        tagsLayout.removeAllViews();
        // Takes at most the first three: 5 tags show 3, 2 show both, and an empty list adds no
        // views.
        List<String> showTags = tagNames.subList(0,tagNames.size()>3?3:tagNames.size());

        for (String tag : showTags) {
            TextView tagView = createTagView(tag);
            tagsLayout.addView(tagView);
        }
    }
}
