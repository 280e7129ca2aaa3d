/*
 * Fills the three annotated view fields of a ContactsActivity from its layout in bind and clears
 * them in unbind; each lookup goes through ButterKnife's Finder, which also casts to the field's
 * type.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import butterknife.ButterKnife;
import com.pribevia.dispatcher.R;

/**
 * Binds the views of ContactsActivity; every id is required in its layout.
 */
public class ContactsActivity$$ViewBinder<T extends ContactsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A missing id makes findRequiredView throw, and a view of the wrong type makes castView
        // throw; the quoted field name labels the error.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.contacts_tab, "field 'mContactsTab'");
        target.mContactsTab = finder.castView(view, R.id.contacts_tab, "field 'mContactsTab'");
        view = finder.findRequiredView(source, R.id.contacts_view_pager, "field 'mContactsViewPager'");
        target.mContactsViewPager = finder.castView(view, R.id.contacts_view_pager, "field 'mContactsViewPager'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the activity from holding views after unbind.
        target.mToolbar = null;
        target.mContactsTab = null;
        target.mContactsViewPager = null;
    }
}
