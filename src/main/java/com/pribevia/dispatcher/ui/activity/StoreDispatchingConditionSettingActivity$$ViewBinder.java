/*
 * Binds the two switches of a StoreDispatchingConditionSettingActivity on top of the base settings
 * binder, and clears them in unbind after the base has cleared its own fields.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreDispatchingConditionSettingActivity$$ViewBinder<T extends StoreDispatchingConditionSettingActivity> extends BaseStoreSettingActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent bind runs first, so fields handled by BaseStoreSettingActivity$$ViewBinder
        // are set before these switch lookups.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.switch_deliver_to_door, "field 'mSwitchDeliverToDoor'");
        target.mSwitchDeliverToDoor = finder.castView(view, R.id.switch_deliver_to_door, "field 'mSwitchDeliverToDoor'");
        view = finder.findRequiredView(source, R.id.switch_pick_in_store, "field 'mSwitchPickInStore'");
        target.mSwitchPickInStore = finder.castView(view, R.id.switch_pick_in_store, "field 'mSwitchPickInStore'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mSwitchDeliverToDoor = null;
        target.mSwitchPickInStore = null;
    }
}
