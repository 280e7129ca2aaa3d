/*
 * Edits a good's title, or collects the title as the first step of adding a new good. In add mode
 * the button passes the trimmed title to NgGoodPriceActivity for a result, and any RESULT_OK
 * returned finishes this screen too; in edit mode the good is loaded by id and a changed title is
 * sent with GoodUpdateRequest. A tip panel slides in and out, and mShowTipLayout records whether
 * it is shown, is saved across recreation and decides what back does first. On a fresh start in
 * add mode, the static price fields of NgGoodPriceActivity are reset to empty strings.
 */
package com.pribevia.dispatcher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.d.a.a.p;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Good;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.util.KeyboardUtils;
import com.pribevia.dispatcher.net.pojo.request.GoodUpdateRequest;
import com.pribevia.dispatcher.net.pojo.response.CommodityInfo;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.ContainsEmojiEditText;

public class NgGoodTitleActivity extends BaseActivity2 {
    public static final int GOOD_TITLE_MAX_LENGTH = 40;
    /**
     * Request code for the price screen; onActivityResult checks only the result code, not this
     * value.
     */
    public static final int RC_FILL_IN_PRICE = 0x01;

    private static final String STATE_SHOW_TIP_LAYOUT = "state_show_tip_layout";

    @ViewInject(id = R.id.edt_good_title)
    ContainsEmojiEditText edt_good_title;

    @ViewInject(id = R.id.tv_good_title_limit)
    TextView tv_good_title_limit;

    @ViewInject(id = R.id.ibtn_good_title_tip)
    ImageButton ibtn_good_title_tip;

    @ViewInject(id = R.id.ll_good_title)
    LinearLayout ll_good_title;

    @ViewInject(id = R.id.rl_good_title_tip)
    RelativeLayout rl_good_title_tip;

    @ViewInject(id = R.id.ibtn_close)
    ImageButton ibtn_close;

    private Animation mAnimationIn;
    private Animation mAnimationOut;
    private long mGoodId;
    private Good mGood;
    /**
     * Set at the start of show or hide, before any animation ends, so a back press during the
     * slide-out already takes the next branch of onBackPressed.
     */
    private boolean mShowTipLayout;
    /**
     * Read from the intent in onCreate; false means editing an existing good.
     */
    private boolean mIsAddGood;
    private p mRequest;

    /**
     * With animation the panel stays visible while sliding out and becomes GONE, with its
     * animation cleared, only in onAnimationEnd.
     */
    private void hideTipView(boolean useAnimation) {
        mShowTipLayout = false;
        if(useAnimation) {
            rl_good_title_tip.startAnimation(mAnimationOut);
            mAnimationOut.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) { }
                @Override public void onAnimationEnd(Animation animation) {
                    rl_good_title_tip.setVisibility(View.GONE);
                    rl_good_title_tip.clearAnimation();
                }
                @Override public void onAnimationRepeat(Animation animation) { }
            });
        } else {
            rl_good_title_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the soft keyboard first, then makes the panel VISIBLE before starting the slide-in so
     * the animation can be seen.
     */
    private void showTipView(boolean useAnimation) {
        KeyboardUtils.hideSoftInput(edt_good_title);

        mShowTipLayout = true;
        if(useAnimation) {
            rl_good_title_tip.setVisibility(View.VISIBLE);
            rl_good_title_tip.startAnimation(mAnimationIn);
            mAnimationIn.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) { }
                @Override public void onAnimationEnd(Animation animation) {
                    rl_good_title_tip.clearAnimation();
                }
                @Override public void onAnimationRepeat(Animation animation) { }
            });
        } else {
            rl_good_title_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override protected int getContentLayoutResId() {
        return R.layout.activity_ng_good_title;
    }

    /**
     * Any RESULT_OK, from any request code, finishes this screen, so completing the price step
     * also closes the title step.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(RESULT_OK == resultCode) {
            finish();
        }
    }

    /**
     * Back first closes an open tip panel; otherwise in add mode it asks before discarding, and
     * only in edit mode falls through to the default.
     */
    @Override public void onBackPressed() {
        if(mShowTipLayout) {
            hideTipView(true);
        } else if(mIsAddGood) {
            new AlertDialogBuilder.Builder(this)
                    .setMessage("是否放弃上传商品？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsAddGood = getIntent().getBooleanExtra("extra_is_add_good", false);

        edt_good_title.setTvGoodTitleLimit(tv_good_title_limit);
        if(!mIsAddGood) {
            // Edit mode needs a stored good; a negative or missing id throws, and an unknown id
            // closes the screen.
            mGoodId = getIntent().getLongExtra("extra_good_id", -1);
            if (mGoodId < 0) {
                throw new IllegalStateException("Intent has not good Id!");
            }

            mGood = DatabaseManager.getInstance().getGoodById(mGoodId);
            if (mGood == null) {
                finish();
                return;
            }

            edt_good_title.setText(mGood.getTitle());
            // Puts the caret after the loaded title.
            edt_good_title.setSelection(edt_good_title.getText().length());
        } else if(savedInstanceState == null){
            NgGoodPriceActivity.mGoodOriginalPrice = "";
            NgGoodPriceActivity.mGoodDiscountPrice = "";
        }

        // Loaded before the show or hide call at the end of onCreate; those calls pass false, but
        // the tip buttons pass true and need these animations.
        mAnimationIn = AnimationUtils.loadAnimation(this, R.anim.base_slide_top_in);
        mAnimationOut = AnimationUtils.loadAnimation(this, R.anim.base_slide_top_out);
        if(savedInstanceState != null) {
            // Restores whether the tip panel was shown; defaults to hidden.
            mShowTipLayout = savedInstanceState.getBoolean(STATE_SHOW_TIP_LAYOUT, false);
        }

        mCustomBtn.setText(mIsAddGood ? R.string.btn_next : R.string.save);
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Trimmed, so a title of only spaces counts as empty and is rejected.
                String title = edt_good_title.getText().toString().trim();
                if(TextUtils.isEmpty(title)) {
                    Toast.makeText(getApplicationContext(), "请输入商品标题！", Toast.LENGTH_SHORT).show();
                } else if(mIsAddGood) {
                    startActivityForResult(
                            new Intent(getActivityContext(), NgGoodPriceActivity.class)
                                    .putExtra("extra_is_add_good", true)
                                    .putExtra("extra_good_title", title),
                            RC_FILL_IN_PRICE);
                } else {
                    // An unchanged title, compared after trimming, closes without a request.
                    if(title.equals(mGood.getTitle())) {
                        finish();
                    } else {
                        saveGoodTitle(title);
                    }
                }
            }
        });
        ibtn_good_title_tip.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showTipView(true);
            }
        });

        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                hideTipView(true);
            }
        });

        // Applies the restored panel state without animation.
        if(mShowTipLayout) {
            showTipView(false);
        } else {
            hideTipView(false);
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SHOW_TIP_LAYOUT, mShowTipLayout);
    }

    /**
     * Relies on mGood, so it is only reached in edit mode. Sends good id, store id and the new
     * title; on success stores the returned CommodityInfo, sets RESULT_OK and finishes, on failure
     * shows the error message and stays open.
     */
    protected void saveGoodTitle(String title) {
        final LoadingDialog loadingDialog = showLoadingDialog("正在保存数据...", true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                if (mRequest != null) {
                    mRequest.a(true);
                    mRequest = null;
                }
            }
        });

        GoodUpdateRequest request = new GoodUpdateRequest();
        request.setGoodId("" + mGood.getGoodId());
        request.setStoreId("" + mGood.getStoreId());
        request.setTitle(title);
        mRequest = ApiClient.updateGood(this, request, new ResponseCallback2() {
            @Override public void onResult(
                    boolean success, Context context, ApiResponse response, String errorMessage) {
                if (success) {
                    CommodityInfo info = response.getData(CommodityInfo.class);
                    CommodityListActivity.insertCommodityToDB(getApplicationContext(), info);
                    loadingDialog.dismiss();

                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    loadingDialog.dismiss();
                    toast(errorMessage);
                }
            }
        });
    }

}
