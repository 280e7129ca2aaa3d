/*
 * Base for store-registration confirmation steps. The host activity must implement
 * OnConfirmRegisterStoreInfoListener: the listener is captured in onAttach, dropped in onDetach,
 * and asked for the current StoreInfo in onActivityCreated. Each step gets a toolbar next-step
 * item whose enabled state comes from isNextStepEnabled and whose click goes to onNextStep, both
 * for subclasses to override. Work added to subscriptions5 ends when the view is destroyed or the
 * progress dialog is cancelled.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.StoreInfo;

import rx.subscriptions.CompositeSubscription;

import java.util.List;

public abstract class BaseConfirmFragment extends RealmFragment {
    /**
     * Cleared rather than unsubscribed for good, so it can take new work after the view is
     * recreated.
     */
    protected CompositeSubscription subscriptions5 = new CompositeSubscription();

    public BaseConfirmFragment.OnConfirmRegisterStoreInfoListener listener;

    protected StoreInfo storeInfo;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read once per activity creation. listener is non-null here, because onAttach throws for
        // any host that does not implement the interface.
        storeInfo = listener.getStoreInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseConfirmFragment.OnConfirmRegisterStoreInfoListener) {
            listener = (BaseConfirmFragment.OnConfirmRegisterStoreInfoListener) context;
        } else {
            // Failing here at attach time means that while the fragment is attached, listener
            // calls can rely on a non-null host.
            throw new RuntimeException(context.toString() + " must implement OnConfirmRegisterStoreInfoListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A subclass returning false from isOptionsMenuEnabled gets no next-step item at all.
        setHasOptionsMenu(isOptionsMenuEnabled());
    }

    /**
     * Return whether the fragment contains a option item in the toolbar menu.
     *
     * @return
     */
    protected boolean isOptionsMenuEnabled() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_common_next_step, menu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        subscriptions5.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        this.listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_next_step == item.getItemId()) {
            onNextStep();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem menuItem = menu.findItem(R.id.action_next_step);
        // Evaluated on each menu preparation, so a subclass whose isNextStepEnabled answer changes
        // must have the activity invalidate its options menu to refresh the item.
        menuItem.setEnabled(isNextStepEnabled());
    }

    protected void onNextStep() {

    }

    /**
     * Return whether the next step item should be enabled.
     *
     * @return
     */
    protected boolean isNextStepEnabled() {
        return true;
    }

    @Override
    protected void onCancelProgress() {
        super.onCancelProgress();

        // The superclass handling runs first, then step work in subscriptions5 is dropped as well.
        subscriptions5.clear();
    }

    /**
     * Steps report each confirmed piece of registration data to the host through these callbacks,
     * and read StoreInfo back through getStoreInfo.
     */
    public interface OnConfirmRegisterStoreInfoListener {
        void onImagesSelected(String type, List<String> data);

        void onStoreInfoConfirmed(String storeName, String position, String storeUrl, String idCardUrl);

        void onStoreNameConfirmed(String storeName);

        void onStepChanged(int step);

        StoreInfo getStoreInfo();

        void onStoreSelected(long shopId, List<Long> categories);

        void onRegionSelected(String province, String city, int district);

        void onLocationSelected(String province, String city, String district, String detail, double latitude, double longitude);
    }
}
