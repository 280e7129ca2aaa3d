/*
 * Shows the clerk reward offer, loaded from the shop settings key "clerk_reward". A StatefulLayout
 * switches between progress, content and error, and tapping its error screen fetches again. A rule
 * panel slides in and out. Its open state is kept in ruleShown, saved across recreation and
 * restored without animation, and the back key closes the panel before leaving the screen. Tapping
 * the get-reward button hands the received page URL on to the authorization screen and closes this
 * one.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.ClerkReward;
import com.pribevia.dispatcher.data.api2.ShopSettings;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.PhoneUtil;
import com.pribevia.dispatcher.util.UiUtils;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * 门店店员佣金授权引导流程
 */
public class StoreClerkRewardGuidanceActivity extends BaseAccountActivity implements StatefulLayout.OnScreenClickRefreshListener {
    private String webPageUrl;
    /**
     * Both animations are loaded once in onCreate and reused, and each show or hide replaces their
     * listener.
     */
    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    /**
     * Flipped at the start of a show or hide, not when the animation ends, so a back press during
     * a slide-out already goes to super.
     */
    private boolean ruleShown;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_clerk_reward_title)
    TextView mTvClerkRewardTitle;
    @Bind(R.id.view_divider)
    View mViewDivider;
    @Bind(R.id.tv_rule_desc)
    WebView mTvRuleDesc;
    @Bind(R.id.btn_close)
    ImageButton mBtnClose;
    @Bind(R.id.view_clerk_reward_rule)
    RelativeLayout mViewClerkRewardRule;
    @Bind(R.id.tv_get_clerk_reward_tips)
    TextView mTvGetClerkRewardTips;
    @Bind(R.id.view_header_bg)
    RelativeLayout mViewHeaderBg;
    @Bind(R.id.tv_wechat_present_amount_label)
    TextView mTvWechatPresentAmountLabel;
    @Bind(R.id.tv_wechat_present_amount)
    TextView mTvWechatPresentAmount;
    @Bind(R.id.btn_get_clerk_reward)
    Button mBtnGetClerkReward;
    @Bind(R.id.tv_clerk_reward_rule)
    TextView mTvClerkRewardRule;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    /**
     * Null until a fetch returns code 0; later fetches overwrite it.
     */
    private ClerkReward clerkRewardInfo;

    // 展示规则说明界面
    private void showRuleLayout(boolean animate) {
        ruleShown = true;

        if (animate) {
            // The panel is made visible before the slide-in starts, so the animation is actually
            // drawn.
            mViewClerkRewardRule.setVisibility(View.VISIBLE);

            mViewClerkRewardRule.startAnimation(slideInAnimation);
            slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing the finished animation leaves the panel at its laid-out, fully
                    // visible position.
                    mViewClerkRewardRule.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            mViewClerkRewardRule.setVisibility(View.VISIBLE);
        }
    }

    // 隐藏规则说明界面
    private void hideRuleLayout(boolean animate) {
        ruleShown = false;

        if (animate) {
            // The panel stays visible while sliding out and becomes GONE only in onAnimationEnd,
            // so it does not vanish before the slide plays.
            mViewClerkRewardRule.startAnimation(slideOutAnimation);
            slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mViewClerkRewardRule.setVisibility(View.GONE);
                    mViewClerkRewardRule.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            mViewClerkRewardRule.setVisibility(View.GONE);
        }
    }

    // 监听返回键
    @Override
    public void onBackPressed() {
        // The first back press only closes an open rule panel; a second one leaves the screen.
        if (ruleShown) {
            hideRuleLayout(true);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.tv_clerk_reward_rule, R.id.btn_close, R.id.btn_get_clerk_reward})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_clerk_reward:
                // 开启门店店员授权的流程
                startActivity(ActivityIntents.clerkRewardAuthorizationIntent(this, webPageUrl));
                // Finishing means back from the authorization screen skips this guidance screen.
                finish();
                break;
            case R.id.tv_clerk_reward_rule:
                // The rule HTML is loaded again before each show, with a null base URL.
                mTvRuleDesc.loadDataWithBaseURL(null, clerkRewardInfo.rule, "text/html", "utf-8", null);
                showRuleLayout(true /* animate */);
                break;
            case R.id.btn_close:
                hideRuleLayout(true /* animate */);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_clerk_reward_guidance);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        webPageUrl = getIntent().getStringExtra("URL_WEBPAGE");
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.base_slide_top_in);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.base_slide_top_out);

        mViewStateful.setOnScreenClickRefreshListener(this);

        if (savedInstanceState != null) {
            // Restores the panel state saved in onSaveInstanceState and defaults to hidden.
            ruleShown = savedInstanceState.getBoolean("state_show_rule_layout", false);
        }

        // Restoring without animation shows the final state at once; the hide branch also makes
        // sure the panel starts out GONE.
        if (ruleShown) {
            showRuleLayout(false /* animate */);
        } else {
            hideRuleLayout(false /* animate */);
        }

        // Runs on every creation, including after recreation, so the settings are always fetched
        // fresh.
        fetchClerkRewardConfig();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("state_show_rule_layout", ruleShown);
    }

    /**
     * Called when the StatefulLayout error screen is tapped; it simply retries the same fetch.
     */
    @Override
    public void onScreenClick(View view) {
        fetchClerkRewardConfig();
    }

    private void fetchClerkRewardConfig() {
        mViewStateful.showProgress();
        // Asks only for the "clerk_reward" setting of the current user's id.
        addUserCancelableSubscriptions(getDataRepository().fetchShopSettings(getUserInfo().getId(), new String[]{"clerk_reward"})
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<ShopSettings>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "fetchClerkRewardConfig onError = %1$s", e.getLocalizedMessage());
                        dismissProgressDialog();
                        mViewStateful.showError();

                        Snackbar
                                .make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onNext(Response2<ShopSettings> shopSettingsResponse) {
                        dismissProgressDialog();

                        // Code 0 fills the content; any other code puts the server message on the
                        // error screen and in a snackbar.
                        if (shopSettingsResponse.code == 0) {
                            mViewStateful.showContent();
                            clerkRewardInfo = shopSettingsResponse.data.clerk_reward;
                            // The tips text is set only when an amount is present; otherwise the
                            // layout's text is left unchanged.
                            if (!PhoneUtil.isNullOrEmpty(clerkRewardInfo.amount)) {
                                String content = getString(R.string.tv_get_clerk_reward_tips, clerkRewardInfo.amount);
                                // The highlight assumes the amount begins at character 26 of the
                                // formatted string; for amount "50" the span covers characters 26
                                // to 28.
                                mTvGetClerkRewardTips.setText(UiUtils.highlightSpan(content, "#F15B5C", 26, 26 + clerkRewardInfo.amount.length()));
                            }
                            if (!PhoneUtil.isNullOrEmpty(clerkRewardInfo.reward)) {
                                // The reward string is parsed as a double for the format argument,
                                // e.g. "12.5" becomes 12.5.
                                mTvWechatPresentAmount.setText(getString(R.string.tv_wechat_present_amount, Double.parseDouble(clerkRewardInfo.reward)));
                            }
                            mTvRuleDesc.loadDataWithBaseURL(null, clerkRewardInfo.rule, "text/html", "utf-8", null);
                        } else {
                            // The server message is used both as the error screen text and in a
                            // long snackbar.
                            mViewStateful.setErrorText(shopSettingsResponse.message);
                            mViewStateful.showError();

                            Snackbar
                                    .make(mToolbar, shopSettingsResponse.message, Snackbar.LENGTH_LONG)
                                    .show();
                        }

                    }
                }));
    }

}
