/*
 * Shows the clerk-reward offer loaded from the server, plus a sliding overlay with the reward
 * rules, and passes the user on to the authorization screen. getClerkReward moves a StatefulLayout
 * through its loading, content and error states. It fills the tips text, the present amount and
 * the rule HTML from the response, which is kept in mConfig. mShowRuleLayout records whether the
 * overlay is open: showRuleView and hideRuleView set it, onBackPressed closes the overlay before
 * leaving, and it is saved across recreation. The "url" extra received here is forwarded unchanged
 * to StoreClerkRewardAuthorizationActivity.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.a.a.p;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.util.CustomerValidator;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.GetClerkRewardRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.ClerkRewardConfig;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.StatefulLayout;

public class StoreClerkRewardGuidanceActivity extends BaseActivity2 implements View.OnClickListener, StatefulLayout.OnScreenClickRefreshListener {
    /**
     * Bundle key that carries overlay visibility across activity recreation.
     */
    private static final String STATE_SHOW_RULE_LAYOUT = "state_show_rule_layout";

    @ViewInject(id = R.id.view_stateful)
    StatefulLayout activityLayout;
    @ViewInject(click = "onClick", id = R.id.tv_clerk_reward_rule)
    TextView mTvrule;
    @ViewInject(id = R.id.view_clerk_reward_rule)
    RelativeLayout ruleLayout;
    @ViewInject(click = "onClick", id = R.id.btn_close)
    ImageButton mImgBtn;
    @ViewInject(id = R.id.tv_get_clerk_reward_tips)
    TextView mTvClerkRewardTips;
    @ViewInject(click = "onClick", id = R.id.btn_get_clerk_reward)
    Button mBtnGetClerkReward;
    @ViewInject(id = R.id.tv_wechat_present_amount)
    TextView mTvWechatPressentAmount;
    @ViewInject(id = R.id.tv_rule_desc)
    WebView mTvRuleDesc;

    /**
     * Holds the in-flight reward request. The callback and onDestroy both reset it to null.
     */
    private p mGetClerkReward;
    private ClerkRewardConfig mConfig;
    /**
     * True while the rule overlay should be showing. It is set at the start of show and hide,
     * before any animation finishes.
     */
    private boolean mShowRuleLayout;

    private Animation mAnimationIn;
    private Animation mAnimationOut;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_store_clerk_reward_guidance;
    }

    @Override
    public void onBackPressed() {
        // While the overlay is open, Back only slides it out; a second Back leaves the screen.
        if (mShowRuleLayout) {
            hideRuleView(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_clerk_reward:
                // Forwards this screen's "url" extra and finishes, so Back from the authorization
                // screen does not return here.
                startActivity(new Intent(this, StoreClerkRewardAuthorizationActivity.class)
                        .putExtra("url", getIntent().getStringExtra("url")));
                finish();
                break;
            case R.id.btn_close:
                hideRuleView(true);
                break;
            case R.id.tv_clerk_reward_rule:
                // Loads the rule HTML from the last successful response into the web view again
                // before the overlay slides in.
                mTvRuleDesc.loadDataWithBaseURL(null, mConfig.getRuleHtml(),
                        "text/html", "utf-8", null);
                showRuleView(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both animations are loaded once and reused by every show and hide call.
        mAnimationIn = AnimationUtils.loadAnimation(this, R.anim.base_slide_top_in);
        mAnimationOut = AnimationUtils.loadAnimation(this, R.anim.base_slide_top_out);
        activityLayout.setOnScreenClickRefreshListener(this);

        // After recreation the saved flag restores the overlay without animation; on a first
        // launch the flag stays false and the overlay is hidden.
        if (savedInstanceState != null) {
            mShowRuleLayout = savedInstanceState.getBoolean(STATE_SHOW_RULE_LAYOUT, false);
        }

        if (mShowRuleLayout) {
            showRuleView(false);
        } else {
            hideRuleView(false);
        }

        // The offer is fetched on every create, including recreation.
        getClerkReward();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGetClerkReward != null) {
            mGetClerkReward.a(true);
            mGetClerkReward = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SHOW_RULE_LAYOUT, mShowRuleLayout);
    }

    /**
     * Tapping the layout's refresh area retries the same request.
     */
    @Override
    public void onScreenClick(View v) {
        getClerkReward();

    }

    private void getClerkReward() {
        activityLayout.showLoading();
        mGetClerkReward = ApiClient2.sendRequest(this,
                new GetClerkRewardRequest().build(),
                new ResponseCallback() {
                    @Override
                    public void onResponse(boolean success, Context context,
                                  ApiResponse2 response, final String message) {
                        // Cleared first, so onDestroy no longer acts on a request that has already
                        // answered.
                        mGetClerkReward = null;
                        if (success) {
                            activityLayout.showContent();

                            mConfig = response.parse(ClerkRewardConfig.class);

                            // Each field is applied only when non-empty, so the layout's default
                            // text stays otherwise. Example: an amount of "8.88" is highlighted
                            // from offset 26 to 30.
                            if (!TextUtils.isEmpty(mConfig.getRewardAmount())) {
                                String clerkRewardTips = getString(R.string.tv_get_clerk_reward_tips, mConfig.getRewardAmount());
                                // the reward amount starts at offset 26 of the tips text
                                mTvClerkRewardTips.setText(CustomerValidator.highlightText(clerkRewardTips, "#F15B5C", 26, 26 + mConfig.getRewardAmount().length()));
                            }

                            if (!TextUtils.isEmpty(mConfig.getPresentAmount())) {
                                // The present amount is parsed as a double before being passed as
                                // the format argument of the string resource.
                                mTvWechatPressentAmount.setText(getString(R.string.tv_wechat_present_amount, Double.parseDouble(mConfig.getPresentAmount())));
                            }

                            mTvRuleDesc.loadDataWithBaseURL(null, mConfig.getRuleHtml(),
                                    "text/html", "utf-8", null);
                        } else {
                            // The server message becomes the error text, and the user can retry
                            // from the error view through onScreenClick.
                            activityLayout.setErrorText(message);
                            activityLayout.showError();
                        }
                    }
                });
    }

    /**
     * With animation, the overlay stays visible until the slide-out ends; only then is it set to
     * GONE and its animation cleared. Without animation, as in onCreate, it is hidden immediately.
     */
    private void hideRuleView(boolean anim) {
        mShowRuleLayout = false;

        if (anim) {
            ruleLayout.startAnimation(mAnimationOut);
            mAnimationOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ruleLayout.setVisibility(View.GONE);
                    ruleLayout.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            ruleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The overlay is made visible before the slide-in starts so the animation can be seen. It
     * already holds the rule HTML loaded by the caller or by the last response.
     */
    private void showRuleView(boolean anim) {
        mShowRuleLayout = true;
        if (anim) {
            ruleLayout.setVisibility(View.VISIBLE);
            ruleLayout.startAnimation(mAnimationIn);

            mAnimationIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ruleLayout.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            ruleLayout.setVisibility(View.VISIBLE);
        }
    }
}
