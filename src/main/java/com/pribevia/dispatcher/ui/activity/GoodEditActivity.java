/*
 * Shows one good, loaded from the user Realm by the GOOD_ID extra, and offers actions on it: open
 * its web page, delete it, switch its sale state, open stock or settings, and share or promote it.
 * Network calls go through the data repository on an io thread, with results on the main thread,
 * each under a progress dialog. Their subscriptions are kept in two CompositeSubscription sets
 * that releaseRealm clears. A Realm change listener on the good redraws the screen when the good
 * changes and closes the screen once it is no longer valid.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import io.realm.RealmChangeListener;

/**
 * 商品编辑界面，包括商品属性编辑和库存编辑
 */
public class GoodEditActivity extends BaseAccountActivity {

    /**
     * Filled by ButterKnife.bind in onCreate after activity_good_edit is set as content.
     */
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.iv_good_photo) ImageView mIvGoodPhoto;
    @Bind(R.id.tv_good_name) TextView mTvGoodName;
    @Bind(R.id.tv_good_discount_price) TextView mTvGoodDiscountPrice;
    @Bind(R.id.tv_good_stop_selling) TextView mTvGoodStopSelling;

    /**
     * Loaded once in onCreate, before the first refreshGoodInfo call that chooses between them.
     */
    private Drawable sellingDrawable;
    private Drawable stopSellingDrawable;

    /**
     * The live Realm object. It stays null when no good matches the id, and the activity then
     * finishes.
     */
    private Goods good;

    private AlertDialog deleteDialog;

    /**
     * Registered with addUserCancelableSubscriptions in onCreate and cleared in releaseRealm. Both
     * stay null if onCreate finished early, which is why releaseRealm checks for null.
     */
    private CompositeSubscription deleteSubscriptions;
    private CompositeSubscription saleSubscriptions;

    /**
     * Redraws the photo, name, price and sale-state button from good. ifShow 1 labels the button
     * btn_good_stop_selling with the stop-selling icon; any other value gives btn_good_selling
     * with the selling icon.
     */
    private void refreshGoodInfo() {
        Glide.with(this).load(good.getDefaultImage())
                .placeholder(R.drawable.ic_avatar_placeholder_40dp)
                .crossFade().centerCrop().into(mIvGoodPhoto);

        mTvGoodName.setText(good.getGoodName());
        mTvGoodDiscountPrice.setText(getString(R.string.fmt_money_rmb, good.getPrice()));
        mTvGoodStopSelling.setText(good.getIfShow() == 1 ?
                getString(R.string.btn_good_stop_selling) : getString(R.string.btn_good_selling));
        // From API 17 the icon goes on the start side, so it follows right-to-left layouts; older
        // versions put it on the left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mTvGoodStopSelling.setCompoundDrawablesRelativeWithIntrinsicBounds(good.getIfShow() == 1 ?
                    stopSellingDrawable : sellingDrawable, null, null, null);
        } else {
            mTvGoodStopSelling.setCompoundDrawables(good.getIfShow() == 1 ?
                    stopSellingDrawable : sellingDrawable, null, null, null);
        }
    }

    /**
     * Sends the opposite sale state: 1 becomes 0 and any other value becomes 1. The old state is
     * captured first so onStart can pick the down-shelf or up-shelf progress text.
     */
    private void toggleSaleState() {
        final int state = good.getIfShow();

        saleSubscriptions.add(getDataRepository().updateSaleState(good.getId(), state == 1 ? 0 : 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<Boolean>>() {
                    @Override public void onCompleted() {
                        // Do nothing
                    }

                    @Override public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "updateGoodSaleState onError=%1$s", e.getMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e),
                                Snackbar.LENGTH_LONG).show();
                    }

                    // The server message is shown either way; the screen is redrawn only when data
                    // is true.
                    @Override public void onNext(Response<Boolean> response) {
                        dismissProgressDialog();
                        Snackbar.make(mToolbar, response.message, Snackbar.LENGTH_LONG).show();

                        if (response.data) {
                            refreshGoodInfo();
                        }
                    }

                    @Override public void onStart() {
                        showProgress(state == 1 ? getString(R.string.msg_doing_good_item_downshelf) :
                                getString(R.string.msg_doing_good_item_upshelf));
                    }
                }));
    }

    /**
     * Builds the confirm dialog once and reuses it. show is skipped while the dialog is already
     * up, so repeated taps do not stack it.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.title_dialog_delete_good)
                    .setMessage(R.string.msg_delete_good)
                    .setNegativeButton(R.string.btn_cancel, null)
                    .setPositiveButton(R.string.btn_delete, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            deleteGood();
                        }
                    })
                    .create();
        }

        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    /**
     * Deletes through a one-element id array. On data true it toasts and finishes; otherwise it
     * shows the server message and the screen stays open.
     */
    private void deleteGood() {
        deleteSubscriptions.add(getDataRepository().deleteGoods(new Long[]{good.getId()})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<Boolean>>() {
                    @Override public void onCompleted() {
                        // Do nothing
                    }

                    @Override public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "deleteGood onError=%1$s", e.getMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e),
                                Snackbar.LENGTH_LONG).show();
                    }

                    @Override public void onNext(Response<Boolean> response) {
                        dismissProgressDialog();
                        if (response.data) {
                            Toast.makeText(getActivity(), R.string.toast_delete_good_success, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Snackbar.make(mToolbar, response.message, Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override public void onStart() {
                        showProgress(R.string.msg_deleting_good);
                    }
                }));
    }

    /**
     * isTimeline chooses the timeline share over the one-to-one chat share. The good's name,
     * description, QR code url and default image make up the shared page.
     */
    private void shareGood(boolean isTimeline) {
        shareWebpageToWechatWithPermission(good.getGoodName(), good.getDescription(), good.getGoodQrCodeUrl(),
                good.getDefaultImage(), isTimeline, null);
    }

    /**
     * Each icon/text pair shares one case. The like, poster and share cases set a push alias
     * before they act.
     */
    @OnClick({
            R.id.view_good_info, R.id.view_good_delete,
            R.id.view_good_stop_selling, R.id.view_good_stock, R.id.view_good_setting,
            R.id.iv_good_like, R.id.iv_good_poster, R.id.iv_wechat_session, R.id.iv_wechat_timeline,
            R.id.tv_good_like, R.id.tv_good_poster, R.id.tv_wechat_session, R.id.tv_wechat_timeline
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_good_info:
                startActivity(ActivityIntents.webPageIntent(good.getGoodUrl()));
                break;

            case R.id.view_good_delete:
                showDeleteDialog();
                break;

            case R.id.view_good_stop_selling:
                toggleSaleState();
                break;

            case R.id.view_good_stock:
                startActivity(ActivityIntents.goodStockSettingIntent(this, good.getId()));
                break;

            case R.id.view_good_setting:
                startActivity(ActivityIntents.goodSettingsIntent(this, good.getId()));
                break;

            case R.id.iv_good_like:
            case R.id.tv_good_like:
                setPushAlias("\u70b9\u51fb\u5e97\u957f\u63a8\u8350");
                startActivity(ActivityIntents.goodRecommendListIntent(this, good.getId()));
                break;

            case R.id.iv_good_poster:
            case R.id.tv_good_poster:
                setPushAlias("\u70b9\u51fb\u5546\u54c1\u6d77\u62a5");
                startActivity(ActivityIntents.goodPosterIntent(this, good.getId()));
                break;

            case R.id.iv_wechat_timeline:
            case R.id.tv_wechat_timeline:
                setPushAlias("\u70b9\u51fb\u5206\u4eab\u5230\u670b\u53cb\u5708");
                shareGood(true);
                break;

            case R.id.iv_wechat_session:
            case R.id.tv_wechat_session:
                setPushAlias("\u70b9\u51fb\u8f6c\u53d1\u5230\u5fae\u4fe1");
                shareGood(false);
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_edit);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        // A missing extra gives -1, which is looked up like any other id. No match means a toast
        // and finish, and none of the fields below are set.
        long goodId = getIntent().getLongExtra("GOOD_ID", -1L);
        good = getUserRealm().where(Goods.class).equalTo("id", goodId).findFirst();
        if (good == null) {
            Toast.makeText(this, R.string.toast_good_info_not_exist, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // A null or invalid element, e.g. after the good is deleted, ends the screen instead
            // of redrawing from an unusable object.
            good.addChangeListener(new RealmChangeListener<Goods>() {
                @Override public void onChange(Goods element) {
                    if (element != null && element.isValid()) {
                        Timber.i("onChange Good name=%1$s", element.getGoodName());
                        refreshGoodInfo();
                    } else {
                        finish();
                    }
                }
            });

            // 初始化
            sellingDrawable = ContextCompat.getDrawable(this, R.drawable.ic_good_selling);
            stopSellingDrawable = ContextCompat.getDrawable(this, R.drawable.ic_good_stop_selling);

            // Both sets must exist before any click can reach toggleSaleState or deleteGood.
            deleteSubscriptions = new CompositeSubscription();
            addUserCancelableSubscriptions(deleteSubscriptions);

            saleSubscriptions = new CompositeSubscription();
            addUserCancelableSubscriptions(saleSubscriptions);

            refreshGoodInfo();
        }
    }

    /**
     * Detaches this screen's listener from the good after the base class removes its own
     * listeners.
     */
    @Override protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        removeRealmListeners(good);
    }

    /**
     * Unsubscribes pending delete and sale requests after the base release. clear leaves the sets
     * usable.
     */
    @Override protected void releaseRealm() {
        super.releaseRealm();
        if (deleteSubscriptions != null) {
            deleteSubscriptions.clear();
        }
        if (saleSubscriptions != null) {
            saleSubscriptions.clear();
        }
    }
}
