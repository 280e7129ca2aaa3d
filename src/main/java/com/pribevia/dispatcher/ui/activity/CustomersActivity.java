/*
 * A customer list built on BaseCustomersActivity that shows either members or all customers,
 * depending on the inherited showVip flag. Tapping a row opens that customer's profile. In member
 * mode, a long press stores the customer and opens a popup menu at the last touch x position. The
 * menu leads to a confirmation dialog whose cancel-VIP button calls cancelCustomerVip, which sends
 * the request and reports the result in a snackbar. dispatchTouchEvent keeps touchX current so the
 * popup appears where the finger went down.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.contact.PhoneContact;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.widget.ActionPopupMenu;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CustomersActivity extends BaseCustomersActivity {

    /**
     * Built once in onCreate and reused; its button reads selectedCustomer at click time, not at
     * build time.
     */
    private AlertDialog cancelVipDialog;

    /**
     * Set only by a long press in member mode; the dialog's cancel-VIP button reads its uid.
     */
    private PhoneContact selectedCustomer;
    private int touchX;

    @Override
    protected boolean hasFocusSection() {
        return !showVip;
    }

    /**
     * The progress dialog opens in onStart and is dismissed both in onCancelResult and in onError,
     * so it closes on either outcome.
     */
    public void cancelCustomerVip(long customerId) {
        addSubscriptions(false, getDataRepository().cancelCustomerVip(customerId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {

                    @Override
                    public void onStart() {
                        showWaitingProgress();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void onCancelResult(Response2<Boolean> response) {
                        dismissProgressDialog();

                        // Code 0 counts as success; any other code shows the response's own
                        // describe() text.
                        if (response.code == 0) {
                            showSnackbar(mToolbar, getString(R.string.msg_cancel_customer_vip_success));
                        } else {
                            showSnackbar(mToolbar, response.describe());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "cancelCustomerVip onError = %1$s", throwable.getLocalizedMessage());
                        dismissProgressDialog();
                        showSnackbar(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable));
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        onCancelResult(response);
                    }
                }));
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the x of ACTION_DOWN is recorded; calling super keeps normal touch dispatch to the
        // list.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) ev.getX();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cancelVipDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_dialog_cancel_customer_vip)
                .setMessage(R.string.msg_cancel_customer_vip)
                .setPositiveButton(R.string.btn_cancel, null)
                .setNegativeButton(R.string.btn_cancel_vip, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelCustomerVip(selectedCustomer.uid);
                    }
                })
                .create();

        // The title follows showVip, matching which list the base class shows.
        setTitle(showVip ? getString(R.string.title_activity_vip_management) : getString(R.string.title_all_customers));
    }

    @Override
    public void onItemClick(View view, int groupPosition, int childPosition, PhoneContact customer) {
        Timber.d("onCustomerItemClick name=%1$s", customer.name);
        setPushAlias(showVip ? "点击会员头像" : "点击粉丝头像");
        startActivity(ActivityIntents.customerProfileIntent(CustomersActivity.this, customer.uid));
    }

    @Override
    public boolean onItemLongClick(View view, int groupPosition, int childPosition, PhoneContact customer) {
        // Returns true only in member mode, consuming the long press; in all-customers mode it
        // returns false and nothing is shown.
        if (showVip) {
            selectedCustomer = customer;

            ActionPopupMenu popupMenu = new ActionPopupMenu(getActivity(), view, Gravity.CENTER);
            popupMenu.inflate(R.menu.popup_menu_cancel_vip);
            popupMenu.setOnMenuItemClickListener(new ActionPopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.btn_cancel_vip:
                            cancelVipDialog.show();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            // The popup is placed at the recorded touch x with a y offset of 0.
            popupMenu.show(touchX, 0);
            return true;
        }
        return false;
    }
}
