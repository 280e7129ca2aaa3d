/*
 * Lets the user edit a good's name, with a live count of characters left and an explanation panel
 * that slides in and out. Once the base class has loaded the good, onGoodLoaded fills the field
 * and attaches a watcher. Each edit refreshes the counter and rebuilds the options menu, so the
 * save state is re-read from isSaveEnabled. The shared tipShown flag makes Back close the tip
 * instead of leaving the screen, and the typed name reaches the save request through
 * putExtraParams under the key goods_name.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.util.InputUtils;

import java.util.Map;

public class GoodNameSettingActivity extends BaseGoodSettingActivity {
    @Bind(R.id.edt_good_name)
    EditText mEdtGoodName;
    @Bind(R.id.btn_show_tip)
    ImageButton mBtnShowTip;
    @Bind(R.id.tv_good_name_limit)
    TextView mTvGoodNameLimit;
    @Bind(R.id.btn_close_tip)
    ImageButton mBtnCloseTip;
    @Bind(R.id.view_good_name_tip)
    RelativeLayout mViewGoodNameTip;
    /**
     * Set at the very start of showTip and hideTip, before any animation ends, so onBackPressed
     * sees the new state at once.
     */
    private boolean tipShown;
    private Animation animIn;
    private Animation animOut;

    // Shows how many of the 40 allowed characters are left
    private void updateCountText() {
        // For example, with 12 characters typed the value passed to the format string is 28.
        mTvGoodNameLimit.setText(getString(R.string.fmt_good_name_count, 40 - mEdtGoodName.getText().length()));
    }

    private void showTip(boolean withAnimation) {
        tipShown = true;
        if (withAnimation) {
            // The panel is made visible before the slide-in so the animation has something to
            // draw.
            mViewGoodNameTip.setVisibility(View.VISIBLE);
            mViewGoodNameTip.startAnimation(animIn);
            animIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Hides the soft keyboard as soon as the panel starts to slide in.
                    InputUtils.hideKeyboard(getActivity());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mViewGoodNameTip.clearAnimation();
                }
            });
        } else {
            mViewGoodNameTip.setVisibility(View.VISIBLE);
        }
    }

    private void hideTip(boolean withAnimation) {
        tipShown = false;
        if (withAnimation) {
            // The panel stays VISIBLE while it slides out and only becomes GONE when the animation
            // ends; hiding it earlier would cut the animation short.
            mViewGoodNameTip.startAnimation(animOut);
            animOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mViewGoodNameTip.setVisibility(View.GONE);
                    mViewGoodNameTip.clearAnimation();
                }
            });
        } else {
            mViewGoodNameTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isSaveEnabled() {
        // Save is allowed only for a non-empty name that differs from the stored one: with "Tea"
        // stored, both an empty field and "Tea" disable it.
        return !TextUtils.isEmpty(mEdtGoodName.getText().toString()) && !mEdtGoodName.getText().toString().equals(good.getGoodName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_name_setting;
    }

    @Override
    protected void onGoodLoaded(Bundle savedInstanceState) {
        animIn = AnimationUtils.loadAnimation(this, R.anim.base_slide_top_in);
        animOut = AnimationUtils.loadAnimation(this, R.anim.base_slide_top_out);
        mEdtGoodName.setText(good.getGoodName());
        // Puts the cursor after the existing name; a null or empty name gives position 0 and
        // avoids calling length on null.
        mEdtGoodName.setSelection(TextUtils.isEmpty(good.getGoodName()) ? 0 : good.getGoodName().length());
        mEdtGoodName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCountText();
                // Rebuilds the options menu so the save action reflects isSaveEnabled after each
                // keystroke.
                supportInvalidateOptionsMenu();
            }
        });
        // Sets the counter once for the initial text, because the watcher is added after setText
        // and did not fire for it.
        updateCountText();
    }

    @Override
    protected void putExtraParams(Map<String, Object> params) {
        params.put("goods_name", mEdtGoodName.getText().toString());
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open tip; only a press made while the tip is closed leaves the
        // screen.
        if (tipShown) {
            hideTip(true);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.btn_close_tip, R.id.btn_show_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close_tip:
                hideTip(true);
                break;
            case R.id.btn_show_tip:
                showTip(true);
                break;
        }
    }
}
