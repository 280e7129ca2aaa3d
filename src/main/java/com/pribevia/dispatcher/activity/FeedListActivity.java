/*
 * Screen that hosts a FeedListFragment above a bottom bar with a login button and an open-store
 * button. Both buttons start LoginActivity with the same slide transition; the open-store button
 * also adds an "open_shop" extra set to true. The intent extra HIDE_BOTTOM_BAR hides the bottom
 * bar and shows the back button. An account type of 1 then hides the back button again.
 */
package com.pribevia.dispatcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.busi.user.LoginActivity;
import com.pribevia.dispatcher.common.base.BaseActivity;
import com.pribevia.dispatcher.fragment.FeedListFragment;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class FeedListActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(id = R.id.bottom_bar)
    View mBottomBar;
    /**
     * Intent extra key read in onCreate; when absent the value defaults to false.
     */
    public static final String HIDE_BOTTOM_BAR = "hide_bottom_bar";

    @ViewInject(click = "onClick", id = R.id.login_btn)
    View mLoginBtn;
    @ViewInject(click = "onClick", id = R.id.open_store_btn)
    View mWXLoginBtn;
    FeedListFragment mFeedListFragment;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_coms_feed_list_2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle(R.string.title_feed_list);
        // The fragment is added only on first creation; after recreation the manager has restored
        // it, so it is looked up by container id instead of being added a second time.
        if (savedInstanceState == null) {
            mFeedListFragment = new FeedListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.feed_list_view_container, mFeedListFragment).commit();
        } else {
            mFeedListFragment = (FeedListFragment) getSupportFragmentManager().findFragmentById(R.id.feed_list_view_container);
        }
        boolean hideLoginLayout = getIntent().getBooleanExtra(HIDE_BOTTOM_BAR, false);
        if (hideLoginLayout) {
            setBackButtonVisibility(true);
            mBottomBar.setVisibility(View.GONE);
        }

        AccountManager accountManager = AccountManager.getInstance();
        // Runs after the HIDE_BOTTOM_BAR check, so for account type 1 the back button stays hidden
        // even when that extra asked for it.
        if (accountManager.getAccountType(this) == 1) {
            setBackButtonVisibility(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                startActivity(new Intent(this, LoginActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.rp_slide_out_right);
                break;
            // The field bound to this id is mWXLoginBtn; the click is routed by view id, not by
            // field.
            case R.id.open_store_btn:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("open_shop", true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.rp_slide_out_right);
                break;

        }
    }
}
